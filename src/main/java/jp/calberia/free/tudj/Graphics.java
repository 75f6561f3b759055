/*
 * Draws 2D lines, rectangles and text onto an Android Canvas, and renders 3D primitives through
 * the GL10 instance held in TUOGL. Each 2D call builds its own Paint, using m_iColor or an
 * explicit colour. renderObject3D dispatches on the object's m_iType: a Primitive is drawn
 * directly, and a Group is walked element by element with the same transform. Drawing one
 * Primitive pushes its transform onto the matrix stack, chooses lighting and material or a plain
 * white colour, draws the arrays, then turns that state off and pops the matrix. The public
 * no-argument constructor stores the instance in s_o, which _getGraphicsOGL returns, while the
 * Canvas constructor sets the canvas and a size-16 font.
 */
package jp.calberia.free.tudj;

import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

import jp.calberia.free.nstu.TUBase;
import jp.calberia.free.nstu.TUOGL;

public class Graphics implements Graphics3D, GraphicsOGL {
    public static boolean s_bOGL;
    boolean m_b3D;
    int m_iSX;
    int m_iSY;
    int m_bLightDIRECTIONAL;
    int m_bLightAMBIENT;
    android.graphics.Canvas m_c;
    Font m_font;
    int m_iColor;
    /**
     * Background colour that clearRect and _clearRect fill with.
     */
    public static int s_iBColor;
    public static final int BLUE = 0x0000FF;
    public static final int GREEN = 0x00FF00;
    public static final int WHITE = 0xFFFFFF;
    public static final int YELLOW = 0xFFFF00;

    public void drawChars(char[] data, int x, int y, int off, int len)
    {
    }

    public void drawImage(Image image, int x, int y) {}

    /**
     * A fresh Paint each call, so every setting except the colour keeps its default.
     */
    public void drawLine(int x1, int y1, int x2, int y2) {
        Paint p=new Paint();
        p.setColor(m_iColor);
        m_c.drawLine(x1, y1, x2, y2, p);
    }
    void drawLineOfRGB(int x1, int y1, int x2, int y2, int argb) {
        Paint p=new Paint();
        p.setColor(argb);
        m_c.drawLine(x1, y1, x2, y2, p);
    }

    /**
     * Outline only, with the far edges at x+width and y+height; for example, (10,10,5,5) outlines
     * 10..15 on both axes.
     */
    public void drawRect(int x, int y, int width, int height)
    {
        Paint p=new Paint();
        p.setColor(m_iColor);
        p.setStyle(Paint.Style.STROKE);
        m_c.drawRect(x, y, x+width, y+height, p);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
    }

    public void setFont(Font font) {
        this.m_font = font;
    }

    /**
     * Covers the whole screen as reported by TUBase, painting it with s_iBColor rather than making
     * it transparent.
     */
    public void _clearRect()
    {
        clearRect(0, 0, TUBase.s_getWidth(), TUBase.s_getHeight());
    }

    public void _wm_size(int y, int x) {}

    /**
     * Only the two light counters are reset to 0; no drawing happens here.
     */
    public void flushBuffer()
    {
        this.m_bLightAMBIENT = 0;
        this.m_bLightDIRECTIONAL = 0;
    }

    public void renderObject3D(DrawableObject3D obj, Transform transform) {
        if (obj == null) return;
        // Reset before every object, including each Group element through the recursion. Types
        // other than 6 and 7 draw nothing.
        TUOGL.s_iMaterial = -1;
        switch (obj.m_iType)
        {
        case 6:
            _renderObject3D_Primitive((Primitive)obj, transform);
            break;
        case 7:
            Group group = (Group)obj;
            // Each element pushes and pops its own copy of the same transform, so elements do not
            // compound each other's transforms.
            for (int i = 0; i < group.getNumElements(); i++)
                renderObject3D(group.getElement(i), transform);
        }
    }

    /**
     * The width and height are halved with integer division before reaching glOrthof, giving an
     * origin-centred view; 240×320 gives x -120..120 and y -160..160. The depth range is
     * -100..32767. The modelview matrix is reset and depth testing is switched on.
     */
    public void setParallelView(int width, int height) {
        m_iSY = height;
        m_iSX = width;
        m_b3D = true;
        TUOGL.m_gl.glMatrixMode(GL10.GL_PROJECTION);
        TUOGL.m_gl.glLoadIdentity();
        TUOGL.m_gl.glOrthof(-width/2, width/2, -height/2, height/2, -100.0F, 32767.0F);
        TUOGL.m_gl.glMatrixMode(GL10.GL_MODELVIEW);
        TUOGL.m_gl.glLoadIdentity();
        TUOGL.m_gl.glEnable(GL10.GL_DEPTH_TEST);
    }

    public void setTransform(Transform transform) {
    }

    public static void s_setFog(Fog fog) {
        if (fog == null) {
            TUOGL.m_gl.glDisable(GL10.GL_FOG);
            return;
        }
        // Mode 81 selects linear fog between m_near and m_far. Any other mode uses exponential fog
        // with m_density.
        if (fog.m_mode == 81) {
            TUOGL.m_gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
            TUOGL.m_gl.glFogf(GL10.GL_FOG_START, fog.m_near);
            TUOGL.m_gl.glFogf(GL10.GL_FOG_END, fog.m_far);
        } else {
            TUOGL.m_gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_EXP);
            TUOGL.m_gl.glFogf(GL10.GL_FOG_DENSITY, fog.m_density);
        }
        TUOGL.m_gl.glFogfv(GL10.GL_FOG_COLOR, fog._getRGB(), 0);
        TUOGL.m_gl.glHint(GL10.GL_FOG_HINT, GL10.GL_NICEST);
        TUOGL.m_gl.glEnable(GL10.GL_FOG);
    }
    public static Graphics s_o;

    public static GraphicsOGL _getGraphicsOGL() {
        return s_o;
    }
    
    /**
     * Whichever instance was built last through this constructor is the one _getGraphicsOGL
     * returns.
     */
    public Graphics() {
        s_o=this;
    }
    Graphics(android.graphics.Canvas c) {
        m_c=c;
        m_font=new Font(16);
    }

    void clearRect(int x, int y, int w, int h) {
        fillRect(x, y, w, h, s_iBColor);
    }

    /**
     * Joins each point to the next, as Canvas.drawLines takes them: a segment of four floats
     * each, e.g. (1,2),(3,4),(5,6) becomes [1,2,3,4, 3,4,5,6]. The length of xPoints is used
     * rather than nPoints, so yPoints must be at least as long.
     */
    void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // Math.max keeps the size at 0 for zero or one point, where length-1 would otherwise give
        // a negative array size.
        float fl[]=new float[Math.max(xPoints.length-1, 0)*4];
        for(int i=xPoints.length-2; i>=0; i--) {
            fl[i*4+0]=xPoints[i];
            fl[i*4+1]=yPoints[i];
            fl[i*4+2]=xPoints[i+1];
            fl[i*4+3]=yPoints[i+1];
        }
        Paint p=new Paint();
        p.setColor(m_iColor);
        m_c.drawLines(fl, p);
    }

    void drawString(String str, int x, int y) {
        drawString(str, x, y, m_iColor);
    }
    void drawString(String str, int x, int y, int argb) {
        // Sets the colour on the font's own Paint, so that colour stays on m_font.m_p after the
        // call. As with Canvas.drawText, y is the baseline.
        m_font.m_p.setColor(argb);
        m_c.drawText(str, x, y, m_font.m_p);
        
    }

    void fillRect(int x, int y, int w, int h) {
        fillRect(x, y, w, h, m_iColor);
    }
    void fillRect(int x, int y, int w, int h, int argb) {
        Paint p=new Paint();
        p.setColor(argb);
        m_c.drawRect(x, y, x+w, y+h, p);
    }

    void lock() { }

    /**
     * Packs the parts by addition, e.g. (255,128,0) gives 0xFF8000. A part above 255 carries into
     * its neighbour.
     */
    static int getColorOfRGB(int r, int g, int b) {
        return (r<<16)+(g<<8)+b;
    }
    void setColor(int argb) {
        m_iColor=argb;
    }

    void setPixel(int x, int y) {
    }

    void unlock(boolean forced) { }
    
    @Override
    public void beginDrawing() {
        
    }
    @Override
    public void endDrawing() {
        
    }
    @Override
    public void glClear(int mask) {
        
    }
    @Override
    public void glFrustumf(float left, float right, float bottom, float top, float znear, float zfar)
    {
        
    }
    @Override
    public void glLightfv(int light, int pname, float[] params)
    {
        
    }
    @Override
    public void glLoadIdentity() {
        
    }
    @Override
    public void glMatrixMode(int mode) {
        
    }
    @Override
    public void glOrthof(float left, float right, float bottom, float top, float znear, float zfar)
    {
        
    }
    @Override
    public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, DirectBuffer pixels)
    {
        
    }
    
    /**
     * When blending is on, the whole primitive is drawn in one colour, m_color[0], with its
     * transparency, and no colour array is passed. Otherwise the colour array is given to
     * drawArraysCF. The result is always true.
     */
    boolean _drawArrays(Primitive pr) {
        if (pr.m_iBlendMode != 0) {
            TUOGL.setBlend(true);
            _m_glColor4f(pr.m_color[0], pr.m_fTransparency);
            TUOGL.drawArraysCF(pr._getMode(), pr.getVertexArray(), 
                    pr.getNormalArray(), pr.getTextureCoordArray(), null);
        }
        else {
            TUOGL.drawArraysCF(pr._getMode(), pr.getVertexArray(), 
                    pr.getNormalArray(), pr.getTextureCoordArray(),
                    pr.getColorArray());
        }
        if (pr.m_iBlendMode != 0)
            TUOGL.setBlend(false);
        return true;
    }
    static void _m_glColor3f(int argb) {
        // Red is argb>>16 without a mask, so the value must have no bits above 0xFFFFFF. For
        // example, 0xFF8000 becomes (1.0, 0.502, 0.0) with alpha 1.
        float [] rgba={argb>>16, (argb>>8)&0xFF, argb&0xFF, 1};
                
        rgba[0] /= 255f;
        rgba[1] /= 255f;
        rgba[2] /= 255f;
        TUOGL.m_gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
    }
    static void _m_glColor4f(int argb, float transparency) {
        // Transparency is read as a percentage: 50 gives alpha 0.5.
        float [] rgba={argb>>16, (argb>>8)&0xFF, argb&0xFF, transparency/100};
                
        rgba[0] /= 255f;
        rgba[1] /= 255f;
        rgba[2] /= 255f;
        TUOGL.m_gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
    }
    
    void _reflectTexture(Primitive pr) {
    }
    
    /**
     * A null transform pushes nothing, which matches the pop being skipped for null in
     * _renderObject3D_Primitive. Translate, then rotate, then scale means vertices are scaled
     * first and translated last. m_fRotate holds groups of four values (angle, x, y, z), one
     * glRotatef call per group.
     */
    void _reflectTransform(Transform tr) {
        if (tr != null) {
            TUOGL.m_gl.glPushMatrix();
            TUOGL.m_gl.glTranslatef(tr.m_fTranslateX, tr.m_fTranslateY, tr.m_fTranslateZ);
            for (int i=0; i<tr.m_fRotate.length; i+=4)
                TUOGL.m_gl.glRotatef(tr.m_fRotate[i+0], tr.m_fRotate[i+1], 
                        tr.m_fRotate[i+2], tr.m_fRotate[i+3]);
            TUOGL.m_gl.glScalef(tr.m_fScaleX, tr.m_fScaleY, tr.m_fScaleZ);
        }
    }
    void _renderObject3D_Primitive(Primitive pr, Transform transform) {
        _reflectTransform(transform);
        _reflectTexture(pr);
        // Lighting is used only when normals exist. The material is white when there are no
        // colours and the single colour when there is one. Per-face colours with normals set no
        // material here.
        if (pr.m_normal != null) {
            TUOGL.setLighting(true);
            if (pr.m_color == null) {
                TUOGL.m_glMaterialfv(WHITE);
            } else if (pr.m_color.length == 1) {
                TUOGL.m_glMaterialfv(pr.m_color[0]);
            }
        } else {
            _m_glColor3f(WHITE);
        }
        _drawArrays(pr);
        if (pr.m_normal != null) {
            TUOGL.setLighting(false);
        }
        // Texture state is turned off whenever a texture-coordinate array exists, so the next
        // primitive starts untextured.
        if (pr.m_texture != null) {
            TUOGL.m_gl.glDisable(GL10.GL_TEXTURE_2D);
            TUOGL.m_gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            TUOGL.m_gl.glDisable(GL10.GL_ALPHA_TEST);
        }
        if (transform != null)
            TUOGL.m_gl.glPopMatrix();
    }
}
