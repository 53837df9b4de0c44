/*
 * Collects key tuples, one string per level, and turns them into a nested pivotDataMap tree. add
 * joins each tuple's prefixes with the configured separator and files them in one map per level.
 * At inner levels a prefix maps to its list of child prefixes, and at the last level the full
 * prefix maps to the original key array. getKeyMap rebuilds a tree keyed by plain level names,
 * splitting the prefixes with the KMP table from pivotSettings, and getTheseKeys recurses through
 * the deeper levels.
 */
package com.pelmenix.pivot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class pivotKeyStorage {
	
	private Map[] storage;
	private int size;
	
	private pivotSettings ps;
	private String value_seperator;
	private char[] value_seperator_c;
	private int[] value_seperator_kmpT;
	
	/**
	 * A size below 1 leaves storage null; add and getKeyMap check size before touching it.
	 */
	public pivotKeyStorage(int _size) throws Exception {
	
		size = _size;
		if (size < 1) {
			storage = null;
		} else {
			storage = new pivotDataMap[size];
		}
		
		ps = pivotSettings.getPivotSettingsObject();
		value_seperator = ps.SeperatorValue();
		value_seperator_c = ps.SeperatorValueC();
		value_seperator_kmpT = ps.SeperatorValueKmp();
	}
	
	public int Size() {
		return this.size;
	}
	
	@SuppressWarnings("unchecked")
	public void add(String[] keys) {
		// Tuples whose length differs from Size() are silently ignored.
		if ((keys.length == Size()) && (this.Size() != 0)) {
			String[] uniqueKeys = getKeys(keys);
			for (int x = 0; x < this.size; x++) {
				if (this.storage[x] == null) {
					/*
					 * create new storage at depth x
					 */
					this.storage[x] = new pivotDataMap();
				}
				
				// Prefixes index each level, so equal names under different parents stay distinct.
				Object obj = this.storage[x].get(uniqueKeys[x]);
				Object stored = null;
				
				// The last level keeps the first array stored for a prefix; a duplicate tuple does
				// not replace it.
				if (x == (keys.length - 1)) { // last key in chain
					
					if (obj == null) {
						stored = keys;
					} // else do nothing.  available already.
				} else {
					// find existing or create new mapping
					if (obj == null) {
						ArrayList childKeys = new ArrayList();
						childKeys.add(uniqueKeys[x+1]);
						stored = childKeys;
					} else {
						ArrayList childKeys = (ArrayList)obj;
						/*
						 * if the key already exists
						 * then do not append list
						 */
						if (!childKeys.contains(uniqueKeys[x + 1])) {
							// Child lists keep insertion order and hold no duplicates.
							childKeys.add(uniqueKeys[x+1]);
						}
						stored = childKeys;
					}
				}
			
				if (stored != null) {
					this.storage[x].put(uniqueKeys[x], stored);
				}
			}
		}
	}
	
	/**
	 * Returns null when nothing was added. Writing the separator as |, splitting level-0 key "A|"
	 * gives "A" at part 0, and splitting child "A|B|" gives "B" at part 1; with size 1, each leaf
	 * is the stored key array.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public pivotDataMap getKeyMap() {
		pivotDataMap pdm = null;
		if ((this.size != 0) && (storage[0] != null)) {
			pdm = new pivotDataMap();
			
			Iterator it = pivotUtils.getIterator(storage[0], false);
			while (it.hasNext()) {
				String key = (String)it.next();
				String storedKey = pivotUtils.kmpSplit(key.toCharArray(), value_seperator_c, value_seperator_kmpT)[0];
				if (size == 1) {
					pdm.put(storedKey, storage[0].get(key));
				} else {
					pivotDataMap pdm2 = new pivotDataMap();
					for (String nextKey : (ArrayList<String>)storage[0].get(key)) {
						String storedNextKey = pivotUtils.kmpSplit(nextKey.toCharArray(), value_seperator_c, value_seperator_kmpT)[1];
						pdm2.put(storedNextKey, getTheseKeys(nextKey, 1, value_seperator_kmpT));
					}
					pdm.put(storedKey, pdm2);
				}
			}
		}
		return pdm;
	}
	
	/**
	 * At the last level it returns the stored String[]; otherwise it builds a map from each
	 * child's part depth+1 to that child's own subtree.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Object getTheseKeys(String keyName, int depth, int[] kmpT) {
		/*
		 * Prerequisites:
		 * 1. premise of passing correct key param if size is > 1
		 * 2. alignment of key levels within storage array
		 */
		Object obj = storage[depth].get(keyName);
		Object result; 
		if (depth == (size - 1)) {
			result = obj;
		} else {
			pivotDataMap pdm = new pivotDataMap();
			ArrayList<String> keys = (ArrayList<String>)obj;
			for (String thisKey : keys) {
				String nextKeyName = pivotUtils.kmpSplit(thisKey.toCharArray(), value_seperator_c, kmpT)[(depth + 1)];
				Object nextPdm = getTheseKeys(thisKey, (depth + 1), kmpT);
				pdm.put(nextKeyName, nextPdm);
			}
			result = pdm;
		}
		return result;
	}
	
	/**
	 * Builds cumulative prefixes: writing the separator as |, {"A","B","C"} gives "A|", "A|B|",
	 * "A|B|C", with no separator after the last.
	 */
	private String[] getKeys(String[] keys) {
		String[] resultKeys = new String[keys.length];
		for (int x = 0; x < keys.length; x++) {
			StringBuilder sb = new StringBuilder();
			if (x > 0) {
				sb.append(resultKeys[x -1]);
			}
			sb.append(keys[x]);
			if (x < (keys.length - 1)) {
				sb.append(value_seperator);
			}
			resultKeys[x] = sb.toString();
		}
		return resultKeys;
	}	
	
	class tempKeyStorage implements Comparable {
		public String name;
		public int loc;
		
		public tempKeyStorage(String _name, int _loc) {
			this.name = _name;
			this.loc = _loc;
		}
		
		public boolean equals(tempKeyStorage obj) {
			if (this.compareTo(obj) == 0) {
				return true;
			}
			return false;
		}
		
		/**
		 * Equal only when name and loc both match; the same name orders by loc, and different
		 * names always compare as -1.
		 */
		@Override
		public int compareTo(Object obj) {
			int result;
			tempKeyStorage e = (tempKeyStorage)obj;
		
			if ((e.name.contentEquals(this.name) && (e.loc == this.loc))) {
				result = 0;
			} else if (e.name.contentEquals(this.name)) {
				result = (e.loc > this.loc ? -1 : 1);
			} else {
				result = -1;
			}
			return result;
		}
	}
}
