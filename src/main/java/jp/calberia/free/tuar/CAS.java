package jp.calberia.free.tuar;

/**
 * A changeable string: m_ca holds exactly its characters.
 */
public class CAS {
	public char[] m_ca;

	public CAS(String s) {
		m_ca = s.toCharArray();
	}
}
