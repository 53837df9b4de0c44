package com.pelmenix.pivot_old1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PivotTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String table(String data, String header, String[] keyTypes, int dataLimit) throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), data);
		return Pivot.create(file.getPath(), header, keyTypes, new String[] {"en_US", "en_US", "en_US"},
				new String[] {"CURRENCY", "%.0f", "%.0f"}, new String[] {"SUM", "COUNT", "SUM"}, 0, dataLimit, false, true)
				.getTable("t", "c", true);
	}

	private static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void subtotalsOfTwoRowAndTwoColumnLevelsCountEachRecordOnce() throws Exception {
		String html = table("North|**|Oslo|**|2020|**|Q1|*|*|100|**|a|*END\n"
				+ "North|**|Bergen|**|2020|**|Q2|*|*|50|**|b|*END\nNorth|**|Oslo|**|2021|**|Q1|*|*|25|**|c|*END\n\n",
				"Region|**|City|**|Year|**|Quarter|*|*|Amount|**|Orders", new String[] {"ROW", "ROW", "COL", "COL"}, 0);
		String north = html.substring(html.indexOf("North</th>"));
		north = north.substring(north.indexOf("<tr class=\"summary\">"));
		north = north.substring(0, north.indexOf("</tr>"));
		assertTrue(north, north.contains("$175.00</td><td class=\"data formatted summary data_2\">3</td>"));
		assertTrue(html, !html.contains("$350.00"));
		assertEquals(html, 1, count(html, "<tbody>"));
	}

	@Test
	public void dataLimitCutsHeadersWithValues() throws Exception {
		String html = table("North|**|2020|*|*|100|**|a|**|7|*END\n", "Region|**|Year|*|*|Amount|**|Orders|**|Extra",
				new String[] {"ROW", "COL"}, 2);
		assertTrue(html, !html.contains("Extra"));
		assertEquals(html, 4, count(html, "<th scope=\"col\" class=\"data"));
	}

	@Test
	public void withoutColumnKeysLabelsShowAndGrandTotalRowCloses() throws Exception {
		String html = table("North|**|2020|*|*|100|**|a|*END\nSouth|**|2021|*|*|50|**|b|*END\n",
				"Region|**|Year|*|*|Amount|**|Orders", new String[] {"ROW", "ROW"}, 0);
		assertTrue(html, html.contains("scope=\"row\">Region</th>"));
		assertEquals(html, count(html, "<tr"), count(html, "</tr>"));
	}
}
