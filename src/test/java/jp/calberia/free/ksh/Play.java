package jp.calberia.free.ksh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.stubs.GLStandIn;
import jp.calberia.free.tuar.FontTexture;
import jp.calberia.free.tuar.GLSurfaceViewEx;
import jp.calberia.free.tudj.DJBase;

/**
 * Plays the game as a person would: a fresh launch of the activity, ticks of its timer each
 * followed by a frame through the GL stand-in, touches, keys; and what a frame drew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Play {
	// The models' colours in their color.tsv.
	static final int F2 = 0x3060ff, GROUND_A = 0x208020, GROUND_B = 0x506018, CEILING = 0x808080, MISSILE = 0xf0f0f0,
		CANNON = 0xff8000, CAPSULE_Y = 0xffff00, CAPSULE_R = 0xff0000, CAPSULE_C = 0x00ffff, AH64A = 0xa060c0, AW87 = 0xc08040;
	ActivityController<ksh> ac;
	ksh a;
	MainCanvas v;
	GLStandIn gl;
	List<GLStandIn.Call> frame;

	@Before
	public void launch() {
		// Core's state is static: set it as a new process has it.
		Core.s_iState = 0;
		Core.m_iHiScore = Core.m_iScore = 0;
		Core.s_bPause = Core.s_push = Core.m_bPush = false;
		TUWnd.s_alText.clear();
		DJBase.s_saLabel = new String[2];
		ac = Robolectric.buildActivity(ksh.class).setup();
		a = ac.get();
		v = a.m_mc;
		gl = new GLStandIn();
		gl.surfaceChanged(v, v.getWidth(), v.getHeight());
		tick(2);
		TULib.RND_type = 12345;
	}
	/** A touch on the title: play starts, with no enemy coming unless the test brings one. */
	void startPlay() {
		press();
		release();
		Core.m_iEnApCnt = Integer.MAX_VALUE;
	}
	/** Dives into the ground on the next tick. */
	void crash() {
		Core.m_fZ = 1;
		Core.m_fAngle = 60;
		tick(1);
	}
	void tick(int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			frame = gl.drawFrame(v);
		}
	}
	boolean touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}
	void press() {
		touch(MotionEvent.ACTION_DOWN, v.getWidth() / 2, v.getHeight() / 2);
	}
	void release() {
		touch(MotionEvent.ACTION_UP, v.getWidth() / 2, v.getHeight() / 2);
	}
	/** A touch on the middle of soft label n, as the player sees it. */
	void soft(int n) {
		float x = v._getLabelX(n == 0 ? 1 : -1) + GLSurfaceViewEx._getLabelW() / 2 + (v.getWidth() - v.m_iVWidth) / 2;
		float y = v._getLabelY() + GLSurfaceViewEx._getLabelH() / 2 + (v.getHeight() - v.m_iVHeight) / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
	boolean key(int code) {
		return a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}
	String label(int n) {
		return DJBase.s_saLabel[n];
	}
	static String text(TUText t) {
		return new String(t.m_cas.m_ca);
	}
	Intent opened() {
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	/** One glDrawArrays of the last frame, with the state it drew under. */
	static class Draw {
		int mode, tex, rgb;
		float alpha;
		float[] at, verts;
		float angle;
		char glyph;

		public String toString() {
			return String.format("mode %d rgb %06x glyph %s at %s", mode, rgb, glyph, java.util.Arrays.toString(at));
		}
	}
	List<Draw> draws() {
		List<Draw> r = new ArrayList<Draw>();
		float[] rgba = new float[4], at = null, verts = null;
		float angle = 0;
		int tex = 0;
		int[] colorArray = null;
		for (GLStandIn.Call c : frame) {
			switch (c.name) {
			case "glTranslatef": at = new float[] {c.f(0), c.f(1), c.f(2)}; break;
			case "glRotatef": angle = c.f(0); break;
			case "glPopMatrix": at = null; angle = 0; break;
			case "glColor4f": rgba = new float[] {c.f(0), c.f(1), c.f(2), c.f(3)}; break;
			case "glColorPointer": byte[] b = (byte[]) c.args[3]; colorArray = new int[] {b[0] & 0xff, b[1] & 0xff, b[2] & 0xff}; break;
			case "glDisableClientState": if (c.i(0) == 0x8076) colorArray = null; break;
			case "glBindTexture": tex = c.i(1); break;
			case "glDisable": if (c.i(0) == 0xde1) tex = 0; break;
			case "glVertexPointer":
				Object o = c.args[3];
				if (o instanceof float[]) verts = (float[]) o;
				else {
					short[] s = (short[]) o;
					verts = new float[s.length];
					for (int i = 0; i < s.length; i++) verts[i] = s[i];
				}
				break;
			case "glDrawArrays":
				Draw d = new Draw();
				d.mode = c.i(0);
				d.tex = tex;
				d.at = at;
				d.angle = angle;
				d.verts = verts;
				d.rgb = colorArray != null ? colorArray[0] << 16 | colorArray[1] << 8 | colorArray[2]
					: Math.round(rgba[0] * 255) << 16 | Math.round(rgba[1] * 255) << 8 | Math.round(rgba[2] * 255);
				d.alpha = colorArray != null ? 1 : rgba[3];
				for (Map.Entry<Integer, Integer> e : FontTexture.s_hmTex.entrySet())
					if (tex != 0 && e.getValue() == tex) d.glyph = (char) (e.getKey() & 0xffff);
				r.add(d);
				break;
			}
		}
		return r;
	}
}
