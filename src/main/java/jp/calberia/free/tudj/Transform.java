/*
 * Holds a translation that adds up across translate calls, a scale that each scale call replaces,
 * and a growing list of rotations; lookAt leaves these fields alone and goes straight to
 * TUOGL.s_gluLookAt.
 */
package jp.calberia.free.tudj;

import jp.calberia.free.nstu.TUJLib;
import jp.calberia.free.nstu.TUOGL;

public class Transform
{
	float	m_fTranslateX;
	float	m_fTranslateY;
	float	m_fTranslateZ;
	float	m_fRotate[] = new float[0];
	float	m_fScaleX = 1.0f;
	float	m_fScaleY = 1.0f;
	float	m_fScaleZ = 1.0f;

	public Transform()
	{
	}

	public void lookAt(Vector3D position, Vector3D look, Vector3D up)
	{
		TUOGL.s_gluLookAt(position.m_x, position.m_y, position.m_z, look.m_x, look.m_y, look.m_z, up.m_x, up.m_y, up.m_z);
	}

	public void rotate(float x, float y, float z, float angle)
	{
		// Each call appends angle, x, y and z, so the array length stays a multiple of four.
		m_fRotate = TUJLib.arrayadd(m_fRotate, angle);
		m_fRotate = TUJLib.arrayadd(m_fRotate, x);
		m_fRotate = TUJLib.arrayadd(m_fRotate, y);
		m_fRotate = TUJLib.arrayadd(m_fRotate, z);
	}

	public void scale(float x, float y, float z)
	{
		m_fScaleX = x;
		m_fScaleY = y;
		m_fScaleZ = z;
	}

	public void translate(float x, float y, float z)
	{
		m_fTranslateX += x;
		m_fTranslateY += y;
		m_fTranslateZ += z;
	}
}
