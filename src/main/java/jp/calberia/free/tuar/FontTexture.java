package jp.calberia.free.tuar;

import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUOGL;

/**
 * Text through GL: each glyph is drawn once with the default typeface into a bitmap, made a
 * texture, and then drawn as a textured quad tinted with the text's colour. A glyph of size tsi is
 * (tsi + 1) dots high; (x, y) is its top left corner, y growing downward.
 */
public class FontTexture {
	/** The texture of each glyph made so far, keyed by tsi << 16 | character. */
	public static HashMap<Integer, Integer> s_hmTex = new HashMap<Integer, Integer>();
	/** The GL that made them: a new GL context holds none of them. */
	static GL11 s_gl;
	static Paint s_p;

	static Paint getPaint(int tsi) {
		if (s_p == null) {
			s_p = new Paint();
			s_p.setAntiAlias(true);
			s_p.setColor(0xffffffff);
		}
		s_p.setTextSize((tsi + 1) * TextScreen.s_fDotSize);
		return s_p;
	}
	static int advance(char c, int tsi) {
		return (int) Math.ceil(getPaint(tsi).measureText(String.valueOf(c)));
	}
	/** The width in pixels that drawString gives these characters. */
	static float measure(char[] ca, int offset, int count, int tsi) {
		int w = 0;
		for (int i = 0; i < count; i++) w += advance(ca[offset + i], tsi);
		return w;
	}
	public static void drawString(char[] ca, int offset, int count, float x, float y, int tsi, int rgb) {
		for (int i = 0; i < count; i++) x += draw(ca[offset + i], x, y, tsi, rgb);
	}
	/** Draws c and returns its advance in pixels. */
	public static int draw(char c, float x, float y, int tsi, int rgb) {
		if (s_gl != TUOGL.m_gl) {
			s_gl = TUOGL.m_gl;
			s_hmTex.clear();
		}
		Paint p = getPaint(tsi);
		int w = advance(c, tsi);
		int h = (int) Math.ceil(p.getTextSize());
		int tw = TULib.toPow2(w), th = TULib.toPow2(h);
		Integer tid = s_hmTex.get(tsi << 16 | c);
		if (tid == null) {
			Bitmap bm = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
			new Canvas(bm).drawText(String.valueOf(c), 0, h - p.descent(), p);
			tid = TUOGL._glGenBindTexture();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bm, 0);
			bm.recycle();
			s_hmTex.put(tsi << 16 | c, tid);
		}
		float u = (float) w / tw, v = (float) h / th;
		TUOGL.setColorRGB(rgb);
		TUOGL.drawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4,
			2, new float[] {x, y, x, y + h, x + w, y, x + w, y + h},
			2, new float[] {0, 0, 0, v, u, 0, u, v}, tid);
		return w;
	}
}
