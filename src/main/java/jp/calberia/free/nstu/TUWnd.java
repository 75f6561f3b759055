package jp.calberia.free.nstu;

import java.util.ArrayList;

import jp.calberia.free.tuar.DrawInterface;

/**
 * The text screen's window: the texts added to it, drawn through s_di while they are shown.
 */
public class TUWnd extends TUBase {
	public static DrawInterface s_di;
	public static ArrayList<TUText> s_alText = new ArrayList<TUText>();

	public static void add(TUText[] ta) {
		for (TUText t : ta) s_alText.add(t);
	}
	public static void s_setPut(TUText[] ta, boolean b) {
		for (TUText t : ta) t.m_bPut = b;
	}
	public static void putAll() {
		for (TUText t : s_alText) {
			if (t.m_bPut) s_di.drawTextScreen(t.m_cas, t.m_iBase, t.m_fX, t.m_fY, t.m_iSize, t.m_iRGB, 0);
		}
	}
	/** Height first, as MainCanvas passes it and as Graphics._wm_size(y, x) takes it. */
	public static void s_wm_size(int iHeight, int iWidth) {
		_wm_size(iWidth, iHeight);
	}
	/** Texts take no keys, so no key is used here. */
	public static boolean onKeyDown(int key) {
		return false;
	}
}
