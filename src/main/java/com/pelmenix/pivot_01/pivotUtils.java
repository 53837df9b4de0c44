/*
 * Static helpers that build and read the composite string keys of a pivot table around one value
 * separator. A Knuth–Morris–Pratt search splits joined strings into fields. implode joins fields
 * back, optionally prefixing each with its position number. summaryKeyCombinations lists the
 * numbered key prefixes that summaries are stored under, and getSummaryColumns looks summaries up
 * with keys built the same way. Each method that needs the separator reads it from
 * pivotSettings.getPivotSettingsObject() when called.
 */
package com.pelmenix.pivot_01;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class pivotUtils {

	/**
	 * Skips leading summaryKeys that equal colKeys at the same index; from the first mismatch on,
	 * or from the start when colKeys is null, it looks up the summary for each longer prefix and
	 * collects its cells.
	 */
	public static String getSummaryColumns (String[] summaryKeys, String[] colKeys, String[] rowKeys,int RowSize, Map summaries) throws Exception {
	    pivotSettings set = pivotSettings.getPivotSettingsObject();
	    boolean match = false;
	    String sbSummary = Pivot.empty;
	    //loop over the combinations of the col keys
	    String value_seperator = set.SeperatorValue();
	    int max = summaryKeys.length;
	    for (int i = 0; i < max; i++ ) {
	    	if (colKeys != null && summaryKeys[i].contentEquals(colKeys[i]) && !match){ } //we don't want this column yet
	    	else { //we want this column header
	    		match = true;
	    		String[] keys = new String[i+1]; //we want a summary key from keys [0] to [i]
	    		for(int j=0;j <= i;j++) {
		    			keys[j] = summaryKeys[j];
		    	}
		    	// Position numbers start at RowSize, so prefix {"c","d"} with RowSize 3 and
		    	// separator "|" becomes "3c|4d", numbered after the row positions.
		    	String imploded_colkey = implode(keys, value_seperator, true, RowSize);
		    	String imploded_rowkey = Pivot.empty;
		    	if (rowKeys != null) {
		    		imploded_rowkey = implode(rowKeys, value_seperator, true, 1) + value_seperator;
		        }
		    	// The key reads like T|1a|2b|3c, with T for Pivot.grandTotal; prefixes with no
		    	// stored summary add nothing.
		    	pivotSummary ps = (pivotSummary)summaries.get(Pivot.grandTotal + value_seperator + imploded_rowkey + imploded_colkey);
		    	if (ps != null) {
		    		// Prepending puts the cells of the longest prefix first in the returned
		    		// string.
		    		sbSummary = ps.getTDs(Pivot.summaryClass) + sbSummary;
		    	}
	    	}
	    }
	    return sbSummary;
	  }
	
	public static Iterator getIterator(Map map, boolean sorted) {
	    // The keys are sorted by natural order, so they must be mutually Comparable or
	    // Collections.sort throws ClassCastException.
	    List mapKeys = new ArrayList<String>(map.keySet());
	    if (sorted) {
	      Collections.sort(mapKeys);
	    }
	    Iterator it = mapKeys.iterator();

	    return it;
	  }
/*===========KMP BELOW==========*/
	public static String[] kmpSplit(char[] S, char[] W) {
		int[] t = kmpTable(W);
		return kmpSplit(S,W,t);
	}
	public static String[] kmpSplit(char[] S, char[] W, int[] t) {
		ArrayList<String> split = kmpSplit(S,W,t,null);
		String[] result = new String[split.size()];
		split.toArray(result);
		return result;
	}
	/**
	 * Each recursive call peels off one field, so depth equals the number of separators. A
	 * trailing separator yields a final empty string, unlike String.split: "a|**|" gives {"a",
	 * ""}.
	 */
	private static ArrayList<String> kmpSplit(char[] S, char[] W, int[] t, ArrayList<String> temp) {
		if (temp == null) {temp = new ArrayList<String>();}
		char[][] R = kmpGetSplit(S, W, t);
		temp.add(new String(R[0]));
		if (R.length > 1) {
			kmpSplit(R[1], W,t, temp); //recursively split the right half if it exists
		}
		return temp;
	}
	/**
	 * Returns {S} when W is absent, else {left, right} with W cut out. For S "a|**|b" and W
	 * "|**|", pos is 1, left is "a", and right has 6-1-4 = 1 char, "b".
	 */
	private static char[][] kmpGetSplit(char[] S, char[] W, int[] t) {
		int pos = kmpMakeSplit(S,W,t);
		char[][] C;
		if (pos == -1) { //return the item if there is no split
			C = new char[1][0];
			C[0] = S;
		} else { //split at pos and drop W between left and right side
			C = new char[2][];
			int Ssize = S.length;
			int Wsize = W.length;
			C[0] = new char[pos];
			int x=0;
			int i=0;
			for (x=0;x < pos;x++) { //S[0..pos]
				C[0][x] = S[x];
			}
			C[1] = new char[Ssize-pos-Wsize];
			i=0;
			for (x=pos+Wsize;x < Ssize;x++) {
				C[1][i] = S[x];
				i++;
			}
		}
		return C;
	}
	/**
	 * Returns the start of the first match of w in s, or -1. m is the candidate start and i is how
	 * many characters of w already match there.
	 */
	private static int kmpMakeSplit(char[] s, char[] w, int[] t) {
		int m = 0;
		int i = 0;
		while (m+i < s.length && i < w.length) {
			if (s[m+i] == w[i]) {
				i++;
			} else {
				// On a mismatch at i = 0, t[0] = -1 moves m ahead by one. Otherwise m skips by i -
				// t[i], and i resumes at t[i] because that many characters are known to match.
				m = m + i - t[i];
				if (i > 0) {i = t[i];}
			}
		}
		if (i == w.length)
			return m;
		return -1;
	}
	
	/**
	 * Builds the failure table, where t[i] is the length of the longest proper prefix of w that
	 * ends just before i. The entries t[0] and, for two or more characters, t[1] are set directly.
	 */
	public static int[] kmpTable(char[] w) {
		int[] t = new int[w.length];
		int i = 2;
		int j = 0;
		t[0] = -1;
		if (w.length > 1) t[1] = 0;
		// For "abab" the loop yields {-1, 0, 0, 1}: w[2] matches w[0], so t[3] = 1.
		while (i < w.length) {
			if (w[i-1] == w[j]) {
				t[i] = j + 1;
				j++;
				i++;
			} else if (j > 0) {
				// Falls back to the next shorter prefix that could still be extended, without
				// advancing i.
				j = t[j];
			} else {
				t[i] = 0;
				i++;
				j = 0;
			}
			
		}
		return t;
	}

/*===========End KMP============*/
	
	public static String[] splitValues(String values, boolean fillBlank) {
	    pivotSettings set = pivotSettings.getPivotSettingsObject();
	    String[] value = pivotUtils.kmpSplit(values.toCharArray(), set.SeperatorValueC());
	    if (fillBlank) {
	    	return fillBlankValues(value);
	    }
	    return value;
	}
	
	public static String[] splitValues(String values, boolean fillBlank, int[] value_kmp_table) {
	    pivotSettings set = pivotSettings.getPivotSettingsObject();
	    String[] value = pivotUtils.kmpSplit(values.toCharArray(), set.SeperatorValueC(), value_kmp_table);
	    if (fillBlank) {
	    	return fillBlankValues(value);
	    }
	    return value;
	}
	
	/**
	 * Returns a new array of the same length in which empty fields become Pivot.blank; the input
	 * array is not changed.
	 */
	private static String[] fillBlankValues(String[] value) {
		String[] data = new String[value.length];
		for (int x=0;x<data.length;x++) {
	       if (x >= value.length) {
	         data[x] = new String(Pivot.blank);
	       } else {
	          data[x] = value[x].contentEquals(Pivot.empty) ? Pivot.blank : value[x];
	       }
		}
	    return data;
	}
	
	  public static String implodeKeys(String[] row, String[] col) throws Exception{
		    pivotSettings set = pivotSettings.getPivotSettingsObject(); //initialize the global variables
		    String value_seperator = set.SeperatorValue();
		    String colkeys = (col != null ? implode(col,value_seperator): Pivot.empty);
		    String rowkeys = (row != null ? implode(row,value_seperator) : Pivot.empty);
		    // The separator goes in only when both halves are non-empty, so a missing side leaves
		    // no stray separator.
		    return rowkeys + (((!colkeys.contentEquals(Pivot.empty)) && (!rowkeys.contentEquals(Pivot.empty)) ? value_seperator : Pivot.empty)) + colkeys;
		  }
	  
	  public static String implode(String[] strings, String delimiter) {
		  return implode(strings, delimiter, false, 0);
	  }
	  
	  /**
	   * implode({"a","b"}, "|", true, 3) gives "3a|4b". An empty array gives Pivot.empty, and the
	   * number is omitted when includeNumbers is false.
	   */
	  public static String implode(String[] strings, String delimiter, boolean includeNumbers, int startingNumber) {
			String result = Pivot.empty;
			if(strings.length>0){
				StringBuffer sb=new StringBuffer();
				if (includeNumbers) sb.append(startingNumber);
				sb.append(strings[0]);
				for(int i=1;i<strings.length;i++){
					sb.append(delimiter);
					if (includeNumbers) sb.append(i + startingNumber);
					sb.append(strings[i]);
				}
				result=sb.toString();
			}
			return result;
	  }
	  
	  
	  /**
	   * Builds each cumulative, position-numbered prefix of the row and column keys, plus their
	   * pairings with and without the grand-total prefix. For rows {"a","b"}, cols {"c"},
	   * separator "|" and T for Pivot.grandTotal, it returns nine keys: 1a, 1a|2b, 3c, 1a|3c,
	   * T|1a|3c, T|3c, T|1a, T|1a|2b and T|T.
	   */
	  public static String[] summaryKeyCombinations (String[] rowKeys, String[] colKeys) throws Exception{
		    pivotSettings set = pivotSettings.getPivotSettingsObject(); //initialize the global variables
		    String value_seperator = set.SeperatorValue();
		    // The map serves only as a set of keys, so a combination produced twice is kept once.
		    TObjectIntHashMap<String> theList = new TObjectIntHashMap<String>();
		    int rows = rowKeys.length;
		    int cols = colKeys.length;
		    String[] rowCombinedKeys = new String[rows];
		    String[] colCombinedKeys = new String[cols];
		    //recreate the keys, numbered by their position
		    for (int i=0; i<rows; i++){
		    	String previous = (i>0? rowCombinedKeys[i-1] + value_seperator : Pivot.empty); 
		    	rowCombinedKeys[i] = previous + (i+1) + rowKeys[i];
		    	// With no columns, the full row key is stored as Pivot.grandTotal instead; the
		    	// column loop below does the same with no rows.
		    	if (((cols == 0) && (i<rows-1)) || (cols > 0)) {
		    		theList.put(rowCombinedKeys[i], 0);
		    	} else {
		    		theList.put(Pivot.grandTotal, 0);
		    	}
		    }
		    for (int i=0; i<cols; i++){
		    	String previous = (i>0? colCombinedKeys[i-1] + value_seperator : Pivot.empty); 
		    	colCombinedKeys[i] = previous + (i+1+rows) + colKeys[i];
		    	if (((rows == 0) && (i<cols-1)) || (rows > 0)) {
		    		theList.put(colCombinedKeys[i], 0);
		    	} else {
		    		theList.put(Pivot.grandTotal, 0);
		    	}
		    }
		    
		    //row over col
		    for (int i=0; i<rows-1; i++) {
		    	for (int j=0; j<cols; j++) {
		    		theList.put(rowCombinedKeys[i] + value_seperator + colCombinedKeys[j], 0);
		    		theList.put(Pivot.grandTotal + value_seperator + rowCombinedKeys[i] + value_seperator + colCombinedKeys[j], 0); //[Total,.,.]
		    	}
		    }
		    //[Total,a,b]
		    //[Total,a,c]
		    //[Total,a,d]
		    for (int j = 0; j<cols; j++) {
		    	theList.put(Pivot.grandTotal + value_seperator + colCombinedKeys[j], 0);
		    }
		    //col over row
		    for (int i=0; i<cols-1; i++) {
		    	for (int j=0; j<rows; j++) {
		    		theList.put(rowCombinedKeys[j] + value_seperator + colCombinedKeys[i], 0);
		    		theList.put(Pivot.grandTotal + value_seperator + rowCombinedKeys[j] + value_seperator + colCombinedKeys[i], 0); //[Total,.,.]
		    	}
		    }
		    for (int j = 0; j<rows; j++) {
		    	theList.put(Pivot.grandTotal + value_seperator + rowCombinedKeys[j], 0);
		    }
		    //grand total over grand total
		    if (cols > 0 && rows > 0)
		    	theList.put(Pivot.grandTotal + value_seperator + Pivot.grandTotal, 0);
		    
		    //convert theList to string[]
		    ArrayList<String> theNewList = new ArrayList<String>( theList.keySet() );
		    String[] result = new String[theNewList.size()];
		    theNewList.toArray(result);
		    
		    return result;
	  }
	  public static Collection Union(Collection coll1, Collection coll2) {
		  // Duplicates across and within both collections collapse through the HashSet, so the
		  // returned list has no set order.
		  Set union = new HashSet(coll1);
		  union.addAll(new HashSet(coll2));
		  return new ArrayList(union);
	  }
	  
	  public static ArrayList GetUniqueValues(Collection values)
	  {
	     // Union always returns an ArrayList, so the cast holds; passing the same collection twice
	     // just removes duplicates.
	     ArrayList unique = (ArrayList) Union(values, values);
	     return unique;
	  }

}
