/*
 * Tests TUOGL, TUBase, TUWnd and GrphOGL by pointing TUOGL.m_gl at a GLStandIn before each test
 * and reading back the recorded GL calls, filtered by name. They cover the window size, line width
 * and colour, and colour arrays.
 */
package jp.calberia.free.nstu;

import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.calberia.free.stubs.GLStandIn;

/** The GL helpers' rules, read from the calls that reach GL. */
@RunWith(RobolectricTestRunner.class)
public class TUOGLTest {
	GLStandIn gl = new GLStandIn();

	@Before
	public void setGL() {
		TUOGL.m_gl = gl.gl;
	}
	/**
	 * Keeps only the recorded calls with this name, in call order.
	 */
	List<GLStandIn.Call> calls(String name) {
		return gl.calls.stream().filter(c -> c.name.equals(name)).collect(Collectors.toList());
	}

	@Test
	public void theWindowKeepsItsWidthAndHeight() {
		TUBase._wm_size(320, 414);
		assertEquals(320, TUBase.s_getWidth());
		assertEquals(414, TUBase.s_getHeight());
		// MainCanvas passes the height first.
		TUWnd.s_wm_size(600, 400);
		// So GrphOGL reports 400 wide and 600 high.
		assertEquals(400, new GrphOGL().getWidth());
		assertEquals(600, new GrphOGL().getHeight());
	}

	@Test
	public void aLineTakesItsWidthAndAnOpaqueColour() {
		TUOGL.drawLine(0f, 0f, 10f, 10f, 3f, 0xff00ff00);
		assertEquals(3f, calls("glLineWidth").get(0).f(0), 0);
		// The float form sets the line width to 3 and never calls glPointSize.
		assertTrue(calls("glPointSize").isEmpty());
		// The integer form swaps red and blue, and is opaque too.
		gl.calls.clear();
		TUOGL.drawLine(0, 0, 0, 10, 10, 0x0000ff);
		GLStandIn.Call c = calls("glColor4f").get(0);
		// 0x0000ff becomes red 1 with alpha 1, although the top byte is 0.
		assertArrayEquals(new float[] {1, 0, 0, 1}, new float[] {c.f(0), c.f(1), c.f(2), c.f(3)}, 0);
	}

	@Test
	public void aColourArrayReachesGLWithFourComponents() {
		float[] va = {0, 0, 0, 1, 0, 0, 0, 1, 0};
		float[] ca = {1, 0, 0, 0, 1, 0, 0, 0, 0.5f};
		TUOGL.drawArrays(GL10.GL_TRIANGLES, va, null, null, ca);
		GLStandIn.Call c = calls("glColorPointer").get(0);
		assertEquals(4, c.i(0));
		// Each three-part colour gains an alpha of 1, so three vertices give 12 floats of size 4.
		assertArrayEquals(new float[] {1, 0, 0, 1, 0, 1, 0, 1, 0, 0, 0.5f, 1}, (float[]) c.args[3], 0);
	}
}
