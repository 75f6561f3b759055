package jp.calberia.free.tuar;

/**
 * A grid of s_iAW x s_iAH dots laid over the viewport; texts are placed and sized in dots.
 */
public class TextScreen {
	/** Pixels a dot: the smaller of the two ratios, so the whole grid fits. */
	public static float s_fDotSize = 1;
	static int s_iAW = 1, s_iAH = 1, s_iW, s_iH;
	GLSurfaceViewEx m_view;

	public TextScreen(GLSurfaceViewEx view) {
		m_view = view;
	}
	public static void init(int aw, int ah, int w, int h) {
		s_iAW = aw;
		s_iAH = ah;
		wm_size(w, h);
	}
	public static void wm_size(int w, int h) {
		s_iW = w;
		s_iH = h;
		s_fDotSize = Math.min((float) w / s_iAW, (float) h / s_iAH);
	}
	/** The width in pixels of s at a height of size dots. */
	public static float measure(String s, int size) {
		return FontTexture.measure(s.toCharArray(), 0, s.length(), size - 1);
	}
	/**
	 * Draws str size dots high at dot (tx, ty). As in drawTextArea, base & 0x0f is 1 for right
	 * and 2 for centre alignment across the viewport, base & 0xf0 is 0x10 for bottom and 0x20 for
	 * middle, with tx and ty then offsets from there.
	 */
	public void draw(CAS str, int base, float tx, float ty, int size, int rgb, int typ, boolean b) {
		float x = tx * s_fDotSize, y = ty * s_fDotSize;
		float w = FontTexture.measure(str.m_ca, 0, str.m_ca.length, size - 1);
		float h = size * s_fDotSize;
		if      ((base & 0x0f) == 1)	x += s_iW - w;
		else if ((base & 0x0f) == 2)	x += s_iW / 2 - w / 2;
		if      ((base & 0xf0) == 0x10)	y += s_iH - h;
		else if ((base & 0xf0) == 0x20)	y += s_iH / 2 - h / 2;
		m_view.drawString(str.m_ca, 0, str.m_ca.length, x, y, size - 1, rgb);
	}
}
