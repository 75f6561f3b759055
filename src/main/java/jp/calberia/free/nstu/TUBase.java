/*
 * Static state shared by the nstu code: the activity, the last pointer position and the surface
 * size, which stays 0 until _wm_size stores it.
 */
package jp.calberia.free.nstu;

import android.app.Activity;

public class TUBase {
	public static Activity s_a;
	public static float s_fMouseX, s_fMouseY;
	public static int m_iMouseL, m_iMouseR, m_iMouseM;
	public static int s_iWidth, s_iHeight;
	public static void setMouseXY(float fX, float fY)
	{
		s_fMouseX = fX;
		s_fMouseY = fY;
	}
	public static int s_getWidth()
	{
		return s_iWidth;
	}
	public static int s_getHeight()
	{
		return s_iHeight;
	}
	public static void s_repaint(int bErase) {
	}
	public static void _wm_size(int iWidth, int iHeight) {
		s_iWidth = iWidth;
		s_iHeight = iHeight;
	}
	public static int s_getWidthHeightMin()
	{
		return s_getWidth() < s_getHeight() ? s_getWidth() : s_getHeight(); 
	}
	static public boolean s_bMouseReverse;
	/**
	 * With s_bMouseReverse set, Y counts up from the bottom: a height of 480 and a pointer at 100
	 * give 380.
	 */
	static public float getMouseY()
	{
		return s_bMouseReverse ? s_getHeight() - s_fMouseY : s_fMouseY;
	}
	public static void launch(String url) {
	}
}
