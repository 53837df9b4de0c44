/*
 * Renders the body rows of an HTML pivot table from the nested row key map held by the base class.
 * The public getRows methods start a recursion over that map. Each nested level emits a header row
 * whose key cell spans the rows below it. Each leaf entry emits one data row with a cell group per
 * column key. When a summary map is given, a subtotal row follows each nested group and a grand
 * total row closes the top level. Cells are found by building string keys joined with the value
 * separator, with column levels numbered after the row depth, and looking them up in the data or
 * summary map.
 */
package com.pelmenix.pivot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class pivotRows extends pivotKeys 
{
    /**
     * Shared settings object; the separator fields below are read from it once, when this object
     * is built.
     */
    private pivotSettings ps = pivotSettings.getPivotSettingsObject();
    /**
     * Field initializers run at construction, so settings must be loaded or the value separator
     * set beforehand; SeperatorValue throws otherwise. Later separator changes are not seen by
     * this instance.
     */
    private String value_seperator = ps.SeperatorValue();
    private char[] value_seperator_c = ps.SeperatorValueC();
    /**
     * KMP table matching value_seperator_c; the grand total row passes both to pivotUtils.kmpSplit
     * to split joined column keys.
     */
    private int[] value_seperator_kmpT = ps.SeperatorValueKmp();
    
    public pivotRows(Map _keys, int _dataSize, int _depth) throws Exception 
    {
        super(_keys,_dataSize,_depth);
    }

    /**
     * Renders rows without subtotal or grand total rows, since a null summary map turns off path
     * tracking and every summary branch.
     */
    public String getRows(Map dataMap, ArrayList<String[]> colKeys) throws Exception 
    {
        return getRows(Keys(),dataMap,null,colKeys,Depth(),null);
    }

    /**
     * Renders the same rows plus subtotal cells in each leaf row, a subtotal row after each nested
     * group and a grand total row at the end; summaryMap holds pivotItem values under the summary
     * keys built below.
     */
    public String getRows(Map dataMap, Map summaryMap, ArrayList<String[]> colKeys) throws Exception 
    {
        return getRows(Keys(),dataMap,summaryMap,colKeys,Depth(),null);
    }

    /**
     * Recursive worker: keyMap is the current level and _depth the number of row levels from here
     * down (Depth() at the top). previousKeys is the row key path above this level, or null when
     * no summaries are wanted. Returns the HTML for every key at this level and everything nested
     * under it.
     */
    private String getRows(Map keyMap, Map dataMap, Map summaryMap, ArrayList<String[]> colKeys, int _depth, ArrayList<String> previousKeys) throws Exception 
    {
        int counter = 0;
        int rowcounter = 0;

        int[] t = value_seperator_kmpT;

        StringBuilder nextRow = new StringBuilder();
        StringBuilder summaryRow = new StringBuilder();

        Iterator it = pivotUtils.getIterator(keyMap,true);
        while (it.hasNext()) 
        {
            // With summaries on, each top-level key starts a fresh path so no entries carry over
            // from the previous top-level branch; deeper calls get the path built by their parent.
            if (summaryMap != null && (_depth == Depth() || previousKeys == null)) previousKeys = new ArrayList<String>();           

            String key = (String) it.next();
            String[] theKeys = { key };
            Object obj = keyMap.get(key);
            int span = 2;
            // Rowspan of the key cell: a nested map counts every row under it via sizeAll,
            // including summary rows when summaries are on; a leaf starts at 2, its header row and
            // its data row.
            if (obj.getClass() == pivotDataMap.class) span = sizeAll((pivotDataMap) obj, pivotKeys.ROWFLAG, summaryMap != null);
            // Above the last row level one more row is counted, whichever way the summary test
            // goes.
            span = (_depth > 1) ? 
                    ((summaryMap != null && _depth == Depth()) ?
                        span + 1
                    : span + 1)
                : span;

            // The key cell sits alone in its own row and spans the rows that follow; the key is
            // escaped before it enters the markup.
            nextRow.append("<" + Pivot.trTag + ">" + Pivot.R + Pivot.T + "<" + Pivot.thTag + " scope=\"row\" class=\""+Pivot.keyClass+"\"" + "  rowspan=\""+ span + "\">"+escapeHtml(key)+"</" + Pivot.thTag + ">" + Pivot.R + "</" + Pivot.trTag+ ">" + Pivot.R);
            rowcounter++;

            if (obj.getClass() == pivotDataMap.class) 
            {
                  // Track the key of this level at its position in the key path
                  if (previousKeys != null) 
                  {
                        // Index of this level in the path: 0 at the top, one more per level down.
                        // Appending when the list is short and overwriting otherwise keeps exactly
                        // one entry per level.
                        int position = Depth() - _depth;
                        if( position >= previousKeys.size() )
                        {
                            previousKeys.add(key);
                        }
                        else
                        {
                            previousKeys.set(Depth() - _depth, key);
                        }
                  }

                  if (previousKeys != null) 
                  {
                  // A fresh builder for each nested key, holding the subtotal row that is appended
                  // after that key's nested rows.
                  summaryRow = new StringBuilder();
                  summaryRow.append("<"+Pivot.trTag+ " class=\""+Pivot.summaryClass+"\">" +Pivot.R+Pivot.T+ "<"+Pivot.thTag+ " scope=\"row\" class=\""+Pivot.keyClass + " "+Pivot.summaryClass+"\" " +"colspan=\""+_depth+"\">"+ ps.SummaryForText() + " "+ escapeHtml(key)+ "</"+ Pivot.thTag+ ">"+Pivot.R);
                  
                  String[] combinedPreviousKeys = new String[previousKeys.size()];
                  
                  previousKeys.toArray(combinedPreviousKeys);

                  // Row part of every subtotal key: the path down to this level, joined with the
                  // value separator.
                  String concatKey = pivotUtils.implode(combinedPreviousKeys, value_seperator,true, 1);

                  if (colKeys != null && colKeys.size() > 0) 
                  {
                      int cols = colKeys.size();

                      String[] colCombinedKeys = new String[cols];

                      ArrayList<String> theList = new ArrayList<String>();
                      
                      String[] lastkeys = null;
                      String[] keys_from_column = null;

                     for( int i = 0; i<cols; i++)
                      {
                          keys_from_column = colKeys.get(i);
                          for( int j = 0; j < keys_from_column.length; j++ )
                          {
                              String previous = j > 0 ? 
                                  colCombinedKeys[i] + value_seperator :
                                  Pivot.empty;
                              // Column level j is tagged with j+1+Depth(), numbering column levels
                              // after the row levels; with Depth() 2, column {A,X} gives 3A,
                              // separator, 4X.
                              colCombinedKeys[i] = previous + (j+1+Depth()) + keys_from_column[j];
                          }

                          // Add subtotal keys for every parent column level that changed
                          for( int j = keys_from_column.length - 2; j >= 0; j-- )
                          {
                              // When the column path up to a parent level differs from the previous column, the
                              // subtotal key of the previous group up to that level is added
                              // before the current column. Otherwise the subtotals would not line
                              // up with their column groups.
                              if( keys_from_column[j] != null && lastkeys != null && !Arrays.equals(keys_from_column, 0, j+1, lastkeys, 0, j+1))
                              {
                                  // Rebuilds the previous column's prefix up to level j with the
                                  // same numbering. For example, 3A when the first level changed
                                  // from A to B.
                                  StringBuilder thisColumnKey = new StringBuilder();
                                  
                                  for( int x = 0; x <=j; x++ )
                                  {
                                      if( thisColumnKey.length() != 0 ) thisColumnKey.append(value_seperator);
                                      thisColumnKey.append((x+1+Depth())+lastkeys[x]);
                                  }
                                  String result = thisColumnKey.toString();

                                  if( !result.contentEquals(Pivot.empty) )
                                  {
                                      theList.add(result);
                                  }
                              }
                          }

                          // The full column key goes after the subtotal keys of any group that
                          // just closed, matching the cell order of the leaf rows.
                          theList.add(colCombinedKeys[i]);
                          lastkeys = keys_from_column;
                      }

                      // Subtotal keys for the last column group
                      if( keys_from_column!=null )
                      {
                          // No column follows the last one, so each of its parent levels is closed
                          // here, deepest first; lastkeys now equals that last column.
                          for( int j = keys_from_column.length - 2; j >= 0; j-- )
                          {
                              if( keys_from_column[j] != null && lastkeys != null)
                              {
                                  StringBuilder thisColumnKey = new StringBuilder();
                                  
                                  for( int x = 0; x <=j; x++ )
                                  {
                                      if( thisColumnKey.length() != 0 ) thisColumnKey.append(value_seperator);
                                      thisColumnKey.append((x+1+Depth())+lastkeys[x]);
                                  }
                                  String result = thisColumnKey.toString();

                                  if( !result.contentEquals(Pivot.empty) )
                                  {
                                      theList.add(result);
                                  }
                              }
                          }
                      }

                      String summaryKey = Pivot.empty;
                      // Each collected column key is appended to the row path and its summary
                      // cells are looked up; absent keys still yield empty cells through
                      // getDataRow.
                      for( String colKey : theList )
                      {
                          summaryKey = concatKey + value_seperator + colKey;

                          summaryRow.append(getDataRow(summaryMap, summaryKey, Pivot.summaryClass));
                      }
                      // The total for the row path alone, keyed by the path without any column
                      // part, ends the subtotal row.
                      if( !concatKey.contentEquals(summaryKey) )
                          summaryRow.append(getDataRow(summaryMap, concatKey, Pivot.summaryClass)+"</" + Pivot.trTag+ ">"+Pivot.R);
                  }
                  else
                  {
                      // Without column keys the subtotal row holds only the total for the row
                      // path.
                      summaryRow.append(getDataRow(summaryMap, concatKey, Pivot.summaryClass)+"</" + Pivot.trTag + ">" + Pivot.R);
                  }

                  }
                  ArrayList<String> nextPreviousKeys = null;
                  if( previousKeys!=null )
                  {
                        nextPreviousKeys = new ArrayList<String>();
                        // The child gets the path down to this level, which drops entries from
                        // deeper siblings.
                        int max = previousKeys.size()>Depth()-_depth+1?Depth()-_depth+1:previousKeys.size();
                        // A copy rather than the same list, so the child's writes at its own
                        // deeper position do not change this level's list.
                        for( int x =0; x < max; x++ ) nextPreviousKeys.add(previousKeys.get(x));
                  }

                  // The nested rows come first and this key's subtotal row follows them.
                  nextRow.append(getRows((pivotDataMap) obj, dataMap, summaryMap, colKeys,_depth-1,nextPreviousKeys)+summaryRow);
            } 
            else 
            {
                  // A leaf value is the full row key path of this data row.
                  theKeys = (String[]) obj;
                  nextRow.append("<" + Pivot.trTag + ">" + Pivot.R);

                  if (colKeys != null && colKeys.size() > 0) 
                  {
                      String[] lastkey = null;
                        for (String[] col : colKeys ) 
                        {
                            // Before each column's cells, subtotal cells are added for the column
                            // groups that closed since the previous column; lastkey is null for
                            // the first column, which gives none.
                            if (summaryMap != null) nextRow.append(getSummaries(summaryMap, lastkey, col, theKeys, Depth()));
                            
                            String combinedKey = pivotUtils.implodeKeys(theKeys, col);

                            nextRow.append(getDataRow(dataMap, combinedKey));

                            counter++;

                            if( summaryMap != null )
                            {
                                // Only the parent path of the column is kept. For example, {A,X}
                                // for {A,X,p}; a next column {A,Y,q} then closes the A,X group and
                                // adds its subtotal cells.
                                lastkey = new String[col.length - 1];
                                for (int i = 0; i < lastkey.length; i++) lastkey[i] = col[i];
                            }
                        }
                        if (summaryMap != null) 
                        {
                            // A null current key closes every parent group of the last column; the
                            // row's own total cell follows, keyed by the grand total marker and
                            // the row path.
                            nextRow.append(getSummaries(summaryMap,lastkey, null, theKeys, Depth()));
                            nextRow.append(getDataRow(summaryMap, Pivot.grandTotal + value_seperator + pivotUtils.implode(theKeys, value_seperator,true, 1), Pivot.summaryClass));
                        }
                  } 
                  else 
                  {
                        nextRow.append(getDataRow(dataMap, pivotUtils.implodeKeys(theKeys, null)));
                  }
                  nextRow.append("</" + Pivot.trTag + ">" + Pivot.R);
            }
        }

        // Grand total row at the top level
        if (summaryMap != null && _depth == Depth()) 
        {
              summaryRow = new StringBuilder();
              // The grand total label spans all row levels, since this branch only runs at the
              // top, where _depth equals Depth().
              summaryRow.append("<"+ Pivot.trTag+ " class=\""+Pivot.summaryClass+ "\">"+ Pivot.R+ Pivot.T + "<" + Pivot.thTag+ " scope=\"row\" class=\"" + Pivot.keyClass + " " + Pivot.summaryClass+ "\" colspan=\"" + _depth+ "\">"+ ps.GrandTotalText()+ "</" + Pivot.thTag+ ">" + Pivot.R);
              String concatKey = Pivot.grandTotal;

              // colKeys must be non-null here, as it is dereferenced without a check.
              if( colKeys.size() > 0 )
              {              
                  int cols = colKeys.size();

                  String[] colCombinedKeys = new String[cols];
                  ArrayList<String> theList = new ArrayList<String>();
                  String lastkey = null; 

                  for( int i = 0; i<cols; i++)
                  {
                      String[] keys_from_column = colKeys.get(i);
                      String summaryGrandKey = Pivot.empty;

                      for( int j = 0; j < keys_from_column.length; j++ )
                      {
                          String previous = j > 0 ? 
                              colCombinedKeys[i] + value_seperator :
                              Pivot.empty;
                          colCombinedKeys[i] = previous + (j+1+Depth()) + keys_from_column[j];

                          // summaryGrandKey keeps the numbered parent path (all levels but the
                          // last). For single-level columns it stays empty, so no column subtotals
                          // appear.
                          if( j == keys_from_column.length-2 ) summaryGrandKey = colCombinedKeys[i];
                      }

                      if( lastkey != null && !summaryGrandKey.contentEquals(lastkey) )
                      {
                          // Both parent paths are split back into their numbered parts. With depth
                          // -1, getSummaryArray adds no further numbers, since the parts already
                          // carry them, and yields a grand total key for each level where the
                          // paths differ.
                          String[] lastKeyGrandTotals = pivotUtils.kmpSplit(lastkey.toCharArray(), value_seperator_c, t);
                          String[] summaryGrandTotals = pivotUtils.kmpSplit(summaryGrandKey.toCharArray(), value_seperator_c, t);

                          String[] summaries = getSummaryArray(lastKeyGrandTotals,summaryGrandTotals,null,-1);

                          for( String summary : summaries )
                          {
                              theList.add(summary);
                          }
                      }

                      theList.add(concatKey+value_seperator+colCombinedKeys[i]);

                      lastkey = summaryGrandKey;
                  }

                // lastkey is set because the loop ran at least once; here the last column's parent
                // groups are all closed.
                if( !lastkey.contentEquals("") )
                {
                    String[] lastKeyGrandTotals = pivotUtils.kmpSplit(lastkey.toCharArray(), value_seperator_c, t);
                    String [] summaries = getSummaryArray(lastKeyGrandTotals,null,null,-1);

                    for( String summary : summaries )
                    {
                        theList.add(summary);
                    }                    
                }

                for(String summaryKey : theList )
                {
                    summaryRow.append(getDataRow(summaryMap, summaryKey, Pivot.summaryClass));
                }
                // The overall total cell, keyed by the grand total marker twice, closes the row.
                summaryRow.append(getDataRow(summaryMap, Pivot.grandTotal+value_seperator+Pivot.grandTotal,Pivot.summaryClass)+"</" + Pivot.trTag + ">" + Pivot.R);
              }
              else
              {
                  // Without columns the grand total is looked up under the marker alone.
                  summaryRow.append(getDataRow(summaryMap, concatKey, Pivot.summaryClass) + "</" + Pivot.trTag + ">" + Pivot.R);
              }
              nextRow.append(summaryRow);
        }

        return nextRow.toString();
    }

    /**
     * Turns the keys from getSummaryArray into summary cells in the same order; returns an empty
     * string when that method returns null.
     */
    public String getSummaries(Map summaryMap, String[] previousKey, String[] currentKey, String[] rowKeys, int depth) 
    {
        String[] results = getSummaryArray(previousKey,currentKey,rowKeys,depth);

        StringBuilder sb = new StringBuilder();

        if (results != null)
         {
            for (String result : results) 
            {
                sb.append(getDataRow(summaryMap, result, Pivot.summaryClass));
            }
        }
        return sb.toString();
    }

    /**
     * Builds summary keys of the form grandTotal, then the row path, then a column prefix, one key
     * for each column level from deepest up to the top where the paths of previousKey and
     * currentKey up to that level differ.
     * Returns null when there is nothing to add, never an empty array.
     */
    public String[] getSummaryArray(String[] previousKey, String[] currentKey, String[] rowKeys, int depth) 
    {
        
        ArrayList<String> als = new ArrayList<String>();
        String[] result = null;
        if (previousKey != null) 
        {
            // The joined row path plus a trailing separator, or nothing when rowKeys is null, as
            // for the grand total row.
            String imploded_rowkey = rowKeys != null ? pivotUtils.implode(rowKeys, value_seperator,true,1) + value_seperator : Pivot.empty;

            // One summary key for each column level that changed (or all, when there is no current key)
            for (int i = previousKey.length - 1; i >= 0; i--) 
            {
                // currentKey must have at least i+1 elements, or Arrays.equals throws; leaf rows
                // pass the full column, one longer than previousKey.
                if (currentKey == null || !Arrays.equals(previousKey, 0, i+1, currentKey, 0, i+1)) 
                {
                    String imploded_colkey = Pivot.empty;
                    for (int j = 0; j <= i; j++) 
                    {
                        // Example with depth 2, previousKey {A,X} and currentKey {A,Y}: only i = 1
                        // differs, giving grandTotal, the row path, 3A and 4X joined by the
                        // separator.
                        imploded_colkey += (depth < 0 ?
                                Pivot.empty
                                : depth + j + 1)
                                + previousKey[j]
                                + (j != i ? value_seperator : Pivot.empty);
                    }
                    
                    als.add(Pivot.grandTotal + value_seperator + imploded_rowkey + imploded_colkey);
                }
            }
        }
        if( als.size() > 0)
        {
            result = new String[als.size()];
            als.toArray(result);            
        }

        return result;
    }

    /**
     * Replaces the five HTML-special characters with entities so key text cannot alter the markup;
     * null is returned unchanged.
     */
    private static String escapeHtml(String s)
    {
        if (s == null) return s;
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

    private String getDataRow(Map dataMap, String combinedKey) { return getDataRow(dataMap, combinedKey, Pivot.dataClass); }
    private String getDataRow(Map dataMap, String combinedKey, String css_class)
    {
        pivotItem pi = null;

        StringBuilder result = new StringBuilder();
        
        // Values in the map must be pivotItem objects for this cast.
        pi = (pivotItem) dataMap.get(combinedKey);

        // When the key is absent, DataSize() empty cells are written instead, so every row keeps
        // the same number of cells.
        if (pi != null) 
        {
            result.append((Pivot.T + pi.getTDs(css_class) + Pivot.R));
        } 
        else 
        {
            // No data for this key: emit empty cells
            for (int z = 0; z < DataSize(); z++) result.append(Pivot.T + "<" + Pivot.tdTag + " class=\"" + Pivot.dataClass + " " + css_class + "\">" + Pivot.html_empty + "</" + Pivot.tdTag + ">" + Pivot.R);
        }
 
        return result.toString();
    }

}
