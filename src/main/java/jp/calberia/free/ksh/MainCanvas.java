/*
 * Draws the game from Core's static state and forwards touches to it. Each paint first runs
 * checkState, which acts only when Core.s_iState has changed since the last paint. In state 1 it
 * loads text screens and 3D models, then moves Core to state 2. In later states it switches text
 * overlays and soft-key labels. wm_paint then draws the title model or the playing field and ends
 * with an orthographic text pass.
 */
package jp.calberia.free.ksh;

import android.content.Context;

import java.io.IOException;

import jp.calberia.free.nstu.TUText;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tuar.GLSurfaceViewEx;
import jp.calberia.free.tuar.TextScreen;
import jp.calberia.free.tudj.TU3DLib;
import jp.calberia.free.tudj.TUModel;
import jp.calberia.free.tudj.Transform;

public class MainCanvas extends GLSurfaceViewEx {
	public static TUText[] s_tutTitle = null;
	public static TUText[] s_tutGameOver = null;
	/**
	 * Last Core state seen; it starts at 0, so the change to 1 triggers setup.
	 */
	int	m_iState;
	static TUModel s_tmPlayer = null;	
	static TUModel s_tmGroundA = null;	
	static TUModel s_tmGroundB = null;	
	static TUModel s_tmMissile = null;	
	static TUModel s_tmCannon = null;	
	static TUModel s_tmCeiling = null;	
	static TUModel s_tmCapsuleY = null;	
	static TUModel s_tmCapsuleR = null;	
	static TUModel s_tmCapsuleC = null;	
	static TUModel s_tmEnAH64A = null;	
	static TUModel s_tmEn87AW = null;	
	// -------------------------------------------------------
	MainCanvas(Context context) {
		super(context);
		TUWnd.s_di = this;
		m_iOrtho = 1;
		m_iVPX=1;
		m_iVPY=1;
		// Allocates Core's pools and loads the high score before any paint reads them.
		Core.boot();
	}
	public void checkState() {
		if (m_iState == Core.s_iState) {
			return;
		}
		m_iState = Core.s_iState;
		if (Core.s_iState == 1) {
			// 画面を作成
			try {
				// Any load failure here quits the activity.
				TextScreen.init(60, 60, m_iVWidth, m_iVHeight);
				TUWnd.s_wm_size(getHeight(), getWidth());
				// スコア
				TUWnd.add(Core.s_tutScore = TUText.create("score.tsv"));
				// タイトル文字列
				TUWnd.add(s_tutTitle = TUText.create("title.tsv"));
				// ゲームオーバ文字列
				TUWnd.add(s_tutGameOver = TUText.create("gameover.tsv"));
				s_tmPlayer = new TUModel("resource:///F-2");
				s_tmGroundA = new TUModel("resource:///GroundA");
				s_tmGroundB = new TUModel("resource:///GroundB");
				s_tmMissile = new TUModel("resource:///Missile");
				s_tmCapsuleC = new TUModel("resource:///CapsuleC");
				s_tmCapsuleR = new TUModel("resource:///CapsuleR");
				s_tmCapsuleY = new TUModel("resource:///CapsuleY");
				s_tmCannon = new TUModel("resource:///Cannon");
				s_tmCeiling = new TUModel("resource:///Ceiling");
				s_tmEnAH64A = new TUModel("resource:///AH64A");
				s_tmEn87AW = new TUModel("resource:///87AW");
			} catch (IOException e) {
				ActivityEx.quit();
			}
			// Fills the score text now that s_tutScore exists.
			Core.addScore(0);
			setBackgroundOfRGB(0);
			TUWnd.s_setPut(Core.s_tutScore, true);
			Core.s_iState = 2;	// 待機状態へ変更
		} else if (Core.s_iState == 2) {
			setSoftLabel(SOFT_KEY_1, "順位");
			setSoftLabel(SOFT_KEY_2, "終了");
			TUWnd.s_setPut(s_tutTitle, true);
			TUWnd.s_setPut(s_tutGameOver, false);
		} else if (Core.s_iState == 4) {
			setSoftLabel(SOFT_KEY_1, "中断");
			TUWnd.s_setPut(s_tutTitle, false);
		} else if (Core.s_iState == 5) {
			setSoftLabel(SOFT_KEY_1, "順位");
			TUWnd.s_setPut(s_tutGameOver, true);
		}   
	}
	void setLookAt(float x, float z) {
		// The eye sits 256 along -Y looking toward y 0 with +Z up, so X runs across the screen and
		// Z runs up.
		TU3DLib.lookAt(x, -256, z, x, 0, z, 0, 0, 1);
	}
	void drawTitle() {
		TU3DLib.setParallelView(640, 640);
		setLookAt(200, -120);
		TU3DLib.render(s_tmPlayer, null);		
	}
	void drawMain() {
		int i;
		TU3DLib.setParallelView(1920, 1920);
		// The camera stays 840 ahead of the player at a fixed Z of 800.
		setLookAt(Core.m_fX+840, 800);
		for (i = 0; i < 3; i++) {
			Transform t = new Transform();
			// Three 1440-wide tiles start at the one holding the player and alternate by index
			// parity. For X 3000 the index is 2, giving centres 3420, 4860 and 6300 drawn as A, B,
			// A.
			t.translate((int)Core.m_fX/1440*1440 + i*1440+540, 0, 0);
			if (((int)Core.m_fX/1440+i)%2 == 0) {
				TU3DLib.render(s_tmGroundA, t);
			} else {
				TU3DLib.render(s_tmGroundB, t);
			}			
		}
		for (i = 0; i < 5; i++) {
			Transform t = new Transform();
			// Five 640-wide ceiling tiles at Z 1568, starting from the tile holding the player.
			t.translate((int)Core.m_fX/640*640 + i*640, 0, 1568);
			TU3DLib.render(s_tmCeiling, t);			
		}
		{
			// プレイヤー表示
			Transform t = new Transform();
			t.translate(Core.m_fX, 0, Core.m_fZ);
			t.rotate(0,1,0,Core.m_fAngle);
			TU3DLib.render(s_tmPlayer, t);
		}
		for (i = 0; i < Core.EN_MAX; i++) {
			if (Core.m_fEnemyX[i] == 0) {
				continue;
			}
			Transform t = new Transform();
			t.translate(Core.m_fEnemyX[i], 0, Core.m_fEnemyZ[i]);
			switch (Core.m_iEnemyT[i]) {
			case 0:
				// Only the AH64A is rotated by its angle; the 87AW is drawn unrotated.
				t.rotate(0,1,0,Core.m_fEnemyA[i]);
				TU3DLib.render(s_tmEnAH64A, t);
				break;
			default:
				TU3DLib.render(s_tmEn87AW, t);
				break;
			}
		}
		for (i = 0; i < Core.MS_MAX; i++) {
			if (Core.m_fMissileX[i] == 0) {
				continue;
			}
			Transform t = new Transform();
			t.translate(Core.m_fMissileX[i], 0, Core.m_fMissileZ[i]);
			t.rotate(0,1,0,Core.m_fMissileA[i]);
			TU3DLib.render(s_tmMissile, t);			
		}
		for (i = 0; i < Core.CA_MAX; i++) {
			if (Core.m_fCannonX[i] == 0) {
				continue;
			}
			Transform t = new Transform();
			t.translate(Core.m_fCannonX[i], 0, Core.m_fCannonZ[i]);
			t.rotate(0,1,0,Core.m_fCannonA[i]);
			TU3DLib.render(s_tmCannon, t);			
		}
		for (i = 0; i < Core.CC_MAX; i++) {
			if (Core.m_fCapsuleX[i] == 0) {
				continue;
			}
			Transform t = new Transform();
			t.translate(Core.m_fCapsuleX[i], 0, Core.m_fCapsuleZ[i]);
			switch (Core.m_iCapsuleT[i]) {
			case 0:
				TU3DLib.render(s_tmCapsuleY, t);			
				break;
			case 1:
				TU3DLib.render(s_tmCapsuleR, t);										
				break;
			default:
				TU3DLib.render(s_tmCapsuleC, t);										
				break;
			}
		}				
	}	
	public void wm_paint() {
		checkState();
		// Below state 2 the models and text are not ready, so nothing is drawn.
		if (Core.s_iState < 2) {
			return;
		}
		else {
			// 3D表示
			if (Core.s_iState == 2) {
				drawTitle();				
			} else {
				drawMain();				
			}
		}
		// Text is drawn last, flat and without depth testing, so it stays over the 3D scene.
		s_setOrtho(true);
		s_setDepthTest(false);
		// 文字列表示
		TUWnd.putAll();
	}
	/**
	 * Touch coordinates are ignored; returning true consumes the event.
	 */
	public boolean onTouchDown(float x,float y) {
		Core.keyDown();
		return true;
	}
	public boolean onTouchUp(float x,float y) {
		Core.keyUp();
		return true;
	}
}
