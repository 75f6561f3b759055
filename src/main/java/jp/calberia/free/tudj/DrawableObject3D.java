package jp.calberia.free.tudj;

/**
 * What Graphics.renderObject3D draws: m_iType is 6 for a Primitive and 7 for a Group.
 */
public class DrawableObject3D {
	int m_iType;
	/** Non-zero draws blended with m_fTransparency, a percentage. */
	int m_iBlendMode;
	float m_fTransparency;
}
