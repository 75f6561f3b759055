package jp.calberia.free.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's GL thread and GL driver, which do not run here (Robolectric's GL thread
 * waits for a surface that never comes). It hands the renderer a GL11 that records each call made
 * on it, with the contents of buffers and arrays as GL would read them (a buffer from its position
 * to its limit), hands out texture names 1, 2, 3 ..., and calls onSurfaceChanged and onDrawFrame
 * as the GL thread does. Nothing is rasterised.
 */
public class GLStandIn implements InvocationHandler {
	/** One call on the GL: its name and its arguments, buffers read out as arrays. */
	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}
		public float f(int i) {
			return ((Number) args[i]).floatValue();
		}
		public int i(int i) {
			return ((Number) args[i]).intValue();
		}
		public String toString() {
			return name + Arrays.deepToString(args);
		}
	}
	public final List<Call> calls = new ArrayList<Call>();
	public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, this);
	int m_iTexNames;

	public void surfaceChanged(GLSurfaceView.Renderer r, int w, int h) {
		r.onSurfaceChanged(gl, w, h);
	}
	/** Draws one frame and returns the calls it made. */
	public List<Call> drawFrame(GLSurfaceView.Renderer r) {
		calls.clear();
		r.onDrawFrame(gl);
		return calls;
	}
	@Override
	public Object invoke(Object proxy, Method m, Object[] a) {
		if (m.getDeclaringClass() == Object.class) {
			if (m.getName().equals("equals")) return proxy == a[0];
			if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
			return "GLStandIn";
		}
		if (a == null) a = new Object[0];
		if (m.getName().equals("glGenTextures") && a[1] instanceof int[]) {
			for (int i = 0; i < (Integer) a[0]; i++) ((int[]) a[1])[(Integer) a[2] + i] = ++m_iTexNames;
		}
		Object[] c = new Object[a.length];
		for (int i = 0; i < a.length; i++) c[i] = copy(a[i]);
		calls.add(new Call(m.getName(), c));
		Class<?> t = m.getReturnType();
		if (t == boolean.class) return false;
		if (t == int.class) return 0;
		return null;
	}
	static Object copy(Object o) {
		if (o instanceof FloatBuffer) {
			FloatBuffer b = ((FloatBuffer) o).duplicate();
			float[] r = new float[b.remaining()];
			b.get(r);
			return r;
		} else if (o instanceof ShortBuffer) {
			ShortBuffer b = ((ShortBuffer) o).duplicate();
			short[] r = new short[b.remaining()];
			b.get(r);
			return r;
		} else if (o instanceof ByteBuffer) {
			ByteBuffer b = ((ByteBuffer) o).duplicate();
			byte[] r = new byte[b.remaining()];
			b.get(r);
			return r;
		} else if (o instanceof IntBuffer) {
			IntBuffer b = ((IntBuffer) o).duplicate();
			int[] r = new int[b.remaining()];
			b.get(r);
			return r;
		} else if (o instanceof float[]) {
			return ((float[]) o).clone();
		} else if (o instanceof int[]) {
			return ((int[]) o).clone();
		}
		return o;
	}
}
