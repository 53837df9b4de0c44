/*
 * Builds the HTML thead for the column side of a pivot table from a nested key map. getHeaders
 * allocates one StringBuilder per key level plus a bottom row, and loadColumnHeaders then recurses
 * down the map. For each key it appends a th to the row for its level, with a colspan taken from
 * sizeAt, and at each leaf it appends data-header cells to the bottom row. getColumnHeaders wraps
 * each row in tr. displayRows is shared state that every getHeaders call rebuilds, so the other
 * methods read it only after that call.
 */
package com.pelmenix.pivot_old1;

import java.util.Iterator;
import java.util.Map;

public class pivotCols extends pivotKeys {

    public static String dataClass = "data";
	private String[] dataHeaders;
    private String[] colHeaders;
	private String[] rowHeaders;

	private StringBuilder[] displayRows;

	public pivotCols (Map _keys, int _dataSize, int _depth, String[] _colHeaders, String[] _rowHeaders, String[] _dataHeaders) {
		super(_keys, _dataSize, _depth);

		dataHeaders = _dataHeaders;
		colHeaders = _colHeaders;
		rowHeaders = _rowHeaders;
	}

	/**
	 * Emits one th per data header, with class "data" plus css_class when it is given; the bottom
	 * row repeats this block under every leaf key and summary.
	 */
	private String getDataHeaders(String css_class) {
		StringBuilder headers = new StringBuilder();
		for (String dh : dataHeaders)
			headers.append("\t<th scope=\"col\" class=\"" + dataClass + (css_class != null ? " " + css_class : "") + "\">" + dh + "</th>\n");
		return headers.toString();
	}
	private String getDataHeaders() {
		return getDataHeaders(null);
	}

	private void loadColumnHeaders(Map map, int _depth, int emptyCols, boolean includeSummary) {
		// Maps a level to its row: the top call has _depth == Depth() and writes row 0, and each
		// recursion writes one row lower, so with Depth() 2 the top keys go in row 0, their
		// children in row 1 and data headers in row 2.
		int d = Depth() - _depth;
		// Add cells in the current row
		if (displayRows[d] == null && d != Depth()) {
			displayRows[d] = new StringBuilder();
			// Pads the row-label area with emptyCols cells, and only the last holds the level's
			// column name; with emptyCols 3 and colHeaders {"Year"}, row 0 gets &nbsp;, &nbsp;,
			// Year.
			for (int z = 0; z < emptyCols; z++) {
				String value = z == emptyCols-1 ? (colHeaders.length > d ? colHeaders[d] : "&nbsp;") : "&nbsp;";
				displayRows[d].append("\t<th class=\"" + keyClass + " label\" scope=\"col\">" + value + "</th>\n");
			}
		}

		// The bottom row's leading cells take rowHeaders in order, padded with &nbsp; when there
		// are fewer names than emptyCols.
		if (displayRows[Depth()] == null) {
			displayRows[Depth()] = new StringBuilder();
			for (int z = 0; z < emptyCols; z++) {
				String value = rowHeaders.length > z ? rowHeaders[z] : "&nbsp;";
				displayRows[Depth()].append("\t<th class=\"" + keyClass + " label\" scope=\"row\">" + value + "</th>\n");
			}
		}

		if (map != null && map.size() > 0) {
			Iterator it = getIterator(map, true);
			while (it.hasNext()) {

				String key = (String)it.next();
				// sizeAt starts from this submap, so the span covers only the leaves under key; at
				// _depth 1 the key is a leaf and sizeAt gives 1, which the colspan below widens to
				// DataSize().
				String [] theKeys = {key};

				// check size at this given point...
				int span = sizeAt(map, theKeys, _depth, COLFLAG, includeSummary);

				// Add the cell for the key.
				displayRows[d].append("\t<th scope=\"col\" class=\"" + keyClass + "\" colspan=\"" + (_depth == 1 ? span * DataSize() : span) + "\">" + escapeHtml(key) + "</th>\n");

				Object obj = map.get(key);
				// Only the exact class pivotDataMap counts as a nested level; any other value is a
				// leaf and gets one block of data headers.
				if (obj.getClass() == pivotDataMap.class) {

					// Summary should span all depths and be DataSize() wide
					// Add as the first Cell of the parent row...
					if (includeSummary)
						displayRows[d].append("\t<th scope=\"col\" class=\"" + keyClass + " summary\" rowspan=\"" + _depth + "\" colspan=\"" + DataSize() + "\">Summary</th>\n");

					loadColumnHeaders((pivotDataMap) obj, _depth-1, emptyCols, includeSummary);

					// Add the Summary column headers after the submap when it returns...
					if (includeSummary)
						displayRows[Depth()].append(getDataHeaders("summary"));

				} else {
					displayRows[Depth()].append(getDataHeaders());
				}
			}

			// Grand Totals is added once, at the end of the top row, after every top-level key.
			if (includeSummary && d == 0) {
				displayRows[d].append("\t<th scope=\"col\" class=\"" + keyClass + " summary\" rowspan=\"" + _depth + "\" colspan=\"" + DataSize() + "\">Grand Totals</th>\n");
				displayRows[Depth()].append(getDataHeaders("summary"));
			}
		} else if (_depth > 1) {
			// An empty or null map still fills the header rows of the levels below it.
			loadColumnHeaders(null, _depth-1, emptyCols, includeSummary);
		} else {
			displayRows[Depth()].append(getDataHeaders());
		}

	}

	/**
	 * Replaces the five HTML-significant characters with entities and returns null for null.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	private String getColumnHeaders() {
		StringBuilder headers = new StringBuilder();
		headers.append("<thead>\n");

		// Emits the rows top to bottom and needs every row to have been created by
		// loadColumnHeaders.
		for (StringBuilder row : displayRows)
			headers.append("<tr>\n" + row.toString() + "</tr>\n");

		headers.append("</thead>\n");

		return headers.toString();
	}

	public String getHeaders(int emptyCols, boolean includeSummary) {
		// A fresh array on each call, so headers from an earlier call never carry over.
		displayRows = new StringBuilder[Depth()+1];
		loadColumnHeaders(Keys(), Depth(), emptyCols, includeSummary);
		return getColumnHeaders();
	}

}
