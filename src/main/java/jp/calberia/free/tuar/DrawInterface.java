package jp.calberia.free.tuar;

/**
 * What the text screen's window draws through: the view.
 */
public interface DrawInterface {
	public void drawTextScreen(CAS str, int base, float tx, float ty, int size, int rgb, int typ);
}
