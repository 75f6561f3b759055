/*
 * Checks what a frame draws, through the Draw records that Play.draws builds from the logged GL
 * calls. It covers the title's parallel projection, model and texts, each play object's model
 * placed by glTranslatef and glRotatef, glyph placement, the soft label boxes and where they take
 * a touch, and a thick line's band and outline. Models are told apart by colour among untextured
 * draws; glyphs are the textured draws.
 */
package jp.calberia.free.ksh;

import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import jp.calberia.free.stubs.GLStandIn;
import jp.calberia.free.tuar.TextScreen;

public class FrameTest extends Play {
	/**
	 * Mode 4 is GL_TRIANGLES, and tex 0 drops glyphs, so only model geometry of that colour
	 * remains, in drawing order.
	 */
	List<Draw> models(int rgb) {
		return draws().stream().filter(d -> d.tex == 0 && d.rgb == rgb && d.mode == 4).collect(Collectors.toList());
	}
	/** The glyphs drawn in the given colour, in order. */
	String glyphs(int rgb) {
		// Glyphs join in glDrawArrays order, so texts drawn one after another run together into
		// one string.
		return draws().stream().filter(d -> d.tex != 0 && d.rgb == rgb).map(d -> String.valueOf(d.glyph)).collect(Collectors.joining());
	}
	/**
	 * y must be 0, because every place checked lies in the x-z plane.
	 */
	static void assertAt(Draw d, float x, float z, float angle) {
		assertArrayEquals(new float[] {x, 0, z}, d.at, 0.01f);
		assertEquals(angle, d.angle, 0.01f);
	}

	@Test
	public void titleFrameShowsThePlaneTextsAndLabels() {
		// Looks for one glOrthof whose left, right, bottom and top are -320, 320, -320 and 320: a
		// view 640 across.
		boolean parallel640 = false;
		for (GLStandIn.Call c : frame)
			parallel640 |= c.name.equals("glOrthof") && c.f(0) == -320 && c.f(1) == 320 && c.f(2) == -320 && c.f(3) == 320;
		assertTrue(parallel640);
		assertEquals(1, models(F2).size());
		// verts holds x, y, z for each vertex, so 27 floats are 9 vertices.
		assertEquals(9, models(F2).get(0).verts.length / 3);
		assertEquals("SCOREHI-SCOREタッチでスタート順位終了", glyphs(0xffffff));
		// Two eight-digit numbers, zero-padded as setIntToStringZ writes them.
		assertEquals("0000000000000000", glyphs(0xffff00));
		assertEquals("シューティング", glyphs(0x40c0ff));
	}

	@Test
	public void playFrameDrawsEachThingWithItsModelAtItsPlace() {
		startPlay();
		Core.m_fX = 3000;
		Core.m_fZ = 800;
		Core.m_fAngle = 10;
		Core.m_iEnemyT[2] = 0;
		Core.m_fEnemyX[2] = 4000;
		Core.m_fEnemyZ[2] = 600;
		Core.m_fEnemyA[2] = 5;
		Core.m_iEnemyT[5] = 1;
		Core.m_fEnemyX[5] = 4500;
		Core.m_fEnemyZ[5] = 0;
		Core.m_fMissileX[3] = 3500;
		Core.m_fMissileZ[3] = 900;
		Core.m_fMissileA[3] = 10;
		Core.m_fCannonX[7] = 3800;
		Core.m_fCannonZ[7] = 700;
		Core.m_fCannonA[7] = 30;
		Core.m_iCapsuleT[1] = 1;
		Core.m_fCapsuleX[1] = 3900;
		Core.m_fCapsuleZ[1] = 500;
		Core.m_iCapsuleT[3] = 2;
		Core.m_fCapsuleX[3] = 3950;
		Core.m_fCapsuleZ[3] = 400;
		// Drawn without a tick, so Core's values are drawn exactly as set, not moved by a game
		// step.
		frame = gl.drawFrame(v);
		// Tiles 2, 3 and 4 of the ground, A and B in turn; the ceiling over the plane.
		assertAt(models(GROUND_A).get(0), 3420, 0, 0);
		assertAt(models(GROUND_B).get(0), 4860, 0, 0);
		assertAt(models(GROUND_A).get(1), 6300, 0, 0);
		assertEquals(5, models(CEILING).size());
		// Five ceiling pieces, 640 apart from 2560 to 5120, all at z 1568.
		for (int i = 0; i < 5; i++) assertAt(models(CEILING).get(i), 2560 + i * 640, 1568, 0);
		assertAt(models(F2).get(0), 3000, 800, 10);
		// m_iEnemyT picks the model: type 0 draws in AH64A's colour, type 1 in AW87's.
		assertAt(models(AH64A).get(0), 4000, 600, 5);
		assertAt(models(AW87).get(0), 4500, 0, 0);
		assertAt(models(MISSILE).get(0), 3500, 900, 10);
		assertAt(models(CANNON).get(0), 3800, 700, 30);
		// Capsule type 1 draws CAPSULE_R and type 2 draws CAPSULE_C, both unrotated.
		assertAt(models(CAPSULE_R).get(0), 3900, 500, 0);
		assertAt(models(CAPSULE_C).get(0), 3950, 400, 0);
		int[] one = {F2, AH64A, AW87, MISSILE, CANNON, CAPSULE_R, CAPSULE_C};
		for (int rgb : one) assertEquals(1, models(rgb).size());
		// Neither capsule was given the type that draws CAPSULE_Y.
		assertEquals(0, models(CAPSULE_Y).size());
	}

	@Test
	public void shownTextsAreDrawnGlyphByGlyphWhereTheyStand() {
		startPlay();
		// Seventeen ticks of play bring both numbers to 2, as the digits below show.
		tick(17);
		float dot = TextScreen.s_fDotSize;
		List<Draw> digits = draws().stream().filter(d -> d.rgb == 0xffff00).collect(Collectors.toList());
		assertEquals("0000000200000002", glyphs(0xffff00));
		// The score's first digit at dot (17, 1), three dots high, and the next one after it.
		assertArrayEquals(new float[] {17 * dot, dot, 17 * dot, 4 * dot}, java.util.Arrays.copyOf(digits.get(0).verts, 4), 0.01f);
		// FontTexture.draw lays a quad out as x, y, x, y + h, x + w, ..., so verts[4] is the right
		// edge, where drawString starts the next glyph.
		assertEquals(digits.get(0).verts[4], digits.get(1).verts[0], 0.01f);
		// The title is hidden during play, GAME OVER until the game is over.
		assertEquals("", glyphs(0x40c0ff) + glyphs(0xff4040));
		crash();
		List<Draw> over = draws().stream().filter(d -> d.rgb == 0xff4040).collect(Collectors.toList());
		assertEquals("GAME OVER", glyphs(0xff4040));
		// Centred across the view.
		assertEquals(v.m_iVWidth / 2 - TextScreen.measure("GAME OVER", 6) / 2, over.get(0).verts[0], 0.01f);
		// No vertical base bits, so y is ty 26 times the dot size.
		assertEquals(26 * dot, over.get(0).verts[1], 0.01f);
	}

	@Test
	public void softLabelsAreBoxesWithTheirWordWhereTheyTakeATouch() {
		startPlay();
		tick(1);
		// The boxes are untextured triangle strips (mode 5), black at alpha 0x77 / 255; the lines
		// (mode 1) are their highlights.
		List<Draw> boxes = draws().stream().filter(d -> d.tex == 0 && d.mode == 5 && d.rgb == 0 && Math.abs(d.alpha - 0x77 / 255f) < 0.01)
			.collect(Collectors.toList());
		List<Draw> lines = draws().stream().filter(d -> d.mode == 1).collect(Collectors.toList());
		assertEquals(2, boxes.size());
		assertEquals(2, lines.size());
		String[] words = {"中断", "終了"};
		for (int n = 0; n < 2; n++) {
			float[] b = boxes.get(n).verts;
			// Along the bottom of the viewport.
			assertEquals(v.m_iVHeight - 1, b[1], 0);
			// Its highlight along its top.
			assertArrayEquals(new float[] {b[0] + 1, b[3] + 1, b[4] - 2, b[3] + 1}, lines.get(n).verts, 0);
			String w = "";
			for (Draw d : draws())
				if (d.tex != 0 && d.verts[0] > b[0] && d.verts[4] < b[4] && d.verts[1] > b[3] && d.verts[3] < b[1]) w += d.glyph;
			assertEquals(words[n], w);
		}
		// A touch in the middle of box 0 pauses, one in box 1 goes back to the title.
		touchBox(boxes.get(0).verts);
		assertTrue(Core.s_bPause);
		touchBox(boxes.get(1).verts);
		// State 2 is the title, as KeysTest also expects after back.
		assertEquals(2, Core.s_iState);
	}
	@Test
	public void aThickLineIsOutlinedInItsBorderColour() {
		// Clearing the log first and reading it straight after keeps only this line's calls.
		gl.calls.clear();
		v.drawLine(10, 20, 60, 20, 0xff0000, 8, 0x00ff00);
		frame = gl.calls;
		List<Draw> d = draws();
		// One band fill, then four outline edges.
		assertEquals(5, d.size());
		assertEquals(0xff0000, d.get(0).rgb);
		// The band's four edges, from its first corner round.
		float[][] edges = {{10, 24, 60, 24}, {60, 24, 60, 16}, {60, 16, 10, 16}, {10, 16, 10, 24}};
		// With dy 0 and w 8, getPolygon_LineD gives nx 0 and ny 4, so the corners are (10, 24),
		// (60, 24), (60, 16) and (10, 16), and each edge joins one corner to the next.
		for (int i = 1; i < 5; i++) {
			assertEquals(0x00ff00, d.get(i).rgb);
			assertArrayEquals(edges[i - 1], d.get(i).verts, 0.01f);
		}
	}
	void touchBox(float[] b) {
		// Adds the viewport's offset within the view, half the spare width and height, to turn
		// viewport coordinates into touch coordinates.
		float x = (b[0] + b[4]) / 2 + (v.getWidth() - v.m_iVWidth) / 2, y = (b[1] + b[3]) / 2 + (v.getHeight() - v.m_iVHeight) / 2;
		touch(android.view.MotionEvent.ACTION_DOWN, x, y);
		touch(android.view.MotionEvent.ACTION_UP, x, y);
	}
}
