/*
 * Wraps a Trove THashMap and forwards every Map call to it; the typed put overloads all end in
 * storage.put. pivotKeys and pivotCols treat a value of exactly this class as a nested level of
 * keys, and any other value as a leaf.
 */
package com.pelmenix.pivot_old1;

import gnu.trove.map.hash.THashMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class pivotDataMap implements Map {

	private Map storage;

	public pivotDataMap () {
		storage = new THashMap();	
	}

	public Object get (Object obj) {return storage.get(obj);}

	public Set entrySet() {return storage.entrySet();}
	public Set keySet() {return storage.keySet(); }
	public Collection values() {return storage.values();}

	public Object put(String key, pivotSummary ps) {return put(key, (Object)ps);}

	public Object put(String key, pivotItem pi) {return put(key, (Object)pi);}

	public Object put(String key, Object obj) {return storage.put(key, obj);}

	public Object put(Object key, Object obj) {return storage.put(key, obj);}

	public boolean containsValue(Object value) {return storage.containsValue(value);}
	public boolean containsKey(Object key) {return storage.containsKey(key);}

	public boolean isEmpty() {return storage.isEmpty();}

	public int size() {return storage.size();}

	public void putAll(Map m) {storage.putAll(m);}

	public void clear() {storage.clear();}

	/**
	 * Casts the removed value to pivotItem, so removing a key that holds another type throws
	 * ClassCastException.
	 */
	public pivotItem remove(Object key) {return (pivotItem)storage.remove(key);}

}
