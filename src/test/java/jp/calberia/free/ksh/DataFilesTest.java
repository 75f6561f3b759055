/*
 * Reads the Cannon model's data files through TUJLib and checks three things: how rows parse, that
 * both path forms name one asset, and how each reader reports an absent file.
 */
package jp.calberia.free.ksh;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

import jp.calberia.free.nstu.TUJLib;

public class DataFilesTest extends Play {
	@Test
	public void modelFilesReadAsTheirCallersNeed() throws IOException {
		float[][] v = TUJLib.readFileFloatJag("resource:///Cannon/vertex.tsv");
		// The whole first row, parsed as floats in file order.
		assertArrayEquals(new float[] {-8, 0, 0, 0, 0, -8, 0, 0, 8, 8, 0, 0}, v[0], 0);
		assertArrayEquals(v, TUJLib.readFileFloatJag("Cannon/vertex.tsv"));
		// color.tsv writes the colour as 0x hexadecimal, which Long.decode reads.
		assertEquals(0xff8000, TUJLib.readFileIntJagNT("resource:///Cannon/color.tsv")[0][0]);
		// Normals and colours are optional; vertices are not.
		assertNull(TUJLib.readFileFloatJagNT("resource:///Cannon/normal.tsv"));
		assertNull(TUJLib.readFileIntJagNT("resource:///None/color.tsv"));
		// Unlike the NT readers, this one reports an absent file as an IOException.
		try {
			TUJLib.readFileFloatJag("resource:///None/vertex.tsv");
			fail();
		} catch (IOException e) {
		}
	}
}
