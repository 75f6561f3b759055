/*
 * Android activity for the game: on creation it shows a MainCanvas, seeds TULib.RND_type from the
 * clock and starts a timer of 50. Each tick advances Core and then repaints. Key presses go first
 * to TUWnd. In state 4 the menu key toggles pause; in other states it posts the high score and
 * quits. The back key returns to the title above state 2 and quits otherwise.
 */
package jp.calberia.free.ksh;

import android.view.KeyEvent;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tuar.GLSurfaceViewEx;
import jp.calberia.free.tudj.DJLibNet;

public class ksh extends ActivityEx {
	MainCanvas m_mc;
	@Override
	public void wm_create() {
		m_mc = new MainCanvas( this );
		setContentView( m_mc );
		// The seed is the low 15 bits of the clock plus one, so it lies in 1..32768 and is never
		// zero.
		TULib.RND_type = (int)((System.currentTimeMillis() & 0x7fff)+1);
		setTimer( 50 );
	}
	@Override
	public void wm_timer( int wParam ) {
		Core.wm_timer( wParam );
		// Painting after Core.wm_timer makes each frame show the state of the tick just run.
		m_mc.call_wm_paint();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		TUWnd.onKeyDown( keyCode );
		if( keyCode == KeyEvent.KEYCODE_MENU ){
			if( Core.s_iState == 4){
				Core.s_bPause = !Core.s_bPause;
				if( Core.s_bPause ){
					GLSurfaceViewEx.setSoftLabel( GLSurfaceViewEx.SOFT_KEY_1, "再開" );
				} else {
					GLSurfaceViewEx.setSoftLabel( GLSurfaceViewEx.SOFT_KEY_1, "中断" );
				}
			} else {
				rank();
				quit();
			}
			return false;
		}
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			if( Core.s_iState > 2 ){
				Core.title();
				return false;
			} else {
				quit();
			}
		}
		Core.keyDown();
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Core.keyUp();
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * With a zero high score this only opens the entry page. Otherwise the reply must hold two
	 * fields split by a tab: "7<TAB>x9" becomes ra=7 and dt=x9. With no reply or no tab, nothing
	 * is launched.
	 */
	public void rank(){
		if( Core.m_iHiScore == 0 ){
			launch( "http://www.ranking.example/personal/rank3_put.php?ap=ksh" );
		} else {
			String post = "ap=";
			post += "ksh" + "&sc=" + Core.m_iHiScore + "&bs=0&ba=" + m_mc.getWidth();
			byte[] bb = DJLibNet.httpPost( "http://www.ranking.example/personal/rank3_send.php", post );
			if( bb != null ){
				String str = new String( bb );
				int tab = str.indexOf( "\t", 0 );
				if( tab >= 0 ){
					String url = "http://www.ranking.example/personal/rank3_entry.php";
					url += "?ap=ksh";
					url += "&ra=" + str.substring( 0, tab );
					url += "&dt=" + str.substring( tab+1 );
					launch( url );
				}
			}
		}
	}
}
