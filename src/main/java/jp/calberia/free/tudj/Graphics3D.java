package jp.calberia.free.tudj;

/**
 * 3Dグラフィックインターフェース
 */
public interface Graphics3D {
    /**
     * オブジェクトのバッファをフラッシュします。
     */
    public abstract void flushBuffer();

    /**
     * DrawableObject3Dオブジェクトを描画します。
     * transformに値が設定されていれば、それが尊重されます。
     * @param obj DrawableObject3Dオブジェクト
     * @param transform Transformオブジェクト
     */
    public abstract void renderObject3D(DrawableObject3D obj, Transform transform);

    /**
     * 平行投影を設定します。
     * @param width 幅
     * @param height 高さ
     */
    public abstract void setParallelView(int width, int height);

    /**
     * Transformを適用します。
     * @param t 適用するTransformオブジェクト
     */
    public abstract void setTransform(Transform t);
}
