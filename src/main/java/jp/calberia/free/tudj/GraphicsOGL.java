/*
 * Declares the GL operations made through a Graphics. The float parameters follow the GL ES calls
 * of the same names, and glTexSubImage2D takes its pixels as a DirectBuffer.
 */
package jp.calberia.free.tudj;

/**
 * GL calls made through a Graphics.
 */
public interface GraphicsOGL {
	public void beginDrawing();
	public void endDrawing();
	public void glClear(int mask);
	public void glFrustumf(float left, float right, float bottom, float top, float znear, float zfar);
	public void glLightfv(int light, int pname, float[] params);
	public void glLoadIdentity();
	public void glMatrixMode(int mode);
	public void glOrthof(float left, float right, float bottom, float top, float znear, float zfar);
	public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, DirectBuffer pixels);
}
