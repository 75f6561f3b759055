/*
 * Provides an abstract OpenGL ES 1.x view that acts as its own renderer and offers 2D drawing
 * helpers for lines, rectangles, text and soft-key labels. The constructor stores the instance in
 * s_o so that the static s_ wrappers reach it, and it installs GrphOGL as the shared graphics
 * target. Frames are drawn only when requested; each onDrawFrame resets GL state, recomputes the
 * viewport, optionally clears to the stored background, reapplies any stored projection and
 * look-at, calls the subclass's wm_paint and then draws the labels on top. Touches are first
 * tested against the labels, and only touches that miss them reach onTouchDown and onTouchUp.
 */
package jp.calberia.free.tuar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.calberia.free.nstu.GrphBase;
import jp.calberia.free.nstu.GrphOGL;
import jp.calberia.free.nstu.TUJLib;
import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUOGL;
import jp.calberia.free.tudj.DJBase;
import jp.calberia.free.tudj.Graphics;
import jp.calberia.free.tudj.TU3DLib;

public abstract class GLSurfaceViewEx extends GLSurfaceView implements GLSurfaceView.Renderer, DrawInterface
	, ScaleGestureDetector.OnScaleGestureListener {

	public static final int SOFT_KEY_1 = 0;
	public static final int SOFT_KEY_2 = 1;

	public static GLSurfaceViewEx s_o;
	/**
	 * Logical text-area size set by initArea; both must be nonzero before any area-dot method
	 * runs, because they are divisors.
	 */
	static int s_iAWidth, s_iAHeight;
	public GL11 m_gl;
	/**
	 * Size of the centered viewport in pixels, as computed by renewViewport; label placement and
	 * setOrtho use this size, not the whole view.
	 */
	public int m_iVWidth, m_iVHeight;
	/**
	 * Viewport aspect ratio; 0 in m_iVPX means the whole surface is used.
	 */
	public int m_iVPX, m_iVPY;

	/**
	 * Pinch state from the scale listener: 1 at begin, 2 while scaling, -1 at end; touch
	 * coordinates are recorded only while it holds its initial 0.
	 */
	public int m_iScale;
	/**
	 * Projection reapplied every frame when it is at least 0, with 0 choosing the y-down ortho; a
	 * negative value skips it.
	 */
	public int m_iOrtho;
	public int m_iSoftAY;
	public TextScreen m_ts;
	public FloatBuffer m_fbWork;

	// For BackGroundOfRGB
	public boolean m_bBG;
	public float m_fBR, m_fBG, m_fBB, m_fBA;

	// For SetLookAt
	public boolean m_bLookAt;
	public float m_fLAeX, m_fLAeY, m_fLAeZ, m_fLAcX, m_fLAcY, m_fLAcZ, m_fLAuX, m_fLAuY, m_fLAuZ;

	/**
	 * Drops every cached text paint so the next lookups rebuild them with font sizes for the
	 * current area dot size; wm_size calls it.
	 */
	public void clearPaintTextArea() {s_paaTextArea = new Paint[12];}
	static Paint[] s_paaTextArea = new Paint[12];

	public static Paint createPaintOfRGB(int rgb) {
		Paint p = new Paint(); p.setColor(getColorOfRGB(rgb)); return p;
	}
	public static Paint createPaintOfRGB(int rgb, float f) {
		Paint p = createPaintOfRGB(rgb); p.setStrokeWidth(f); return p;
	}
	public static Paint createPaintOfRGB(int rgb, boolean b) {
		Paint p = createPaintOfRGB(rgb); if (b) p.setStyle(Paint.Style.STROKE); return p;
	}

	public float getAscent(Paint p) {
		// Ascent is negative in Android font metrics, so this sum is minus the text height, less
		// 2; drawText subtracts it to move a baseline y to the top of the glyphs.
		return p.getFontMetrics().ascent + p.getFontMetrics().descent + 2;
	}
	/**
	 * The alpha byte of rgb is masked off, and Color.rgb makes the result opaque; e.g. 0x12345678
	 * becomes opaque 0x345678.
	 */
	public static int getColorOfRGB(int rgb) {return Color.rgb((rgb & 0xff0000) >> 16, (rgb & 0x00ff00) >> 8, (rgb & 0x0000ff)); }

	public float getFontHeight(Paint pa) {
		return pa.getTextSize();
	}

	public Paint getPaintTextArea(int size, int rgb) {
		// Sizes run from 1 to 12 and map to cache slots 0 to 11.
		size--;
		if (s_paaTextArea[size] == null) {
			s_paaTextArea[size] = new Paint();
			s_paaTextArea[size].setAntiAlias(true);
			s_paaTextArea[size].setTextSize(getFontSize(size + 1));
		}
		// The cached Paint is shared, so each call recolors the instance that earlier callers got
		// back.
		s_paaTextArea[size].setColor(getColorOfRGB(rgb));
		return s_paaTextArea[size];
	}

	public float getTextAreaHeight()	{return getHeight() / getAreaDotSize();}		// convenience
	public float getTextAreaWidth()		{return getWidth() / getAreaDotSize();}		// convenience
	public int getAreaDotSize() {
		// Takes the smaller integer scale of the two axes so the whole area fits, e.g. a 720x1280
		// view and a 240x320 area give min(3, 4) = 3 pixels per area dot.
		return getWidth() / s_iAWidth < getHeight() / s_iAHeight
			? (getWidth() / s_iAWidth)
			: (getHeight() / s_iAHeight);
	}
	public int getFontSize(int size)	{return getAreaDotSize() * size;}
	public Graphics getDJGraphics() {return (Graphics) TU3DLib.s_g3d;}

	// bbox
	public float getBBoxWidth(CAS str, int ts)						{return getBBoxWidth(str, getPaintTextArea(ts, 0));}
	public float getBBoxWidth(String str, int ts)					{return getBBoxWidth(str, getPaintTextArea(ts, 0));}
	public float getBBoxWidth(CAS str, Paint pa)					{return pa.measureText(new String(str.m_ca));}
	public float getBBoxWidth(String str, Paint pa)					{return (str == null) ? 0 : pa.measureText(str);}
	public float getBBoxWidth(String[] sa, int ts)					{return getBBoxWidth(sa, getPaintTextArea(ts, 0));}
	public float getBBoxWidth(CAS[] ca, int ts)						{return getBBoxWidth(ca, getPaintTextArea(ts, 0));}
	public float getBBoxWidth(String[] sa, Paint pa) {
		float r, t;
		r = 0;
		// Keeps the widest entry; an empty array yields 0, and a tie replaces the kept value with
		// the same width.
		for (int i = sa.length - 1; i >= 0; i--) if (!(r > (t = getBBoxWidth(sa[i], pa)))) r = t;
		return r;
	}
	public float getBBoxWidth(CAS[] ca, Paint pa) {
		float r, t;
		r = 0;
		for (int i = ca.length - 1; i >= 0; i--) if (!(r > (t = getBBoxWidth(ca[i], pa)))) r = t;
		return r;
	}

	ScaleGestureDetector m_sgd;
	public ScaleGestureDetector getScaleGestureDetector() {
		// Created lazily on first request, with this view as listener.
		if (m_sgd == null) m_sgd = new ScaleGestureDetector(getContext(), this);
		return m_sgd;
	}
	public void initArea(int width, int height) {s_iAWidth = width; s_iAHeight = height;}
	public void onScaleEnd(ScaleGestureDetector detector)	{m_iScale = -1;}
	public boolean onScale(ScaleGestureDetector detector)	{m_iScale = 2; return true;}
	public boolean onScaleBegin(ScaleGestureDetector detector)	{m_iScale = 1;  return true;}
	public boolean onTouchDown(float x, float y)			{return false;}
	public boolean onTouchUp(float x, float y)				{return false;}
	public void renewSoftY() {}
	public void setSoftAY(int ay) {m_iSoftAY = ay; renewSoftY();}
	public static void setSoftLabel(int n, String s) {DJBase.setSoftLabel(n, s);}

	public float _getMouseY() {return m_fMouseY;}
	public float _getMouseX() {return m_fMouseX;}
	public float m_fMouseY, m_fMouseX;

	public GLSurfaceViewEx(Context c) {
		// Publishing this in s_o makes the most recently built view the target of every static
		// wrapper.
		super(c); s_o = this; m_ts = new TextScreen(this);
		setRenderer(this);
		// Frames are drawn only after requestRender, which call_wm_paint and s_call_wm_paint
		// issue.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		GrphBase.s_gi = new GrphOGL();
		// Room for four x,y vertices, the strip written by getPolygon_LineD; direct, as GL's
		// pointer calls need.
		m_fbWork = TUJLib.getFloatBuffer(new float[4 * 2]);
	}

	public abstract void wm_paint();

	public void call_wm_paint() {requestRender();}
	public void clearRect() {m_gl.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);}
	public void drawLine(float x, float y, float x2, float y2, Paint p)	{
		drawLine(x, y, x2, y2, p.getColor());
	}
	public void drawLine(float x, float y, float x2, float y2, int rgb)	{
		TUOGL.setColorRGB(rgb);
		float[] p = {x, y, x2, y2};
		// A line loop of two vertices with two coordinates each draws the single segment.
		TUOGL.drawArrays(GL11.GL_LINE_LOOP, 0,  2, 2, p);
	}
	public void drawLine(float x, float y, float x2, float y2, int rgb, float w)	{
		TUOGL.setColorRGB(rgb);
		// The thick line is a four-vertex strip written into the shared m_fbWork buffer, which
		// each call overwrites.
		TUOGL.drawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4, 2, 
			TUJLib.getPolygon_LineD(m_fbWork, x, y, x2, y2, w));
	}
	public void drawLine(float x, float y, float x2, float y2, int rgb, float w, int rgbWaku)	{
		drawLine(x, y, x2, y2, rgb, w);
		// Draws the thick line, then outlines the closed polygon stored in s_faPolyline edge by
		// edge, with a final edge from the last point back to the first.
		int len = s_faPolyline.length;
		for (int i = 0; i < len - 2; i += 2) {
			drawLine(s_faPolyline[i    ], s_faPolyline[i + 1],
					 s_faPolyline[i + 2], s_faPolyline[i + 3], rgbWaku);
		}
		drawLine(s_faPolyline[len - 2], s_faPolyline[len - 1],
				 s_faPolyline[0      ], s_faPolyline[1      ], rgbWaku);
	}
	public static float[] s_faPolyline = new float[8];

	public void drawRect(float x, float y, float w, float h, Paint p) {
		// Takes right and bottom coordinates and turns them into a size, e.g. x=10, w=50 gives a
		// width of 40.
		drawRectWH(x, y, w - x, h - y, p);
	}
	public void drawRectWH(float x, float y, float w, float h, Paint p) {
		// STROKE paints give an outline and any other style gives a fill.
		if (p.getStyle() == Paint.Style.STROKE)
			drawRectWH(x, y, w, h, p.getColor());
		else
			fillRect(x, y, w, h, p.getColor());
	}
	public void drawRectWH(float x, float y, float w, float h, int rgb) {
		TUOGL.setColorRGB(rgb);
		// The corners run bottom-left, top-left, top-right, bottom-right so the loop closes around
		// the rectangle.
		TUOGL.drawArrays(GL11.GL_LINE_LOOP, 0,  4, 2, 
			new float[] {x, y + h, x, y, x + w, y, x + w, y + h});
	}

	public void drawString(char[] ca, float x, float y, int tsi, int rgb) {
		drawString(ca, 0, ca.length, x, y, tsi, rgb);
	}
	public void drawString(char[] ca, int offset, int count, float x, float y, int tsi, int rgb) {
		FontTexture.drawString(ca, offset, count, x, y, tsi, rgb);
	}
	public void drawString(String s, float x, float y, int tsi, int rgb)  {
		drawString(s.toCharArray(), x, y, tsi, rgb);
	}
	public int drawChar(char c, float x, float y, int tsi, int rgb)		{
		return FontTexture.draw(c, x, y, tsi, rgb);
	}

	public void drawText(char[] ca, int offset, int count, float x, float y, Paint p) {
		// The size index is the paint's text size in text-screen dots minus one, e.g. 24 / 4 - 1 =
		// 5, and y is moved from the baseline to the top.
		drawString(ca, offset, count, x, y - getAscent(p), (int) (p.getTextSize() / TextScreen.s_fDotSize) - 1, p.getColor());
	}
	public void drawText(String s, float x, float y, Paint p)							{
		drawString(s, x, y - getAscent(p), (int) (p.getTextSize() / TextScreen.s_fDotSize) - 1, p.getColor());
	}
	public void drawTextScreen(CAS str, int base, float tx, float ty, int size, int rgb, int typ) {
		m_ts.draw(str, base, tx, ty, size, rgb, typ, false);
	}
	public void drawTextArea(String str, int base, float tx, float ty, int size, int rgb, int typ) {drawTextArea(str, base, tx, ty, size, rgb);}
	public void drawTextArea(String str, int base, float tx, float ty, int size, int rgb) {
		Paint pa = getPaintTextArea(size, rgb);
		float ts = pa.getTextSize();
		int ad = getAreaDotSize();
		float f, f2;
		// tx and ty are given in area dots and scaled to pixels.
		f = tx * ad; f2 = ty * ad;
		float mt=pa.measureText(str);
		// The low nibble of base aligns horizontally: 1 moves the text right by the free width, 2
		// by half of it.
		if      ((base & 0x0f) == 1)	f = f + (getWidth() - mt);
		else if ((base & 0x0f) == 2)	f = f + (getWidth() / 2 - mt / 2);
		float as = getAscent(pa);
		// The high nibble aligns vertically: 0x10 moves the text toward the bottom by one text
		// height, 0x20 toward the middle.
		if      ((base & 0xf0) == 0x10)	f2 = f2 + getHeight() - ts;
		else if ((base & 0xf0) == 0x20)	f2 = f2 + getHeight() / 2 - ts / 2;
		f2 += as;

		int sd = TULib.toPow2(mt);
	}

	/**
	 * Half the view height in area dots, kept as a float, so odd sizes give .5 values.
	 */
	public float getAHeightH()		{return (float) getHeight() / getAreaDotSize() / 2;}	// convenience
	public float getAWidthH()		{return (float) getWidth() / getAreaDotSize() / 2;}	// convenience

	public void fillPolygon(FloatBuffer fb, int icount, int ii, int rgb)	{
	}

	public void fillRect(float x, float y, float w, float h, int rgb)		{
		TUOGL.setColorRGB(rgb);
		// Strip order bottom-left, top-left, bottom-right, top-right makes two triangles that
		// cover the rectangle.
		TUOGL.drawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4, 2, 
			new float[] {x, y + h, x, y, (x + w), (y + h), (x + w), y});
	}

	public void onSurfaceCreated (GL10 gl, EGLConfig config)	{}
	public void onDrawFrame (GL10 gl) {
		// The context is also stored in TUOGL.m_gl, so the static TUOGL helpers draw to the
		// current surface.
		m_gl = TUOGL.m_gl = (GL11) gl;
		m_gl.glDisable(GL11.GL_CULL_FACE);
		m_gl.glDisable(GL11.GL_DEPTH_TEST);
		// The viewport is recomputed on every frame, so a change to m_iVPX or m_iVPY takes effect
		// on the next frame.
		renewViewport(getWidth(), getHeight());
		if (m_bBG) {
			// Blending is turned on only on this path, which setBackgroundOfRGB enables.
			m_gl.glEnable(GL11.GL_BLEND);		// Default is disable.
			m_gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			m_gl.glClearColor(m_fBR, m_fBG, m_fBB, m_fBA);
			clearRect();
		}
		// setOrtho resets the modelview to identity, so the look-at must be applied after it or
		// the reset would discard it.
		if (m_iOrtho >= 0) setOrtho(m_iOrtho == 0);
		if (m_bLookAt) setLookAt(m_fLAeX, m_fLAeY, m_fLAeZ, m_fLAcX, m_fLAcY, m_fLAcZ, m_fLAuX, m_fLAuY, m_fLAuZ);
		wm_paint();
		// Labels are drawn after wm_paint so they sit on top of the frame.
		_drawLabel();
	}
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		m_gl = TUOGL.m_gl = (GL11) gl;
		renewViewport(w, h);
	}

	// Centers a viewport of aspect m_iVPX:m_iVPY (or the whole surface if m_iVPX is 0).
	public void renewViewport(int w, int h) {
		if (m_iVPX == 0) {m_iVWidth = w; m_iVHeight = h;
		} else {
			// Each side is clamped to what the other side allows at the ratio, e.g. 1080x1920 at
			// 3:4 gives 1080x1440, which the next call offsets by 240 pixels vertically; m_iVPY
			// must not be 0 when m_iVPX is set.
			m_iVWidth  = (w < m_iVPX * h / m_iVPY) ? w : m_iVPX * h / m_iVPY;
			m_iVHeight = (h < m_iVPY * w / m_iVPX) ? h : m_iVPY * w / m_iVPX;
		}
		m_gl.glViewport((w - m_iVWidth) / 2, (h - m_iVHeight) / 2,
			m_iVWidth, m_iVHeight);
	}

	public static void s_call_wm_paint() {s_o.requestRender();}
	public void setBackgroundOfRGB(int rgb) {
		// rgb >> 16 is not masked, so rgb should hold only 0xRRGGBB or the extra bits reach red.
		m_bBG = true; m_fBR = (rgb >> 16) / 255f; m_fBG = ((rgb >> 8) & 0xff) / 255f; m_fBB = (rgb & 0xff) / 255f; m_fBA = 1f;
	}
	public void setDepthTest(boolean b)	{
		if (b)	m_gl.glEnable (GL11.GL_DEPTH_TEST);
		else	m_gl.glDisable(GL11.GL_DEPTH_TEST);
	}
	public static void s_setDepthTest(boolean b) {s_o.setDepthTest(b);}
	public void setLookAt(
			float eyeX, float eyeY, float eyeZ,
			float centerX, float centerY, float centerZ,
			float upX, float upY, float upZ) {
		// The values are stored so onDrawFrame can reapply them, and gluLookAt multiplies them
		// into the current matrix at once, which needs m_gl from a previous frame or a surface
		// change.
		m_bLookAt = true;
		m_fLAeX = eyeX; m_fLAeY = eyeY; m_fLAeZ = eyeZ;
		m_fLAcX = centerX; m_fLAcY = centerY; m_fLAcZ = centerZ;
		m_fLAuX = upX; m_fLAuY = upY; m_fLAuZ = upZ;
		GLU.gluLookAt(m_gl, m_fLAeX, m_fLAeY, m_fLAeZ, m_fLAcX, m_fLAcY, m_fLAcZ, m_fLAuX, m_fLAuY, m_fLAuZ);
	}
	public static void s_setLookAt(
			float eyeX, float eyeY, float eyeZ,
			float centerX, float centerY, float centerZ,
			float upX, float upY, float upZ)									{s_o.setLookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);}
	public static void s_setOrtho(boolean up)									{s_o.setOrtho(up);}
	/**
	 * Maps viewport pixels one to one, with the origin at a corner.
	 */
	public void setOrtho(boolean up)											{setOrtho(up, 0, m_iVWidth, 0, m_iVHeight);}
	public static void s_setOrtho(boolean up, float m)							{s_o.setOrtho(up, m);}
	public void setOrtho(boolean up, float m)									{
		// Centers the origin and scales by m, e.g. an 800x600 viewport at m=1 spans -400..400 and
		// -300..300.
		float w = m_iVWidth * m / 2;
		float h = m_iVHeight * m / 2;
		setOrtho(up, -w, w, -h, h);
	}
	public static void s_setOrtho(boolean up, float l, float r, float b, float t) {s_o.setOrtho(up, l, r, b, t);}

	// up: y axis points down (top and bottom swapped)
	public void setOrtho (boolean up, float left, float right, float bottom, float top) {
		m_gl.glMatrixMode(GL11.GL_PROJECTION);
		m_gl.glLoadIdentity();
		// Flipping y reverses triangle winding, so the culled face is swapped to match whenever
		// culling is enabled.
		if (up) {m_gl.glCullFace(GL11.GL_FRONT); m_gl.glOrthof(left, right, top, bottom, -32768, 32767);
		} else  {m_gl.glCullFace(GL11.GL_BACK); m_gl.glOrthof(left, right, bottom, top, -32768, 32767);}
		m_gl.glMatrixMode(GL11.GL_MODELVIEW);
		m_gl.glLoadIdentity();
	}

	public void wm_size(int width, int height) {
		renewViewport(width, height);
		// The text screen is sized to the centered viewport, not to the whole view.
		TextScreen.wm_size(m_iVWidth, m_iVHeight);
		clearPaintTextArea();
	}
	public static void s_wm_size(int width, int height) {if (s_o != null) s_o.wm_size(width, height);}

	public boolean onTouchEvent(MotionEvent  event) {
		// Pointer coordinates are recorded only outside a pinch gesture.
		if (m_iScale == 0) { m_fMouseY = event.getY(); m_fMouseX = event.getX(); }
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A down event on a label is consumed, and the soft-key flag it sets then keeps later
			// up events from onTouchUp.
			if (checkPressSoft(event.getX(), event.getY()) >= 0) return true;
			if (!DJBase.s_bSoftKey && onTouchDown(event.getX(), event.getY())) return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!DJBase.s_bSoftKey && onTouchUp(event.getX(), event.getY())) return true;
		}
		return super.onTouchEvent(event);
	}

	// *** Label ***
	public void _drawLabel() {
		_drawLabel(DJBase.s_saLabel[SOFT_KEY_1], 1);
		_drawLabel(DJBase.s_saLabel[SOFT_KEY_2], -1);
	}
	public void _drawLabel(String str, int x/*Plus or Minus*/) {
		if (str != null) _drawLabel(str, _getLabelX(x), _getLabelY());
	}
	public void _drawLabel(String str, int x, int y) {
		int w = _getLabelW(), h = _getLabelH();
		GrphBase.s_gi.fillRect   (x    , y    , w    , h    ,    0x77000000);
		// The label is drawn as a translucent dark box with a lighter line across the top and an
		// inner fill, and its text is centered inside.
		GrphBase.s_gi.drawLine(x + 1, y + 1, w - 2 + x, y + 1, 1F, 0x77666666);
		GrphBase.s_gi.fillRect   (x + 1, y + 2, w - 2, h - 3, 0x77111111);
		drawString(
			str, x + 2 + (w - 4 - TextScreen.measure(str, 4)) / 2F, y + 3, 3, 0xffffff);
	}
	public int _getLabelX(int x) {
		// A non-negative x is used as a pixel position, and a negative x anchors the label at the
		// right of the viewport.
		return (x >= 0) ? x : m_iVWidth - _getLabelSize() * 3;
	}
	public int _getLabelY() {
		// Puts the label just above the bottom of the viewport with a 7-pixel margin, lifted
		// further by DJBase.s_iLabelY.
		return m_iVHeight - _getLabelSize() - 1 - 6 - DJBase.s_iLabelY;
	}
	public static int _getLabelSize() {
		// With a dot size of 3 this gives 12, so labels are 18 high and 40 wide.
		return (int) (4 * TextScreen.s_fDotSize);
	}
	public static int _getLabelH() {
		return _getLabelSize() + 6;
	}
	public static int _getLabelW() {
		return _getLabelSize() * 3 + 4;
	}
	public int checkPressSoft(float x, float y) {
		// Converts view coordinates to viewport coordinates by removing the centering offset that
		// renewViewport applied.
		x -= (getWidth() - m_iVWidth) / 2; y -= (getHeight() - m_iVHeight) / 2;
		int ly = _getLabelY(), lh = _getLabelH();
		if (ly <= y && y < ly + lh) {
			int lw = _getLabelW();
			int lx1 = _getLabelX(1);
			// The first key is tested before the second, and only labels that have text can be
			// hit.
			if (DJBase.s_saLabel[SOFT_KEY_1] != null && lx1 <= x && x < lx1 + lw) {
				DJBase.s_bSoftKey = true; DJBase.s_SoftListener._pressSoft(SOFT_KEY_1);
				return SOFT_KEY_1;
			}
			int lx2 = _getLabelX(-1);
			if (DJBase.s_saLabel[SOFT_KEY_2] != null && lx2 <= x && x < lx2 + lw) {
				DJBase.s_bSoftKey = true; DJBase.s_SoftListener._pressSoft(SOFT_KEY_2);
				return SOFT_KEY_2;
			}
		}
		// A miss clears the soft-key flag, so touch handlers run again for later events.
		DJBase.s_bSoftKey = false;
		return -1;
	}

}
