/*
 * Loads a model from a directory of TSV files: vertex rows of x,y,z triples plus optional normals,
 * texture coordinates and packed colors. expand turns normals and colors into per-vertex byte
 * rows, and each is built only once; createTU3DBuf reads each vertex row as a triangle strip and
 * feeds each triangle into a TU3DBuf, which getTU3DBuf caches.
 */
package jp.calberia.free.tudj;

import java.io.IOException;

import jp.calberia.free.nstu.TUJLib;

public class TUModel
{
	float[][] m_jv;
	byte[][] m_en;
	float[][] m_jn;
	float[][] m_jt;
	int[][] m_jc;
	byte[][] m_ec;	// color expanded
	TU3DBuf m_t3d;

	/**
	 * A one-row m_jn serves every row; a one-value row goes to createNormal as a type, a one-triple
	 * row serves every vertex of its row, else the triple at clm*3 is copied.
	 */
	public void setNormal(int row, int clm) {
		float[] a = m_jn[0];
		if(m_jn.length > 1) {
			a = m_jn[row];
		}

		if(a.length==1) {
			createNormal(row, clm, (int)a[0]);
		}
		else {
			int r = clm * 3;
			int r1 = 0;
			if(a.length > 3) {
				r1 = r;
			}

			m_en[row][r+0] = (byte) a[r1+0];
			m_en[row][r+1] = (byte) a[r1+1];
			m_en[row][r+2] = (byte) a[r1+2];
		}
	}
	public void createNormal(int row, int clm, int type) {

	}
	/**
	 * Uses setNormal's sharing rules for one-row tables and one-value rows, and splits the int
	 * into four bytes at shifts 0, 8, 16 and 24.
	 */
	public void setColor(int row, int clm) {
		int[] a = m_jc[0];
		if(m_jc.length>1) {
			a = m_jc[row];
		}

		int c = 0;
		if(a.length>1) {
			c = clm;
		}

		int r = clm * 4;
		m_ec[row][r+0] = TUJLib.toSBYTE(a[c],  0);
		m_ec[row][r+1] = TUJLib.toSBYTE(a[c],  8);
		m_ec[row][r+2] = TUJLib.toSBYTE(a[c], 16);
		m_ec[row][r+3] = TUJLib.toSBYTE(a[c], 24);
	}

	public void expand()
	{
		expandColor();
		expandNormal();
	}
	public void expandNormal()
	{
		if(m_jn == null) return;
		if(m_en != null) return;

		m_en = new byte[m_jv.length][];
		for(int i = 0; i < m_jv.length; i++) {
			int l = m_jv[i].length/3;
			// three components per vertex
			m_en[i] = new byte[ l*3 ];
			for(int j = 0; j < l; j++) {
				setNormal(i,j);
			}
		}
	}
	public void expandColor()
	{
		if(m_jc == null) return;
		if(m_ec != null) return;

		m_ec = new byte[m_jv.length][];
		for(int i = 0; i < m_jv.length; i++) {
			int l = m_jv[i].length/3;
			m_ec[i] = new byte[ l*4 ];
			for(int j = 0; j < l; j++) {
				setColor(i,j);
			}
		}
	}
	public boolean isNormal(int idx)
	{
		if(m_jn == null) return false;
		// A one-row m_jn serves every row, as in setNormal.
		if(m_jn.length == 1) idx = 0;
		if(m_jn[idx].length>1) return true;
		return m_jn[idx][0]!=0;
	}
	/**
	 * A nor of 0 accepts every row, a positive nor accepts rows with normals, and a negative nor
	 * accepts rows without them.
	 */
	public boolean isNormal(int idx,int nor)
	{
		if(nor==0) return true;
		return isNormal(idx) == (nor > 0);
	}
	public int count(int nor)
	{
		int r = 0;
		for(int i=m_jv.length-1;i>=0;i--) {
			if(nor==0||(nor>0&&isNormal(i))||(nor<0&&!isNormal(i))) {
				// A row of n vertices gives n-2 triangles, so 15 floats make 5 vertices and 3
				// triangles.
				r += m_jv[i].length/3-2;
			}
		}

		return r;
	}
	public TU3DBuf createTU3DBuf(int nor)
	{
		expand();

		TU3DBuf r = new TU3DBuf(count(nor), m_en!=null, m_jt!=null, m_ec!=null);

		for(int i = 0; i < m_jv.length; i++) {
			if(!isNormal(i,nor)) continue;
			for(int j = 0; j < m_jv[i].length/3-2; j++) {
				// Triangle j starts at vertex j, so the offsets step by 3 floats, 3 normal bytes,
				// 2 texcoords and 4 color bytes; odd j is flagged.
				r.put(m_jv[i],j*3,
						TUJLib.JtoA(m_en, i), j*3,
						TUJLib.JtoA(m_jt, i), j*2,
						TUJLib.JtoA(m_ec, i), j*4,
						(j&1)==1);
			}
		}
		return r;
	}
	public TUModel(String fn) throws IOException
	{
		m_jv = TUJLib.readFileFloatJag(fn+"/vertex.tsv");
		m_jn = TUJLib.readFileFloatJagNT(fn+"/normal.tsv");
		m_jt = TUJLib.readFileFloatJagNT(fn+"/texcoord.tsv");
		m_jc = TUJLib.readFileIntJagNT(fn+"/color.tsv");
	}
	public TU3DBuf getTU3DBuf()
	{
		// The buffer is built once with every row, and later calls return the same buffer.
		if(m_t3d==null) m_t3d = createTU3DBuf(0);
		return m_t3d;
	}
}
