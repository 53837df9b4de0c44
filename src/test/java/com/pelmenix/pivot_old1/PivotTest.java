/*
 * Tests another pivot variant that needs no settings file and labels its closing row "Grand
 * Totals". The table helper writes the records and builds the HTML with three data columns, a data
 * limit and summaries on by default. The tests check that subtotals count each record once, that
 * the data limit drops columns, that rows match the header width and that pivotDataMapSQL keeps
 * keys with equal hash codes apart.
 */
package com.pelmenix.pivot_old1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.pelmenix.pivot.PivotTest.SPRINGFIELD_IN_TWO_REGIONS;
import static com.pelmenix.pivot.PivotTest.rowValues;
import static com.pelmenix.pivot.PivotTest.rowWidths;

public class PivotTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Summaries are on unless a test passes false.
	 */
	private String table(String data, String header, String[] keyTypes, int dataLimit) throws Exception {
		return table(data, header, keyTypes, dataLimit, true);
	}

	private String table(String data, String header, String[] keyTypes, int dataLimit, boolean summaries) throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), data);
		return Pivot.create(file.getPath(), header, keyTypes, new String[] {"en_US", "en_US", "en_US"},
				new String[] {"CURRENCY", "%.0f", "%.0f"}, new String[] {"SUM", "COUNT", "SUM"}, 0, dataLimit, false, summaries)
				.getTable("t", "c", summaries);
	}

	private static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void subtotalsOfTwoRowAndTwoColumnLevelsCountEachRecordOnce() throws Exception {
		// The records end with an empty line; the test expects one tbody and totals from the three
		// records only.
		String html = table("North|**|Oslo|**|2020|**|Q1|*|*|100|**|a|*END\n"
				+ "North|**|Bergen|**|2020|**|Q2|*|*|50|**|b|*END\nNorth|**|Oslo|**|2021|**|Q1|*|*|25|**|c|*END\n\n",
				"Region|**|City|**|Year|**|Quarter|*|*|Amount|**|Orders", new String[] {"ROW", "ROW", "COL", "COL"}, 0);
		String north = html.substring(html.indexOf("North</th>"));
		// Moves from the North header to its first summary row.
		north = north.substring(north.indexOf("<tr class=\"summary\">"));
		north = north.substring(0, north.indexOf("</tr>"));
		assertTrue(north, north.contains("$175.00</td><td class=\"data formatted summary data_2\">3</td>"));
		// 350 would be North's 175 counted twice.
		assertTrue(html, !html.contains("$350.00"));
		assertEquals(html, 1, count(html, "<tbody>"));
	}

	@Test
	public void dataLimitCutsHeadersWithValues() throws Exception {
		String html = table("North|**|2020|*|*|100|**|a|**|7|*END\n", "Region|**|Year|*|*|Amount|**|Orders|**|Extra",
				new String[] {"ROW", "COL"}, 2);
		assertTrue(html, !html.contains("Extra"));
		// One year plus a total column, each with two kept data columns, gives 4 data headers.
		assertEquals(html, 4, count(html, "<th scope=\"col\" class=\"data"));
	}

	@Test
	public void withoutColumnKeysLabelsShowAndGrandTotalRowCloses() throws Exception {
		String html = table("North|**|2020|*|*|100|**|a|*END\nSouth|**|2021|*|*|50|**|b|*END\n",
				"Region|**|Year|*|*|Amount|**|Orders", new String[] {"ROW", "ROW"}, 0);
		assertTrue(html, html.contains("scope=\"row\">Region</th>"));
		assertEquals(html, count(html, "<tr"), count(html, "</tr>"));
	}

	@Test
	public void keyEndingInStarAndThreeColumnLevelsKeepEveryRowAsWideAsTheHeader() throws Exception {
		String header = "Key|**|Region|**|City|**|Year|*|*|Amount|**|Orders";
		String[] keyTypes = {"ROW", "COL", "COL", "COL"};
		String html = table(SPRINGFIELD_IN_TWO_REGIONS, header, keyTypes, 0, false);
		// 5 key paths times 2 data columns plus 1 row header column = 11.
		assertEquals(html, "[11]", rowWidths(html).toString());
		assertTrue(html, html.contains(">2021*</th>"));
		html = table(SPRINGFIELD_IN_TWO_REGIONS, header, keyTypes, 0, true);
		assertEquals(html, "[23]", rowWidths(html).toString());
		assertEquals(html, "$7.00 1 $5.00 1 $12.00 2 $11.00 2 $11.00 2 $23.00 4 $20.00 1 $3.00 1 $23.00 2 $23.00 2 $46.00 6", rowValues(html, "Grand Totals"));
	}

	@Test
	public void emptyColumnLevelsUnformattedSumsAndKeysOfOneHashCode() throws Exception {
		String html = table("", "Region|**|Year|*|*|Amount", new String[] {"COL", "COL"}, 0);
		assertEquals(html, 3, count(html.substring(0, html.indexOf("</thead>")), "<tr>"));
		assertEquals("<td class=\"data unformatted\">5.0</td>", new pivotData(5.0, null, "en_US", null).getTD(""));
		// "Aa" and "BB" share a String hash code, 65*31+97 = 66*31+66 = 2112, so storing the
		// second must not replace the first.
		pivotDataMapSQL store = new pivotDataMapSQL();
		store.setFast(false);
		pivotItem first = new pivotItem();
		store.put("Aa", first);
		store.put("BB", new pivotItem());
		assertTrue(first == store.get("Aa"));
	}
}
