/*
 * Helpers for building and taking apart pivot keys. implode joins key parts with the value
 * separator, optionally numbering each part by its position, and the KMP routines split a string
 * on a separator of any length. summaryKeyCombinations and getSummaryColumns build the summary
 * keys under which subtotals are stored and read back.
 */
package com.pelmenix.pivot_old1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

public class pivotUtils {

	/**
	 * Walks the summary levels from the first. From the first level where summaryKeys differs from
	 * colKeys (or from the start when colKeys is null), every later level yields a grand-total
	 * lookup. That lookup is keyed by the optional row path and the column prefix numbered from
	 * RowSize. Found cells are prepended, so deeper levels come first.
	 */
	public static String getSummaryColumns(String[] summaryKeys, String[] colKeys,String[] rowKeys, int RowSize, Map summaries){
		
		boolean match = false;
		String sbSummary = "";
		int max = summaryKeys.length;
		
		for(int i = 0; i <  max; i++) {
			if(colKeys == null || (!summaryKeys[i].contentEquals(colKeys[i]) || match)){
				match = true;
				
				String []keys = new String[i + 1];
				for(int j = 0; j <= i; j++)
					keys[j] = summaryKeys[j];
			
				String imploded_colkey = pivotUtils.implode(keys,Pivot.value_seperator,true,RowSize);
				String imploded_rowkey = "";
				if(rowKeys != null)
					imploded_rowkey = pivotUtils.implode(rowKeys, Pivot.value_seperator,true,1) + Pivot.value_seperator;
			
				pivotSummary ps = (pivotSummary)summaries.get(Pivot.grandTotal + Pivot.value_seperator + imploded_rowkey + imploded_colkey);
				if(ps != null)
					sbSummary = ps.getTDs("summary") + sbSummary;
			}
		}
		
		return sbSummary;
	}
	
	public static String[] kmpSplit(char []S, char []W){
		int[] t = kmpTable(W);
		return kmpSplit(S, W, t);
	}
	
	public static String[] kmpSplit(char []S, char []W, int t[]){
		
		ArrayList <String> split = kmpSplit(S,W,t,null);
		String[] result = new String[split.size()];
		
		split.toArray(result);
		
		return result;
	}
	
	/**
	 * Each call cuts at the first separator, stores the part before it and recurses on the rest.
	 * For example, "a|b|" split on "|" gives ["a","b",""], because the empty rest after the last
	 * separator is kept.
	 */
	private static ArrayList <String> kmpSplit(char []S, char []W, int t[], ArrayList <String> temp){

		if(temp == null)
			temp = new ArrayList <String>();
		
		char R[][] = kmpGetSplit(S, W, t);
		
		temp.add(new String(R[0]));
		
		if(R.length > 1){
			  kmpSplit(R[1], W, t, temp);
		}
		
		return temp;
	}
		
	private static char[][] kmpGetSplit(char []S, char []W, int t[]){
		char[][] C1;
		
		int pos = kmpMakeSplit(S,W,t);
		if(pos == -1){
			C1 = new char[1][0];
			C1[0] = S;
		}
		else {
			C1 = new char[2][];
			
			int Ssize = S.length;
			int Wsize = W.length;
			
			C1[0] = new char[pos];

			for(int x = 0; x < pos; x++)
				C1[0][x] = S[x];
			
			// The tail starts just past the separator, so its length is the input length minus pos
			// minus the separator's length.
			C1[1] = new char[(Ssize - pos) - Wsize];
			
			for(int i = 0, x = pos + Wsize; x < Ssize; x++, i++)
				C1[1][i] = S[x];
		}
			
		return C1;
	}
	
	/**
	 * Knuth-Morris-Pratt search: returns the start index of the first occurrence of w in s, or -1.
	 * On a mismatch, t shifts the window without rechecking matched characters; with i at 0, t[0]
	 * = -1 moves m forward by one.
	 */
	private static int kmpMakeSplit(char []s, char []w,int t[]){
		int m = 0;
		int i = 0;
		while (m + i < s.length) {
			if (w[i] == s[m + i]) {
				i++;
				if (i == w.length) {
					return m;
				}
			}
			// else word doesn't match in s [m...m+i]
			else {
				m = m + i - t[i];
				if (i > 0) {
					i = t[i];
				}
			}
		}
		return -1;
	}
	
	
	/**
	 * Each t[pos] is the length of the longest proper prefix of w[0..pos-1] that is also its
	 * suffix; for example, "aab" gives [-1, 0, 1].
	 */
	public static int[] kmpTable(char []w){
			int pos = 2;
			int cnd = 0;
	
			// t[1] is written only for a word of two or more chars.
			int[] t = new int[w.length];
		
			t[0] = -1;
			if (w.length > 1) t[1] = 0;
			
			while (pos < w.length) {
				if (w[pos - 1] == w[cnd]) {
					t[pos] = cnd + 1;
					pos++;
					cnd++;
				}
				else if (cnd > 0)
					cnd = t[cnd];
				else {
					t[pos] = 0;
					pos++;
					cnd = 0;
				}
			}
				
			return t;
	}
	
	
	/**
	 * Splits on the value separator; with fillBlank, empty parts become Pivot.empty.
	 */
	public static String[] splitValues(String values,boolean fillBlank){
		String[] value = kmpSplit(values.toCharArray(),Pivot.value_seperator.toCharArray());
		if(fillBlank)
			return fillBlankValues(value);
		return value;
	}
	
	/**
	 * Same as above, but reuses a prebuilt KMP table for the separator.
	 */
	public static String[] splitValues(String values,boolean fillBlank, int value_kmp_table[]){
		String[] value = kmpSplit(values.toCharArray(),Pivot.value_seperator.toCharArray(),value_kmp_table);
		if(fillBlank)
			return fillBlankValues(value);
		return value;
	}	
	
	
	private static String[] fillBlankValues(String[] value){
		String[] data = new String[value.length];
		for(int x = 0; x < data.length; x++)
			if(x >= value.length)
				data[x] = new String(Pivot.empty);
			else
				data[x] = (!value[x].contentEquals("")) ? value[x] : Pivot.empty;
		value = data;
		return value;
	}
	
	
	public static String implodeKeys(String[] row, String[] col){
		String colkeys = (col != null) ? implode(col,Pivot.value_seperator) : "";
		String rowkeys = (row != null) ? implode(row,Pivot.value_seperator) : "";
		// The separator is added only when both sides are non-empty, so a missing row or column
		// part leaves no stray separator.
		return rowkeys + ((colkeys.contentEquals("") || rowkeys.contentEquals("")) ? "" : Pivot.value_seperator) + colkeys;
	}
	
	public static String implode(String[] strings, String delimiter) {
		return implode(strings,delimiter,false,0);
	}
	
	/**
	 * With includeNumbers, each part is prefixed by its position counting from startingNumber:
	 * ["A","B"] from 1 gives 1A, separator, 2B.
	 */
	public static String implode(String[] strings, String delimiter, boolean includeNumbers, int startingNumber) {

		String result = "";

		// do we have any strings to implode ?
		if (strings.length > 0) {

			// yes - lets create a string buffer to concatenate all strings
			StringBuffer sb = new StringBuffer();

			// append first string
			if(includeNumbers)
				sb.append(startingNumber);
			sb.append(strings[0]);

			// loop through the other strings
			for (int i = 1; i < strings.length; ++i) {

				// append delimiter and string
				sb.append(delimiter);
				if(includeNumbers)
					sb.append(i + startingNumber);
				sb.append(strings[i]);

			}

			// convert result back to normal strings
			result = sb.toString();
		}

		// return result
		return result;
	}
	
	/**
	 * Lists every summary key tied to one set of row and column keys, once each and in insertion
	 * order. These are each numbered row and column prefix, the shorter prefixes of one axis
	 * crossed with each prefix of the other, and the grandTotal forms of these. Row parts are
	 * numbered from 1, and column parts continue after the last row part.
	 */
	public static String []summaryKeyCombinations(String []rowKeys, String []colKeys){
		
		LinkedHashSet <String> theList = new LinkedHashSet <String>();
		
		int rows = rowKeys.length;
		int cols = colKeys.length;
		
		String[] rowCombinedKeys = new String[rows];
		String[] colCombinedKeys = new String[cols];
		
		// For the row data
		for(int i = 0; i < rows; i++) {
			String previous = (i > 0) ? rowCombinedKeys[i - 1] + Pivot.value_seperator : "";
			rowCombinedKeys[i] = previous + (i + 1) + rowKeys[i];
			// With no columns, the full row path is stored as grandTotal instead; with columns,
			// every row prefix is kept.
			if((cols == 0 && i < (rows - 1)) || cols > 0)
				theList.add(rowCombinedKeys[i]);
			else
				theList.add(Pivot.grandTotal);
		}
		
		
		// For the column data
		for(int i = 0; i < cols; i++){
			String previous = (i > 0) ? colCombinedKeys[i - 1] + Pivot.value_seperator : "";
			colCombinedKeys[i] = previous + (i + 1 + rows) + colKeys[i];
			// With no rows, the full column path is stored as grandTotal instead.
			if((rows == 0 && i < (cols - 1)) || rows > 0)
				theList.add(colCombinedKeys[i]);
			else
				theList.add(Pivot.grandTotal);
		}
		
		// Partial row keys combined with each column key
		for(int i = 0; i < rows - 1;i++){
			for(int j = 0; j < cols;j++){
				theList.add(rowCombinedKeys[i] + Pivot.value_seperator + colCombinedKeys[j]);
				theList.add(Pivot.grandTotal + Pivot.value_seperator + rowCombinedKeys[i] + Pivot.value_seperator + colCombinedKeys[j]);
			}
		}
		
		// Special handling for grandTotals for rows and cols

		// cols
		for(int j = 0; j < cols;j++)
			theList.add(Pivot.grandTotal + Pivot.value_seperator + colCombinedKeys[j]);
		
		// Partial column keys combined with each row key
		for(int i = 0; i < cols - 1;i++){
			for(int j = 0; j < rows;j++){
				theList.add(rowCombinedKeys[j] + Pivot.value_seperator + colCombinedKeys[i]);
				theList.add(Pivot.grandTotal + Pivot.value_seperator + rowCombinedKeys[j] + Pivot.value_seperator + colCombinedKeys[i]);
			}
		}
		
		// Grand TOtal for rows
		for(int j = 0; j < rows;j++)
			theList.add(Pivot.grandTotal + Pivot.value_seperator + rowCombinedKeys[j]);
		// The overall total key appears only when both axes have keys.
		if(cols > 0 && rows > 0)
			theList.add(Pivot.grandTotal + Pivot.value_seperator + Pivot.grandTotal);
		
		// For rows [A,B] and cols [X], with S as the separator and GT as grandTotal, this gives
		// 1A, 1AS2B, 3X, 1AS3X, GTS1AS3X, GTS3X, GTS1A, GTS1AS2B and GTSGT.
		String[] result = new String[theList.size()];
	
		theList.toArray(result);
		
		return result;
	}
	
	/**
	 * Splits a sample header on one separator, then splits each piece on a second separator,
	 * printing every piece and value.
	 */
	public static void main(String []args){
		
		String headers = "|*|*|Status|**|Category|**|Action Type|*|*|Permits|**||**|Sum of Permits|**||*|*|";
		String type = "|*|*|";
		String value = "|**|";
		
		String []results = pivotUtils.kmpSplit(headers.toCharArray(),type.toCharArray());
		String []values;
		
		for(String result : results){
			System.out.println("Result = " + result);
			values = pivotUtils.kmpSplit(result.toCharArray(),value.toCharArray());
			for(String valueResult : values)
				System.out.println("Value = " + valueResult);
			System.out.println();
		}
		
	}
}
