/*
 * Sends GrphInterface lines and rects to TUOGL and reads the size that TUBase._wm_size stored;
 * text calls draw nothing here.
 */
package jp.calberia.free.nstu;

public class GrphOGL implements GrphInterface {
	public GrphOGL() {
	}
	@Override
	public void drawChars(char[] data, int iOffset, int iLength, float x,
			float y, float s, int color) {
	}
	@Override
	public void drawString(String str, float x, float y, float s, int color) {
	}
	@Override
	public void drawLine(float x1, float y1, float x2, float y2, float s,
			int color) {
		// s is passed on as the last float of TUOGL.drawLine, which sets the GL line width.
		TUOGL.drawLine( x1, y1, x2, y2, s, color );
	}
	@Override
	public void fillRect(float fL, float fT, float fW, float fH, int c) {
		// TUOGL.fillRect reads c as ARGB, so its top byte becomes the GL alpha: 0x00FF0000 sets
		// alpha 0.
		TUOGL.fillRect( fL, fT, fW, fH, c );
	}
	@Override
	public int getHeight() {
		return TUBase.s_getHeight();
	}
	@Override
	public int getWidth() {
		return TUBase.s_getWidth();
	}
	@Override
	public int getWidthHeightMin() {
		return getWidth() < getHeight() ? getWidth() : getHeight();
	}
}
