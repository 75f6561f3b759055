/*
 * A mutable float 3-vector whose add, cross and normalize overwrite the receiver.
 */
package jp.calberia.free.tudj;

public class Vector3D
{
	float m_x;
	float m_y;
	float m_z;

	Vector3D() {
	}
	public Vector3D(float x, float y, float z)
	{
		m_x = x;
		m_y = y;
		m_z = z;
	}

	void add(Vector3D v) {
		m_x += v.m_x;
		m_y += v.m_y;
		m_z += v.m_z;
	}
	// a.cross(b)
	// [ a.x ]   [ b.x ]   [ a.y*b.z - a.z*b.y ]
	// [ a.y ] x [ b.y ] = [ a.z*b.x - a.x*b.z ]
	// [ a.z ]   [ b.z ]   [ a.x*b.y - a.y*b.x ]
	void cross(Vector3D v)
	{
		// The old components are saved first because every result line needs them.
		float x = m_x;
		float y = m_y;
		float z = m_z;
		m_x = (v.m_z*y - v.m_y*z);
		m_y = (v.m_x*z - v.m_z*x);
		m_z = (v.m_y*x - v.m_x*y);
	}

	void normalize()
	{
		// The squares are summed in double; a zero vector divides by zero and gives NaN
		// components.
		double l = m_x * (double) m_x + m_y * (double) m_y
				+ m_z * (double) m_z;

		l = Math.sqrt(l);

		m_x /= l;
		m_y /= l;
		m_z /= l;
	}
	float getX() { return m_x; }
	float getY() { return m_y; }
	float getZ() { return m_z; }
}
