/*
 * Tests the oldest pivot variant, built by Pivot.createFromHash without a settings file. It
 * renders an outline whose rows name a key with its parents, such as "P (X, A)", followed by a
 * "Summary for" row for each parent and a "Grand Summary" row. The tests check that each record's
 * total stays under its own parent path and that a value with no operation and a slicer with no
 * children still render.
 */
package com.pelmenix.pivot_old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PivotTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fourLevelOutlineNestsEachRecordUnderItsOwnParent() throws Exception {
		File file = tmp.newFile();
		// Worked totals: A is 10+20 = 30 and the grand total 30+5 = 35.
		Files.writeString(file.toPath(), "A|**|X|**|P|**|1|*|*|10|*END\nA|**|Y|**|P|**|1|*|*|20|*END\nB|**|Z|**|Q|**|2|*|*|5|*END\n");
		String html = Pivot.createFromHash(file.getPath(), "L1|**|L2|**|L3|**|L4|*|*|Amount", new String[] {"en_US"},
				new String[] {"CURRENCY"}, new String[] {"SUM"}).getTable("t", "c", true);
		for(String total : new String[] {"P (X, A)</td><td class=\"data formatted data_1\">$10.00", "X (A)</td><td class=\"data formatted data_1\">$10.00",
				"Y (A)</td><td class=\"data formatted data_1\">$20.00", "Summary for A</td><td class=\"data formatted data_1\">$30.00",
				"Grand Summary</td><td class=\"data formatted data_1\">$35.00"})
			assertTrue(html, html.contains(total));
		// P is shown twice as a first span, once under X and once under Y, rather than merged
		// under one parent.
		assertEquals(html, 2, html.split("<span class=\"first\">P</span>", -1).length - 1);
	}

	@Test
	public void oneSlicerLevelOpensEveryRow() throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), "A|**|X|*|*|10|*END\nB|**|Y|*|*|5|*END\n");
		// With the trailing 1 the test expects each first-level key, A and B, to open its own row
		// with its sum.
		String html = Pivot.createFromHash(file.getPath(), "L1|**|L2|*|*|Amount", new String[] {"en_US"},
				new String[] {"CURRENCY"}, new String[] {"SUM"}, 1).getTable("t", "c", true);
		assertTrue(html, html.contains("<tr><td class=\"slicer slicer_1\"><span class=\"first\">A</span></td><td class=\"data formatted data_1\">$10.00</td></tr>"));
		assertTrue(html, html.contains("<tr><td class=\"slicer slicer_1\"><span class=\"first\">B</span></td>"));
		assertEquals(html, html.split("<tr", -1).length, html.split("</tr>", -1).length);
	}

	@Test
	public void valuesWithoutOperationAndSlicersWithoutChildrenRender() throws Exception {
		pivotData plain = new pivotData(5.0, null, "en_US", null);
		// With no format and no operation, 5.0 plus itself is rendered as 10.0, unformatted.
		assertEquals("<td class=\"data unformatted\">10.0</td>", plain.plus(plain).getTD(""));
		pivotSlicer empty = new pivotSlicer();
		empty.setName("None");
		// A slicer with no children still gives a summary row, one column wide.
		assertEquals("<tr class=\"summary\"><td colspan=\"1\">Summary for None</td></tr>\n", empty.getSummaryTds());
	}
}
