/*
 * Checks the fish spawn sheets with one set of row rules in assertSheet. It applies them to every
 * public int[][] field of the six ruler classes, found by reflection, and to the sheets that the
 * level-dependent getters return across several levels.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.util.ContextConfigure;

import java.lang.reflect.Field;

import org.junit.Test;

/** The spawn sheets FishLayer reads: rows of type, cumulative ms, speed, speed add, path id, x and y offset, direction. */
public class FishRulerTest {

	private static void assertSheet(String name, int[][] sheet) {
		assertNotNull(name, sheet);
		assertTrue(name, sheet.length > 0);
		for (int i = 0; i < sheet.length; i++) {
			int[] row = sheet[i];
			assertEquals(name, 8, row.length);
			if (i > 0) {
				// The time column is cumulative, so it never falls from one row to the next.
				assertTrue(name + " time", row[1] >= sheet[i - 1][1]);
			}
			// Rows of type -1 skip the type, speed and path checks.
			if (row[0] != -1) {
				assertTrue(name + " type " + row[0], row[0] >= 1 && row[0] <= 16);
				assertTrue(name + " speed", row[2] + row[3] > 0);
				// The path id must name a field on PathFactory, e.g. 3 needs a field path3.
				assertNotNull(name + " path " + row[4], PathFactory.getObjFieldValue(new PathFactory(), "path" + row[4]));
			}
		}
	}

	@Test
	public void everySheetHoldsRowsFishLayerCanSpawn() throws Exception {
		int sheets = 0;
		for (Class<?> rulers : new Class<?>[] { FishRuler.class, TideFishRuler1.class, TideFishRuler2.class,
				TideFishRuler3.class, TideFishRuler4.class, TideFishRulerMermaid.class }) {
			for (Field f : rulers.getFields()) {
				if (f.getType() == int[][].class) {
					assertSheet(f.getName(), (int[][]) f.get(null));
					sheets++;
				}
			}
		}
		// At least 118 sheets across the six classes, so a sheet dropped or made non-public fails
		// here.
		assertTrue(sheets >= 96 + 14 + 8);
	}

	@Test
	public void everyLevelBandGetsARulerATideAndAMermaidTide() {
		for (int level : new int[] { 1, 10, 20, 30, 45 }) {
			ContextConfigure.GAMELEVEL = level;
			// Each getter is called 30 times per level, so a getter that returns different sheets
			// on different calls is checked more than once.
			for (int i = 0; i < 30; i++) {
				assertSheet("ruler " + level, FishRuler.getRuler());
				assertSheet("tide " + level, TideFishRuler1.getTideRuler());
				assertSheet("mermaid tide " + level, TideFishRuler1.getMermaidTideRuler());
			}
		}
	}
}
