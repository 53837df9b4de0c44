package com.pelmenix.pivot;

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

	private Pivot create(String keyTypes[]) throws Exception {
		File data = tmp.newFile("data.txt");
		Files.writeString(data.toPath(),
				"North|**|Oslo|**|2020|*|*|100|**|a|*END\n"
				+ "North|**|Bergen|**|2020|*|*|50|**|b|*END\n"
				+ "North|**|Oslo|**|2021|*|*|25|**|c|*END\n"
				+ "South|**|Rome|**|2020|*|*|10|**|d|*END\n");
		String dir = tmp.getRoot().getPath() + File.separator;
		Pivot.createSettingsFile(dir, "Summary", "Summary for", "Grand Total", "|**|", "|*|*|", "|*END");
		Pivot.loadSettings(dir);
		return Pivot.create(data.getPath(), "UTF-8", "Region|**|City|**|Year|*|*|Amount|**|Orders", keyTypes,
				new String[] {"en_US", "en_US"}, new String[] {"CURRENCY", "%.0f"}, new String[] {"SUM", "COUNT"}, 3, 2, true);
	}

	@Test
	public void tableFromDataFileHasSumsCountsSubtotalsAndGrandTotal() throws Exception {
		String html = create(new String[] {"ROW", "ROW", "COL"}).getTable("t", "c", true);
		assertTrue(html, html.contains("$100.00"));
		assertTrue(html, html.contains("Summary for North"));
		String north = html.substring(html.indexOf("Summary for North"));
		assertTrue(html, north.startsWith("Summary for North</th>\n\t\t<td class=\"data formatted summary data_1\">$150.00</td>"));
		assertTrue(html, north.substring(0, north.indexOf("</tr>")).contains("$175.00</td><td class=\"data formatted summary data_2\">3</td>"));
		String total = html.substring(html.lastIndexOf("Grand Total"));
		assertTrue(html, total.substring(0, total.indexOf("</tr>")).contains("$185.00</td><td class=\"data formatted summary data_2\">4</td>"));
	}

	@Test
	public void withoutColumnKeysLabelsShowAndGrandTotalRowCloses() throws Exception {
		String html = create(new String[] {"ROW", "ROW", "ROW"}).getTable("t", "c", true);
		assertTrue(html, html.contains("scope=\"row\">Region</th>"));
		assertTrue(html, html.contains("scope=\"row\">City</th>"));
		assertTrue(html, html.contains("scope=\"row\">Year</th>"));
		assertEquals(html, html.split("<tr", -1).length, html.split("</tr>", -1).length);
	}
}
