package jp.calberia.free.tudj;

/**
 * A texture's size in pixels.
 */
public class Texture {
	int m_iTexW, m_iTexH;
}
