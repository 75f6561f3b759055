/*
 * Static GLES 1.x drawing helpers over the shared m_gl, which must be set before any draw. Java
 * arrays are turned into native-order direct buffers. A colour or material is then set, the client
 * arrays a draw needs are enabled, the draw is issued and most of those arrays are disabled again.
 * Buffers are cached per slot and reused, so a buffer from a getter is only valid until the next
 * request for the same slot. Integer colours are 0xRRGGBB, or 0xAARRGGBB where a method says ARGB.
 */
package jp.calberia.free.nstu;

import android.opengl.GLU;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class TUOGL {
	/**
	 * Slot caches: one byte buffer, one float buffer, and two short buffers, with slot 0 for
	 * positions and slot 1 for normals so both can be live in one draw.
	 */
	static ByteBuffer s_bba[] = new ByteBuffer[1];
	static FloatBuffer s_fba[] = new FloatBuffer[1];
	static ShortBuffer s_sba[] = new ShortBuffer[2];
	public static GL11 m_gl;
	public static GLU m_glu;
	/**
	 * Allocates a new buffer on every call; native order is what GL reads, and the position is
	 * rewound so GL starts at the first int.
	 */
	public static IntBuffer _getIntBuffer( int ib[] )
	{
		ByteBuffer bb;
		bb = ByteBuffer.allocateDirect( ib.length * 4 );
		bb.order( ByteOrder.nativeOrder() );
		IntBuffer ret = bb.asIntBuffer();
		ret.put( ib );
		ret.position(0);
		return ret;
	}
	public static void drawLine(float x1, float y1, float x2, float y2, float w,
			int color) {
		// The line width is GL state, so it stays in force for later line draws too.
		m_gl.glLineWidth( w );
		// Float slot 0 holds 4 floats, two 2D points, written in place and rewound before drawing.
		FloatBuffer fb = getFloatBuffer( 0, 4 );
		fb.put( x1 );
		fb.put( y1 );
		fb.put( x2 );
		fb.put( y2 );
		fb.position( 0 );
		drawArrays( GL10.GL_LINES, 0, 2, 2, GL10.GL_FLOAT, 0, fb, color );
	}
	/**
	 * Reuses the slot when its capacity is enough, limiting it to size and rewinding it; otherwise
	 * it allocates exactly size bytes.
	 */
	static ByteBuffer getByteBuffer( int i, int size )
	{
		ByteBuffer bb = null;
		if( s_bba[i] == null || s_bba[i].capacity() < size )
		{
			s_bba[i] = ByteBuffer.allocateDirect( size );
			bb = s_bba[i];
		} else {
			bb = s_bba[i];
			bb.limit(size);
			bb.position(0);
		}
		return bb;
	}
	static FloatBuffer getFloatBuffer( int i, int size )
	{
		FloatBuffer ret = null;
		ByteBuffer bb;
		if( s_fba[i] == null || s_fba[i].capacity() < size )
		{
			// Here size counts floats, so the byte count is four times it.
			bb = ByteBuffer.allocateDirect( size * 4 );
			bb.order( ByteOrder.nativeOrder() );
			s_fba[i] = bb.asFloatBuffer();
			ret = s_fba[i];
		} else {
			ret = s_fba[i];
			ret.limit( size );
			ret.position(0);
		}
		return ret;
	}
	static ShortBuffer getShortBuffer( int i, int size )
	{
		ShortBuffer ret = null;
		ByteBuffer bb;
		if( s_sba[i] == null || s_sba[i].capacity() < size )
		{
			// Two bytes per short.
			bb = ByteBuffer.allocateDirect( size * 2 );
			bb.order( ByteOrder.nativeOrder() );
			s_sba[i] = bb.asShortBuffer();
			ret = s_sba[i];
		} else {
			ret = s_sba[i];
			ret.limit( size );
			ret.position(0);
		}
		return ret;
	}
	/**
	 * Expands each colour into num RGBA quads, one per vertex of a primitive. For example cf
	 * {0x80FF0000}, num 3 and bAlpha false give FF 00 00 FF three times. With bAlpha the top byte
	 * goes last as alpha. A null cf gives null.
	 */
	static ByteBuffer getByteBuffer( int idx, int[] cf, int num, boolean bAlpha )
	{
		ByteBuffer ret = null;
		if( cf != null )
		{
			int len = cf.length;
			ret = getByteBuffer( idx, len * 4 * num ); 
			int i = 0;
			while( len-- > 0 )
			{
				int clr = cf[i++];
				for( int n=0; n<num; n++ )
				{
					ret.put( (byte)(clr >> 16) );
					ret.put( (byte)(clr >> 8) );
					ret.put( (byte)(clr) );
					if( bAlpha )
					{
						ret.put( (byte)(clr >> 24) );
					} else
					{
						ret.put( (byte)0xff );
					}
				}
			}
			ret.position( 0 );
		}
		return ret;
	}
	static ShortBuffer getShortBuffer( int idx, int[] ia )
	{
		ShortBuffer ret = null;
		if( ia != null )
		{
			int len = ia.length;
			ret = getShortBuffer( idx, len ); 
			int i = 0;
			while( len-- > 0 )
			{
				// The narrowing cast keeps the low 16 bits, so values outside -32768..32767 wrap.
				ret.put( (short)ia[i++] );
			}
			ret.position( 0 );
		}
		return ret;
	}
	/*
	 * GLES
	 */
	public static void fillRect(float fL, float fT, float fW, float fH, int c) {
		// Zigzag corner order, so the strip's two triangles cover the rect.
		float fa[] = {
				fL,        fT+fH,
				fL,        fT,
				fL+fW,     fT+fH,
				fL+fW,     fT,
		};
		FloatBuffer fb = TUJLib.getFloatBuffer( fa );
		// Four corners of 2 floats each; c is ARGB.
		drawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4, 2, GL10.GL_FLOAT, 0, fb, c );
	}
	/**
	 * Sets the ARGB colour on each call and disables the vertex array afterwards.
	 */
	public static void drawArrays(int mode, int first, int count, int size, int type, int stride, Buffer buf, int rgb)
	{
		setColorARGB( rgb );
		m_gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		m_gl.glVertexPointer( size, type, stride, buf );
		m_gl.glDrawArrays( mode, first, count );
		m_gl.glDisableClientState( GL10.GL_VERTEX_ARRAY );
	}
	/*
	 * OGL
	 */
	public static int s_iMaterial;
	static void m_glColor3f( int c )
	{
		float fc[] = new float[4];
		// Each channel is divided by 255 and alpha is fixed at 1; nothing is sent while m_gl is
		// null.
		fc[0] = c >> 16;
		fc[1] = c >> 8 & 0xff;
		fc[2] = c & 0xff;
		fc[3] = 1;
		fc[0] /= 0xff;
		fc[1] /= 0xff;
		fc[2] /= 0xff;
		if( m_gl != null ) m_gl.glColor4f( fc[0], fc[1], fc[2], fc[3] );
	}
	static void _glPixelTransferi( int i )
	{
	}
	static void ClearLoadIdentity()
	{
		// Clears colour and depth, then resets the current matrix.
		m_gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		m_gl.glLoadIdentity();
	}
	public static void m_glMaterialfv( int c )
	{
		// Skips every GL call when c matches the last colour set, s_iMaterial. Ambient is 20% and
		// diffuse 80% of the colour, with no specular or emission: 0xFF8000 gives ambient (0.2,
		// 0.1, 0) and diffuse (0.8, 0.4, 0).
		if( c != s_iMaterial )
		{
			float fc[] = new float[4];
			s_iMaterial = c;
			float	fam[] = new float[4];
			float	fdi[] = new float[4];
			float	fsp[] = new float[]{0,0,0,0};
			float	fem[] = new float[]{0,0,0,0};
			float	fsh[] = new float[]{0};    // 0.0 - 128.0
			fc[0] = c >> 16;
			fc[1] = c >> 8 & 0xff;
			fc[2] = c & 0xff;
			fc[3] = 1;
			fc[0] /= 0xff;
			fc[1] /= 0xff;
			fc[2] /= 0xff;

			for( int i=0; i<3; i++ )
			{
				fam[i] = fc[i] * 0.2f; // ambient
				fdi[i] = fc[i] * 0.8f; // diffuse
			}
			fam[3] = 1;
			fdi[3] = 1;
			m_gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_AMBIENT,fam,0);
			m_gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_DIFFUSE,fdi,0);
			m_gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_SPECULAR,fsp,0);
			m_gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS,fsh,0);
			m_gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_EMISSION,fem,0);
		}		
	}
	/**
	 * vc holds one RGB triple in 0..1 per primitive, and idx selects the triple; 1.0 maps to
	 * 255.
	 */
	static void m_glMaterialfv(float[] vc, int idx)
	{
		// Scaling truncates: {0.5, 1, 0} at idx 0 gives 127, 255 and 0, so the colour is 0x7FFF00.
		int r = (int)(vc[idx*3+0] * 255);
		int g = (int)(vc[idx*3+1] * 255);
		int b = (int)(vc[idx*3+2] * 255);
		TUOGL.m_glMaterialfv(r << 16 | g << 8 | b);
	}
	/**
	 * This overload and those below it leave the vertex array enabled after drawing.
	 */
	public static void drawArrays(int mode, int first, int count, int size, float[] fvp )
	{
		m_gl.glVertexPointer(size,GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(fvp)  );
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glDrawArrays(mode, first, count );
	}
	public static void drawArrays(int mode, int first, int count, int size, FloatBuffer fvp )
	{
		m_gl.glVertexPointer(size,GL10.GL_FLOAT, 0, fvp  );
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glDrawArrays(mode, first, count );
	}
	public static void drawArraysVC(int mode, int first, int count, int vs, float[] vp, int cs, byte[] cv)
	{
		m_gl.glVertexPointer(vs,GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(vp)  );
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glDrawArrays(mode, first, count );
	}
	public static void drawArrays(int mode, int first, int count, int vs, FloatBuffer vp, int ts, FloatBuffer tp ,int tid)
	{
		// Binds tid and sets linear filtering on every call; the texture-coordinate array and
		// texturing are turned off after drawing.
		m_gl.glBindTexture(GL10.GL_TEXTURE_2D, tid);
		m_gl.glEnable(GL10.GL_TEXTURE_2D);
		m_gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		m_gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

		m_gl.glVertexPointer( vs, GL10.GL_FLOAT, 0, vp );
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glTexCoordPointer(ts,GL10.GL_FLOAT, 0, tp );
		m_gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		m_gl.glDrawArrays(mode,first , count);
		m_gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		m_gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	public static void drawArrays(int mode, int first, int count, int vs, float[] vp, int ts, float[] tp ,int tid)
	{
		m_gl.glBindTexture(GL10.GL_TEXTURE_2D, tid);
		m_gl.glEnable(GL10.GL_TEXTURE_2D);
		m_gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		m_gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

		m_gl.glVertexPointer( vs, GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(vp) );
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glTexCoordPointer(ts,GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(tp) );
		m_gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		m_gl.glDrawArrays(mode,first , count);
		m_gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		m_gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	public static void drawArrays(int mode, float[] va, float[] na, float[] ta, float[] ca)
	{
		// When both normals and colours are given, it draws with one material per primitive
		// instead. Positions are 3 floats and texture coordinates 2 floats per vertex.
		if( na != null && ca != null ){
			drawArrays( mode, va, na, ca );
			return;
		}
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glVertexPointer(3,GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(va)  );
		if( na != null )
		{
			m_gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			m_gl.glNormalPointer(GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(na) );
		}
		if( ta != null )
		{
			m_gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			m_gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(ta) );
		}
		if( ca != null )
		{
			m_gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			// GLES 1.x takes only four components: each RGB triple gets alpha 1.
			float[] ca4 = new float[ca.length / 3 * 4];
			// For ca {r0,g0,b0,r1,g1,b1}, ca4 becomes {r0,g0,b0,1,r1,g1,b1,1}; i=5 reads
			// ca[1*3+1], which is g1.
			for( int i = 0; i < ca4.length; i++ ) ca4[i] = i % 4 == 3 ? 1 : ca[i / 4 * 3 + i % 4];
			m_gl.glColorPointer(4,GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(ca4) );
		}
		// The vertex count comes from the positions alone: 18 floats draw 6 vertices.
		m_gl.glDrawArrays(mode,0 , va.length/3);
		m_gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		if( na != null )
		{
			m_gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}
		if( ta != null )
		{
			m_gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		if( ca != null )
		{
			m_gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
	}
	public static void drawArraysCF(int mode, int[] va, int[] na, int[] ta, int[] cf)
	{
		// Integer arrays are drawn as shorts. With no colours the current colour is used. A single
		// colour covers the whole batch, and alpha is always 255 here.
		if( cf == null )
		{
			drawArrays( mode, va, na, ta );
			return;
		} else if( cf.length == 1 )
		{
			drawArraysCF( mode, va, na, cf[0] );
			return;
		}
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glVertexPointer(3,GL10.GL_SHORT, 0, getShortBuffer( 0, va)  );
		m_gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		// Each cf entry covers getType(mode) vertices: GL_TRIANGLES with two colours gives 6
		// vertex colours.
		m_gl.glColorPointer( 4, GL10.GL_UNSIGNED_BYTE, 0, getByteBuffer(0,cf,getType(mode),false) );
		if( na != null )
		{
			m_gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			m_gl.glNormalPointer(GL10.GL_SHORT, 0, getShortBuffer( 1, na) );
		}
		drawArrays(mode, va.length/3);
		m_gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		if( na != null )
		{
			m_gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}
	}
	public static void drawArraysCF(int mode, int[] va, int[] na, int rgb)
	{
		// Sets rgb at full alpha before drawing.
		setColorRGB( rgb );
		drawArrays( mode, va, na );
	}
	/**
	 * No texture is bound (Graphics._reflectTexture), so ta is not drawn.
	 */
	public static void drawArrays(int mode, int[] va, int[] na, int[] ta)
	{
		drawArrays( mode, va, na );
	}
	/**
	 * Draws in the colour or material already set.
	 */
	public static void drawArrays(int mode, int[] va, int[] na)
	{
		// Positions use short slot 0 and normals slot 1, so filling one does not overwrite the
		// other.
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glVertexPointer(3,GL10.GL_SHORT, 0, getShortBuffer( 0, va)  );
		if( na != null )
		{
			m_gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			m_gl.glNormalPointer(GL10.GL_SHORT, 0, getShortBuffer( 1, na) );
		}
		drawArrays(mode, va.length/3);
		m_gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		if( na != null )
		{
			m_gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}
	}
	public static void drawArrays( int mode, float[] vc, float[] vn, float[] cf )
	{
		m_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glVertexPointer(3,GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(vc)  );

		m_gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		m_gl.glNormalPointer(GL10.GL_FLOAT, 0, TUJLib.getFloatBuffer(vn) );

		// Each primitive gets its own material from cf, 3 floats each. Triangles take 3 vertices
		// and every other mode 2, so 18 floats of triangles make 2 primitives, drawn one call
		// each.
		int num = 2;
		if( mode == GL10.GL_TRIANGLES ) num = 3;
		int i;
		for( i=0; i< vc.length / num / 3; i++ )
		{
			m_glMaterialfv( cf, i );
			m_gl.glDrawArrays(mode, i * num, num );
		}
		m_gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		m_gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}
	/**
	 * Vertices per primitive: 3 for triangles, 4 for the quads drawn as fans, 2 otherwise.
	 */
	static int getType( int mode )
	{
		return mode == GL10.GL_TRIANGLES ? 3 : mode == GL10.GL_TRIANGLE_FAN ? 4 : 2;
	}
	/**
	 * Draws count vertices in mode. GLES has no quads: a primitive's quads, four corners each in
	 * order, come as GL_TRIANGLE_FAN, and each is drawn as a fan of its own.
	 */
	static void drawArrays( int mode, int count )
	{
		if( mode != GL10.GL_TRIANGLE_FAN )
		{
			m_gl.glDrawArrays(mode, 0, count);
			return;
		}
		// A count of 8 draws two fans, from vertex 0 and from vertex 4.
		for( int i = 0; i < count; i += 4 ) m_gl.glDrawArrays(mode, i, 4);
	}
	public static void setBlend(boolean b) {
		if( b )
		{
			// Depth writes are off while blending, so translucent surfaces do not hide ones drawn
			// after them; turning blending off restores depth writes.
			m_gl.glEnable( GL10.GL_BLEND );
			m_gl.glDepthMask( false );
			m_gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		} else
		{
			m_gl.glDepthMask( true );
			m_gl.glDisable( GL10.GL_BLEND );
		}
	}
	public static void setColorRGB(int rgb) {
		setColorRGB(rgb, 255);
	}
	public static void setColorRGB(int rgb, int alpha) {
		// Each channel is scaled to 0..1; alpha is given in 0..255.
		m_gl.glColor4f( (rgb >>16 &0xff) / 255.0f,
				(rgb >> 8 & 0xff) / 255.0f,
				(rgb & 0xff) / 255.0f, alpha / 255.0f );
	}
	public static void setColorARGB(int c) {
		// The top byte, passed through TUJLib.toUnsigned, is the alpha: 0x80FF0000 gives alpha
		// 128, about 0.5.
		setColorRGB(c & 0xffffff, TUJLib.toUnsigned((byte)(c>>24)) );
	}
	public static void setLighting(boolean b) {
		if( b ){
			m_gl.glEnable( GL10.GL_LIGHTING );
		} else {
			m_gl.glDisable( GL10.GL_LIGHTING );
		}
	}
	/**
	 * In the display-list calls, _glGenLists always returns 0 and the others do nothing, so
	 * s_glGenNew yields 0.
	 */
	static int _glGenLists( int num )
	{
		return 0;
	}
	static void _glNewList( int id )
	{
	}
	static void _glCallList( int id )
	{
	}
	static void _glDeleteLists( int id )
	{
	}
	static void _glEndList()
	{
	}
	static int s_glGenNew()
	{
		int r = _glGenLists( 1 );
		_glNewList( r );
		return r;
	}
	public static void _glDeleteTexture(int tid) {
		// Name 0 is GL's default texture, so it is never deleted.
		if( tid != 0 )
		{
			int id[] = new int[1];
			id[0] = tid;
			m_gl.glDeleteTextures( 1, id, 0 );
		}
	}
	public static int _glGenTexture() {
		int id[] = new int[1];
		m_gl.glGenTextures( 1, id ,0 );
		return id[0];
	}
	/**
	 * The new name comes back already bound to GL_TEXTURE_2D, so texture uploads that follow
	 * target it.
	 */
	public static int _glGenBindTexture() {
		int r = _glGenTexture();
		m_gl.glBindTexture( GL10.GL_TEXTURE_2D, r );
		return r;
	}
	public static void s_gluLookAt(float myEX, float myEY, float myEZ,
			float myLX, float myLY, float myLZ, float myUX, float myUY,
			float myUZ) {
		// GLU multiplies the current matrix on m_gl by the view transform.
		GLU.gluLookAt( m_gl, myEX, myEY, myEZ, myLX, myLY, myLZ, myUX, myUY, myUZ );
	}
	// Swaps the red and blue channels.
	static int toGLColor( int c )
	{
		int r,g,b;
		r = c >> 16 & 0xff;
		g = c >> 8 & 0xff;
		b = c & 0xff;
		return b << 16 | g << 8 | r;
	}
	static void _glColor3f( int c )
	{
		// Unlike m_glColor3f, this sends the colour without checking m_gl.
		float fc[] = new float[4];
		fc[0] = c >> 16;
		fc[1] = c >> 8 & 0xff;
		fc[2] = c & 0xff;
		fc[3] = 1;
		fc[0] /= 0xff;
		fc[1] /= 0xff;
		fc[2] /= 0xff;
		m_gl.glColor4f( fc[0], fc[1], fc[2], fc[3] );
	}
	static void _glColor4f( int argb )
	{
		setColorARGB( argb );
	}
	static void drawLine(int x0, int y0, int z, int x1, int y1, int clr) {
		// Red and blue are swapped before use, so clr 0x0000FF draws red.
		_glColor3f( toGLColor( clr ) );
		float va[] ={x0,y0,z,x1,y1,z};
		// With no normals, texture coordinates or colours, this takes the plain vertex path: 2
		// points of 3 floats.
		drawArrays( GL10.GL_LINES, va, null, null, null );
	}
	static void fillRect(int x, int y, int z, int w, int h, int clr) {
		_glColor3f( toGLColor( clr ) );
		// Corners in zigzag order, (x,y), (x,y+h), (x+w,y), (x+w,y+h), all at depth z, so the
		// strip's two triangles fill the rect.
		float va[] ={x,y,z,x,y+h,z,x+w,y,z,x+w,y+h,z};
		drawArrays( GL10.GL_TRIANGLE_STRIP, va, null, null, null );
	}
}
