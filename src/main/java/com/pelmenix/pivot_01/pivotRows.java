package com.pelmenix.pivot_01;

import static com.pelmenix.pivot_01.Pivot.*;
import static com.pelmenix.pivot_01.pivotUtils.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Renders the row section of the pivot table as HTML rows, one header row per key, then data or
 * summary rows beneath it. It also adds the grand total row when a summary map is given.
 */
public class pivotRows extends pivotKeys
{
	private pivotSettings ps = pivotSettings.getPivotSettingsObject();

	/**
	 * These three separator fields are read once from the settings singleton when the object is
	 * built. Settings loaded after construction are not seen, and if settings are not loaded,
	 * SeperatorValue throws during construction.
	 */
	private String value_seperator = ps.SeperatorValue();
	private char[] value_seperator_c = ps.SeperatorValueC();
	private int[] value_seperator_kmpT = ps.SeperatorValueKmp();

	public pivotRows(Map _keys, int _dataSize, int _depth) throws Exception
	{
		super(_keys, _dataSize, _depth);
	}

	public String getRows(Map dataMap, ArrayList<String[]> colKeys)
	throws Exception
	{
		// The depth starts at Depth() and previousKeys starts null. With a null summaryMap, no
		// summary rows or grand total are produced.
		return getRows(Keys(), dataMap, null, colKeys, Depth(), null);
	}

	public String getRows(Map dataMap, Map summaryMap, ArrayList<String[]> colKeys)
	throws Exception
	{
		return getRows(Keys(), dataMap, summaryMap, colKeys, Depth(), null);
	}

	/**
	 * @param keyMap the Keys Map
	 * @param dataMap the Data Map
	 * @param summaryMap the Summary Map
	 * @param colKeys the Column Keys
	 * @param _depth the current Row Header Depth, this value is decremented for each recursive call
	 * @param previousKeys is the last drill down of the keys
	 * @return the HTML table rows
	 * @throws Exception if the settings are not loaded
	 */
	private String getRows(Map keyMap, Map dataMap, Map summaryMap, ArrayList<String[]> colKeys, int _depth, ArrayList<String> previousKeys)
	throws Exception
	{
		// counter is only incremented here and never read.
		int counter = 0;
		int rowcounter = 0;
		int[] t = value_seperator_kmpT;
		StringBuilder nextRow = new StringBuilder();
		StringBuilder summaryRow = new StringBuilder();
		Iterator it = pivotUtils.getIterator(keyMap, true);

		while(it.hasNext())
		{
			/*-Start a new list of previous keys at the top level or when none was passed-*/
			if(summaryMap != null && (_depth == Depth() || previousKeys == null))
				previousKeys = new ArrayList<String>();

			// Keys come from pivotUtils.getIterator with true, so rows follow that iterator's
			// order rather than the map's own order.
			String key = (String)it.next();
			String[] theKeys = new String[]{key} ;

			// A pivotDataMap value means another header level follows. Any other value must be a
			// String[] of row keys, or the cast below fails.
			Object obj = keyMap.get(key);

			/*-Set the span-*/
			int span = 2;
			/*-Check to see if the data is actually in the leaf or continue through the map-*/
			if (obj.getClass() == pivotDataMap.class)
			{
				/*-Calculate the Row Span-*/
				span = sizeAll((pivotDataMap) obj, ROWFLAG, summaryMap != null);
			}
			
			/*-Increment the Span so we account for the Row header-*/
			if (_depth > 1)
				if (summaryMap != null && _depth == Depth())
					span = span + 1;
				else
					span = span + 1;

			/*-Create the Row Header-*/
			nextRow.append("<" + trTag + ">" + R + T +"<" + thTag + " scope=\"row\" class=\"" + keyClass + "\"  rowspan=\"" + span + "\">" + escapeHtml(key) + "</" + thTag + ">" + R + "</" + trTag + ">" + R );

			/*-Increment the Row header counter-*/
			rowcounter = rowcounter + 1;

			/*-Check if the object is keys or a leaf-*/
			if(obj.getClass()==pivotDataMap.class)
			{
				if(previousKeys != null)
				{
					/*-Add the current Key to the previousKeys Array.  Keys higher in the tree will be set before being seen by the summary-*/
					int position = Depth() - _depth;
					if (position >= previousKeys.size())
						previousKeys.add(key);
					else
						previousKeys.set(Depth() - _depth, key);
				}
				// The summary row is built before recursing but appended after the children, so it
				// appears under its group.
				if(previousKeys != null)
				{
					/*-Create the Summary Row Header-*/
					summaryRow = new StringBuilder();
					summaryRow.append("<" + trTag + " class=\"" + summaryClass + "\">" + R + T + "<" + thTag + " scope=\"row\" class=\"" + keyClass + " " + summaryClass +  "\" colspan=\"" + _depth + "\">" + ps.SummaryForText() + " " + escapeHtml(key) + "</" + thTag + ">" + R);

					/*-Compile the keys in the PreviousKeys ArrayList-*/

					/*-Create Index of Summary Keys-*/
					String[] combinedPreviousKeys = new String[previousKeys.size()];
					previousKeys.toArray(combinedPreviousKeys);
					// The summary key is the row path joined by the value separator, passed to
					// implode with the arguments true and 1.
					String concatKey = implode(combinedPreviousKeys,value_seperator, true, 1);
	
					if(colKeys!=null && colKeys.size()>0)
					{
						int cols = colKeys.size();
						/*-Create index of ColKeys-*/
						String[] colCombinedKeys = new String[cols];
						/*-Create Column Key List-*/
						ArrayList<String> theList = new ArrayList<String>();

						String[] lastkeys = null;
						String[] keys_from_column = null;

						/*-Loop through all the Column Keys-*/
						for(int i =0; i< cols; i++)
						{
							keys_from_column = colKeys.get(i);

							/*-Now implode the column keys into the index column keys-*/
							for (int j = 0; j < keys_from_column.length; j++)
							{
								String previous = (j>0?colCombinedKeys[i]+value_seperator:empty);
								// Each column part is prefixed with its level number, j+1+Depth().
								// For example, with Depth()=2, the parts ["A","B"] become "3A",
								// then the separator, then "4B". This keeps row and column levels
								// apart in the key.
								colCombinedKeys[i] = previous + ((j + 1) + Depth()) +  keys_from_column[j];
							}
		
							// The last level is skipped: a subtotal is added only for parent
							// levels whose path differs from the previous column. Deeper levels
							// are checked first, so inner subtotals come before outer ones.
							for(int j = keys_from_column.length - 2; j >= 0; j--)
							{
								if(keys_from_column[j] != null && lastkeys != null)
								{
									if(!Arrays.equals(keys_from_column, 0, j + 1, lastkeys, 0, j + 1))
									{
										/*-Place Column Keys + summary sub keys in columnkeys Array from the last summary of columns-*/
										StringBuilder thisColumnKey = new StringBuilder(); 
										
										for (int x=0; x<=j; x++)
										{
											if (thisColumnKey.length()!=0)
												thisColumnKey.append(value_seperator);
											thisColumnKey.append((x+1) + Depth() + lastkeys[x]);
										}
										String result = thisColumnKey.toString();
										if (!result.contentEquals(empty))
											theList.add(result);
									}
								}
							}

							/*-Add the Column Keys to theList Array-*/
							theList.add(colCombinedKeys[i]);

							lastkeys = keys_from_column;
						}
						
						if (keys_from_column!= null)
						{
							// After the last column, subtotals for every parent level of the final
							// column are closed, since no later change would trigger them.
							for (int j=keys_from_column.length-2; j >= 0; j--)
							{
								if (keys_from_column[j] != null && lastkeys != null)
								{
								
									/*-Place Column Keys + summary sub keys in columnkeys Array from the last summary of columns-*/
									StringBuilder thisColumnKey = new StringBuilder(); 
								
									for (int x=0; x<=j; x++)
									{
										if (thisColumnKey.length()!=0)
											thisColumnKey.append(value_seperator);
										thisColumnKey.append((x+1) + Depth() + lastkeys[x]);
									}
									String result = thisColumnKey.toString();
									if (!result.contentEquals(empty))
										theList.add(result);
								}
							}
						}

						String summaryKey = empty;

						/*-Go Through and Loop all the columns and rows and get data-*/
						for(String colKey : theList)
						{
							summaryKey = concatKey + value_seperator + colKey;
							summaryRow.append(getDataRow(summaryMap, summaryKey, summaryClass));
						}
						// This appends the row-only total and closes the row. If theList is empty,
						// summaryKey stays empty, but the total is still added because concatKey
						// differs.
						if (!concatKey.contentEquals(summaryKey))
							summaryRow.append(getDataRow(summaryMap, concatKey, summaryClass) + "</" + trTag + ">" + R);
					} 
					/*-No Column Keys-*/
					else
					{
						summaryRow.append(getDataRow(summaryMap, concatKey, summaryClass) + "</" + trTag + ">" + R);
					}
				}
	
				ArrayList<String> nextPreviousKeys = null;
				/*-Add Previous Keys to the current objects previous keys-*/
				if(previousKeys != null)
				{
					nextPreviousKeys = new ArrayList<String>();
					// The child receives the keys down to this level, which drops the stale
					// entries of deeper siblings.
					int max = previousKeys.size() > Depth() - _depth + 1 ? Depth() - _depth + 1: previousKeys.size();
					for(int x = 0; x < max ; x++)
					{
						nextPreviousKeys.add(previousKeys.get(x));
					}
				}
				 
				nextRow.append(getRows((pivotDataMap)obj, dataMap, summaryMap, colKeys, (_depth - 1), nextPreviousKeys) + summaryRow);
			} else
			{
				/*-If the next object is not a map then its the keys to the data Hash to be used in
				 -the creation of the data to be placed in the row-*/
				 
				theKeys = (String[])obj;

				/*-Open the Data Row-*/
				nextRow.append("<" + trTag + ">" + R );
	
				/*-A list of Keys has been found-*/
				if (colKeys!=null && colKeys.size()>0)
				{
					String[] lastkey = null;
					for (String[] col : colKeys)
					{
						/*-Get the Summary-*/
						if (summaryMap != null)
							nextRow.append(getSummaries(summaryMap, lastkey, col, theKeys, Depth()));

						/*-Create key Hash of Data-*/
						String combinedKey = implodeKeys(theKeys, col);
	
						/*-Get the Data from the Data Hash-*/
						nextRow.append(getDataRow(dataMap, combinedKey));
						counter++;

						if (summaryMap != null)
						{
							// Only the parent levels of the column are kept. A column key with
							// zero length would throw here.
							lastkey = new String[col.length-1];
							/*-Move the col array into the last key array without the last object-*/
							for (int i=0; i< lastkey.length; i++)
								lastkey[i]=col[i];
						}
					}
					/*-Process Summaries for Rows-*/
					if (summaryMap != null)
					{
						/*-Place Row Summary at end of each row-*/
						nextRow.append(getSummaries(summaryMap, lastkey, null, theKeys, Depth()));
						// The row's total across all columns is stored under the grandTotal prefix
						// plus the row path.
						nextRow.append(getDataRow(summaryMap, grandTotal + value_seperator + implode(theKeys, value_seperator, true, 1), summaryClass) );
					}
				} else  
				{
					nextRow.append(getDataRow(dataMap, implodeKeys(theKeys, null)));
				}

				nextRow.append("</" + trTag + ">" + R);
			}
		}

		// The grand total row is emitted only once, at the outermost call.
		if (summaryMap != null
			&& _depth == Depth())
		{
			/*-Create Row Header-*/
			summaryRow = new StringBuilder();
			summaryRow.append("<" + trTag + " class=\"" + summaryClass + "\">" + R + T + "<" + thTag + " scope=\"row\" class=\"" + keyClass + " " + summaryClass +  "\" colspan=\"" + _depth + "\">" + ps.GrandTotalText() + "</" + thTag + ">" + R);
	
			String concatKey = grandTotal;
			/*-Get the Summaries and Place on the Page-*/
			if(colKeys!=null && colKeys.size()>0)
			{
				int cols = colKeys.size();
				/*-Create index of ColKeys-*/
				String[] colCombinedKeys = new String[cols];
				/*-Create Column Key List-*/
				ArrayList<String> theList = new ArrayList<String>();
				String lastkey = null;
				/*-Loop through all the Column Keys-*/
				for(int i =0; i< cols ; i++)
				{
					String[] keys_from_column = colKeys.get(i);
					String summaryGrandKey=empty;
					/*-Now implode the column keys into the index of column keys-*/
					for (int j = 0; j < keys_from_column.length; j++)
					{
						String previous = (j>0?colCombinedKeys[i]+value_seperator:empty);
						colCombinedKeys[i] = previous + ((j + 1) + Depth()) +  keys_from_column[j];
						// This keeps the key prefix up to the parent level. For a single-level
						// column it stays empty, so no subtotals are made.
						if (j == keys_from_column.length - 2)
							summaryGrandKey = colCombinedKeys[i];
					}
					/*-Add the summaries when the parent column keys have changed-*/
					if (lastkey != null && !summaryGrandKey.contentEquals(lastkey) )
					{
						/*-Set the Summary Rows - compares lastkey to summaryGrandKey-*/
						String[] lastKeyGrandTotals = kmpSplit(lastkey.toCharArray(), value_seperator_c, t);
						String[] summaryGrandTotals = kmpSplit(summaryGrandKey.toCharArray(), value_seperator_c, t);

						/*-Get an Array of Summaries-*/
						String[] summaries = getSummaryArray(lastKeyGrandTotals, summaryGrandTotals, null, -1);

						for(String summary : summaries)
							theList.add(summary);
					}
					theList.add(concatKey + value_seperator + colCombinedKeys[i]);
					lastkey = summaryGrandKey;
				}

				/*-If one value does not equal -nothing- then add the last key grand total-*/
				if (!lastkey.contentEquals(""))
				{
					/*-Set the Summary Rows - compares lastkey to summaryGrandKey-*/
					String[] lastKeyGrandTotals = kmpSplit(lastkey.toCharArray(), value_seperator_c, t);

					/*-Get an Array of Summaries-*/
					String[] summaries = getSummaryArray(lastKeyGrandTotals, null, null, -1);

					for(String summary : summaries)
						theList.add(summary);
				}

				/*-Go Through and Loop all the columns and rows and get data-*/
				for(String summaryKey : theList)
					summaryRow.append(getDataRow(summaryMap, summaryKey, summaryClass));

				// This is the corner cell: the grand total over both rows and columns.
				summaryRow.append(getDataRow(summaryMap, grandTotal + value_seperator + grandTotal, summaryClass) + "</" + trTag + ">" + R);
			} 
			/*-If there is No column Keys then place the Grand Total Summary-*/
			else summaryRow.append(getDataRow(summaryMap, concatKey, summaryClass) + "</" + trTag + ">" + R);

			nextRow.append(summaryRow);
		}

		return nextRow.toString();
	}

	public String getSummaries(Map summaryMap, String[] previousKey, String[] currentKey, String[] rowKeys, int depth)
	{
		String[] results = getSummaryArray(previousKey, currentKey, rowKeys, depth);
		StringBuilder sb = new StringBuilder();
		if (results != null) for(String result : results) sb.append(getDataRow(summaryMap, result, summaryClass));
		return sb.toString();
	}

	/**
	 * Builds the summary keys for the column levels that closed between previousKey and
	 * currentKey, from the innermost to the outermost. Returns null when nothing closed or
	 * previousKey is null. currentKey must be at least as long as previousKey.
	 */
	public String[] getSummaryArray(String[] previousKey, String[] currentKey, String[] rowKeys, int depth)
	{
		ArrayList<String> als = new ArrayList<String>();
		String[] result = null;
		
		/*-If the lastkey is not null-*/
		if (previousKey != null)
		{
			String imploded_rowkey = (rowKeys != null? implode(rowKeys, value_seperator, true, 1) + value_seperator:empty);

			/*-Drill Through the keys backwards-*/
			for (int i =previousKey.length-1; i>=0; i--)
			{
				/*-If the key has changed then print the summary-*/
				if (currentKey == null
					|| !Arrays.equals(previousKey, 0, i + 1, currentKey, 0, i + 1))
				{
					/*-Compile the summaryKey-*/
					String imploded_colkey = empty;
					for (int j =0; j<=i; j++)
					{
						// Each part is prefixed with depth+j+1 unless depth is negative. For
						// example, with depth=2 and ["A","B"] at i=1, the result is "3A", the
						// separator, then "4B".
						imploded_colkey = imploded_colkey + (depth < 0?empty:depth+j+1)+ previousKey[j] + (j!=i?value_seperator:empty);
					}
					als.add(grandTotal + value_seperator + imploded_rowkey + imploded_colkey);
				}
			}
		}
		if (als.size()>0)
		{
			result = new String[als.size()];
			als.toArray(result);
		}
		return result;
	}

	private String getDataRow(Map dataMap, String combinedKey)
	{
		return getDataRow(dataMap, combinedKey, dataClass);
	}

	private static String escapeHtml(String s)
	{
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the table data cells for a key.
	 * <b>
	 * <li> If the item is found its cells are returned with the given class.
 	 * <li> If the item is null then an empty table data with classes dataClass and css_class is returned for each data value.
	 * </b>
	 * 
	 * @param dataMap Data Map
	 * @param combinedKey the key of the item in the map
	 * @param css_class the CSS class of the cells
	 * @return the table data cells
	 */
	private String getDataRow(Map dataMap, String combinedKey, String css_class)
	{
		pivotItem pi = null;
		StringBuilder result = new StringBuilder();
		pi = ((pivotItem)dataMap.get(combinedKey));

		if(pi != null)
		{
			result.append(T + pi.getTDs(css_class) + R);
		}
		else
		{
			// A missing key still yields DataSize() empty cells, so every row keeps the same
			// column count.
			for(int z = 0; z < DataSize(); z++)
			{
				result.append(T + "<" + tdTag + " class=\"" + dataClass + " " + css_class  + "\">" + html_empty + "</" + tdTag + ">"  + R);
			}
		}
		return result.toString();
	}

	
}
