/*
 * Counts the keys at each level of a nested key map, with depth 1 as the top. load resets the
 * counts and walks the tree, adding each branch's key count to its depth, and MaximumDepth, Size
 * and TotalSize read those totals. load must run first, because storage is null until then.
 */
package com.pelmenix.pivot;

import gnu.trove.map.hash.TIntIntHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class pivotKeysSizeCollection {
	private TIntIntHashMap storage;
	
	public int MaximumDepth() {
		int max = 0;
		int[] keys = storage.keys();
		for (int i : keys) {
			max = (i > max ? i : max);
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
	
	@SuppressWarnings("rawtypes")
	public void load(Map keyMap) {
		this.storage = new TIntIntHashMap();
		loadSizes(keyMap, 1);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void loadSizes(Map keyMap, int depth) {
		// Treating Trove's no-entry value as 0 lets sibling branches at the same depth add to one
		// total.
		int i = this.storage.get(depth);
		if (i == this.storage.getNoEntryValue()) {
			i = 0;
		}
		Iterator it = this.getIterator(keyMap, false);
		while (it.hasNext()) {
			String key = (String)it.next();
			Object obj = keyMap.get(key);
			i++;
			if (obj.getClass() == pivotDataMap.class) {
				Map next = (pivotDataMap)obj;
				loadSizes(next, depth + 1);
			}
		}
		this.storage.put(depth, i);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Iterator getIterator(Map map, boolean sorted) {
		List mapKeys = new ArrayList(map.keySet());
		if (sorted) {
			Collections.sort(mapKeys);
		}
		
		return mapKeys.iterator();
	}
	
	/**
	 * With andBelow it sums from depth to the maximum. E.g. 2 top keys with 3 children each give
	 * Size(1) = 2, Size(2) = 6 and TotalSize() = 8.
	 */
	protected int SizeAtDepth(int depth, boolean andBelow) {
		int size = 0;
		int maximum = (andBelow ? this.MaximumDepth() : depth);
		for (int x = depth; x <= maximum; x++) {
			size += this.storage.get(x);
		}
		return size;
	}
}
