/*
 * Collects triangles into fixed-size NIO buffers through put, then turns them into Primitive
 * triangle batches gathered in a Group for TU3DLib to render. count comes from the vertex buffer's
 * capacity, not from how many triangles were put, so building reads every slot and unfilled slots
 * read as zero. getGroup builds its Group once and keeps it, so later puts appear only in Groups
 * made by createGroup.
 */
package jp.calberia.free.tudj;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import jp.calberia.free.nstu.TUJLib;

/**
 * TU3DBuf:: 3Dオブジェクト用 頂点バッファ
 */
public class TU3DBuf {
    /** Vertex */
    FloatBuffer m_bv;
    /** Normal */
    ByteBuffer m_bn;
    /** TexCoordinate */
    FloatBuffer m_bt;
    /** Color */
    ByteBuffer m_bc;
    /** Group */
    Group m_gr;
    
    /**
     * Each triangle takes 9 vertex floats, 9 normal bytes, 6 texture floats and 12 colour bytes (4
     * per vertex). A buffer switched off here stays null, so put must get null for that part.
     */
    public TU3DBuf(int max, boolean normal, boolean texcoord, boolean color) {
        m_bv=FloatBuffer.allocate(max*9);
        if (normal)
            m_bn=ByteBuffer.allocate(max*9);
        if (texcoord)
            m_bt=FloatBuffer.allocate(max*6);
        if (color)
            m_bc=ByteBuffer.allocate(max*12);
    }
    public int count() {
        return m_bv.capacity() / 9;
    }

    /**
     * 自分が持つGroupオブジェクトを取得します。
     * @return Group on TU3DBuf
     */
    public Group getGroup() {
        if (m_gr==null) {
            m_gr=createGroup();
        }
        return m_gr;
    }

    /**
     * 自分が持つ情報を元に新規にGroupオブジェクトを作成します。
     * @return newly created Group object
     */
    public Group createGroup() {
        Group r=new Group();
        // Splits the triangles into batches of at most 255; 600 gives offsets 0, 255 and 510,
        // holding 255, 255 and 90 triangles.
        for (int i=0; i<count(); i+=Primitive._MAX) {
            r.addElement(createPrimitive(i));
        }
        return r;
    }

    /**
     * 自分が持つ情報を元に新規にPrimitiveオブジェクトを作成します。
     * @param off 取得を開始するデータの位置
     * @return newly created Primitive object
     */
    public Primitive createPrimitive(int off) {
        int n;
        if (count() - off < Primitive._MAX)
            n=count()-off;
        else
            n=Primitive._MAX;
        int param=0;
        if (m_bn!=null) param|=Primitive.NORMAL_PER_VERTEX;
        if (m_bt!=null) param|=Primitive.TEXTURE_COORD_PER_VERTEX;
        if (m_bc!=null) param|=Primitive.COLOR_PER_FACE;
        Primitive r=new Primitive(Primitive.PRIMITIVE_TRIANGLES, param, n);

        // These getters return the new Primitive's own arrays, so the loop below fills it in
        // place. getTextureCoordArray also marks the coordinates for conversion.
        int[] va=r.getVertexArray();
        int[] na=r.getNormalArray();
        int[] ta=r.getTextureCoordArray();
        int[] ca=r.getColorArray();

        for (int i=0; i<n; i++) {
            int a=off+i;
            for (int j=0; j<9; j++) {
                // Absolute get leaves the buffer position alone, so later puts continue where they
                // stopped. Vertex floats are truncated to ints.
                va[i*9+j]=(int)m_bv.get(a*9+j);
            }
            if (m_bn!=null) {
                for (int j=0; j<9; j++) {
                    na[i*9+j]=m_bn.get(a*9+j);
                }
                // The byte normals are scaled to Primitive's length of 4096 for each of the three
                // vertices.
                Primitive.normalize(na, i*9+0);
                Primitive.normalize(na, i*9+3);
                Primitive.normalize(na, i*9+6);
            }
            if (m_bt!=null)
                for (int j=0; j<6; j++)
                    ta[i*6+j]=(int)m_bt.get(a*6+j);
            if (m_bc!=null) {
                // Only the first vertex's four bytes give the face colour, with byte k+0 as the
                // lowest byte: bytes 10 20 30 FF become 0xFF302010.
                int k=a*12;
                ca[i]=(TUJLib.toUnsigned(m_bc.get(k+0))<<0)|
                (TUJLib.toUnsigned(m_bc.get(k+1))<<8)|
                (TUJLib.toUnsigned(m_bc.get(k+2))<<16)|
                (TUJLib.toUnsigned(m_bc.get(k+3))<<24);
            }
        }
        return r;
    }

    /**
     * Relative puts advance each buffer's position, and putting more triangles than max throws
     * BufferOverflowException. reverse_triangle writes vertices 2, 1, 0 with their normals,
     * coordinates and colours, reversing the winding. It returns this so calls can be chained.
     */
    public TU3DBuf put(float[] vertex, int vertex_off, 
            byte[] normal, int normal_off, 
            float[] texcoord, int texcoord_off, 
            byte[] color, int color_off, 
            boolean reverse_triangle) {
        // vertex:   v00 v01 v02 v10 v11 v12 v20 v21 v22
        // normal:   n00 n01 n02 n10 n11 n12 n20 n21 n22
        // texcoord: t0x t0y t1x t1y t2x t2y
        // color:    4 bytes per vertex
        if (!reverse_triangle) {
            m_bv.put(vertex, vertex_off, 9);
            if (normal!=null) m_bn.put(normal, normal_off, 9);
            if (texcoord!=null) m_bt.put(texcoord, texcoord_off, 6);
            if (color!=null) m_bc.put(color, color_off, 12);
        } else {
            for (int i=2; i >= 0; i--) {
                m_bv.put(vertex, i*3+vertex_off, 3);
                if (normal!=null) m_bn.put(normal, i*3+normal_off, 3);
                if (texcoord!=null) m_bt.put(texcoord, i*2+texcoord_off, 2);
                if (color!=null) m_bc.put(color, i*4+color_off, 4);
            }
        }
        return this;
    }
}
