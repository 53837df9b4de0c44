/*
 * A raw Map that forwards every operation to a Trove THashMap. It serves as the inner node of key
 * trees, and other code detects nesting with an exact getClass() == pivotDataMap.class check, so
 * subclasses would not count as nodes. The typed put overloads take String keys with pivotSummary
 * or pivotItem values.
 */
package com.pelmenix.pivot;

import gnu.trove.map.hash.THashMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class pivotDataMap implements Map {
	@SuppressWarnings("rawtypes")
	private Map storage = new THashMap();

	@SuppressWarnings("unchecked")
	@Override
	public Object get(Object key) {
		return storage.get(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set entrySet() {
		return storage.entrySet();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Set keySet() {
		return storage.keySet();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection values() {
		return storage.values();
	}

	/**
	 * Each typed overload widens to Object and reaches the Map put, so all puts share one storage
	 * path.
	 */
	public Object put(String key, pivotSummary ps) {
		return put((Object)key, (Object)ps);
	}
	
	public Object put(String key, pivotItem pi) {
		return put((Object)key, (Object)pi);
	}

	@SuppressWarnings("unchecked")
	public Object put(String key, Object obj) {
		return storage.put(key, obj);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object put(Object key, Object obj) {
		return storage.put(key, obj);
	}

	@Override
	public boolean containsValue(Object value) {
		return storage.containsValue(value);
	}

	@Override
	public boolean containsKey(Object key) {
		return storage.containsKey(key);
	}

	@Override
	public boolean isEmpty() {
		return storage.isEmpty();
	}

	@Override
	public int size() {
		return storage.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void putAll(Map m) {
		storage.putAll(m);
	}

	@Override
	public void clear() {
		storage.clear();
	}

	/**
	 * Casts the removed value to pivotItem; a removed value of another type raises
	 * ClassCastException.
	 */
	@Override
	public pivotItem remove(Object key) {
		return (pivotItem) storage.remove(key);
	}
}
