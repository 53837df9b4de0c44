package com.pelmenix.pivot_01;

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

	private String table(String rowEnd, String data, String[] keyTypes, int dataLimit) throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), data.replace("|*END", rowEnd));
		String dir = tmp.getRoot().getPath() + File.separator;
		Pivot.createSettingsFile(dir, "Summary", "Summary for", "Grand Total", "|**|", "|*|*|", rowEnd);
		Pivot.loadSettings(dir);
		return Pivot.create(file.getPath(), "Region|**|Year|*|*|Amount|**|Orders|**|Extra", keyTypes,
				new String[] {"en_US", "en_US", "en_US"}, new String[] {"CURRENCY", "%.0f", "%.0f"},
				new String[] {"SUM", "COUNT", "SUM"}, 0, dataLimit, false, true).getTable("t", "c", true);
	}

	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void dataLimitCutsHeadersWithValuesAndLongRowSeparatorWorks() throws Exception {
		String html = table("|*ROWEND", "North|**|2020|*|*|100|**|a|**|7|*END\nNorth|**|2021|*|*|50|**|b|**|8|*END\n",
				new String[] {"ROW", "COL"}, 2);
		assertEquals(html, 6, count(html, "<th scope=\"col\" class=\"data"));
		assertTrue(html, html.contains("$150.00"));
		assertTrue(html, !html.contains("Extra"));
	}

	@Test
	public void withoutColumnKeysLabelsShowAndGrandTotalRowCloses() throws Exception {
		String html = table("|*END", "North|**|2020|*|*|100|**|a|**|7|*END\nSouth|**|2021|*|*|50|**|b|**|8|*END\n",
				new String[] {"ROW", "ROW"}, 0);
		assertTrue(html, html.contains("scope=\"row\">Region</th>"));
		assertTrue(html, html.contains("scope=\"row\">Year</th>"));
		assertEquals(html, count(html, "<tr"), count(html, "</tr>"));
	}
}
