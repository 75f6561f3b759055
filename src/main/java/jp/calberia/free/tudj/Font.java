package jp.calberia.free.tudj;

import android.graphics.Paint;

/**
 * A font of a given pixel size, with the Paint that draws it.
 */
public class Font {
	Paint m_p;

	public Font(int size) {
		m_p = new Paint();
		m_p.setTextSize(size);
	}
}
