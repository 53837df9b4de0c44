/*
 * Counts the keys at each nesting depth of a tree of pivotDataMaps, with depth 1 for the root.
 * load replaces the counts and walks the tree, so it must run before MaximumDepth, Size or
 * TotalSize, which read storage. TotalSize sums a depth and every deeper one.
 */
package com.pelmenix.pivot_01;

import gnu.trove.map.hash.TIntIntHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class pivotKeysSizeCollection {

	private TIntIntHashMap storage;
	
	public pivotKeysSizeCollection() { 		
	}
	
	public int MaximumDepth() {
		int max = 0;
		int[] keys = storage.keys();
		for (int i : keys) {
			max = (i > max) ? i : max;
		}
		return max;
	}
	
	public int Size(int depth) { 
		return SizeAtDepth(depth, false);
	}
	
	public int TotalSize() { 
		return TotalSize(1);
	}
	
	public int TotalSize(int depth) {
		return SizeAtDepth(depth, true);
	}
	
	public void load(Map keyMap) { 
		storage = new TIntIntHashMap();
		loadSizes(keyMap, 1);
	}
	
	protected void loadSizes(Map keyMap, int depth) {
		int i = storage.get(depth);
		i = (i == storage.getNoEntryValue()) ? 0 : i; // If no entry was stored yet, start at 0
		Iterator it = getIterator(keyMap, false);
		while ( it.hasNext() ) {
			String key = (String) it.next();
			Object obj = keyMap.get(key);
			// Every key at this depth counts, leaf or not; for a root {A:{x,y}, B:{z}}, depth 1
			// holds 2 and depth 2 holds 3.
			i++;		
			if (obj.getClass() == pivotDataMap.class) {
				Map next = (pivotDataMap) obj;
				loadSizes(next, depth + 1);
			}
		}
		storage.put(depth, i);
	}	
	
	protected Iterator getIterator(Map map, boolean sorted) {
	      List mapKeys = new ArrayList(map.keySet());
	      if (sorted) { 
	         Collections.sort(mapKeys);
	      }
	      return mapKeys.iterator();
	}
	
	protected int SizeAtDepth(int depth, boolean andBelow) {
		int size = 0;
		int maximum = andBelow ? MaximumDepth() : depth;
		for (int x = depth; x <= maximum; x++) {
			// A depth with no entry adds the map's no-entry value.
			size += storage.get(x);
		}
	return size;
}
	
}
