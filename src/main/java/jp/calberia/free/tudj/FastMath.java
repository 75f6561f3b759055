/*
 * Trig in degrees: each angle is converted to radians, passed to Math, and the double result is
 * narrowed back to float.
 */
package jp.calberia.free.tudj;

/**
 * Float maths with angles in degrees.
 */
public class FastMath {
	public static float sin(float deg) {
		return (float) Math.sin(Math.toRadians(deg));
	}
	public static float cos(float deg) {
		return (float) Math.cos(Math.toRadians(deg));
	}
	public static float abs(float f) {
		return Math.abs(f);
	}
}
