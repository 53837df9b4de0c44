package com.pelmenix.pivot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Wraps a nested key map whose inner nodes are pivotDataMap and whose leaves are String[], and
 * computes header spans over it.
 */
public class pivotKeys {
	public static int ROWFLAG = 1;
	public static int COLFLAG = 2;
	private Map keys;
	private int dataSize;
	private int depth;
	protected pivotKeysSizeCollection pksc;
	
	public pivotKeys(Map _keys, int _dataSize, int _depth) {
		keys = _keys;
		dataSize = _dataSize;
		depth = _depth;
		pksc = new pivotKeysSizeCollection();
	}
	
	public int Depth() { return depth; }
	public int DataSize() { return dataSize; }
	
	@SuppressWarnings("rawtypes")
	public Map Keys() { return keys; }
	
	public int sizeAt(String[] thekeys, int flag, boolean hasSummaries) {
		return sizeAt(keys, thekeys, depth, flag, hasSummaries);
	}
	
	/**
	 * Converts a span in keys into a span in table columns, one column per data value.
	 */
	public int spanAt(String[] thekeys, int flag, boolean hasSummaries) {
		return sizeAt(keys, thekeys, depth, flag, hasSummaries) * dataSize;
	}

	/*
	 *  Leaf values are always cast to String[]
	 */
	public ArrayList<String[]> getKeys() { return getList(keys); }
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private ArrayList<String[]> getList(Map map) {
		ArrayList<String[]> al = new ArrayList<String[]>();
		
		if (map != null) {
			Iterator it = pivotUtils.getIterator(map, true);
			while (it.hasNext()) {
				String key = (String)it.next();
				Object next = map.get(key);
				if (next.getClass() == pivotDataMap.class) {
					// mapped decendents - recursive call
					al.addAll(getList((pivotDataMap)next));
				} else {
					// leaf level reached
					al.add((String[])next);
				}
			}
		}
		return al;
	}
	
	@SuppressWarnings("rawtypes")
	/*
	 * Used in sizeAt method only
	 */
	protected int sizeAll(Map map, int flag, boolean hasSummaries) {
		int span = 0;
		
		/*
		 * get depth - can use same method at
		 * depth from beginning or end
		 */
		pksc.load(map);
		int max = pksc.MaximumDepth();
		for (int x = 1;x <= max;x++) {
			int size = pksc.Size(x);
			// In the column case each level adds size × DataSize() on the bottom level or with
			// summaries, else nothing.
			if (flag == COLFLAG) {
				span += (x == max ? // is this the bottom most row? 
							size * this.DataSize() : // yes; size times the DataSize
							(hasSummaries ? 		 // must have SubTotal/GrandTotal or single column? 
								size * DataSize() : // yes; size * DataSize
								0)); // no; the level adds no columns of its own
			} else {
				span += (x == max ? 	// is this the bottom most row?
							size * 2 :  // yes; size * 2 
							(hasSummaries ?  // must have SubTotal/GrandTotal?
								(max == x ?
									size
									: size * 2) // remaining columns
								: size) // no; just size
							);
			}
		}
		return span;
	}
	
	
	@SuppressWarnings("unchecked")
	protected int sizeAt(Map map, String[] thekeys, int _depth, int flag, boolean hasSummaries) {
		// returns the span for this particular column
		// finds the sub branch that has same branching as passed in keys array
		// if passed in keys array has lower branching then display this key 
		// sub branch
		
		int span = 0;
		int x = 0;
		Map n = map;
		
		if ((thekeys != null) && (n != null)) {
			// Walks down the map following the given keys; a key at position _depth is skipped,
			// and a leaf adds 1 to span.
			for (x = 0; x < thekeys.length; x++) {
				String key = thekeys[x];
				if ((key != null) && (x != _depth) && (n != null)) {
					Object obj = n.get(key);
					if (obj != null) {
						if (obj.getClass() == pivotDataMap.class) {
							n = (pivotDataMap)n.get(key);
						} else {
							span++;
						}
					}
				}
			}
		}
		
		// After a full loop x equals the key count, so a subtree is summed only when fewer keys
		// than _depth were given.
		if (x < _depth && n != null) {
			// at least one sub branch
			span += sizeAll(n, flag, hasSummaries);
		}
		// The smallest result is 1, so a cell never gets a zero span.
		return span == 0 ? 1 : span;
	}
}
