package jp.calberia.free.nstu;

/**
 * Holds the surface that 2D calls draw through.
 */
public class GrphBase {
	public static GrphInterface s_gi;
}
