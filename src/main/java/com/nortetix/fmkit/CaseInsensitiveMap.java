/*
 * Implements a String-keyed map whose lookups ignore case. Each key is lowercased under the root
 * locale before it reaches the value map, and a second map keeps the spelling most recently put
 * for each lowercased key. put, remove and clear change both maps together, so they hold the same
 * keys. keySet and entries report the remembered spelling, and keySet, values and entrySet all
 * return copies.
 */
package com.nortetix.fmkit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CaseInsensitiveMap<V> implements Map<String, V>, Serializable, Cloneable {
   private static final long serialVersionUID = 1L;

   private final Map<String, V> lower = new HashMap<String, V>();
   /**
    * Last put wins: put("Name",1) then put("NAME",2) leaves one entry, get("name") returns 2, and
    * keySet gives {"NAME"}.
    */
   private final Map<String, String> originalKeyNameByLowercaseName = new HashMap<String, String>();

   private String toLowerCase(Object key) {
      if(key == null)
         return null;
      // Lowercasing uses the root locale, so a key maps the same under every system locale.
      return key.toString().toLowerCase(Locale.ROOT);
   }

   public int size() {
      return lower.size();
   }

   public boolean isEmpty() {
      return lower.isEmpty();
   }

   public boolean containsKey(Object key) {
      return lower.containsKey(toLowerCase(key));
   }

   public boolean containsValue(Object value) {
      return lower.containsValue(value);
   }

   public V get(Object key) {
      return lower.get(toLowerCase(key));
   }

   /**
    * A key mapped to null also yields defaultValue, because a null-valued key and an absent key
    * look the same here.
    */
   public V get(Object key, V defaultValue) {
      V result = lower.get(toLowerCase(key));
      return result == null ? defaultValue : result;
   }

   public V put(String key, V value) {
      String lowerKey = toLowerCase(key);
      originalKeyNameByLowercaseName.put(lowerKey, key);
      return lower.put(lowerKey, value);
   }

   public V remove(Object key) {
      String lowerKey = toLowerCase(key);
      originalKeyNameByLowercaseName.remove(lowerKey);
      return lower.remove(lowerKey);
   }

   public void clear() {
      originalKeyNameByLowercaseName.clear();
      lower.clear();
   }

   public Set<String> keySet() {
      // The result is built from the remembered spellings into a new set, so changing it does not
      // change the map.
      return new HashSet<String>(originalKeyNameByLowercaseName.values());
   }

   public Collection<V> values() {
      // Returns a copy, as keySet does, so removing values from it does not change the map.
      return new ArrayList<V>(lower.values());
   }

   public void putAll(Map<? extends String, ? extends V> t) {
      for(Entry<? extends String, ? extends V> eachEntry : t.entrySet())
         put(eachEntry.getKey(), eachEntry.getValue());
   }

   /**
    * Each entry wraps a live entry of the lowercase map and looks up its key's spelling when
    * asked.
    */
   public Set<Entry<String, V>> entrySet() {
      Set<Entry<String, V>> result = new HashSet<Entry<String, V>>(size());
      for(Entry<String, V> eachLowerEntry : lower.entrySet())
         result.add(new CaseInsensitiveEntry(eachLowerEntry));
      return result;
   }

   private class CaseInsensitiveEntry implements Entry<String, V> {
      private final Entry<String, V> lowerEntry;

      public CaseInsensitiveEntry(Entry<String, V> lowerEntry) {
         this.lowerEntry = lowerEntry;
      }

      public String getKey() {
         return originalKeyNameByLowercaseName.get(lowerEntry.getKey());
      }

      public V getValue() {
         return lowerEntry.getValue();
      }

      public V setValue(V value) {
         // Goes through put with the remembered spelling, so both maps stay in step and the old
         // value is returned.
         return put(getKey(), value);
      }
   }
}
