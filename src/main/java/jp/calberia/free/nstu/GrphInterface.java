/*
 * Drawing target used by the Canvas and GLES back ends: s is the text size for text and the line
 * width for lines, and colours are packed ints.
 */
package jp.calberia.free.nstu;

public interface GrphInterface {
	public void drawChars( char data[], int iOffset, int iLength, float x, float y, float s, int color );
	public void drawString( String string, float x, float y, float s, int color );
	public void drawLine( float x1, float y1, float x2, float y2, float s, int color  );
	public void fillRect( float fL, float fT, float fW, float fH, int color );
	public int getWidth();
	public int getHeight();
	public int getWidthHeightMin();
}
