package jp.calberia.free.tuar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import jp.calberia.free.nstu.TUBase;
import jp.calberia.free.tudj.DJBase;

/**
 * The game's activity: it starts the game in wm_create, drives it with a timer through wm_timer,
 * and takes the soft keys: soft key 0 is the menu key and soft key 1 the back key.
 */
public abstract class ActivityEx extends Activity implements DJBase.SoftListener {
	Handler m_h;
	Runnable m_rTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TUBase.s_a = this;
		DJBase.s_SoftListener = this;
		wm_create();
	}
	@Override
	protected void onDestroy() {
		if (m_h != null) m_h.removeCallbacks(m_rTimer);
		super.onDestroy();
	}
	public abstract void wm_create();
	/** Called with 1 on each tick of the timer. */
	public abstract void wm_timer(int n);

	/** Calls wm_timer(1) every ms milliseconds on the main looper. */
	public void setTimer(final int ms) {
		m_h = new Handler(Looper.getMainLooper());
		m_rTimer = new Runnable() {
			public void run() {
				wm_timer(1);
				m_h.postDelayed(this, ms);
			}
		};
		m_h.postDelayed(m_rTimer, ms);
	}
	public static void quit() {
		TUBase.s_a.finish();
	}
	public void launch(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	@Override
	public void _pressSoft(int n) {
		int key = n == GLSurfaceViewEx.SOFT_KEY_1 ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK;
		onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
	}
}
