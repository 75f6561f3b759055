package jp.calberia.free.tudj;

/**
 * The two soft keys: their labels along the bottom of the view, and who takes their presses.
 */
public class DJBase {
	/** What takes a press on soft key n. */
	public interface SoftListener {
		public void _pressSoft(int n);
	}
	public static String[] s_saLabel = new String[2];
	/** Set while the current touch began on a soft label. */
	public static boolean s_bSoftKey;
	/** How far the labels are raised above the bottom of the view, in pixels. */
	public static int s_iLabelY;
	public static SoftListener s_SoftListener;

	public static void setSoftLabel(int n, String s) {
		s_saLabel[n] = s;
	}
}
