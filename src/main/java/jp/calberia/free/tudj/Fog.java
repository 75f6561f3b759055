package jp.calberia.free.tudj;

/**
 * Fog settings for Graphics.s_setFog: mode 81 is linear from m_near to m_far, any other mode
 * exponential with m_density.
 */
public class Fog {
	int m_mode;
	float m_near, m_far, m_density;
	/** 0xRRGGBB */
	int m_iColor;

	/** The colour as GL's R, G, B, A in 0..1. */
	float[] _getRGB() {
		return new float[] {(m_iColor >> 16 & 0xff) / 255f, (m_iColor >> 8 & 0xff) / 255f, (m_iColor & 0xff) / 255f, 1};
	}
}
