/*
 * Tests the game's play through Play's helpers, which touch, release, tick, start play, crash and
 * relaunch, and checks the results in Core's static fields: the tests expect Core.s_iState to be 2
 * on the title, 4 in play and 5 after a crash. Core's pools of missiles, enemies, cannon rounds
 * and capsules each treat an X of 0 as a free slot, so the tests make an object by writing its X
 * and Z and clear a slot by writing 0. Several tests start from the title and press themselves,
 * while others call startPlay first.
 */
package jp.calberia.free.ksh;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import jp.calberia.free.nstu.TULib;

public class PlayTest extends Play {
	/**
	 * Manhattan distance from the plane at (m_fX, m_fZ); only its shrinking matters, to show that
	 * a round closes in.
	 */
	static float dist(float x, float z) {
		return Math.abs(x - Core.m_fX) + Math.abs(z - Core.m_fZ);
	}
	/**
	 * Counts the busy slots of a pool, since a zero X marks a slot as free.
	 */
	static int live(float[] xs) {
		int n = 0;
		for (float x : xs) if (x != 0) n++;
		return n;
	}

	@Test
	public void aTouchOnTheTitleStartsPlay() {
		press();
		// State and score change on the press itself, before any tick.
		assertEquals(4, Core.s_iState);
		assertEquals(0, Core.m_iScore);
		// One tick is needed before label 0 and the title text follow the new state.
		tick(1);
		assertEquals("中断", label(0));
		assertFalse(MainCanvas.s_tutTitle[0].m_bPut);
	}

	@Test
	public void holdingClimbsReleasingDivesAndTheFlightScores() {
		startPlay();
		press();
		// The score first reaches 1 after 16 ticks and 2 on the 17th.
		tick(16);
		assertEquals(1, Core.m_iScore);
		tick(1);
		assertEquals(2, Core.m_iScore);
		float x = Core.m_fX, z = Core.m_fZ;
		// Holding for 30 ticks pins the angle at -60 while X and Z both grow, so a negative angle
		// climbs.
		tick(30);
		assertEquals(-60, Core.m_fAngle, 0);
		assertTrue(Core.m_fX > x && Core.m_fZ > z);
		release();
		// After 120 released ticks the angle rests at +60 and Z then falls.
		tick(120);
		assertEquals(60, Core.m_fAngle, 0);
		z = Core.m_fZ;
		tick(1);
		assertTrue(Core.m_fZ < z);
		// Faster only in the first 1440 stretch of every four.
		float speed = Core.m_fSpeed;
		// 1440*3+10 = 4330 lies in the fourth stretch of its cycle, so speed is unchanged;
		// 1440*4+10 = 5770 starts the next cycle, so speed rises by 5.
		Core.m_fZ = 800;
		Core.m_fX = 1440 * 3 + 10;
		tick(5);
		assertEquals(speed, Core.m_fSpeed, 0);
		Core.m_fX = 1440 * 4 + 10;
		tick(5);
		assertEquals(speed + 5, Core.m_fSpeed, 0);
	}

	@Test
	public void missilesAndEnemiesFight() {
		press();
		release();
		tick(1);
		// The first enemy comes at once, in slot 0, an AH64A, ahead of the view.
		assertEquals(1, live(Core.m_fEnemyX));
		assertEquals(0, Core.m_iEnemyT[0]);
		assertEquals(Core.m_fX + 1920, Core.m_fEnemyX[0], 5);
		// A huge appearance count holds off further enemies, so slot 0 stays the only one.
		Core.m_iEnApCnt = Integer.MAX_VALUE;
		float ex = Core.m_fEnemyX[0];
		tick(38);
		assertTrue(Core.m_fEnemyX[0] < ex);
		// No missile is out after 38 ticks, and one appears, ahead of the plane, on the 39th.
		assertEquals(0, live(Core.m_fMissileX));
		tick(1);
		assertEquals(1, live(Core.m_fMissileX));
		assertTrue(Core.m_fMissileX[0] > Core.m_fX);
		// It has fired a round that heads for the plane.
		assertTrue(Core.m_fCannonX[0] != 0);
		float d = dist(Core.m_fCannonX[0], Core.m_fCannonZ[0]);
		tick(1);
		assertTrue(dist(Core.m_fCannonX[0], Core.m_fCannonZ[0]) < d);
		// A missile that meets it removes both and scores 100.
		Core.m_fEnemyX[0] = Core.m_fMissileX[0] + 20;
		Core.m_fEnemyZ[0] = Core.m_fMissileZ[0];
		int score = Core.m_iScore;
		tick(1);
		assertEquals(0, live(Core.m_fEnemyX) + live(Core.m_fMissileX));
		assertEquals(score + 100, Core.m_iScore);
		// An enemy left behind leaves.
		Core.m_fEnemyX[1] = Core.m_fX - 250;
		tick(1);
		assertEquals(0, Core.m_fEnemyX[1], 0);
		// A round that meets the plane ends the game.
		Core.m_fCannonX[5] = Core.m_fX + 5;
		Core.m_fCannonZ[5] = Core.m_fZ;
		Core.m_iCannonS[5] = 0;
		Core.m_iCannonF[5] = 100;
		tick(1);
		assertEquals(5, Core.s_iState);
	}

	@Test
	public void capsulesChangeKindWithEachPressAndAreCollected() {
		startPlay();
		Core.m_fX = 2000;
		// A defeated enemy leaves a capsule where it was, once the count has run down.
		Core.m_iCapsuleCnt = 0;
		Core.m_fMissileX[0] = Core.m_fEnemyX[0] = 2500;
		Core.m_fMissileZ[0] = Core.m_fEnemyZ[0] = 700;
		tick(1);
		// The capsule comes out at X 2504, not at the 2500 where missile and enemy met.
		assertEquals(2504, Core.m_fCapsuleX[0], 0);
		assertEquals(700, Core.m_fCapsuleZ[0], 0);
		int k = Core.m_iCapsuleT[0];
		// The first press takes two ticks to change the kind; each later change needs a released
		// tick and then a pressed one, and three changes bring the kind back to k.
		press();
		tick(2);
		assertEquals((k + 1) % 3, Core.m_iCapsuleT[0]);
		for (int i = 2; i <= 3; i++) {
			release();
			tick(1);
			press();
			tick(1);
			assertEquals((k + i) % 3, Core.m_iCapsuleT[0]);
		}
		release();
		tick(1);
		// Flying into one collects it: Y scores, R fires more often, C makes missiles faster.
		int score = Core.m_iScore;
		collect(0);
		assertEquals(score + 1000, Core.m_iScore);
		collect(1);
		// One R brings the missile count to 27, and one C brings the missile speed to 933.
		assertEquals(27, Core.m_iMissileCnt);
		collect(2);
		assertEquals(933, Core.m_iMissileSpd);
		// At their end R and C score instead.
		Core.m_iMissileCnt = 1;
		Core.m_iMissileSpd = 4000;
		score = Core.m_iScore;
		collect(1);
		collect(2);
		assertEquals(score + 4000, Core.m_iScore);
		assertEquals(1, Core.m_iMissileCnt);
		assertEquals(4000, Core.m_iMissileSpd);
	}
	/**
	 * Puts a capsule of the given kind in slot 1, 30 ahead of the plane at its height, with
	 * m_iFrame set to 1, and checks after one tick that the slot is free.
	 */
	void collect(int kind) {
		Core.m_iCapsuleT[1] = kind;
		Core.m_fCapsuleX[1] = Core.m_fX + 30;
		Core.m_fCapsuleZ[1] = Core.m_fZ;
		Core.m_iFrame = 1;
		tick(1);
		assertEquals(0, Core.m_fCapsuleX[1], 0);
	}

	@Test
	public void crashingEndsPlayAndATouchAfterTheWaitReturnsToTheTitle() {
		startPlay();
		// 17 ticks give 2 points, the score the later asserts expect.
		tick(17);
		crash();
		assertEquals(5, Core.s_iState);
		// The frame is kept to show that touches alone, without a tick, change nothing.
		int frame = Core.m_iFrame;
		tick(1);
		assertEquals("順位", label(0));
		assertTrue(MainCanvas.s_tutGameOver[0].m_bPut);
		// Touches are ignored while the wait runs out.
		for (int i = 0; i < 59; i++) {
			press();
			release();
			tick(1);
		}
		press();
		release();
		assertEquals(5, Core.s_iState);
		assertEquals(frame, Core.m_iFrame);
		tick(1);
		press();
		release();
		assertEquals(2, Core.s_iState);
		tick(1);
		assertTrue(MainCanvas.s_tutTitle[0].m_bPut);
		assertFalse(MainCanvas.s_tutGameOver[0].m_bPut);
		assertEquals("00000002", text(Core.s_tutScore[1]));
		assertEquals("00000002", text(Core.s_tutScore[3]));
		// The ceiling ends it too.
		startPlay();
		press();
		// At Z 1543, climbing at -60, one tick reaches the ceiling.
		Core.m_fZ = 1543;
		Core.m_fAngle = -60;
		tick(1);
		assertEquals(5, Core.s_iState);
	}

	@Test
	public void theHighScoreIsKeptForTheNextLaunch() {
		startPlay();
		tick(17);
		crash();
		// The activity is ended and launched again, so the high score of 2 must survive the
		// relaunch.
		ac.pause().stop().destroy();
		launch();
		assertEquals(2, Core.m_iHiScore);
		assertEquals("00000002", text(Core.s_tutScore[3]));
	}

	@Test
	public void poolsFillTheFirstFreeSlotAndNoneWhenFull() {
		startPlay();
		// Every slot is busy, so shotMissile fires nothing and leaves the wait at 0.
		Arrays.fill(Core.m_fMissileX, 5);
		Core.m_iMissileWait = 0;
		Core.shotMissile();
		assertEquals(0, Core.m_iMissileWait);
		Core.m_fMissileX[3] = 0;
		Core.shotMissile();
		// The missile starts 50 along the heading from the plane, and the wait is set to 40.
		assertEquals(Core.m_fX + 50 * Math.cos(Math.toRadians(Core.m_fAngle)), Core.m_fMissileX[3], 0.01);
		assertEquals(40, Core.m_iMissileWait);
		Arrays.fill(Core.m_fEnemyX, 5);
		// appearEnemy reports false when every slot is busy, and true once slot 6 is freed, where
		// the enemy starts 1920 ahead.
		assertFalse(Core.appearEnemy());
		Core.m_fEnemyX[6] = 0;
		assertTrue(Core.appearEnemy());
		assertEquals(Core.m_fX + 1920, Core.m_fEnemyX[6], 0);
		// Slot 0 always gets an AH64A, the others either kind.
		int[] kinds = new int[2];
		// Each of the 40 rounds first clears every slot, so the two calls fill slots 0 and 1.
		for (int i = 0; i < 40; i++) {
			Arrays.fill(Core.m_fEnemyX, 0);
			Core.appearEnemy();
			assertEquals(0, Core.m_iEnemyT[0]);
			Core.appearEnemy();
			kinds[Core.m_iEnemyT[1]]++;
		}
		assertTrue(kinds[0] > 0 && kinds[1] > 0);
		Arrays.fill(Core.m_fCapsuleX, 5);
		assertFalse(Core.appearCapsule(6));
		Arrays.fill(Core.m_fCannonX, 5);
		Core.m_fEnemyX[6] = Core.m_fX + 1000;
		// With all rounds busy no round is fired, and the count stays at CA_MAX.
		assertFalse(Core.shotCannon(6));
		assertEquals(Core.CA_MAX, live(Core.m_fCannonX));
	}

	@Test
	public void countsAtZeroOrBelowMakeTheEventCertain() {
		// RND_get returns 0 for every count from 1 down to -3, and 100 draws with 3 yield each of
		// 0, 1 and 2.
		for (int n = 1; n >= -3; n--) assertEquals(0, TULib.RND_get(n));
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 100; i++) seen[TULib.RND_get(3)] = true;
		assertArrayEquals(new boolean[] {true, true, true}, seen);
		startPlay();
		// A negative appearance count brings an enemy on the next frame.
		Core.m_iEnApCnt = -3;
		Core.nextFrame();
		assertEquals(1, live(Core.m_fEnemyX));
		// Counts of 0 and -4 each make the dropped capsule certain.
		for (int cnt = 0; cnt >= -4; cnt -= 4) {
			Core.m_iCapsuleCnt = cnt;
			Core.m_fCapsuleX[0] = 0;
			Core.m_fEnemyX[0] = 3000;
			Core.defeatEnemy(0, 0);
			assertTrue(Core.m_fCapsuleX[0] != 0);
		}
	}
}
