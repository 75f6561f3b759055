package jp.calberia.free.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import jp.calberia.free.ksh.Core;
import jp.calberia.free.ksh.ksh;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.GLSurfaceViewEx;
import jp.calberia.free.tudj.DJBase;

/**
 * The start command. Android is not here, so the game's activity runs in Robolectric, with
 * GLStandIn as its GL thread and RankServer as the ranking server (the JVM's HTTP proxy points at
 * it). The arguments are what the player does, in turn; after each the game's state is printed:
 *   tN      N ticks of the game's 50 ms timer, each followed by a frame
 *   down up a touch on the middle of the view, and its release
 *   soft0 soft1  a touch on soft label 0 or 1
 *   menu back    the hardware keys
 * With no arguments it runs two ticks: the game loads and shows its title.
 */
public class Host {
	public static void main(String[] args) throws Exception {
		System.setProperty("host.args", String.join(" ", args).trim());
		Result r = new JUnitCore().run(Run.class);
		for (Failure f : r.getFailures()) System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		ksh m_a;
		GLSurfaceViewEx m_v;
		GLStandIn m_gl = new GLStandIn();

		@Test
		public void run() throws Exception {
			RankServer rs = new RankServer();
			rs.proxy();
			m_a = Robolectric.buildActivity(ksh.class).setup().get();
			m_v = GLSurfaceViewEx.s_o;
			m_gl.surfaceChanged(m_v, m_v.getWidth(), m_v.getHeight());
			String a = System.getProperty("host.args", "");
			for (String cmd : (a.isEmpty() ? "t2" : a).split("\\s+")) {
				if (cmd.matches("t\\d+")) {
					for (int i = Integer.parseInt(cmd.substring(1)); i > 0; i--) {
						ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
						m_gl.drawFrame(m_v);
					}
				} else if (cmd.equals("down") || cmd.equals("up")) {
					touch(cmd.equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, m_v.getWidth() / 2, m_v.getHeight() / 2);
				} else if (cmd.startsWith("soft")) {
					int x = m_v._getLabelX(cmd.equals("soft0") ? 1 : -1) + GLSurfaceViewEx._getLabelW() / 2 + (m_v.getWidth() - m_v.m_iVWidth) / 2;
					int y = m_v._getLabelY() + GLSurfaceViewEx._getLabelH() / 2 + (m_v.getHeight() - m_v.m_iVHeight) / 2;
					touch(MotionEvent.ACTION_DOWN, x, y);
					touch(MotionEvent.ACTION_UP, x, y);
				} else if (cmd.equals("menu") || cmd.equals("back")) {
					int k = cmd.equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK;
					m_a.onKeyDown(k, new KeyEvent(KeyEvent.ACTION_DOWN, k));
				} else {
					throw new IllegalArgumentException("unknown command " + cmd);
				}
				print(cmd);
			}
			rs.stop();
		}
		void touch(int action, float x, float y) {
			long t = SystemClock.uptimeMillis();
			m_v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		}
		void print(String cmd) {
			List<String> texts = new ArrayList<String>();
			for (TUText t : TUWnd.s_alText) if (t.m_bPut) texts.add(new String(t.m_cas.m_ca));
			System.out.println(cmd + ": state " + Core.s_iState + (Core.s_bPause ? " (paused)" : "")
				+ ", x " + (int) Core.m_fX + ", z " + (int) Core.m_fZ + ", angle " + (int) Core.m_fAngle
				+ ", labels " + DJBase.s_saLabel[0] + " " + DJBase.s_saLabel[1] + ", texts " + texts
				+ ", GL calls in the last frame " + m_gl.calls.size());
			for (Intent i; (i = Shadows.shadowOf(m_a).getNextStartedActivity()) != null; )
				System.out.println("  opens " + i.getData());
			if (m_a.isFinishing()) System.out.println("  the activity finishes");
		}
	}
}
