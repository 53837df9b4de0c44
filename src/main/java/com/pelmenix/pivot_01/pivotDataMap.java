/*
 * Wraps a Trove THashMap behind the raw Map interface and passes every call straight to it. The
 * typed put overloads all store the same way; Java picks one by the argument types at compile
 * time.
 */
package com.pelmenix.pivot_01;

import gnu.trove.map.hash.THashMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class pivotDataMap implements Map {
	
	private Map storage;
	
	public pivotDataMap() {
		storage = new THashMap();
	}

	public Object get(Object key) {
		return storage.get(key);
	}

	public Set entrySet() {
		return storage.entrySet();
	}


	public Set keySet() {
		return storage.keySet();
	}

	public Collection values() {
		return storage.values();
	}

	public Object put(String key, pivotSummary ps) {
		return storage.put(key, ps);
	}
	
	public Object put(String key, pivotItem pi) {
		return storage.put(key, pi);
	}
	
	public Object put(String key, Object obj) {
		return storage.put(key, obj);
	}

	public Object put(Object key, Object obj) {
		return storage.put(key, obj);
	}

	public boolean containsValue(Object value) {
		return storage.containsValue(value);
	}

	public boolean containsKey(Object key) {
		return storage.containsKey(key);
	}

	public boolean isEmpty() {
		return storage.isEmpty();
	}

	public int size(){ 
		return storage.size();
	}

	
	public void putAll(Map m) {
		storage.putAll(m);
	}

	public void clear() {
		storage.clear();
	}

	/**
	 * Meant for keys whose value is a pivotItem or absent; the cast fails for any other value
	 * type.
	 */
	public pivotItem remove(Object key) {
		return (pivotItem) storage.remove(key);
	}

}
