package jp.calberia.free.nstu;

/**
 * Shared pseudo-random numbers (xorshift over RND_type) and small numeric helpers.
 */
public class TULib {
	/** Generator state; the seed set by the game, never 0 (xorshift stays at 0 from 0). */
	public static int RND_type = 1;
	/** Counted up while the title waits for the player, so the numbers depend on that wait. */
	public static int RND_count;
	/**
	 * A pseudo-random number 0..n-1; 0 when n is 1 or less, so a count-down reaching 0 makes the
	 * event certain.
	 */
	public static int RND_get(int n) {
		if (n <= 1) return 0;
		int x = RND_type;
		x ^= x << 13;
		x ^= x >>> 17;
		x ^= x << 5;
		RND_type = x;
		return ((x + RND_count) & 0x7fffffff) % n;
	}
	/** The smallest power of two that is not below f, e.g. 100.5 gives 128 and 1 gives 1. */
	public static int toPow2(float f) {
		int r = 1;
		while (r < f) r <<= 1;
		return r;
	}
}
