package com.pelmenix.pivot;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class pivotUtils
{

	/**
	 * Builds the summary TD block for a row
	 *
	 * iterates through matching summaryKeys[] and colKeys[] and, from the
	 * first position where they no longer match (or when colKeys is null),
	 * looks up the grand total summary for each key prefix and prepends its
	 * TDs to the result
	 *
	 * @param summaryKeys
	 *            an array of strings representing our current row summary keys
	 * @param colKeys
	 *            an array of strings representing our current column summary
	 *            keys
	 * @param rowKeys
	 *            the row keys prefixed to each summary key, may be null
	 * @param RowSize
	 *            the starting number used when numbering the summary keys
	 * @param summaries
	 *            Our basic pivot map containing 'summary keys' => 'pivotSummary
	 *            Objects' where each pivotSummary contains one sum() per data
	 *            value
	 * @return a String containing the HTML representing a row's summary values
	 * @throws java.lang.Exception
	 */
	public static String getSummaryColumns(String[] summaryKeys, String[] colKeys, String[] rowKeys, int RowSize,
			Map summaries) throws Exception
	{

		pivotSettings set = pivotSettings.getPivotSettingsObject();

		boolean match = false;
		String sbSummary = Pivot.empty;

		String value_seperator = set.SeperatorValue();

		for (int i = 0, max = summaryKeys.length; i < max; i++)
		{
			// colKeys must be at least as long as summaryKeys, or colKeys[i] throws. Once the
			// first differing level is found, match stays true, so that level and every deeper one
			// are emitted.
			if (colKeys == null || summaryKeys[i].contentEquals(colKeys[i]) == false || match)
			{
				match = true;

				// The key is the prefix summaryKeys[0..i], so each level looks up its own
				// subtotal.
				String[] keys = new String[i + 1];
				for (int j = 0; j <= i; j++)
				{
					keys[j] = summaryKeys[j];
				}

				// Level numbers start at RowSize, which matches the numbering used for column keys
				// in summaryKeyCombinations (i + 1 + rows).
				String imploded_colkey = pivotUtils.implode(keys, value_seperator, true, RowSize);
				String imploded_rowkey = Pivot.empty;

				if (rowKeys != null)
				{
					// Row keys are numbered from 1, the same as rowCombinedKeys in
					// summaryKeyCombinations.
					imploded_rowkey = pivotUtils.implode(rowKeys, value_seperator, true, 1) + value_seperator;
				}

				pivotSummary ps = (pivotSummary) summaries
						.get(Pivot.grandTotal + value_seperator + imploded_rowkey + imploded_colkey);
				// Each deeper level is prepended, so the deepest subtotal ends up first in the
				// returned HTML.
				if (ps != null)
					sbSummary = ps.getTDs(Pivot.summaryClass) + sbSummary;
			}

		}
		return sbSummary;
	}

	/**
	 * Returns an iterator over the keys of a map, optionally sorted
	 * 
	 * @param map
	 *            The map whose keys are iterated
	 * @param sorted
	 *            whether to sort the keys first
	 * @return Iterator
	 */
	public static Iterator getIterator(Map map, boolean sorted)
	{
		List mapKeys = new ArrayList(map.keySet());
		if (sorted)
			Collections.sort(mapKeys);

		return mapKeys.iterator();
	}

	/**
	 * Splits a character array into an array of Strings tokenized by a token
	 * 
	 * @param S
	 *            - The Character array to split
	 * @param W
	 *            - The Token(s) to split by
	 * @return A single Dimension array of split String Values
	 */
	public static String[] kmpSplit(char[] S, char[] W)
	{
		int[] t = kmpTable(W);

		return kmpSplit(S, W, t);
	}

	/**
	 * Splits a character array into an array of Strings tokenized by a token
	 * 
	 * @param S
	 *            - The Character array to split
	 * @param W
	 *            - The Token(s) to split by
	 * @param t
	 *            - The integer table of "safe spots" from kmpTable()
	 * @return A single Dimension array of split String Values
	 */
	public static String[] kmpSplit(char[] S, char[] W, int[] t)
	{

		// A null list makes the helper allocate a new one. Later recursive calls then append to
		// that same list.
		ArrayList<String> split = kmpSplit(S, W, t, null);

		String[] result = new String[split.size()];

		return split.toArray(result);
	}

	/**
	 * @param S
	 *            - The Character array to split
	 * @param W
	 *            - The Token(s) to split by
	 * @param t
	 *            - The integer table of "safe spots" from kmpTable()
	 * @param temp
	 *            - The ongoing ArrayList for a split operation
	 * @return the list of split values
	 */
	private static ArrayList<String> kmpSplit(char[] S, char[] W, int[] t, ArrayList<String> temp)
	{
		if (temp == null)
			temp = new ArrayList<String>();

		char[][] R = kmpGetSplit(S, W, t);

		// The part before the separator is always added, even when it is empty. So "a||" split on
		// "||" gives ["a", ""], and leading, trailing or doubled separators produce empty strings.
		temp.add(new String(R[0]));

		// Each match adds one recursion level, so the call depth grows with the number of
		// separators in the input.
		if (R.length > 1)
			kmpSplit(R[1], W, t, temp);

		return temp;
	}

	/**
	 * Splits S at the first occurrence of the pattern and returns the part
	 * before it and, if the pattern matches, the remaining part after it
	 * 
	 * @param S
	 *            - The Character array to split
	 * @param W
	 *            - The Token(s) to split by
	 * @param t
	 *            - The integer table of "safe spots" from kmpTable()
	 * @return A 2d char array containing the good value and the remaining
	 *         string
	 */
	private static char[][] kmpGetSplit(char[] S, char[] W, int[] t)
	{
		int pos = kmpMakeSplit(S, W, t);
		char[][] C1;

		if (pos == -1)
		{
			C1 = new char[1][]; // C1 only contains one value which is S
			C1[0] = S;
		}
		else
		{
			C1 = new char[2][]; // C1 contains two arrays

			int Ssize = S.length;
			int Wsize = W.length;

			// Good Value
			C1[0] = new char[pos];

			// Shift the good Value into C1[0] from S[0]
			int x = 0;
			int i = 0;
			for (x = 0; x < pos; x++)
			{
				C1[0][x] = S[x];
			}

			// C1[1], the remaining values
			C1[1] = new char[(Ssize - pos - Wsize)];

			i = 0;
			x = pos + Wsize; // S + (where the token ends)
			// Copies everything after the matched separator. For S "ab||cd" with W "||", pos is 2,
			// so C1[1] has length 6 - 2 - 2 = 2 and holds "cd".
			while (x < Ssize)
			{
				C1[1][i] = S[x];
				i++;
				x++;
			}

		}

		return C1;
	}

	/**
	 * S - the string, W - the pattern (token)
	 * 
	 * m - the location of the current match of the beginning of W in S i - the
	 * index of the current char of w being compared with
	 * 
	 * The actual comparison occurs S[i + m] = W[i]; -- So if m=[0] and i = [2],
	 * S[i + m] --> S[2] (c) ...and W[i] --> W[2] (c)
	 * 
	 * Basically. S[i + m] is your current position,
	 * 
	 * m is the location in the string, i is the location in the pattern, m + i
	 * is the current, "good" position
	 * 
	 * @return the index of the first match of w in s, or -1
	 */
	private static int kmpMakeSplit(char[] s, char[] w, int[] t)
	{
		int m = 0;
		int i = 0;

		// The loop stops at the end of s or when all of w has matched. After that, i == w.length
		// is the only sign that a match was found.
		while (m + i < s.length && i < w.length)
		{

			if (s[m + i] == w[i])
			{
				// There is a match for the current string index
				i++;
			}
			else
			{
				// On a mismatch, m moves forward by i - t[i]. At i = 0, t[0] is -1, so m advances
				// by one and i stays at 0.
				m += i - t[i];

				// i is lowered to t[i] only after a partial match, so characters already known to
				// match are not compared again.
				if (i > 0)
				{
					i = t[i];
				}
			}
		}

		if (i == w.length)
		{
			return m;
		}
		else
		{
			// The -1 value indicates no match
			return -1;
		}
	}

	/**
	 * @param w
	 *            - The pattern (token)
	 * @return the partial match table for the pattern
	 */
	public static int[] kmpTable(char[] w)
	{

		// T - the partial match table
		int[] t = new int[w.length];

		// t[1] exists only for a separator of two or more characters.
		int i = 2; // We start testing at 2, from an offset of [0,1]
		int j = 0; // j is the index of the character in w that we're
					// matching
					// current against. It moves through the pattern

		t[0] = -1;
		if (w.length > 1) t[1] = 0;

		while (i < w.length)
		{

			/* In the case that there's a match */
			if (w[i - 1] == w[j])
			{
				// This is a good value

				t[i] = j + 1;

				j++;
				i++;
			}

			/*
			 * Otherwise if not a match, but we have an index in the pattern
			 * where an earlier "determination" was done?
			 */
			else if (j > 0)
			{
				// Falls back to a shorter border of the prefix. i does not move here, so w[i - 1]
				// is compared again against the new j.
				j = t[j];
			}
			/* Otherwise, no match found */
			else
			{
				t[i] = 0;

				i++;
				j = 0;

			}
		}

		return t;
	}

	/**
	 * Splits the string representing a row/column collision
	 * 
	 * @param values
	 *            The 'row and column collision' delimited value
	 * @param fillBlank
	 *            A bool representing whether to fill empty strings with blank
	 *            values
	 * @return the split values
	 */
	public static String[] splitValues(String values, boolean fillBlank)
	{
		pivotSettings set = pivotSettings.getPivotSettingsObject();
		String value[] = pivotUtils.kmpSplit(values.toCharArray(), set.SeperatorValueC());

		if (fillBlank)
			return fillBlankValues(value);

		return value;
	}

	/**
	 * Splits a String Value using a known KMP Table
	 * 
	 * @param values
	 * @param fillBlank
	 * @param value_kmp_table
	 * @return the split values
	 */
	public static String[] splitValues(String values, boolean fillBlank, int[] value_kmp_table)
	{
		pivotSettings set = pivotSettings.getPivotSettingsObject();
		String value[] = pivotUtils.kmpSplit(values.toCharArray(), set.SeperatorValueC(), value_kmp_table);

		if (fillBlank)
			return fillBlankValues(value);

		return value;

	}

	/**
	 * Iterates through an array and returns the same array but filled with
	 * blank values where there were empty strings
	 * 
	 * @param value
	 * @return the filled array
	 */
	private static String[] fillBlankValues(String[] value)
	{
		String[] data = new String[value.length];

		for (int x = 0; x < data.length; x++)
		{
			// This branch is never reached, because data has the same length as value.
			if (x >= value.length)
			{
				data[x] = new String(Pivot.blank);
			}
			else
			{
				// Empty strings are replaced by Pivot.blank. The input array is not changed.
				data[x] = (value[x].contentEquals(Pivot.empty)) ? Pivot.blank : value[x];
			}
		}
		value = data;

		return value;
	}

	/**
	 * Combines row and column keys into String
	 * 
	 * @param row
	 *            array The Row Keys
	 * @param col
	 *            array The Column Keys
	 * @return the combined keys
	 * @throws java.lang.Exception
	 */
	public static String implodeKeys(String[] row, String[] col) throws Exception
	{
		pivotSettings set = pivotSettings.getPivotSettingsObject();
		String value_seperator = set.SeperatorValue();

		String colkeys = col != null ? pivotUtils.implode(col, value_seperator) : Pivot.empty;
		String rowkeys = row != null ? pivotUtils.implode(row, value_seperator) : Pivot.empty;

		// The separator goes in only when both parts are non-empty, so a missing side leaves no
		// stray separator.
		return rowkeys
				+ ((colkeys.contentEquals(Pivot.empty) == false && rowkeys.contentEquals(Pivot.empty) == false)
						? value_seperator : Pivot.empty)
				+ colkeys;
	}

	/**
	 * Combines an array into a String using a delimiter
	 * 
	 * @param strings
	 *            An array of strings to implode
	 * @param delimiter
	 *            The delimiter to implode by
	 * @return the imploded String
	 */
	public static String implode(String[] strings, String delimiter)
	{
		return pivotUtils.implode(strings, delimiter, false, 0);
	}

	/**
	 * Combines an array into a String using a delimiter
	 * 
	 * @param strings
	 *            An array of strings to implode
	 * @param delimiter
	 *            The delimiter to implode by
	 * @param includeNumbers
	 *            whether to prefix each value with its position number
	 * @param startingNumber
	 *            the number given to the first value
	 * @return the imploded String
	 */
	public static String implode(String[] strings, String delimiter, boolean includeNumbers, int startingNumber)
	{
		String result = Pivot.empty;

		// An empty array gives Pivot.empty. With numbering, ["a","b"] starting at 3 gives "3a" +
		// delimiter + "4b".
		if (strings.length > 0)
		{
			StringBuffer sb = new StringBuffer();
			if (includeNumbers)
			{
				sb.append(startingNumber);
			}
			sb.append(strings[0]);

			for (int i = 1; i < strings.length; i++)
			{
				sb.append(delimiter);
				if (includeNumbers)
				{
					sb.append(i + startingNumber);
				}
				sb.append(strings[i]);

			}

			result = sb.toString();
		}

		return result;
	}

	/**
	 * Generates an array of all possible combinations of add-able totals
	 * associated with a pair of keys
	 * 
	 * @param rowKeys
	 *            The rows to append to the combinations
	 * @param colKeys
	 *            The columns to append to the combinations
	 * @return the summary key combinations
	 */
	public static String[] summaryKeyCombinations(String[] rowKeys, String[] colKeys) throws Exception
	{

		pivotSettings set = pivotSettings.getPivotSettingsObject();
		String value_seperator = set.SeperatorValue();

		// Using a map removes duplicate keys created by the overlapping loops. The int values are
		// never read.
		TObjectIntHashMap<String> theList = new TObjectIntHashMap<String>();

		int rows = rowKeys.length;
		int cols = colKeys.length;

		String[] rowCombinedKeys = new String[rows];
		String[] colCombinedKeys = new String[cols];

		String previous;

		for (int i = 0; i < rows; i++)
		{
			// Each combined key holds every earlier level. For rowKeys ["x","y"] it gives "1x",
			// then "1x" + separator + "2y".
			previous = ((i > 0) ? rowCombinedKeys[i - 1] + value_seperator : Pivot.empty);

			rowCombinedKeys[i] = previous + (i + 1) + rowKeys[i];

			// When there are no columns, the full row key is stored as Pivot.grandTotal instead of
			// under its own name. Columns get the same treatment below.
			if ((cols == 0 && i < rows - 1) || cols > 0)
				theList.put(rowCombinedKeys[i], 0);

			else
				theList.put(Pivot.grandTotal, 0);
		}

		for (int i = 0; i < cols; i++)
		{
			previous = (((i > 0) ? colCombinedKeys[i - 1] + value_seperator : Pivot.empty));

			// Column numbers continue after the row numbers, so row and column levels never share
			// a number.
			colCombinedKeys[i] = previous + (i + 1 + rows) + colKeys[i];

			if ((rows == 0 && i < cols - 1) || rows > 0)
				theList.put(colCombinedKeys[i], 0);
			else
				theList.put(Pivot.grandTotal, 0);
		}

		// The deepest row level is skipped in the pairings here. Pairings for every row level are
		// added in the loop starting at 543.
		for (int i = 0; i < rows - 1; i++)
		{
			for (int j = 0; j < cols; j++)
			{
				theList.put(rowCombinedKeys[i] + value_seperator + colCombinedKeys[j], 0);
				theList.put(Pivot.grandTotal + value_seperator + rowCombinedKeys[i] + value_seperator
						+ colCombinedKeys[j], 0);
			}
		}

		for (int j = 0; j < cols; j++)
		{
			theList.put(Pivot.grandTotal + value_seperator + colCombinedKeys[j], 0);
		}

		for (int i = 0; i < cols - 1; i++)
		{
			for (int j = 0; j < rows; j++)
			{
				theList.put(rowCombinedKeys[j] + value_seperator + colCombinedKeys[i], 0);
				theList.put(Pivot.grandTotal + value_seperator + rowCombinedKeys[j] + value_seperator
						+ colCombinedKeys[i], 0);
			}
		}

		for (int j = 0; j < rows; j++)
		{
			theList.put(Pivot.grandTotal + value_seperator + rowCombinedKeys[j], 0);
		}

		if (cols > 0 && rows > 0)
			theList.put(Pivot.grandTotal + value_seperator + Pivot.grandTotal, 0);

		// The order of the result follows the hash map's iteration order, not the order in which
		// keys were inserted.
		ArrayList<String> theNewList = new ArrayList<String>(theList.keySet());
		String[] result = new String[theNewList.size()];

		return theNewList.toArray(result);
	}


	/**
	 * Generates a union of two collections
	 * 
	 * @param coll1
	 *            the collection we wish to join with another collecton
	 * @param coll2
	 *            The collection we wish to join with
	 * @return a union of the two collections
	 */
	public static Collection Union(Collection coll1, Collection coll2)
	{
		Set union = new HashSet(coll1);
		// Duplicates are removed through equals/hashCode. The result order follows HashSet
		// iteration, not the input order.
		union.addAll(new HashSet(coll2));

		return new ArrayList(union);
	}

	/**
	 * Generates a list of unique values using the Union method
	 * 
	 * @param values
	 * @return the unique values
	 */
	public static ArrayList GetUniqueValues(Collection values)
	{
		// The cast works because Union always returns an ArrayList.
		return (ArrayList) pivotUtils.Union(values, values);
	}

}
