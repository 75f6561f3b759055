/*
 * Collects drawables, groups included, in order of adding, under type code 7.
 */
package jp.calberia.free.tudj;

import java.util.ArrayList;

/**
 * Drawables drawn together.
 */
public class Group extends DrawableObject3D {
	ArrayList<DrawableObject3D> m_al = new ArrayList<DrawableObject3D>();

	public Group() {
		m_iType = 7;
	}
	public void addElement(DrawableObject3D obj) {
		m_al.add(obj);
	}
	public int getNumElements() {
		return m_al.size();
	}
	/**
	 * Throws for an index outside 0 to getNumElements() - 1.
	 */
	public DrawableObject3D getElement(int i) {
		return m_al.get(i);
	}
}
