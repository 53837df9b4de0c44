/*
 * Tests the pivot table built from a delimited data file. Each test writes records to a temporary
 * file, writes and loads a settings file that names the summary labels and the three separators
 * ("|**|" between values, "|*|*|" between key and data parts, "|*END" after a row), then calls
 * Pivot.create and checks the HTML from getTable. rowWidths and rowValues measure that HTML; they
 * and the shared data sets are public static so the tests of the other pivot packages import them.
 * The last test reads the settings that create loaded back through
 * pivotSettings.getPivotSettingsObject.
 */
package com.pelmenix.pivot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PivotTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Worked totals: North is 100+50+25 = 175 over 3 records, of which 2020 gives 100+50 = 150.
	 * South adds 10, so the grand total is 185 over 4 records.
	 */
	private static final String FOUR_RECORDS = "North|**|Oslo|**|2020|*|*|100|**|a|*END\n"
			+ "North|**|Bergen|**|2020|*|*|50|**|b|*END\n"
			+ "North|**|Oslo|**|2021|*|*|25|**|c|*END\n"
			+ "South|**|Rome|**|2020|*|*|10|**|d|*END\n";

	/** Springfield stands under North and South; the year "2021*" ends in the first character of the type separator. */
	public static final String SPRINGFIELD_IN_TWO_REGIONS = "A|**|North|**|Springfield|**|2020|*|*|10|**|x|*END\n"
			+ "A|**|South|**|Springfield|**|2020|*|*|20|**|y|*END\nB|**|North|**|Oslo|**|2021*|*|*|5|**|z|*END\n"
			+ "A|**|North|**|Springfield|**|2020|*|*|1|**|w|*END\nB|**|South|**|Springfield|**|2021*|*|*|3|**|v|*END\n"
			+ "A|**|North|**|Oslo|**|2020|*|*|7|**|u|*END\n";

	/**
	 * Builds from FOUR_RECORDS with two keys, two data columns and summaries on.
	 */
	private Pivot create(String keyTypes[]) throws Exception {
		return create(FOUR_RECORDS, "Region|**|City|**|Year|*|*|Amount|**|Orders", keyTypes, true);
	}

	/**
	 * The three trailing arrays give one entry per data column: locale, format ("CURRENCY" renders
	 * $100.00, "%.0f" a whole number) and operation (SUM, COUNT).
	 */
	private Pivot create(String records, String header, String keyTypes[], boolean summaries) throws Exception {
		File data = tmp.newFile();
		Files.writeString(data.toPath(), records);
		// Both settings calls are given the directory with a trailing separator.
		String dir = tmp.getRoot().getPath() + File.separator;
		// The separators written here must match those in the records, or the rows would not split
		// into keys and values.
		Pivot.createSettingsFile(dir, "Summary", "Summary for", "Grand Total", "|**|", "|*|*|", "|*END");
		Pivot.loadSettings(dir);
		return Pivot.create(data.getPath(), "UTF-8", header, keyTypes,
				new String[] {"en_US", "en_US"}, new String[] {"CURRENCY", "%.0f"}, new String[] {"SUM", "COUNT"}, 0, 0, summaries);
	}

	/**
	 * The widths of the first header row and of every row holding data cells, where a width counts
	 * the colspans of a row's cells and of the cells that rowspans above carry down into it.
	 */
	public static Set<Integer> rowWidths(String html) {
		Set<Integer> widths = new TreeSet<Integer>();
		// Each entry holds {colspan, rows still covered} for a cell whose rowspan reaches below
		// its own row.
		List<int[]> carried = new ArrayList<int[]>();
		// One matcher is reset for each row; group 1 is "h" or "d", group 2 the cell's attributes.
		Matcher cell = Pattern.compile("<t([hd])\\b([^>]*)>").matcher("");
		// rows[0] is the text before the first row, so the loop starts at 1.
		String[] rows = html.split("<tr");
		for(int r = 1; r < rows.length; r++) {
			int width = 0;
			// The first row is counted even though it holds only header cells, so its width is the
			// one every data row must match.
			boolean data = r == 1;
			// Cells carried down from rows above add their colspans before this row's own cells.
			for(int[] above : carried)
				width += above[0];
			// The decrement follows the adding, so a cell with rowspan 3 and colspan 2 adds 2 to
			// each of the next two rows and is then dropped.
			carried.removeIf(above -> --above[1] == 0);
			cell.reset(rows[r]);
			while(cell.find()) {
				int span = span(cell.group(2), "colspan"), down = span(cell.group(2), "rowspan");
				width += span;
				// A rowspan of 1 covers only its own row and carries nothing.
				if(down > 1)
					carried.add(new int[] {span, down - 1});
				// A row counts as soon as one of its cells is a td.
				data |= cell.group(1).equals("d");
			}
			if(data)
				widths.add(width);
		}
		return widths;
	}

	/**
	 * An absent attribute gives 1, the HTML default span.
	 */
	private static int span(String attributes, String name) {
		Matcher m = Pattern.compile(name + "=\"(\\d+)\"").matcher(attributes);
		return m.find() ? Integer.parseInt(m.group(1)) : 1;
	}

	/** The texts of the cells in the row that starts with the given header text. */
	public static String rowValues(String html, String rowHeader) {
		// lastIndexOf picks the last row with this header, such as the closing "Grand Total" row.
		String row = html.substring(html.lastIndexOf(rowHeader + "</th>") + rowHeader.length());
		// Cuts at the row's first "</tr>", turns each tag and the whitespace after it into a
		// space, then collapses spaces, giving text such as "$7.00 1 $5.00 1".
		return row.substring(0, row.indexOf("</tr>")).replaceAll("(?s)<[^>]*>\\s*", " ").replaceAll("(?s)\\s+", " ").trim();
	}

	@Test
	public void tableFromDataFileHasSumsCountsSubtotalsAndGrandTotal() throws Exception {
		// Region and City are row keys and Year a column key, so North's subtotal row starts with
		// its 2020 column, 150, and ends with 175 and a count of 3.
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
		// split with -1 keeps trailing empty pieces, so equal piece counts mean every opened row
		// is closed, the grand total row included.
		assertEquals(html, html.split("<tr", -1).length, html.split("</tr>", -1).length);
	}

	@Test
	public void threeColumnLevelsKeepEveryRowAsWideAsTheHeader() throws Exception {
		// Without row keys or summaries the width is the 4 column paths (North/Oslo/2020,
		// North/Oslo/2021, North/Bergen/2020, South/Rome/2020) times 2 data columns = 8.
		String html = create(FOUR_RECORDS, "Region|**|City|**|Year|*|*|Amount|**|Orders", new String[] {"COL", "COL", "COL"}, false).getTable("t", "c", false);
		assertEquals(html, "[8]", rowWidths(html).toString());
		// 11 column groups (5 key paths plus City, Region and grand subtotals) times 2 data
		// columns, plus 1 row header column, give 23.
		html = create(SPRINGFIELD_IN_TWO_REGIONS, "Key|**|Region|**|City|**|Year|*|*|Amount|**|Orders", new String[] {"ROW", "COL", "COL", "COL"}, true).getTable("t", "c", true);
		assertEquals(html, "[23]", rowWidths(html).toString());
		// The last pair is 46 = 10+20+5+1+3+7 over all 6 records; Springfield under North gives
		// 10+1 = 11 over 2.
		assertEquals(html, "$7.00 1 $5.00 1 $12.00 2 $11.00 2 $11.00 2 $23.00 4 $20.00 1 $3.00 1 $23.00 2 $23.00 2 $46.00 6", rowValues(html, "Grand Total"));
	}

	/** Two paths that share all keys but the third, each with its own level-four subtotal. */
	public static final String FIVE_LEVELS = "A|**|B|**|C|**|D|**|E|*|*|1|**|a|*END\nA|**|B|**|C|**|D|**|F|*|*|2|**|b|*END\n"
			+ "A|**|B|**|X|**|D|**|E|*|*|4|**|c|*END\n";

	@Test
	public void fiveRowLevelsKeepEachSubtotalUnderItsOwnPath() throws Exception {
		String html = create(FIVE_LEVELS, "L1|**|L2|**|L3|**|L4|**|L5|*|*|Amount|**|Orders",
				new String[] {"ROW", "ROW", "ROW", "ROW", "ROW"}, true).getTable("t", "c", true);
		// D under A/B/C sums 1+2 = 3 and D under A/B/X sums 4; each must stay a separate subtotal.
		assertTrue(html, html.contains("Summary for D</th>\n\t\t<td class=\"data formatted summary data_1\">$3.00</td>"));
		assertTrue(html, html.contains("Summary for D</th>\n\t\t<td class=\"data formatted summary data_1\">$4.00</td>"));
	}

	@Test
	public void emptyDataUnderTwoColumnLevelsStillGivesEveryHeaderRow() throws Exception {
		String html = create("", "Region|**|City|*|*|Amount|**|Orders", new String[] {"COL", "COL"}, true).getTable("t", "c", true);
		String head = html.substring(0, html.indexOf("</thead>"));
		// With no records the header must still hold three plain "<tr>" rows.
		assertEquals(html, 3, head.split("<tr>", -1).length - 1);
		assertTrue(html, head.contains(">Orders</th>"));
	}

	@Test
	public void summaryReadBackFromItsStreamGivesTheSameRow() throws Exception {
		// The returned pivot is discarded; the call only loads the settings read below.
		create(new String[] {"ROW", "ROW", "COL"});
		pivotItem item = new pivotItem();
		item.addData(new pivotData(5.0, "CURRENCY", "en_US", "SUM"));
		pivotSummary summary = new pivotSummary(2, "North", item, pivotSettings.getPivotSettingsObject());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(summary);
		}
		// Equal summary rows show that the deserialized summary renders like the one that was
		// written.
		pivotSummary copy = (pivotSummary) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(summary.getSummaryRow(), copy.getSummaryRow());
	}
}
