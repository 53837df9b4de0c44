/*
 * Tests a pivot variant whose Pivot.create takes no charset but a data limit, and whose separators
 * can be chosen per test. The table helper writes the records, replacing each "|*END" with the
 * chosen row separator, writes and loads a settings file with the chosen separators, then builds
 * the pivot and returns its HTML. The data sets and the rowWidths and rowValues helpers come from
 * the com.pelmenix.pivot tests, so both variants are held to the same widths and grand totals. The
 * last test also reads a serialized summary through a stream that hands on at most 8 bytes a read.
 */
package com.pelmenix.pivot_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.pelmenix.pivot.PivotTest.FIVE_LEVELS;
import static com.pelmenix.pivot.PivotTest.SPRINGFIELD_IN_TWO_REGIONS;
import static com.pelmenix.pivot.PivotTest.rowValues;
import static com.pelmenix.pivot.PivotTest.rowWidths;

public class PivotTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Three data columns, so a data limit of 2 can drop the last one, Extra.
	 */
	private static final String HEADER = "Region|**|Year|*|*|Amount|**|Orders|**|Extra";

	/**
	 * Keeps the default value and type separators and varies only the row separator.
	 */
	private String table(String rowEnd, String data, String header, String[] keyTypes, int dataLimit, boolean summaries) throws Exception {
		return table("|**|", "|*|*|", rowEnd, data, header, keyTypes, dataLimit, summaries);
	}

	private String table(String valueEnd, String typeEnd, String rowEnd, String data, String header, String[] keyTypes, int dataLimit, boolean summaries) throws Exception {
		File file = tmp.newFile();
		// The records are always written with "|*END", so one text serves any row separator.
		Files.writeString(file.toPath(), data.replace("|*END", rowEnd));
		String dir = tmp.getRoot().getPath() + File.separator;
		Pivot.createSettingsFile(dir, "Summary", "Summary for", "Grand Total", valueEnd, typeEnd, rowEnd);
		Pivot.loadSettings(dir);
		// Locales, formats and operations each hold one entry per data column, three here.
		return Pivot.create(file.getPath(), header, keyTypes,
				new String[] {"en_US", "en_US", "en_US"}, new String[] {"CURRENCY", "%.0f", "%.0f"},
				new String[] {"SUM", "COUNT", "SUM"}, 0, dataLimit, false, summaries).getTable("t", "c", summaries);
	}

	/**
	 * Quoting keeps "|" and "*" literal, and -1 keeps trailing empty pieces, so "a<tr>b<tr>"
	 * splits into 3 pieces and counts 2.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void dataLimitCutsHeadersWithValuesAndLongRowSeparatorWorks() throws Exception {
		// Year is the one column key, so the test expects 6 data headers, two kept data columns
		// under each of three column groups, and no Extra.
		String html = table("|*ROWEND", "North|**|2020|*|*|100|**|a|**|7|*END\nNorth|**|2021|*|*|50|**|b|**|8|*END\n",
				HEADER, new String[] {"ROW", "COL"}, 2, true);
		assertEquals(html, 6, count(html, "<th scope=\"col\" class=\"data"));
		// 100+50 = 150 for North across both years.
		assertTrue(html, html.contains("$150.00"));
		assertTrue(html, !html.contains("Extra"));
	}

	@Test
	public void withoutColumnKeysLabelsShowAndGrandTotalRowCloses() throws Exception {
		String html = table("|*END", "North|**|2020|*|*|100|**|a|**|7|*END\nSouth|**|2021|*|*|50|**|b|**|8|*END\n",
				HEADER, new String[] {"ROW", "ROW"}, 0, true);
		assertTrue(html, html.contains("scope=\"row\">Region</th>"));
		assertTrue(html, html.contains("scope=\"row\">Year</th>"));
		assertEquals(html, count(html, "<tr"), count(html, "</tr>"));
	}

	@Test
	public void keyEndingInStarAndThreeColumnLevelsKeepEveryRowAsWideAsTheHeader() throws Exception {
		String header = "Key|**|Region|**|City|**|Year|*|*|Amount|**|Orders";
		String[] keyTypes = {"ROW", "COL", "COL", "COL"};
		String html = table("|*END", SPRINGFIELD_IN_TWO_REGIONS, header, keyTypes, 0, false);
		// Without summaries: 5 key paths times 2 data columns plus 1 row header column = 11.
		assertEquals(html, "[11]", rowWidths(html).toString());
		// The key "2021*" must keep its trailing star and not be taken as part of the separator
		// after it.
		assertTrue(html, html.contains(">2021*</th>"));
		html = table("|*END", SPRINGFIELD_IN_TWO_REGIONS, header, keyTypes, 0, true);
		assertEquals(html, "[23]", rowWidths(html).toString());
		assertEquals(html, "$7.00 1 $5.00 1 $12.00 2 $11.00 2 $11.00 2 $23.00 4 $20.00 1 $3.00 1 $23.00 2 $23.00 2 $46.00 6", rowValues(html, "Grand Total"));
	}

	@Test
	public void fiveRowLevelsOneCharacterSeparatorsAndEmptyColumnLevels() throws Exception {
		String html = table("|*END", FIVE_LEVELS, "L1|**|L2|**|L3|**|L4|**|L5|*|*|Amount|**|Orders",
				new String[] {"ROW", "ROW", "ROW", "ROW", "ROW"}, 0, true);
		assertTrue(html, html.contains("Summary for D</th>\n\t\t<td class=\"data formatted summary data_1\">$3.00</td>"));
		assertTrue(html, html.contains("Summary for D</th>\n\t\t<td class=\"data formatted summary data_1\">$4.00</td>"));
		// One-character separators: ";" between values and "#" between keys and data; North sums
		// 100+50 = 150.
		html = table(";", "#", "|*END", "North;Oslo#100;a|*END\nNorth;Bergen#50;b|*END\n", "Region;City#Amount;Orders", new String[] {"ROW", "ROW"}, 0, true);
		assertTrue(html, html.contains("$150.00"));
		// Empty data under two column levels still gives three header rows.
		html = table("|*END", "", HEADER, new String[] {"COL", "COL"}, 0, true);
		assertEquals(html, 3, count(html.substring(0, html.indexOf("</thead>")), "<tr>"));
	}

	/** Hands on a few bytes a read and none without blocking, as a network stream may. */
	private static ObjectInputStream slowStream(byte[] bytes) throws IOException {
		// Reads are capped at 8 bytes and available() reports 0, so readObject must keep reading
		// until it has all the bytes it needs.
		return new ObjectInputStream(new FilterInputStream(new ByteArrayInputStream(bytes)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 8));
			}

			@Override
			public int available() {
				return 0;
			}
		});
	}

	@Test
	public void summariesAndAveragesReadBackFromAStreamAndEmptyParts() throws Exception {
		// The HTML is discarded; the call only loads the settings read below.
		table("|*END", "North|**|2020|*|*|100|**|a|**|7|*END\n", HEADER, new String[] {"ROW", "COL"}, 0, true);
		pivotItem item = new pivotItem();
		// The test expects an AVG of 10.0 with count 4 to render as 2.5, that is 10 / 4, shown
		// plain because the format is empty.
		item.addData(new pivotData(10.0, "", "en_US", "AVG", 4));
		pivotSummary summary = new pivotSummary(1, "North", item, pivotSettings.getPivotSettingsObject());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(summary);
		}
		pivotSummary copy = (pivotSummary) slowStream(bytes.toByteArray()).readObject();
		assertEquals(summary.getSummaryRow(), copy.getSummaryRow());
		assertTrue(copy.getSummaryRow(), copy.getSummaryRow().contains(">2.5</td>"));
		// Adding an item to the copy keeps the summary's name.
		assertEquals("North", copy.plus(item).Name());

		// Adding an empty item leaves the rendered cells unchanged.
		assertEquals(item.getTDs(), item.plus(new pivotItem()).getTDs());
		assertEquals(new Locale("en", "US"), pivotData.getLocale(null));
		// The test expects size 1 for a one-key path at the column flag.
		assertEquals(1, new pivotKeys(null, 1, 2).sizeAt(new String[] {"North"}, pivotKeys.COLFLAG, false));
	}
}
