/*
 * Draws GrphInterface calls onto the static Canvas s_ca and reports the size of s_view, so both
 * must be set before any call. Every draw reuses one shared Paint and recolours it each time.
 */
package jp.calberia.free.nstu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class GrphARC implements GrphInterface {
	public static Paint s_pa;
	public static Canvas s_ca;
	public static View s_view;
	@Override
	public void drawChars(char[] data, int iOffset, int iLength, float x, float y, float s, int color) {
		s_ca.drawText( data, iOffset, iLength, x, y, getPaint( color,s ) );
	}
	@Override
	public void drawString(String str, float x, float y, float s, int color) {
		s_ca.drawText( str, x, y, getPaint( color,s ) );
	}
	@Override
	public void drawLine(float x1, float y1, float x2, float y2, float s, int color) {
		// The width s is not applied here; the line uses the Paint's current stroke.
		s_ca.drawLine( x1, y1, x2, y2, getPaint( color ) );
	}
	@Override
	public void fillRect(float fL, float fT, float fW, float fH, int c) {
		s_ca.drawRect( fL, fT, fL + fW, fT + fH, getPaint( c ) );
	}
	@Override
	public int getHeight() {
		return s_view.getHeight();
	}
	@Override
	public int getWidth() {
		return s_view.getWidth();
	}
	@Override
	public int getWidthHeightMin() {
		return getWidth() < getHeight() ? getWidth() : getHeight();
	}
	// Tools.
	public static void drawString(String string, float x, float y, int c, Paint paint_aa) {
		paint_aa.setColor( c );
		s_ca.drawText( string, x, y, paint_aa );
	}
	/**
	 * The Paint is created on first use and shared by all instances, so settings carry over
	 * between draws: after any text draw, lines and rects stay anti-aliased.
	 */
	Paint getPaint() {
		if( s_pa == null )s_pa = new Paint();
		return s_pa;
	}
	Paint getPaint( int color ) {
		Paint paint = getPaint();
		paint.setColor( color );
		return paint; 
	}
	Paint getPaint( int color, float s ) {
		Paint paint = getPaint( color );
		paint.setTextSize( s );
		paint.setAntiAlias( true );
		return paint; 
	}
}
