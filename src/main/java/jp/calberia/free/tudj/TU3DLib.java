package jp.calberia.free.tudj;

import android.opengl.GLU;

import jp.calberia.free.nstu.TUOGL;

/**
 * TU3DLib:: (classical)Graphics3D library
 */
public class TU3DLib {
    /**
     * Constructing Graphics here also makes it Graphics.s_o.
     */
    static public Graphics3D s_g3d = new Graphics();
    /**
     * オブジェクトのバッファをフラッシュします。
     */
    static public void flushBuffer() {
        s_g3d.flushBuffer();
    }
    
    /**
     * 現在設定されている描画環境で視点・注視点・上方向ベクトルを指定します。
     */
    public static void lookAt(float posx, float posy, float posz, 
            float targetx, float targety, float targetz, 
            float upx, float upy, float upz) {
        // Multiplies the view onto the current matrix of TUOGL.m_gl.
        GLU.gluLookAt(TUOGL.m_gl, posx, posy, posz, 
                targetx, targety, targetz, upx, upy, upz);
    }

    /**
     * 現在設定されている描画環境で
     * TUModelオブジェクトを描画します。
     * @param tm TUModelオブジェクト
     * @param tra Transformオブジェクト
     */
    static public void render(TUModel tm, Transform tra) {
        render(tm.getTU3DBuf(), tra);
    }
    
    /**
     * 現在設定されている描画環境で
     * TU3DBufオブジェクトを描画します。
     * @param t3 TU3DBufオブジェクト
     * @param tra Transformオブジェクト
     */
    static public void render(TU3DBuf t3, Transform tra) {
        // renderOGL always returns false, so rendering always goes through Graphics3D.
        if (!renderOGL(t3, tra)) renderG3D(t3, tra);
    }
    static public boolean renderOGL(TU3DBuf t3, Transform tra) {
        return false;
    }

    /**
     * 現在設定されている描画環境（Graphics3D環境）で
     * TU3DBufオブジェクトを描画します。
     * @param t3 TU3DBufオブジェクト
     * @param tra Transformオブジェクト
     */
    static public boolean renderG3D(TU3DBuf t3, Transform tra) {
        if (s_g3d ==null) return false;
        // Draws the buffer's cached group, so triangles added after the first render are not
        // drawn.
        s_g3d.renderObject3D(t3.getGroup(), tra);
        return true;
    }

    /**
     * レンダリングで使用するGraphics3Dオブジェクトを設定します。
     */
    static public void setGraphics3D(Graphics g) {
        s_g3d = g;
    }

    /**
     * 平行投影を設定します。
     * @param width 幅
     * @param height 高さ
     */
    static public void setParallelView(int width, int height) {
        s_g3d.setParallelView(width, height);
    }

    /**
     * モデルレンダリング時の変換行列を設定します。
     * @param t 適用するTransformオブジェクト
     */
    static public void setTransform(Transform t) {
        s_g3d.setTransform(t);
    }

}
