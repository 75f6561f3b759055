package jp.calberia.free.tudj;

public class DJLib {
	/** The angle in degrees whose cosine lies along x and whose sine lies along z. */
	public static float getAngle(float x, float z) {
		return (float) Math.toDegrees(Math.atan2(z, x));
	}
}
