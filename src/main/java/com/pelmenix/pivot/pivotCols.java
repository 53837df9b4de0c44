/*
 * Builds the HTML thead for a pivot table's column keys from a nested key map. getHeaders
 * allocates one StringBuilder per column-key level, plus a final one for the data-header row.
 * loadColumnHeaders then walks the map recursively, appending each key's th to the row for its
 * level and the data headers to the bottom row. getColumnHeaders wraps every row in tr tags inside
 * thead. The displayRows array is shared state rebuilt on each getHeaders call, so the other two
 * methods rely on it having been allocated there first.
 */
package com.pelmenix.pivot;

import java.util.Iterator;
import java.util.Map;

public class pivotCols extends pivotKeys {
	private String[] dataHeaders;
	private String[] colHeaders;
	private String[] rowHeaders;
	private StringBuilder[] displayRows;
	
	private pivotSettings ps;

	public pivotCols(Map _keys, int _dataSize, int _depth, String[] _colHeaders, String[] _rowHeaders, String[] _dataHeaders) {
		super(_keys, _dataSize, _depth);
		dataHeaders = _dataHeaders;
		colHeaders = _colHeaders;
		rowHeaders = _rowHeaders;
		
		ps = pivotSettings.getPivotSettingsObject();
	}
	
	/**
	 * Emits one th per data header, each with the data class; a non-null css_class is appended as
	 * an extra class, and null adds none.
	 */
	private String getDataHeaders(String css_class) {
		StringBuilder headers = new StringBuilder();
		for (String dh : dataHeaders) {
			headers.append(Pivot.T + "<" + Pivot.thTag + " scope=\"col\" class=\"" + Pivot.dataClass +
					(css_class != null ? " " + css_class : Pivot.empty) + "\">" + 
					dh + 
					"</" + Pivot.thTag + ">" + Pivot.R);
		}
		return headers.toString();
	}
	
	private String getDataHeaders() {	
		return getDataHeaders(null);
	}
	
	/**
	 * Replaces the five HTML-special characters with entities so key text cannot alter the markup,
	 * e.g. "A&B" becomes "A&amp;B"; null returns null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	@SuppressWarnings({ "rawtypes" })
	private void loadColumnHeaders(Map map, int _depth, int emptyCols, boolean includeSummary) throws Exception {
		// Maps recursion depth to a row index: the first call passes _depth == Depth() and writes
		// row 0, and each level down writes the next row; row Depth() is kept for data headers.
		int d = Depth() - _depth;
		// Leading label cells are written once per key row, on its first visit; only the last of
		// the emptyCols cells shows that level's column header name, when one exists.
		if (displayRows[d] == null && d != Depth()) {
			displayRows[d] = new StringBuilder();
			// output empty td spaces to keep tables aligned
			for (int z = 0; z < emptyCols; z++) {
				String value = ((z == (emptyCols - 1)) 
						? (colHeaders.length > d ? colHeaders[d] : Pivot.html_empty) : Pivot.html_empty);
				displayRows[d].append(Pivot.T + "<" + Pivot.thTag + " class=\"" + Pivot.keyClass + " "+ Pivot.labelClass + "\" " + "scope=\"col\">" + value + "</th>" + Pivot.R);
			} // output empty column headers as needed
		} 
		// The data-header row's leading cells carry the row header names, one per row-key column,
		// padded with empty cells when names run out.
		if (displayRows[Depth()] == null) {
			displayRows[Depth()] = new StringBuilder();
			// output empty td spaces to keep tables aligned
			for (int z = 0; z < emptyCols; z++) {
				String value = (rowHeaders.length > z ? rowHeaders[z] : Pivot.html_empty);
				displayRows[Depth()].append(Pivot.T + "<" + Pivot.thTag + " class=\"" + Pivot.keyClass + " " + Pivot.labelClass + "\" " +"scope=\"row\">" + value + "</th>" + Pivot.R);
			} // output empty column headers as needed
		}
		if ((map != null) && (map.size() > 0)) {
			// iterate over map and put out the column headers
			Iterator it = pivotUtils.getIterator(map, true);
			while (it.hasNext()) {
				String key = (String)it.next();
				String[] theKeys = new String[]{key};
				// span counts the leaf columns under this key; at the lowest level (_depth 1) it
				// is multiplied by DataSize() because each leaf expands into one column per data
				// value.
				int span = sizeAt(map, theKeys, _depth, COLFLAG, includeSummary);
				displayRows[d].append(Pivot.T + "<" + Pivot.thTag + " scope=\"col\" class=\"" + Pivot.keyClass + "\" colspan=\"" + (_depth == 1 ? span * DataSize() : span) + "\">" + escapeHtml(key) + "</" + Pivot.thTag + ">" + Pivot.R);
				Object obj = map.get(key);	
				// A nested map means another column-key level. With summaries, a subtotal cell
				// spanning _depth rows and DataSize() columns follows the key on this row, and its
				// summary data headers go on the bottom row after the children's headers.
				if (obj.getClass() == pivotDataMap.class) {
					if (includeSummary) {
						displayRows[d].append(Pivot.T + "<" + Pivot.thTag + " scope=\"col\" class=\"" + Pivot.keyClass + " " + Pivot.summaryClass + "\" rowspan=\"" + _depth + "\" colspan=\"" + DataSize() + "\">" + ps.SummaryText() + "</" + Pivot.thTag + ">" + Pivot.R);
					}
					loadColumnHeaders((pivotDataMap)obj, _depth - 1, emptyCols, includeSummary);
					if (includeSummary) {
						displayRows[Depth()].append(getDataHeaders(Pivot.summaryClass));
					}
				} else {
					// A leaf key adds one full set of data headers to the bottom row.
					displayRows[Depth()].append(getDataHeaders());
				}
			}
			// Only the top level (d == 0) adds a grand-total cell after all keys, plus its
			// matching data headers.
			if (includeSummary && (d == 0)) {
				displayRows[d].append(Pivot.T + "<" + Pivot.thTag + " scope=\"col\" class=\"" + Pivot.keyClass + " " + Pivot.summaryClass + "\" rowspan=\"" + _depth + "\" colspan=\"" + DataSize() + "\">" + ps.GrandTotalText() + "</" + Pivot.thTag + ">" + Pivot.R);
				displayRows[Depth()].append(getDataHeaders(Pivot.summaryClass));
			}
		} else if (_depth > 1) {
			// An empty or null map still fills the header rows of the levels below it.
			loadColumnHeaders(null, _depth - 1, emptyCols, includeSummary);
		} else {
			// A null or empty map at the lowest level still emits one set of data headers, so the
			// header columns match the data cells.
			displayRows[Depth()].append(getDataHeaders());			
		}	
	}
	
	/**
	 * Rows are emitted top-down: key levels first, then the data-header row.
	 */
	private String getColumnHeaders() {
		StringBuilder headers = new StringBuilder();
		headers.append("<" + Pivot.theadTag + ">" + Pivot.R);
		
		for (StringBuilder row: displayRows) {
			headers.append("<" + Pivot.trTag + ">" + Pivot.R);
			headers.append(row.toString());
			headers.append("</" + Pivot.trTag + ">" + Pivot.R);	
		}
		
		headers.append("</" + Pivot.theadTag + ">" + Pivot.R);
		return headers.toString();
	}
	
	/**
	 * emptyCols is the number of row-key columns to the left of the data, and each header row is
	 * padded with that many cells.
	 */
	public String getHeaders(int emptyCols, boolean includeSummary) throws Exception {
	
		/*
		 * recursively loads each set of keys for all columns
		 * adds to rows to be displayed
		 */
		
		/*
		 * create array of stringbuilders for each rows
		 */
		displayRows = new StringBuilder[Depth() + 1];
		loadColumnHeaders(this.Keys(), Depth(), emptyCols, includeSummary);
		
		return getColumnHeaders();
	}
}
