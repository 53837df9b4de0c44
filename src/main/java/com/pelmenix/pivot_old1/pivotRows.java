/*
 * Renders the body rows of an HTML pivot table from a nested row key map. getRows walks the map in
 * sorted key order, counting _depth down from Depth() to 1. Each key gets a header cell whose
 * rowspan covers the rows beneath it, a nested pivotDataMap is rendered by recursion, and a leaf
 * holds the full row key array used to look up one pivotItem per column in dataMap. With a summary
 * map, previousKeys tracks the ancestor path, and the code adds subtotal cells where column groups
 * end, a summary row after each group and a Grand Totals row at the top.
 */
package com.pelmenix.pivot_old1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class pivotRows extends pivotKeys {
	
	public pivotRows(Map _keys, int _dataSize, int _depth){
		super(_keys,_dataSize,_depth);
	}
	
	private String getRows(Map keyMap, Map dataMap,Map summaryMap, ArrayList <String[]> colKeys, int _depth, ArrayList<String> previousKeys){
		
		int counter = 0, rowcounter = 0;
		
		// The separator's KMP table is built once here, so the grand-total splits further down
		// reuse it.
		int[] t = pivotUtils.kmpTable(Pivot.value_seperator.toCharArray());
		
		StringBuilder nextRow = new StringBuilder();
		
		StringBuilder summaryRow = new StringBuilder();
		
		// The iterator is sorted so that rows come out in key order.
		Iterator it = pivotKeys.getIterator(keyMap,true);
		
		while(it.hasNext()){
			
			// At the top level, each key starts a fresh path of ancestor keys.
			if(summaryMap != null && (_depth == this.Depth() || previousKeys == null))
				previousKeys = new ArrayList<String>();
			
			String key = (String)it.next();
			
			String[] theKeys = {key};
			
			Object obj = keyMap.get(key);
			
			// A leaf key spans two rows: its own header row and its data row.
			int span = 2;
			
			if(obj.getClass() == pivotDataMap.class)
				span = sizeAll((pivotDataMap)obj, pivotKeys.ROWFLAG, (summaryMap != null));
			
			// At every _depth above 1 the span gains one row; both inner branches of the test give
			// span + 1.
			span = (_depth > 1 ) ? (summaryMap != null && _depth == this.Depth()) ? span + 1 : span + 1 : span; 
			// The header cell sits alone in its row, and its rowspan lets it cover the rows
			// appended after it.
			nextRow.append("<tr>\n\t<th scope=\"row\" class=\"" + pivotKeys.keyClass + "\"  rowspan=\"" + span + "\">" + htmlEncode(key) + "</th>\n</tr>\n");
			
			rowcounter++;
			
			if(obj.getClass() == pivotDataMap.class) {
				
				if(previousKeys != null){	
					// Slot 0 holds the top-level key, so the path reads outermost first. An
					// existing slot is overwritten for each new sibling.
					int position = (Depth() - _depth);
					if(position >= previousKeys.size())
						previousKeys.add(key);
					else
						previousKeys.set((Depth() - _depth), key);
				}
				
				if(previousKeys != null){
					
					summaryRow = new StringBuilder();
					summaryRow.append("<tr class=\"summary\">\n\t<th scope=\"row\" class=\"" + pivotKeys.keyClass + " " + "summary" + "\" colspan=\"" + _depth + "\">Summary for " + htmlEncode(key) + "</th>\n");
				
					
					String[] combinedPreviousKeys = new String[previousKeys.size()];
					previousKeys.toArray(combinedPreviousKeys);
					// Path parts are numbered from 1: for example, ["A","B"] gives 1A, separator,
					// 2B.
					String concatKey = pivotUtils.implode(combinedPreviousKeys,Pivot.value_seperator,true,1);
				
					if(colKeys != null && colKeys.size() > 0){
						
						int cols = colKeys.size();
						String[] colCombinedKeys = new String[cols];
				
						ArrayList <String> theList = new ArrayList <String>();
						
						String[] lastkeys = null, keys_from_column = null;
						
						// Each column key is numbered after the row levels: with Depth() 2,
						// ["X","Y"] becomes 3X, separator, 4Y.
						for(int i = 0; i < cols; i++){
							keys_from_column = colKeys.get(i);
							for(int j = 0; j < keys_from_column.length; j++){
								String previous = (j > 0) ? colCombinedKeys[i] + Pivot.value_seperator : "";
								colCombinedKeys[i] = previous + (j+1+Depth()) + keys_from_column[j];
							}
							// When this column's first j+1 keys differ from the previous column's,
							// the previous group at that level has ended. Its subtotal key is
							// queued before this column, with deeper levels checked first.
							for(int j = keys_from_column.length - 2; j >= 0;j--){
								if(keys_from_column[j] != null && lastkeys !=null && !Arrays.equals(keys_from_column, 0, j+1, lastkeys, 0, j+1)){
									StringBuilder thisColumnKey = new StringBuilder();
									for(int x = 0; x <= j; x++){
										if(thisColumnKey.length() != 0)
											thisColumnKey.append(Pivot.value_seperator);
										thisColumnKey.append((x+1+Depth()) + lastkeys[x]);										
									}
									String result = thisColumnKey.toString();
									if(!result.contentEquals(""))
										theList.add(result);
								}
							}
							
							theList.add(colCombinedKeys[i]);
							lastkeys = keys_from_column;
						}
						// After the last column every open group closes, so a subtotal key is
						// queued for each prefix of the last column, deepest first.
						if(keys_from_column != null)
							for(int j = keys_from_column.length - 2; j >= 0;j--){
								if(keys_from_column[j] != null && lastkeys !=null){
									StringBuilder thisColumnKey = new StringBuilder();
									for(int x = 0; x <= j; x++){
										if(thisColumnKey.length() != 0)
											thisColumnKey.append(Pivot.value_seperator);
										thisColumnKey.append((x+1+Depth()) + lastkeys[x]);										
									}
									String result = thisColumnKey.toString();
									if(!result.contentEquals(""))
										theList.add(result);
								}
							}
						
						String summaryKey = "";
						// Each queued column key, joined after the row path, picks one summary
						// cell; a missing entry renders as blank cells.
						for(String colKey: theList) {
							summaryKey = concatKey + Pivot.value_seperator + colKey;
							summaryRow.append(getDataRow(summaryMap,summaryKey,"summary"));
						}
						if(!concatKey.contentEquals(summaryKey))
							summaryRow.append(getDataRow(summaryMap,concatKey,"summary") + "</tr>\n");
					}
					else
						summaryRow.append(getDataRow(summaryMap,concatKey,"summary") + "</tr>\n");
					
				}
				
				// Remove the nextPreviousKeys from the mix for any longer than the spanning size
				ArrayList<String> nextPreviousKeys = null;
				if(previousKeys != null){
					nextPreviousKeys = new ArrayList<String>();
					// Keeps at most _depth - 1 ancestors for the next level down; for example, a
					// path of 3 keys at _depth 2 is cut to 1.
					int max = (previousKeys.size() > (_depth - 1)) ? (_depth - 1) : previousKeys.size();
					// Add all previous keys up to the new depth
					for(int x = 0; x < max; x++)
						nextPreviousKeys.add(previousKeys.get(x));
				}
				// The group's rows are appended before its summary row, so the subtotal row
				// follows them.
				nextRow.append(getRows((pivotDataMap)obj,dataMap,summaryMap, colKeys,_depth -1, nextPreviousKeys) + summaryRow);
			}
			else {
											
				// A leaf holds the complete row key array rather than another map.
				theKeys = (String[])obj;
				nextRow.append("<tr>\n");
				
				if(colKeys != null && colKeys.size() > 0){
					
					String lastkey[] = null;
					for(String[] col: colKeys){
						
						// With summaries, a change in the column prefix since the last column
						// first emits the finished group's subtotal cells, deepest level first.
						if(summaryMap != null && lastkey != null){
							
							
							for(int i = lastkey.length - 1; i >= 0; i--)
								if(!Arrays.equals(lastkey, 0, i+1, col, 0, i+1)){
									
									String imploded_rowkey = pivotUtils.implode(theKeys, Pivot.value_seperator, true, 1);
								
									String imploded_colkey = "";
									for(int j = 0; j <= i;j++)
										imploded_colkey += (Depth()+j+1) + lastkey[j] + ((j!=i) ? Pivot.value_seperator : "");
									
									// The key is grandTotal, then the row path numbered from 1,
									// then the finished column prefix numbered from Depth()+1.
									nextRow.append(getDataRow(summaryMap,Pivot.grandTotal + Pivot.value_seperator + imploded_rowkey + Pivot.value_seperator + imploded_colkey,"summary"));
								}
						}
						
						String combinedKey = pivotUtils.implodeKeys(theKeys,col);
						
						nextRow.append(getDataRow(dataMap,combinedKey));
						counter++;
						
						if(summaryMap != null) {
							// Holds the column key without its last level, which is the part that
							// forms groups.
							lastkey = new String[col.length - 1];
							for(int i = 0; i < lastkey.length; i++)
								lastkey[i] = col[i];
						}
						
					}
					if(summaryMap != null){
						
						// After the last column, every group still open is closed, deepest first.
						if(lastkey != null)
							for(int i = lastkey.length - 1; i >= 0;i--){
									
								String imploded_rowkey = pivotUtils.implode(theKeys, Pivot.value_seperator,true,1);
								
								String imploded_colkey = "";
								for(int j = 0; j <= i;j++)
									imploded_colkey += (Depth()+j+1) + lastkey[j] + ((j!=i) ? Pivot.value_seperator : "");
								
								nextRow.append(getDataRow(summaryMap,Pivot.grandTotal + Pivot.value_seperator + imploded_rowkey + Pivot.value_seperator + imploded_colkey,"summary"));
										
							}
					
						// The final cell is the row's total over all columns.
						nextRow.append(getDataRow(summaryMap,Pivot.grandTotal + Pivot.value_seperator + pivotUtils.implode(theKeys, Pivot.value_seperator,true,1),"summary"));
					}				
				}
				else {
					// Without columns, the row has one set of cells keyed by its row keys alone.
					nextRow.append(getDataRow(dataMap,pivotUtils.implodeKeys(theKeys,null)));
				}
				
				nextRow.append("</tr>\n");
				
			}
			
		}

		// Only the outermost call adds the Grand Totals row, after all groups.
		if(summaryMap != null && _depth == Depth()){
			summaryRow = new StringBuilder();
			
			summaryRow.append("<tr class=\"summary\">\n\t<th scope=\"row\" class=\"" + pivotKeys.keyClass + " " + "summary" + "\" colspan=\"" + _depth + "\">Grand Totals</th>\n");
			
			String concatKey = Pivot.grandTotal;
		
			if(colKeys != null && colKeys.size() > 0){
				
				int cols = colKeys.size();
				String[] colCombinedKeys = new String[cols];
		
				ArrayList <String> theList = new ArrayList <String>();
				
				String lastkey = null;
				for(int i = 0; i < cols; i++){
					String summaryGrandKey = "";
					String[] keys_from_column = colKeys.get(i);
					for(int j = 0; j < keys_from_column.length; j++){
						String previous = (j > 0) ? colCombinedKeys[i] + Pivot.value_seperator : "";
						colCombinedKeys[i] = previous + (j+1+Depth()) + keys_from_column[j];
						// The key up to the next-to-last level marks the column's group; one-level
						// column keys leave it empty.
						if(j == keys_from_column.length - 2)
							summaryGrandKey = colCombinedKeys[i];
					}
					// When the group changes, a grand-total key is queued for each level of the
					// previous group that differs, deepest first. The split parts already carry
					// their numbers.
					if(lastkey != null && !summaryGrandKey.contentEquals(lastkey)){
						
						String lastKeyGrandTotals[] = pivotUtils.kmpSplit(lastkey.toCharArray(), Pivot.value_seperator.toCharArray(),t);
						String summaryGrandTotals[] = pivotUtils.kmpSplit(summaryGrandKey.toCharArray(), Pivot.value_seperator.toCharArray(),t);
						
						for(int x = lastKeyGrandTotals.length - 1; x >= 0; x--)
							if(!Arrays.equals(lastKeyGrandTotals, 0, x+1, summaryGrandTotals, 0, x+1)) {
								String imploded_colkey = "";
								for(int j = 0; j <= x;j++)
									imploded_colkey += lastKeyGrandTotals[j] + ((j!=x) ? Pivot.value_seperator : "");								
								theList.add(concatKey + Pivot.value_seperator + imploded_colkey);
							}
					}
					theList.add(concatKey + Pivot.value_seperator + colCombinedKeys[i]);
					lastkey = summaryGrandKey;
						
				}
				// Closes the last group at every level; with one-level column keys there is no
				// group to close.
				if(!lastkey.contentEquals("")){
					
					String lastKeyGrandTotals[] = pivotUtils.kmpSplit(lastkey.toCharArray(), Pivot.value_seperator.toCharArray(),t);
					for(int x = lastKeyGrandTotals.length - 1; x >= 0; x--) {
						String imploded_colkey = "";
						for(int j = 0; j <= x;j++)
							imploded_colkey += lastKeyGrandTotals[j] + ((j!=x) ? Pivot.value_seperator : "");								
						theList.add(concatKey + Pivot.value_seperator + imploded_colkey);
						}
				}
				for(String summaryKey : theList) {
					summaryRow.append(getDataRow(summaryMap,summaryKey,"summary"));
				}
				
				// The corner cell, keyed by grandTotal twice, holds the total of the whole table.
				summaryRow.append(getDataRow(summaryMap,Pivot.grandTotal + Pivot.value_seperator + Pivot.grandTotal,"summary") + "</tr>\n");
			}
			else
				summaryRow.append(getDataRow(summaryMap,concatKey,"summary") + "</tr>\n");
			nextRow.append(summaryRow);
		}
	
		return nextRow.toString();
	}
	
	/**
	 * Escapes the five HTML special characters so keys cannot break the markup; null becomes the
	 * text null.
	 */
	private static String htmlEncode(String text){
		if(text == null)
			return "null";
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch(c){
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
	
	private String getDataRow(Map dataMap, String combinedKey){
		return getDataRow(dataMap,combinedKey,"data");
	}
	
	private String getDataRow(Map dataMap, String combinedKey, String css_class){
		pivotItem pi = null;
		StringBuilder result = new StringBuilder();
		
		pi = (pivotItem)dataMap.get(combinedKey);
		
		
		// A missing item still gets DataSize() blank cells so the columns stay aligned.
		if(pi != null)
			result.append("\t" + pi.getTDs(css_class) + "\n");
		else
			for(int z = 0; z < this.DataSize(); z++)
				result.append("\t<td class=\"data " + css_class + "\">&nbsp;</td>\n");
		
		return result.toString();
		
	}
	
	/**
	 * Renders without summaries, starting at the top level with no ancestor path.
	 */
	public String getRows(Map dataMap,ArrayList <String[]> colKeys){
		return getRows(this.Keys(),dataMap,null,colKeys,this.Depth(),null);
	}
	
	public String getRows(Map dataMap, Map summaryMap, ArrayList <String[]> colKeys){
		return getRows(this.Keys(),dataMap,summaryMap,colKeys,this.Depth(),null);
	}
}
