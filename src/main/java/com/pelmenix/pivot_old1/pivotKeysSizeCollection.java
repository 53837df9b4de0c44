/*
 * Counts the keys of a nested key map level by level, where a value of class pivotDataMap opens
 * the next level down. load builds a fresh depth-to-count table starting at level 1. It must run
 * before any query, because the table exists only after it. Size reads one level, and TotalSize
 * sums a level with every deeper one.
 */
package com.pelmenix.pivot_old1;

import gnu.trove.map.hash.TIntIntHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class pivotKeysSizeCollection {
	
	private TIntIntHashMap storage;
	
	public int MaximumDepth(){
		int max = 0;
		for(int i : storage.keys())
			max = (i > max) ? i : max;
		return max;
	}
	
	public int Size(int depth) {
		return  SizeAtDepth(depth,false);
	}
	
	public int TotalSize() {
		return TotalSize(1);
	}
	
	public int TotalSize(int depth) {		
		return SizeAtDepth(depth,true);
	}
	
	
	public void load(Map keyMap) {
		this.storage = new TIntIntHashMap();
		loadSizes(keyMap, 1);
	}
	
	protected void loadSizes(Map keyMap, int depth){
		// Counts add up across sibling maps at the same depth. For a depth not seen yet, Trove
		// returns its no-entry value, which is treated as zero.
		int i = this.storage.get(depth);
		if(i == this.storage.getNoEntryValue())
			i = 0;
		Iterator it = this.getIterator(keyMap,false);
		while(it.hasNext()){
			String key = (String)it.next();
			
			Object obj = keyMap.get(key);
			i++;
			if(obj.getClass() == pivotDataMap.class){
				Map next = (pivotDataMap)obj;
				loadSizes(next, depth + 1);
			}
		}
		this.storage.put(depth, i);
	}
	
	protected Iterator getIterator(Map map, boolean sorted) {
		List mapKeys = new ArrayList(map.keySet());
		if(sorted)
			Collections.sort(mapKeys);
		return mapKeys.iterator();
	}

	protected int SizeAtDepth(int depth, boolean andBelow) {
		int size = 0;
		// With andBelow, this sums from depth down to the deepest level. For example, counts {1:2,
		// 2:5, 3:4} give TotalSize(2) = 9 and Size(2) = 5.
		int maximum = (andBelow) ? MaximumDepth() : depth;
		for(int x = depth;x <= maximum;x++)
			size += this.storage.get(x);
		return size;
	}
	
}
