/*
 * Records key combinations level by level. add stores, at each level x, a prefix key (keys 0 to x
 * joined with Pivot.value_seperator) mapped to the list of next-level prefixes, or at the last
 * level to the original keys array. getKeyMap then rebuilds a nested pivotDataMap from level 0
 * down and splits each prefix with pivotUtils.kmpSplit to get that level's own key.
 */
package com.pelmenix.pivot_old1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class pivotKeyStorage {

	private Map[] storage;
	private int size;

	public pivotKeyStorage (int _size) {
		size = _size;
		if (size < 1)
			storage = null;
		else
			storage = new pivotDataMap[size];
	}

	public int Size() { return size;}

	/**
	 * Key arrays of any other length are ignored.
	 */
	public void add(String[] keys) {
		if (keys.length == Size() && Size() != 0) {

			String[] uniqueKeys = getKeys(keys);

			for (int x = 0; x < size; x++) {

				if (storage[x] == null)
					storage[x] = new pivotDataMap();

				Object obj = storage[x].get(uniqueKeys[x]);
				Object stored = null;

				// The last level keeps the first keys array seen for a given full prefix.
				if (x == keys.length-1) {
					if (obj == null)
						stored = keys;
				} else {
					if (obj == null) {
						ArrayList<String> childKeys = new ArrayList<String>();
						childKeys.add(uniqueKeys[x+1]);
						stored = childKeys;
					} else { // if exists, add the next
						ArrayList<String> childKeys = (ArrayList<String>)obj;
						// Children stay unique and in order of first appearance.
						if (!childKeys.contains(uniqueKeys[x+1]))
							childKeys.add(uniqueKeys[x+1]);
						stored = childKeys;
					}
				}

				if (stored != null)
					storage[x].put(uniqueKeys[x], stored);

			}

		}
	}

	public pivotDataMap getKeyMap() {

		pivotDataMap pdm = null;
		if (size != 0 && storage[0] != null) {

			pdm = new pivotDataMap();

			int[] kmpT = pivotUtils.kmpTable(Pivot.value_seperator.toCharArray());

			Iterator it = pivotKeys.getIterator(storage[0], false);
			while (it.hasNext()) {

				String key = (String)it.next();

				String storedKey = pivotUtils.kmpSplit(key.toCharArray(), Pivot.value_seperator.toCharArray(), kmpT)[0];

				// With one level, each key maps straight to its stored keys array.
				if (size == 1)
					pdm.put(storedKey, storage[0].get(key));
				else {
					pivotDataMap pdm2 = new pivotDataMap();

					for (String nextKey : (ArrayList<String>)storage[0].get(key)) {
						// Element 1 of the split prefix is the second-level key, and getTheseKeys
						// builds everything below it.
						String storedNextKey = pivotUtils.kmpSplit(nextKey.toCharArray(), Pivot.value_seperator.toCharArray(), kmpT)[1];
						pdm2.put(storedNextKey,getTheseKeys(nextKey,1,kmpT));
					}
					pdm.put(storedKey, pdm2);
				}
			}
		}

		return pdm;

	}

	private Object getTheseKeys(String keyName, int depth, int[] kmpT) {

		Object obj = storage[depth].get(keyName);
		Object result;
		if (depth == size-1)
			result = obj;
		else {
			pivotDataMap pdm = new pivotDataMap();

			ArrayList<String> keys = (ArrayList<String>)obj;
			for (String thisKey : keys) {
				String nextKeyName = pivotUtils.kmpSplit(thisKey.toCharArray(), Pivot.value_seperator.toCharArray(), kmpT)[depth+1];
				Object nextPdm = getTheseKeys(thisKey,depth+1,kmpT);
				pdm.put(nextKeyName, nextPdm);
			}
			result = pdm; 
		}
		return result;
	}

	/**
	 * With separator S, {"A","B","C"} gives "AS", "ASBS", "ASBSC": each prefix ends with S except
	 * the last.
	 */
	private String[] getKeys(String[] keys) {
		String[] resultKeys = new String[keys.length];
		for (int x = 0; x < keys.length; x++) {
			StringBuilder sb = new StringBuilder();
			if (x > 0) sb.append(resultKeys[x-1]);
			sb.append(keys[x]);
			if (x < keys.length-1) sb.append(Pivot.value_seperator);
			resultKeys[x] = sb.toString();
		}
		return resultKeys;
	}

	/**
	 * Ordering: the same name and loc compare as 0, the same name orders by loc, and different
	 * names always give -1.
	 */
	class tempKeyStorage implements Comparable {
		public String name;
		public int loc;

		public tempKeyStorage(String _name, int _loc) {name = _name; loc = _loc; }

		public boolean equals(tempKeyStorage obj) {
			if (compareTo(obj) == 0)
				return true;
			else
				return false;
		}

		@Override
			public int compareTo(Object obj) {
				tempKeyStorage e = (tempKeyStorage)obj;
				if (e.name.contentEquals(name) && e.loc == loc)
					return 0;
				else if (e.name.contentEquals(name))
					return (e.loc > loc ? -1 : 1);
				else
					return -1;
			}
	}

}
