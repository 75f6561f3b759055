package jp.calberia.free.nstu;

import java.io.IOException;

import jp.calberia.free.tuar.CAS;

/**
 * One text of the text screen: its place in text-screen dots, size in dots, 0xRRGGBB colour,
 * alignment (the base bits of drawTextArea) and the text itself, held as a CAS. TUWnd draws it
 * while m_bPut is set.
 */
public class TUText {
	public float m_fX, m_fY;
	public int m_iSize, m_iRGB, m_iBase;
	public CAS m_cas;
	public boolean m_bPut;

	/**
	 * One text a line: x, y, size, colour, base and text, tab-separated. Numbers may be written
	 * 0x hexadecimal.
	 */
	public static TUText[] create(String fn) throws IOException {
		String[][] t = TUJLib.readFileTable(fn);
		TUText[] r = new TUText[t.length];
		for (int i = 0; i < t.length; i++) {
			r[i] = new TUText();
			r[i].m_fX = Float.parseFloat(t[i][0]);
			r[i].m_fY = Float.parseFloat(t[i][1]);
			r[i].m_iSize = Integer.decode(t[i][2]);
			r[i].m_iRGB = Integer.decode(t[i][3]);
			r[i].m_iBase = Integer.decode(t[i][4]);
			r[i].m_cas = new CAS(t[i][5]);
		}
		return r;
	}
	/** Sets the text to n with leading zeros to the given number of digits. */
	public void setIntToStringZ(int n, int digits) {
		m_cas.m_ca = String.format("%0" + digits + "d", n).toCharArray();
	}
}
