/*
 * Checks what a launch through Play leaves: the activity still running, the eleven models loaded,
 * state 2 with both labels, the score texts and the title shown, the game-over text hidden, and a
 * draw in colour F2.
 */
package jp.calberia.free.ksh;

import static org.junit.Assert.*;

import org.junit.Test;

import jp.calberia.free.tudj.TUModel;

public class StartTest extends Play {
	@Test
	public void launchLoadsTheGameAndShowsTheTitle() {
		assertFalse(a.isFinishing());
		for (TUModel m : new TUModel[] {MainCanvas.s_tmPlayer, MainCanvas.s_tmGroundA, MainCanvas.s_tmGroundB,
				MainCanvas.s_tmMissile, MainCanvas.s_tmCapsuleC, MainCanvas.s_tmCapsuleR, MainCanvas.s_tmCapsuleY,
				MainCanvas.s_tmCannon, MainCanvas.s_tmCeiling, MainCanvas.s_tmEnAH64A, MainCanvas.s_tmEn87AW})
			assertNotNull(m);
		assertEquals(2, Core.s_iState);
		assertEquals("順位", label(0));
		assertEquals("終了", label(1));
		assertTrue(Core.s_tutScore[0].m_bPut && Core.s_tutScore[3].m_bPut && MainCanvas.s_tutTitle[0].m_bPut);
		assertFalse(MainCanvas.s_tutGameOver[0].m_bPut);
		// No score is saved yet.
		assertEquals("00000000", text(Core.s_tutScore[3]));
		assertTrue(draws().stream().anyMatch(d -> d.rgb == F2));
	}
}
