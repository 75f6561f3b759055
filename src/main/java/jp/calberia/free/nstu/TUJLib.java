package jp.calberia.free.nstu;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import android.content.Context;

import jp.calberia.free.tuar.GLSurfaceViewEx;

/**
 * File, array and buffer helpers. Data files are the app's assets, tab-separated, one row a line;
 * scratch pads are the app's private files. Both need TUBase.s_a.
 */
public class TUJLib {
	static final String RESOURCE = "resource:///";

	public static DataInputStream openDataInputStreamScratchPad(int n) throws IOException {
		return new DataInputStream(TUBase.s_a.openFileInput("scratchpad" + n));
	}
	public static DataOutputStream openDataOutputStreamScratchPad(int n) throws IOException {
		return new DataOutputStream(TUBase.s_a.openFileOutput("scratchpad" + n, Context.MODE_PRIVATE));
	}
	/**
	 * The rows of a data file, each split at tabs; blank lines are skipped. "resource:///x" and a
	 * bare "x" both name the asset x. A missing file throws FileNotFoundException.
	 */
	static String[][] readFileTable(String fn) throws IOException {
		if (fn.startsWith(RESOURCE)) fn = fn.substring(RESOURCE.length());
		ArrayList<String[]> rows = new ArrayList<String[]>();
		BufferedReader br = new BufferedReader(new InputStreamReader(TUBase.s_a.getAssets().open(fn), "UTF-8"));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().length() > 0) rows.add(line.trim().split("\t"));
			}
		} finally {
			br.close();
		}
		return rows.toArray(new String[rows.size()][]);
	}
	public static float[][] readFileFloatJag(String fn) throws IOException {
		String[][] t = readFileTable(fn);
		float[][] r = new float[t.length][];
		for (int i = 0; i < t.length; i++) {
			r[i] = new float[t[i].length];
			for (int j = 0; j < t[i].length; j++) r[i][j] = Float.parseFloat(t[i][j]);
		}
		return r;
	}
	/** As readFileFloatJag, but null when the file is absent. */
	public static float[][] readFileFloatJagNT(String fn) throws IOException {
		try {
			return readFileFloatJag(fn);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
	/** Ints, decimal or 0x hexadecimal (0xRRGGBB); null when the file is absent. */
	public static int[][] readFileIntJagNT(String fn) throws IOException {
		String[][] t;
		try {
			t = readFileTable(fn);
		} catch (FileNotFoundException e) {
			return null;
		}
		int[][] r = new int[t.length][];
		for (int i = 0; i < t.length; i++) {
			r[i] = new int[t[i].length];
			for (int j = 0; j < t[i].length; j++) r[i][j] = Long.decode(t[i][j]).intValue();
		}
		return r;
	}
	/** Row i of a jagged array, or null for a null array. */
	public static byte[] JtoA(byte[][] ja, int i) {
		return ja == null ? null : ja[i];
	}
	public static float[] JtoA(float[][] ja, int i) {
		return ja == null ? null : ja[i];
	}
	/** The byte of v at bit shift s: toSBYTE(0x123456, 8) is 0x34. */
	public static byte toSBYTE(int v, int s) {
		return (byte) (v >> s);
	}
	public static int toUnsigned(byte b) {
		return b & 0xff;
	}
	/** A copy of a with v appended. */
	public static float[] arrayadd(float[] a, float v) {
		float[] r = new float[a.length + 1];
		System.arraycopy(a, 0, r, 0, a.length);
		r[a.length] = v;
		return r;
	}
	/** A direct, native-order copy of fa at position 0, as GL pointer calls need. */
	public static FloatBuffer getFloatBuffer(float[] fa) {
		FloatBuffer fb = ByteBuffer.allocateDirect(fa.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(fa);
		fb.position(0);
		return fb;
	}
	/**
	 * The band w wide from (x, y) to (x2, y2): its corners go into fb as a triangle strip, and in
	 * outline order into GLSurfaceViewEx.s_faPolyline. fb is returned at position 0.
	 */
	public static FloatBuffer getPolygon_LineD(FloatBuffer fb, float x, float y, float x2, float y2, float w) {
		float dx = x2 - x, dy = y2 - y;
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		// Half the width along the normal of the line.
		float nx = len == 0 ? 0 : -dy / len * w / 2;
		float ny = len == 0 ? 0 : dx / len * w / 2;
		float[] p = GLSurfaceViewEx.s_faPolyline;
		p[0] = x + nx;	p[1] = y + ny;
		p[2] = x2 + nx;	p[3] = y2 + ny;
		p[4] = x2 - nx;	p[5] = y2 - ny;
		p[6] = x - nx;	p[7] = y - ny;
		fb.position(0);
		fb.put(p[0]).put(p[1]).put(p[6]).put(p[7]).put(p[2]).put(p[3]).put(p[4]).put(p[5]);
		fb.position(0);
		return fb;
	}
}
