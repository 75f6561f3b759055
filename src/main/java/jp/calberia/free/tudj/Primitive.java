/*
 * Holds the vertex, normal, colour, texture-coordinate and point-sprite data for a batch of faces
 * of one type, with array sizes fixed by the constructor from the face count and the flag bits.
 * The int arrays are the form callers edit, and their getters hand back the fields themselves. The
 * float forms used for drawing are built lazily from them. getNormalArray and getColorArray drop
 * their cached float copies, so the next _f call rebuilds them. getTextureCoordArray sets
 * m_bTextureCoord, so getTexCoordArray_f converts the pixel coordinates again. m_iType 6 is the
 * value Graphics.renderObject3D draws as a Primitive.
 */
package jp.calberia.free.tudj;

import android.opengl.GLES10;

public class Primitive extends DrawableObject3D {

    public Primitive(int type, int primitive_param, int cnt) {
        this.m_iPrimitiveType = type;
        m_iPrimitiveParam = primitive_param;
        m_iCnt = cnt;
        m_iType = 6;

        // COLOR_PER_PRIMITIVE is tested first, so if both colour bits are set the primitive gets a
        // single colour.
        if ((primitive_param & COLOR_PER_PRIMITIVE) == COLOR_PER_PRIMITIVE) {
            m_color = new int[1];
        } else if ((primitive_param & COLOR_PER_FACE) == COLOR_PER_FACE) {
            m_color = new int[cnt];
        }

        switch (type) {
        case PRIMITIVE_POINT_SPRITES:
            this.m_vertex = new int[cnt * 3];
            m_pointsprite = new int[cnt * 8];
            break;
        case PRIMITIVE_TRIANGLES:
            this.m_vertex = new int[cnt * 9];
            // normal
            if ((primitive_param & NORMAL_PER_VERTEX) == NORMAL_PER_VERTEX) {
                m_normal = new int[cnt * 9];
            } else if ((primitive_param & NORMAL_PER_FACE) == NORMAL_PER_FACE) {
                m_normal = new int[cnt * 3];
            }
            if ((primitive_param & TEXTURE_COORD_PER_VERTEX) == TEXTURE_COORD_PER_VERTEX) {
                m_texOrg = new int[cnt * 6];
                m_texture = new float[cnt * 6];
            }
            break;
        case PRIMITIVE_QUADS:
            this.m_vertex = new int[cnt * 12];
            // normal
            if ((primitive_param & NORMAL_PER_VERTEX) == NORMAL_PER_VERTEX) {
                m_normal = new int[cnt * 12];
            } else if ((primitive_param & NORMAL_PER_FACE) == NORMAL_PER_FACE) {
                m_normal = new int[cnt * 3];
            }
            if ((primitive_param & TEXTURE_COORD_PER_VERTEX) != 0) {
                m_texOrg = new int[cnt * 8];
                m_texture = new float[cnt * 8];
            }
            break;
        case PRIMITIVE_LINES:
            this.m_vertex = new int[cnt * 6];
            break;
        }
    }

    /**
     * Copies only the texture's pixel size, which getTexCoordArray_f divides by. A null texture
     * returns false and keeps the old size.
     */
    public boolean setTexture(Texture texture) {
        if (texture == null) {
            return false;
        }
        m_iTexH = texture.m_iTexH;
        m_iTexW = texture.m_iTexW;
        return true;
    }

    public int[] getColorArray() {
        // The caller may edit the returned array, so the float copy is dropped and rebuilt by
        // getColorArray_f.
        m_color_f = null;
        return m_color;
    }

    public int[] getNormalArray() {
        m_normal_f = null;
        return m_normal;
    }

    public float[] getNormalArray_f() {
        if (m_normal_f == null) {
            // Per-vertex normals are simply divided by 4096, e.g. 2048 becomes 0.5. Otherwise each
            // face normal is repeated once per vertex, since the type value equals the vertex
            // count for triangles (3) and quads (4). For triangles, face 1 (i=3) fills floats
            // 9..17.
            if ((m_iPrimitiveParam & NORMAL_PER_VERTEX) == NORMAL_PER_VERTEX) {
                m_normal_f = new float[m_normal.length];
                for (int i = m_normal.length - 1; i >= 0; i--) {
                    m_normal_f[i] = m_normal[i] / (float) 0x1000;
                }
            } else {
                m_normal_f = new float[m_normal.length * m_iPrimitiveType];
                // 各頂点の法線を生成
                for (int i = m_normal.length - 3; i >= 0; i -= 3) {
                    float x = m_normal[i+0] / (float) 0x1000;
                    float y = m_normal[i+1] / (float) 0x1000;
                    float z = m_normal[i+2] / (float) 0x1000;

                    for (int j = m_iPrimitiveType - 1; j >= 0; j--) {
                        m_normal_f[(m_iPrimitiveType * i) + j * 3 + 0] = x;
                        m_normal_f[(m_iPrimitiveType * i) + j * 3 + 1] = y;
                        m_normal_f[(m_iPrimitiveType * i) + j * 3 + 2] = z;
                    }
                }
            }
        }
        return m_normal_f;
    }

    float[] getColorArray_f() {
        if (m_color == null) {
            return null;
        }
        if (m_color_f == null) {
            // Each colour is repeated m_iPrimitiveType times as RGB; 0x336699 becomes 0.2, 0.4,
            // 0.6. Red is c>>16 without a mask, so no bits above 0xFFFFFF are expected.
            m_color_f = new float[m_color.length * m_iPrimitiveType * 3];
            float r, g, b;
            int c, off;
            for (int i = m_color.length - 1; i >= 0; i--) {
                c = m_color[i];
                r = (c >> 16) / 255f;
                g = ((c >> 8) & 0x00FF) / 255f;
                b = (c & 0x00FF) / 255f;
                off = m_iPrimitiveType * i * 3;
                for (int j = 0; j < m_iPrimitiveType; j++) {
                    m_color_f[off + j * 3 + 0] = r;
                    m_color_f[off + j * 3 + 1] = g;
                    m_color_f[off + j * 3 + 2] = b;
                }
            }
        }
        return m_color_f;
    }

    int[] getPointSpriteArray() {
        return this.m_pointsprite;
    }

    int getPrimitiveParam() {
        return m_iPrimitiveParam;
    }

    int getPrimitiveType() {
        return this.m_iPrimitiveType;
    }

    public int[] getVertexArray() {
        // When only the float copy exists, it is truncated toward zero into a new int array (1.9
        // becomes 1, -1.9 becomes -1). The float copy is then dropped so the int array is the only
        // source.
        if (this.m_vertex == null) {
            if (this.m_vertex_f == null) {
                return null;
            } else {
                this.m_vertex = new int[this.m_vertex_f.length];
                for (int i = this.m_vertex_f.length - 1; i >= 0; i--) {
                    this.m_vertex[i] = (int) this.m_vertex_f[i];
                }
            }
        }
        m_vertex_f = null;
        return this.m_vertex;
    }

    public float[] getTexCoordArray_f() {
        // Conversion happens only after getTextureCoordArray has set the flag, and it needs
        // setTexture's size first. With a 256×256 texture, pixel (64,64) becomes (0.25, 0.75)
        // because v is flipped.
        if (!m_bTextureCoord) {
            return m_texture;
        }
        m_bTextureCoord = false;
        for (int i = m_texOrg.length - 1; i >= 0; i--) {
            if ((i % 2) == 0) {
                m_texture[i] = (float)m_texOrg[i] / m_iTexW;
            } else {
                // openGLは左下原点
                m_texture[i] = (float)(m_iTexH - m_texOrg[i]) / m_iTexH;
            }
        }
        return m_texture;
    }

    /**
     * テクスチャ座標配列を取得します。
     * テクスチャ座標配列はピクセル単位で与えられ、変更された場合にはfloat配列への
     * 反映は自動的に行われます。
     * @return テクスチャ座標配列
     */
    public int[] getTextureCoordArray() {
        // The flag is set before the array goes out because the caller is expected to write into
        // it.
        this.m_bTextureCoord = true;
        return m_texOrg;
    }

    /**
     * Rescales the xyz triple at index to length 4096, using longs so the squares cannot overflow
     * an int. For example, (3,0,4) has length 5, so a = 819.2 and the result is truncated to
     * (2457, 0, 3276). A zero vector makes a infinite, and the NaN products cast to 0, so it stays
     * (0,0,0).
     */
    static void normalize(int[] ary, int index) {
        long x = ary[index + 0];
        long y = ary[index + 1];
        long z = ary[index + 2];
        double a = x*x + y*y + z*z;
        a = Math.sqrt(0x1000*0x1000/a);
        ary[index + 0] = (int) (x*a);
        ary[index + 1] = (int) (y*a);
        ary[index + 2] = (int) (z*a);
    }


    void setBlendMode(int blend_mode) {
        this.m_iBlendMode = blend_mode;
    }

    void setTransparency(float transparency) {
        this.m_fTransparency = transparency;
    }

    int size() {
        return this.m_iCnt;
    }

    /**
     * Quads are drawn as triangle fans, one a quad (TUOGL.drawArrays(int, int)); anything else
     * other than triangles or lines as a triangle strip.
     */
    int _getMode() {
        int m=0;
        switch (m_iPrimitiveType) {
        case PRIMITIVE_TRIANGLES: m=GLES10.GL_TRIANGLES;break;
        case PRIMITIVE_LINES: m=GLES10.GL_LINES;break;
        case PRIMITIVE_QUADS: m=GLES10.GL_TRIANGLE_FAN;break;
        default: m=GLES10.GL_TRIANGLE_STRIP;break;
        }
        return m;
    }
    // 内部用パラメータ
    int m_iPrimitiveType;
    /** Vertices, x y z each; m_vertex_f is a float copy that getVertexArray truncates. */
    int[] m_vertex;
    float[] m_vertex_f;
    /** Normals with 0x1000 as 1.0, and their float form. */
    int[] m_normal;
    float[] m_normal_f;
    /** 0xRRGGBB colours, one for the primitive or one a face, and their float form. */
    int[] m_color;
    float[] m_color_f;
    /** Texture coordinates in pixels, and as 0..1 once m_bTextureCoord asks for conversion. */
    int[] m_texOrg;
    float[] m_texture;
    /**
     * Set by getTextureCoordArray and cleared once getTexCoordArray_f has converted.
     */
    boolean m_bTextureCoord;
    /**
     * Texture size in pixels from setTexture, used as the divisors for u and v.
     */
    int m_iTexW, m_iTexH;
    int[] m_pointsprite;
    /** Number of faces. */
    int m_iCnt;
    /**
     * Flag bits given to the constructor, which getNormalArray_f checks again.
     */
    int m_iPrimitiveParam;

    /** プリミティブタイプ:点スプライト */
    public static final int PRIMITIVE_POINT_SPRITES = 5;
    /** プリミティブタイプ:四角形 */
    public static final int PRIMITIVE_QUADS = 4;
    /** プリミティブタイプ:三角形 */
    public static final int PRIMITIVE_TRIANGLES = 3;
    /** プリミティブタイプ:線分 */
    public static final int PRIMITIVE_LINES = 2;
    /** プリミティブパラメータ:面毎に色を指定 */
    public static final int COLOR_PER_FACE = 0x0800;
    /** プリミティブパラメータ:プリミティブで１色 */
    public static final int COLOR_PER_PRIMITIVE = 0x0400;
    /** プリミティブパラメータ:データなし */
    public static final int COLOR_NONE = 0x0000;
    /** プリミティブパラメータ:面毎に法線を指定 */
    public static final int NORMAL_PER_FACE = 0x0200;
    /** プリミティブパラメータ:頂点毎に法線を指定 */
    public static final int NORMAL_PER_VERTEX = 0x0300;
    /** プリミティブパラメータ:データなし */
    public static final int NORMAL_NONE = 0x0000;
    /** プリミティブパラメータ:カラーキーとして透明色を使用 */
    public static final int TEXTURE_COLORKEY = 0x0010;
    /** プリミティブパラメータ:頂点毎にテクスチャ座標を指定 */
    public static final int TEXTURE_COORD_PER_VERTEX = 0x3000;
    /** プリミティブパラメータ:データなし */
    public static final int TEXTURE_COORD_NONE = 0x0000;
    
    /** 最大三角形数 (<i>255</i> facets/primitive) */
    public static final int _MAX = 0xFF;
}
