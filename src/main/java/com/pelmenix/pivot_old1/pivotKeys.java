/*
 * Holds a nested key map, made of pivotDataMap levels that end in String[] leaves, together with
 * its depth and number of data columns, and measures spans over it. sizeAt walks the given keys
 * down to a submap and, when it stops above the target depth, adds sizeAll of that submap, which
 * loads pksc and sums the level sizes it reports. getList flattens the tree into leaf key arrays
 * in sorted key order.
 */
package com.pelmenix.pivot_old1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class pivotKeys {

    public static String keyClass = "slicer";
	public static int ROWFLAG = 1;
    public static int COLFLAG = 2;

	private Map keys;
    private int dataSize;
    private int depth;
	protected pivotKeysSizeCollection pksc;

    public pivotKeys (Map _keys, int _dataSize, int _depth) {
		keys = _keys;
		dataSize = _dataSize;
		depth = _depth;
		pksc = new pivotKeysSizeCollection();
    }

	public int Depth() {return depth;} 
    public int DataSize() {return dataSize;}
	public Map Keys() {return keys;}

	public int sizeAt(String[] thekeys, int flag, boolean hasSummaries) {
		return sizeAt(keys, thekeys, depth, flag, hasSummaries);
	}
	public int spanAt(String[] thekeys, int flag, boolean hasSummaries) {
		return sizeAt(keys, thekeys, depth, flag, hasSummaries) * dataSize;
	}


	public ArrayList<String[]> getKeys() {return getList(keys); }

	private ArrayList<String[]> getList(Map map) {

		ArrayList<String[]> al = new ArrayList<String[]>(); 
		
		if (map != null) {

			Iterator it = getIterator(map, true);
			while (it.hasNext()) {
				String key = (String)it.next();
				Object next = map.get(key);
				if (next.getClass() == pivotDataMap.class)
					al.addAll(getList((pivotDataMap)next));
				else
					al.add((String[])next);
			}

		}
		return al;

	}

	/**
	 * Iterates over a copy of the key set, sorted by natural order when asked, so sorting needs
	 * mutually comparable keys.
	 */
	public static Iterator getIterator(Map map, boolean sorted) {

		List mapKeys = new ArrayList(map.keySet());

		if (sorted)
			Collections.sort(mapKeys);

		return mapKeys.iterator();
	}

	/**
	 * Adds up the widths of all levels from pksc; for columns the deepest level, and every level
	 * with summaries, is multiplied by DataSize(); for rows the deepest level by 2.
	 */
	protected int sizeAll(Map map, int flag, boolean hasSummaries) {

		int span = 0;
		pksc.load(map);
		int max = pksc.MaximumDepth();
		for (int x = 1; x <= max; x++) {
			int size = pksc.Size(x);
			// Columns with level sizes 3 and 6 and DataSize() 2 give 12 without summaries and
			// 3*2+12 = 18 with them; rows give 3+12 = 15 and 6+12 = 18.
			if (flag == COLFLAG)
				span += x == max ? size*DataSize() : (hasSummaries ? size*DataSize() : 0);
			else // rows
				span += x == max ? size*2 : (hasSummaries ? (max == x ? size : size*2) : size);
		}
		return span;
	}

	/**
	 * Keys are followed down the map, skipping index _depth; a leaf hit adds 1. For {"2020"} with
	 * _depth 2, n becomes the 2020 submap, x ends at 1, and sizeAll of that submap is added.
	 */
	protected int sizeAt(Map map, String[] thekeys, int _depth, int flag, boolean hasSummaries) {
		int span = 0;
		int x = 0;
		Map n = map;

		if (thekeys != null && n != null) {

			for (x = 0; x < thekeys.length; x++) {

				String key = thekeys[x];

				if (key != null && x != _depth && n != null) {

					Object obj = n.get(key);

					if (obj != null) {
						if (obj.getClass() == pivotDataMap.class)
							n = (pivotDataMap)n.get(key);
						else
							span++;
					}
				}

			}
		}

		if (x < _depth && n != null)
			span += sizeAll(n, flag, hasSummaries);

		// A span of 0, such as for a missing key, becomes 1, so every header still takes one cell.
		return span == 0 ? 1 : span;
	}

}
