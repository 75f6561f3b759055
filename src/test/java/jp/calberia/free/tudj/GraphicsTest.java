package jp.calberia.free.tudj;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.calberia.free.nstu.TUBase;
import jp.calberia.free.nstu.TUOGL;
import jp.calberia.free.stubs.GLStandIn;

/** Colours, lines, primitives and models as Graphics draws them, read from the calls that reach GL. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
	GLStandIn gl = new GLStandIn();

	@Before
	public void setGL() {
		TUOGL.m_gl = gl.gl;
		TUBase.s_a = Robolectric.buildActivity(Activity.class).get();
	}
	List<GLStandIn.Call> calls(String name) {
		return gl.calls.stream().filter(c -> c.name.equals(name)).collect(Collectors.toList());
	}

	@Test
	public void coloursAreRedGreenBlueFromTheTop() {
		assertEquals(0x123456, Graphics.getColorOfRGB(0x12, 0x34, 0x56));
		assertEquals(Graphics.GREEN, Graphics.getColorOfRGB(0, 0xff, 0));
		assertEquals(Graphics.BLUE, Graphics.getColorOfRGB(0, 0, 0xff));
	}

	@Test
	public void aPolylineJoinsEachPointToTheNext() {
		float[][] drawn = new float[1][];
		Graphics g = new Graphics(new Canvas() {
			@Override
			public void drawLines(float[] pts, Paint paint) {
				drawn[0] = pts;
			}
		});
		g.drawPolyline(new int[] {1, 3, 5}, new int[] {2, 4, 6}, 3);
		// Points (1,2), (3,4), (5,6) give two segments, so the inner point appears twice: 8
		// floats.
		assertArrayEquals(new float[] {1, 2, 3, 4, 3, 4, 5, 6}, drawn[0], 0);
	}

	@Test
	public void eachQuadIsDrawnOnItsOwnInItsColour() {
		Primitive p = new Primitive(Primitive.PRIMITIVE_QUADS, Primitive.COLOR_PER_FACE, 2);
		int[] v = p.getVertexArray();
		// The vertices only need to differ; values 0, 1, 2 ... serve.
		for (int i = 0; i < v.length; i++) v[i] = i;
		p.getColorArray()[0] = 0xff0000;
		p.getColorArray()[1] = 0x0000ff;
		TU3DLib.s_g3d.renderObject3D(p, null);
		List<GLStandIn.Call> draws = calls("glDrawArrays");
		assertEquals(2, draws.size());
		for (int q = 0; q < 2; q++) {
			assertEquals(6, draws.get(q).i(0)); // GL_TRIANGLE_FAN
			// Quad q is a fan of 4 vertices starting at vertex q*4, so 0 and then 4.
			assertEquals(q * 4, draws.get(q).i(1));
			assertEquals(4, draws.get(q).i(2));
		}
		// Four vertices of each quad in its own colour.
		byte[] c = (byte[]) calls("glColorPointer").get(0).args[3];
		// 2 quads × 4 vertices × 4 bytes = 32. Byte 12 is the red of quad 0's last vertex, and
		// byte 18 is the blue of quad 1's first vertex.
		assertEquals(32, c.length);
		assertEquals((byte) 0xff, c[12]);
		assertEquals((byte) 0xff, c[16 + 2]);
	}

	@Test
	public void aModelWithoutColoursIsDrawnInWhite() throws IOException {
		TUModel m = new TUModel("resource:///Missile");
		// With its colours removed the model is drawn in one call, its vertices reaching GL as 27
		// shorts, and the colour passed to glColor4f is white.
		m.m_jc = null;
		TU3DLib.render(m, null);
		assertEquals(1, calls("glDrawArrays").size());
		assertEquals(27, ((short[]) calls("glVertexPointer").get(0).args[3]).length);
		GLStandIn.Call c = calls("glColor4f").get(0);
		assertArrayEquals(new float[] {1, 1, 1}, new float[] {c.f(0), c.f(1), c.f(2)}, 0);
	}

	@Test
	public void oneNormalTripleServesEveryVertexOfEveryRow() throws IOException {
		TUModel m = new TUModel("resource:///Missile");
		// Two rows of 4 vertices each (12 floats) share the single normal (0, -100, 0).
		m.m_jv = new float[][] {{0, 0, 0, 8, 0, 0, 0, 0, 8, 8, 0, 8}, {0, 0, 0, 4, 0, 0, 0, 0, 4, 4, 0, 4}};
		m.m_jn = new float[][] {{0, -100, 0}};
		TU3DBuf b = m.createTU3DBuf(1);
		assertEquals(4, b.count());
		int[] n = b.createPrimitive(0).getNormalArray();
		// Every vertex gets the normal, with -100 turned into -0x1000.
		for (int i = 0; i < n.length; i += 3) assertArrayEquals(new int[] {0, -0x1000, 0}, new int[] {n[i], n[i + 1], n[i + 2]});
	}
}
