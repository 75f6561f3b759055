/*
 * Runs the game logic of a side-scrolling flight shooter as static state that the renderer reads
 * directly. The player climbs while the screen is held and sinks otherwise. Missiles fire on a
 * cooldown, two enemy types spawn ahead and fire cannon shots, and capsules change the score or
 * missile stats. Each object pool is a set of parallel arrays indexed by slot, and an X of 0 marks
 * a free slot. boot must run before anything touches the pools, and s_tutScore must be set before
 * addScore; wm_timer advances nextFrame only in state 4.
 */
package jp.calberia.free.ksh;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jp.calberia.free.nstu.TUJLib;
import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.tudj.DJLib;
import jp.calberia.free.tudj.FastMath;

public class Core {
	/**
	 * Game phase: 0 before the first tick, 1 while MainCanvas builds its screens, 2 title, 4
	 * playing, 5 game over.
	 */
	public static int		s_iState;
	public static boolean	s_bPause;
	public static boolean	s_push;
	public static int		m_iFrame;
	public static int		m_iHiScore;
	public static int		m_iScore;
	/**
	 * Counts down once per timer tick; after a game over, keyDown ignores presses until it drops
	 * below 0.
	 */
	public static int		m_iWait;
	/**
	 * Spawn countdown, passed to RND_get and decremented each frame until a spawn succeeds.
	 */
	public static int		m_iEnApCnt;
	public static float		m_fX, m_fZ, m_fAngle, m_fSpeed;
	/**
	 * Frames until the next missile; it is reloaded from m_iMissileCnt, and m_iMissileSpd is added
	 * to the player speed for each new missile.
	 */
	public static int		m_iMissileWait;
	public static int		m_iMissileCnt;
	public static int		m_iMissileSpd;
	/**
	 * Press state from the previous frame, kept so a new press can be told apart from a held one.
	 */
	public static boolean	m_bPush;
	public static int[]		m_iEnemyT;	// 敵種別(0:AH64A 1:87AW)
	public static float[]	m_fEnemyZ, m_fEnemyX, m_fEnemyA, m_fEnemyS;
	public static int[]		m_iEnemyC;
	public static float[]	m_fMissileZ, m_fMissileX, m_fMissileA, m_fMissileS;
	public static float[]	m_fCannonZ, m_fCannonX, m_fCannonA;
	/**
	 * Per-shot speed and remaining lifetime in frames.
	 */
	public static int[]		m_iCannonS, m_iCannonF;
	public static int[]		m_iCapsuleT;
	public static float[]	m_fCapsuleZ, m_fCapsuleX;
	/**
	 * Capsule-drop countdown, used like m_iEnApCnt.
	 */
	public static int		m_iCapsuleCnt;
	public static TUText[] s_tutScore = null;
	// -------------------------------------------------------
	public static void boot() {
		// Only the high score is loaded here; the pools are allocated next.
		loadGame();
		m_iEnemyT = new int[EN_MAX];
		m_fEnemyZ = new float[EN_MAX];
		m_fEnemyX = new float[EN_MAX];
		m_fEnemyA = new float[EN_MAX];
		m_fEnemyS = new float[EN_MAX];
		m_iEnemyC = new int[EN_MAX];
		m_fMissileZ = new float[MS_MAX];
		m_fMissileX = new float[MS_MAX];
		m_fMissileA = new float[MS_MAX];
		m_fMissileS = new float[MS_MAX];
		m_fCannonZ = new float[CA_MAX];
		m_fCannonX = new float[CA_MAX];
		m_fCannonA = new float[CA_MAX];
		m_iCannonS = new int[CA_MAX];
		m_iCannonF = new int[CA_MAX];
		m_iCapsuleT = new int[CC_MAX];
		m_fCapsuleZ = new float[CC_MAX];
		m_fCapsuleX = new float[CC_MAX];
	}
	public static void nextFrame() {
		// Post-increment masked with 15 adds a point on frames 0, 16, 32 and so on.
		if ((m_iFrame++ & 15) == 0) {
			addScore(1);
		}
		int i;
		// Snapshot of the touch state so the whole frame sees one value even if a touch event
		// arrives.
		boolean bPush = s_push;
		if (bPush) {
			if (m_fAngle > -60) m_fAngle -= 1;
		} else {
			if (m_fAngle < 60) m_fAngle += 1;
		}
		// Speed grows by one each frame while X is in a 1440-wide tile whose index is a multiple
		// of 4, e.g. 0..1439 or 5760..7199; the same tiles are drawn as ground.
		if (((int)m_fX / 1440) % 4 == 0) {
			m_fSpeed += 1;
		}
		m_fX += m_fSpeed * FastMath.cos(m_fAngle) / 64; 
		m_fZ -= m_fSpeed * FastMath.sin(m_fAngle) / 64;
		if (m_fZ < 0 || m_fZ > 1544) {
			// 地面か天井に激突
			GameOver();
		}
		m_iMissileWait--;
		if (m_iMissileWait <= 0) {
			shotMissile();
		}
		for (i = 0; i < MS_MAX; i++) {
			if (m_fMissileX[i] == 0) {
				continue;
			}
			m_fMissileX[i] += m_fMissileS[i] * FastMath.cos(m_fMissileA[i]) / 64; 
			m_fMissileZ[i] -= m_fMissileS[i] * FastMath.sin(m_fMissileA[i]) / 64; 
			if (m_fMissileZ[i] < -100 || m_fMissileZ[i] > 1672 || m_fMissileX[i] > m_fX+1920) {
				// 画面外に出た
				eraseMissile(i);
			}
			// Hits use Manhattan distance under 70; for the 87AW the test point is 30 above its Z.
			for (int j = 0; j < EN_MAX; j++) {
				if (m_fEnemyX[j] == 0) {
					continue;
				}
				switch (m_iEnemyT[j]) {
				case 0:
					// 敵AH64A
					if (FastMath.abs(m_fMissileZ[i] - m_fEnemyZ[j]) + FastMath.abs(m_fMissileX[i] - m_fEnemyX[j]) < 70) {
						defeatEnemy(i, j);
					}
					break;
				default:
					// 敵87AW
					if (FastMath.abs(m_fMissileZ[i] - (m_fEnemyZ[j]+30)) + FastMath.abs(m_fMissileX[i] - m_fEnemyX[j]) < 70) {
						defeatEnemy(i, j);
					}
					break;
				}
			}
		}
		// On a successful spawn the countdown resets to max(EN_MIN, 300 - speed/4): 250 at speed
		// 200 and 5 from speed 1180 up. If every slot is full it keeps falling.
		if (TULib.RND_get(m_iEnApCnt--) == 0) {
			if (appearEnemy()) {
				m_iEnApCnt = EN_MIN > (300-(int)(m_fSpeed/4)) ? EN_MIN : 300-(int)(m_fSpeed/4);
			}
		}
		for (i = 0; i < EN_MAX; i++) {
			if (m_fEnemyX[i] == 0) {
				continue;
			}
			switch (m_iEnemyT[i]) {
			case 0:
				// 敵AH64A
				m_fEnemyX[i] -= m_fEnemyS[i] * FastMath.cos(m_fEnemyA[i]) / 64;
				m_fEnemyZ[i] += m_fEnemyS[i] * FastMath.sin(m_fEnemyA[i]) / 16;
				break;
			default:
				// 敵87AW
				// 方向転換
				if (m_fEnemyA[i] == 0) {
					if (TULib.RND_get((int)(m_fX-m_fEnemyX[i]+1800)) == 0) {
						m_fEnemyA[i] = 180;
					}
				} else {
					if (TULib.RND_get((int)(m_fEnemyX[i]-m_fX-300-m_fSpeed)) == 0) {
						m_fEnemyA[i] = 0;  
					}
				}
				if (m_fEnemyA[i] == 0) {
					// Step is min(12, speed/64) + 3, e.g. 6.125 at speed 200.
					m_fEnemyX[i] += (12 < m_fSpeed/64 ? 12 : m_fSpeed/64) + 3;
				}
				break;
			}
			// The slot is freed once the enemy falls 200 behind. The timer test uses the old
			// value, so a fresh enemy with 1 fires on its third frame. A failed shot leaves it
			// negative so it retries each frame, and a shot that is fired reloads it to
			// EN_CANNON_T.
			if (m_fEnemyX[i] < m_fX - 200) {
				m_fEnemyX[i] = 0;
			} else if (m_iEnemyC[i]-- < 0) {
				if (shotCannon(i)) {
					m_iEnemyC[i] = EN_CANNON_T;
				}
			}
		}
		for (i = 0; i < CA_MAX; i++) {
			if (m_fCannonX[i] == 0) {
				continue;
			}
			// Cannon shots move their full speed per frame, without the /64 used for missiles.
			m_fCannonX[i] += m_iCannonS[i] * FastMath.cos(m_fCannonA[i]); 
			m_fCannonZ[i] -= m_iCannonS[i] * FastMath.sin(m_fCannonA[i]);
			m_iCannonF[i]--;
			if (m_fCannonZ[i] < 0 || m_fCannonZ[i] > 1672 || m_fCannonX[i] > m_fX+2000 || m_fCannonX[i] < m_fX - 200 || m_iCannonF[i] < 0) {
				// 画面外に出た
				eraseCannon(i);
			}
			// The Z gap is doubled, so the vertical tolerance is half the horizontal one.
			if (FastMath.abs(m_fCannonZ[i] - m_fZ)*2 + FastMath.abs(m_fCannonX[i] - m_fX) < 30) {
				// ダメージ
				GameOver();
				break;
			}
		}
		for (i = 0; i < CC_MAX; i++) {
			if (m_fCapsuleX[i] == 0) {
				continue;
			}
			if (FastMath.abs(m_fZ - m_fCapsuleZ[i]) + FastMath.abs(m_fX - m_fCapsuleX[i]) < 120) {
				// Type 1 cuts the cooldown by about a third (40 → 27 → 18) until it reaches 1.
				// Type 2 raises missile speed by a third (700 → 933) until it reaches 4000. After
				// that each pays 2000 points.
				switch (m_iCapsuleT[i]) {
				case 0:
					addScore(1000);
					break;
				case 1:
					if (m_iMissileCnt > 1) {
						m_iMissileCnt -= (m_iMissileCnt+1)/3;
					} else {
						addScore(2000);
					} 
					break;
				case 2:
					if (m_iMissileSpd < 4000) {
						m_iMissileSpd += m_iMissileSpd/3;
					} else {
						addScore(2000);
					}
					break;
				}
				m_fCapsuleX[i] = 0;
			}
			// Capsules drift forward 4 per frame.
			m_fCapsuleX[i] += 4;
			if (m_fCapsuleX[i] < m_fX - 200) {
				m_fCapsuleX[i] = 0;
			}
			// Each new press cycles every active capsule through types 0, 1, 2, 0.
			if (bPush && !m_bPush) {
				// カプセルの種類変更
				m_iCapsuleT[i] = (m_iCapsuleT[i] + 1) % CC_T_MAX;
			}
		}
		m_bPush = bPush;
	}
	/**
	 * Also refreshes text items 1 and 3 of s_tutScore, so that array must be loaded first.
	 */
	public static void addScore(int n) {
		m_iScore += n;
		m_iHiScore = m_iHiScore > m_iScore ? m_iHiScore : m_iScore;
		s_tutScore[1].setIntToStringZ(m_iScore, 8);
		s_tutScore[3].setIntToStringZ(m_iHiScore, 8);
	}
	/**
	 * Takes the first free slot or returns false; the +30 for type 1 matches the 87AW hit offset.
	 */
	public static boolean appearCapsule(int enemyId) {
		int i;
		for (i = 0; i < CC_MAX; i++) {
			if (m_fCapsuleX[i] == 0) {
				break;
			}
		}
		if (i == CC_MAX) return false;
		m_iCapsuleT[i] = TULib.RND_get(CC_T_MAX);
		m_fCapsuleZ[i] = m_fEnemyZ[enemyId];
		m_fCapsuleX[i] = m_fEnemyX[enemyId];
		if (m_iEnemyT[enemyId] == 1) {
			m_fCapsuleZ[i] += 30;
		}
		return true;
	}
	/**
	 * Uses the first free slot. Slot 0 always gets type 0, and other slots get a random type. Each
	 * spawns 1920 ahead with cannon timer 1.
	 */
	public static boolean appearEnemy() {
		int i;
		for (i = 0; i < EN_MAX; i++) {
			if (m_fEnemyX[i] == 0) {
				break;
			}
		}
		if (i == EN_MAX) return false;
		int t = 0;
		if (i != 0 && t != EN_MAX/2) {
			t = TULib.RND_get(EN_T_MAX);
		}
		m_iEnemyT[i] = t;
		m_fEnemyX[i] = m_fX+1920;
		m_iEnemyC[i] = 1;
		if (t == 0) {
			// AH64A
			m_fEnemyZ[i] = 300 + TULib.RND_get(1200);
			m_fEnemyA[i] = TULib.RND_get(21) - 10;
			m_fEnemyS[i] = 100;
		} else {
			// 87AW
			m_fEnemyZ[i] = 0;
			m_fEnemyA[i] = 180;
			m_fEnemyS[i] = 800;
		}
		return true;
	}
	public static void defeatEnemy(int missileId, int enemyId) {
		// Each defeat lowers the drop countdown. After a drop it resets to CC_MIN.
		if (TULib.RND_get(m_iCapsuleCnt--) == 0) {
			if(appearCapsule(enemyId)) {
				m_iCapsuleCnt = CC_MIN;
			}
		}
		m_fMissileX[missileId] = 0;
		m_fEnemyX[enemyId] = 0;
		addScore(100);
	}
	public static void eraseCannon(int id) {
		m_fCannonX[id] = 0;
	}
	public static void eraseMissile(int id) {
		m_fMissileX[id] = 0;
	}
	/**
	 * Wait 60 with one decrement per tick lets keyDown return to the title after 61 ticks.
	 */
	public static void GameOver() {
		s_iState = 5;
		m_iWait = 60;
		// ハイスコアの保存
		saveGame();
	}
	public static void keyDown() {
		s_push = true;
		// A press on the title starts play; on game over it returns to the title once the wait
		// ends.
		if (s_iState == 2) { start(); }
		if (s_iState == 5 && m_iWait < 0) { title(); }
	}
	public static void keyUp() {
		s_push = false;
	}
	public static boolean loadGame() {
		boolean ret = false;
		try (DataInputStream dis = TUJLib.openDataInputStreamScratchPad(0)) {
			// Record layout is a flag byte, where 0 means no score, then the high score int. Any
			// IOException leaves the high score unchanged; the stream is closed on every path.
			if (dis.readByte() == 0) {
				return false;
			}
			m_iHiScore = dis.readInt();
			ret = true;
		} catch (IOException e) {
		}
		return ret;
	}
	/**
	 * Writes flag 1 then the high score, the layout loadGame reads. IO errors are dropped.
	 */
	public static void saveGame() {
		try {
			DataOutputStream dos = TUJLib.openDataOutputStreamScratchPad(0);
			dos.writeByte(1);
			dos.writeInt(m_iHiScore);
			dos.close();
		} catch (IOException e) {
		}
	}
	/**
	 * Returns false if the pool is full or the player is within Manhattan distance 500; the caller
	 * then retries next frame.
	 */
	public static boolean shotCannon(int enemyId) {
		int i;
		for (i = 0; i < CA_MAX; i++) {
			if (m_fCannonX[i] == 0) {
				break;
			}
		}
		if (i == CA_MAX) return false;
		float x = m_fX - m_fEnemyX[enemyId];
		// Z is taken enemy minus player because shots move by Z -= speed·sin.
		float z = m_fEnemyZ[enemyId] - m_fZ;
		if (FastMath.abs(x) + FastMath.abs(z) < 500) {
			return false;
		}
		// AH64A shots aim with doubled Z at speed 5. 87AW shots lead by |z|·speed/512 and move
		// speed/128, e.g. 2 at speed 256.
		if (m_iEnemyT[enemyId] == 0) {
			z *= 2;
			m_iCannonS[i] = 5;
		} else {
			x += FastMath.abs(z) * m_fSpeed / 512;
			m_iCannonS[i] = (int) (m_fSpeed / 128);
		}
		m_fCannonA[i] = DJLib.getAngle(x, z);
		m_fCannonX[i] = m_fEnemyX[enemyId];
		m_fCannonZ[i] = m_fEnemyZ[enemyId];
		m_iCannonF[i] = 180;			
		return true;
	}
	public static void shotMissile() {
		int i;
		for (i = 0; i < MS_MAX; i++) {
			if (m_fMissileX[i] == 0) {
				break;
			}
		}
		// With the pool full, the wait is not reloaded, so a shot is tried again next frame.
		if (i == MS_MAX) return;
		// The missile starts 50 units ahead along the current angle.
		m_fMissileX[i] = m_fX + FastMath.cos(m_fAngle) * 50;
		m_fMissileZ[i] = m_fZ - FastMath.sin(m_fAngle) * 50;
		m_fMissileA[i] = m_fAngle;
		m_fMissileS[i] = m_fSpeed + m_iMissileSpd;	
		m_iMissileWait = m_iMissileCnt;
	}	
	public static void start() {
		m_iFrame = 0;
		m_iScore = 0;
		m_iEnApCnt = 0;
		m_fSpeed = 200;
		m_iMissileWait = 40;
		m_iMissileCnt = 40;
		m_iMissileSpd = 700;
		m_fAngle = -20;
		m_fX = 1;
		m_fZ = 720;
		m_iCapsuleCnt = CC_MIN;
		// Zeroing X frees every slot; the other arrays are overwritten when a slot is reused.
		for (int i = 0; i < MS_MAX; i++) {
			m_fMissileX[i] = 0;
		}
		for (int i = 0; i < CA_MAX; i++) {
			m_fCannonX[i] = 0;
		}
		for (int i = 0; i < EN_MAX; i++) {
			m_fEnemyX[i] = 0;
		}
		for (int i = 0; i < CC_MAX; i++) {
			m_fCapsuleX[i] = 0;
		}		
		s_iState = 4;
		return;
	}
	public static void title() {
		s_push = false;
		s_bPause = false;
		s_iState = 2;		
	}
	public static void wm_timer(int n) {
		// The first tick moves 0 to 1 so MainCanvas builds its screens.
		if (s_iState == 0) {
			s_iState = 1;
		}
		m_iWait--;
		if (s_iState == 2) {
			// もし、タイトル画面まで表示されているとしたら
			++TULib.RND_count;
		} else if (!s_bPause && s_iState == 4) {
			// Runs n frames per tick, none while paused or outside state 4: a game over ends them.
			for (int i = 0; i < n && s_iState == 4; i++) {
				nextFrame();
			}
		}
	}
	// -------------------------------------------------------
	static final int EN_MAX 	= 8;
	/**
	 * Lower bound of the enemy spawn countdown.
	 */
	static final int EN_MIN 	= 5;
	/**
	 * Frames between one enemy's cannon shots.
	 */
	static final int EN_CANNON_T= 100;
	static final int EN_T_MAX	= 2;
	static final int MS_MAX		= 12;
	static final int CA_MAX		= 32;
	static final int CC_MAX		= 4;
	/**
	 * Capsule-drop countdown value after each drop.
	 */
	static final int CC_MIN		= 5;
	static final int CC_T_MAX	= 3;
}
