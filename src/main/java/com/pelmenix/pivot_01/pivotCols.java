/*
 * Renders the thead of the pivot table from a nested map of column keys. getHeaders allocates one
 * row per column key level plus a final row, and loadColumnHeaders recurses through the map
 * levels, appending key cells to the row of their level, summary and grand total cells where
 * requested, and row-header labels and data-value headers to the final row. getColumnHeaders then
 * wraps every row in tr tags.
 */
package com.pelmenix.pivot_01;

import static com.pelmenix.pivot_01.Pivot.*;

import java.util.Iterator;
import java.util.Map;

public class pivotCols extends pivotKeys
{

	private String[] dataHeaders;
	private String[] colHeaders;
	private String[] rowHeaders;
	/**
	 * Index d holds the header row for column level d; the last index holds the row-header labels
	 * followed by one data header per value column.
	 */
	private StringBuilder[] displayRows;
	private pivotSettings ps;
	
	public pivotCols(Map _keys, int _dataSize, int _depth, String[] _colHeaders, String[] _rowHeaders, String[] _dataHeaders) 
	{
		super(_keys,_dataSize,_depth);
		dataHeaders = _dataHeaders;
		colHeaders = _colHeaders;
		rowHeaders = _rowHeaders;
		ps = pivotSettings.getPivotSettingsObject();
	}
	
	/**
	 * Emits one th per data name, adding css_class after the data class when given, such as
	 * summary for summary columns.
	 */
	private String getDataHeaders(String css_class)
	{
		StringBuilder headers = new StringBuilder();
		
		for( String dh : dataHeaders )
			headers.append(T + "<" + thTag + " scope=\"col\" class=\"" + dataClass + ( ( css_class != null ) ? " " + css_class : empty ) + "\">" + escapeHtml(dh) + "</" + thTag + ">" + R);
		
		return headers.toString();
	}
	
	private String getDataHeaders()
	{
		return getDataHeaders(null);
	}
	
	/**
	 * Replaces the five HTML-special characters, so "R&D <x>" becomes "R&amp;D &lt;x&gt;"; null
	 * stays null.
	 */
	private static String escapeHtml(String s)
	{
		if ( s == null )
			return null;
		StringBuilder out = new StringBuilder(s.length());
		for ( int i = 0; i < s.length(); i++ )
		{
			char c = s.charAt(i);
			switch ( c )
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	private void loadColumnHeaders(Map map, int _depth, int emptyCols, boolean includeSummary) throws Exception
	{
		// Converts remaining depth to a row index: the first call passes Depth(), giving row 0,
		// and each recursion one level lower moves one row down.
		int d = Depth() - _depth;
		
		if ( displayRows[d] == null && d != Depth() )
		{
			displayRows[d] = new StringBuilder();
			
			for( int z = 0; z < emptyCols; z++ )
			{
				// Each level's row starts with emptyCols filler cells, the last holding that
				// level's name; with emptyCols 2 and name Status at d 0, the row begins with
				// &nbsp; then Status.
				String value = (z == emptyCols - 1) ? ( colHeaders.length > d ) ? escapeHtml(colHeaders[d]) : html_empty : html_empty;
				displayRows[d].append(T + "<" + thTag + " class=\"" + keyClass + " " + labelClass + "\" scope=\"col\">" + value + "</th>" + R);
			}
		}
		if ( displayRows[Depth()] == null )
		{
			displayRows[Depth()] = new StringBuilder();
			
			for( int z = 0; z < emptyCols; z++ )
			{
				String value = (rowHeaders.length > z) ? escapeHtml(rowHeaders[z]) : html_empty;
				displayRows[Depth()].append(T + "<" + thTag + " class=\"" + keyClass + " " + labelClass + "\" scope=\"row\">" + value + "</th>" + R);
			}
		}
		
		if ( map != null && map.size() > 0 ) {
			//sorted headers 
			Iterator it = pivotUtils.getIterator(map, true);
			while( it.hasNext() )
			{
				String key = (String)it.next();
				String[] theKeys = new String[1];
				theKeys[0] = key;
				
				// At the leaf level each key covers DataSize() cells, so a span of 2 with 3 data
				// values gives colspan 6.
				int span = sizeAt(map,theKeys,_depth,pivotKeys.COLFLAG,includeSummary);
				
				//put in at the loop.
				displayRows[d].append(T + "<" + thTag + " scope=\"col\" class=\"" + keyClass + "\" colspan=\"" + ((_depth == 1) ? span * DataSize() : span) + "\">" + escapeHtml(key) + "</" + thTag + ">" + R);
				
				//are we continuing on or no?
				Object obj = map.get(key); //all ready loaded column headers.
				
				// A nested map means more levels below: the summary cell's rowspan of _depth
				// reaches down to the last key row, and its data headers are added to the final
				// row after those of the children.
				if ( obj.getClass() == pivotDataMap.class )
				{
					//finish here
					if ( includeSummary )
						displayRows[d].append(T + "<" + thTag + " scope=\"col\" class=\"" + keyClass + " " + summaryClass + "\" rowspan=\"" + _depth + "\" colspan=\"" + DataSize() + "\">" + ps.SummaryText() + "</" + thTag + ">" + R);
					
					loadColumnHeaders( (pivotDataMap)obj, _depth - 1, emptyCols, includeSummary );
					
					if ( includeSummary )
						displayRows[Depth()].append(getDataHeaders(summaryClass));
				}
				else
				{
					//leaf level: add the data headers.
					displayRows[Depth()].append(getDataHeaders());
				}
			}
			// The grand total column is added once, after all top-level keys.
			if ( includeSummary )
			{
				if( d == 0 )
				{
					//display grand totals header.
					displayRows[d].append(T + "<" + thTag + " scope=\"col\" class=\"" + keyClass + " " + summaryClass + "\" rowspan=\"" + _depth + "\" colspan=\"" + DataSize() + "\">" + ps.GrandTotalText() + "</" + thTag + ">" + R);
					displayRows[Depth()].append(getDataHeaders(summaryClass));
				}
			}
		}
		else if ( _depth > 1 ) {
			// An empty or null map still fills the header rows of the levels below it.
			loadColumnHeaders( null, _depth - 1, emptyCols, includeSummary );
		}
		else {
			// Reached at the lowest level of an empty map, so the final row still gets one set of
			// data headers.
			displayRows[Depth()].append(getDataHeaders());
		}
	}
	
	private String getColumnHeaders()
	{
		StringBuilder headers = new StringBuilder();
		headers.append("<" + theadTag + ">" + R);
		
		for( StringBuilder row : displayRows )
		{
			headers.append("<" + trTag + ">" + R + row.toString() + "</" + trTag + ">" + R);
		}
		
		headers.append("</" + theadTag + ">" + R);
		return headers.toString();
	}
	
	public String getHeaders(int emptyCols, boolean includeSummary) throws Exception
	{
		// A fresh array per call, so repeated calls rebuild the header instead of appending to the
		// previous one.
		displayRows = new StringBuilder[Depth() + 1];
		loadColumnHeaders(Keys(),Depth(),emptyCols, includeSummary);
		return getColumnHeaders();
	}
}
