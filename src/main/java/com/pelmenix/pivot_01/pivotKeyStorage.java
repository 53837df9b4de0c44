/*
 * Indexes row key tuples level by level so they can later be read back as a nested tree. Each
 * level x has a pivotDataMap keyed by the first x+1 keys joined with the configured separator.
 * Inner levels map such a key to the list of child keys one level down, and the last level maps
 * the full key to the original String[]. getKeyMap then rebuilds a tree of pivotDataMaps keyed by
 * single key parts, with those String[] as leaves. The separator and its KMP table come from the
 * pivotSettings object at construction.
 */
package com.pelmenix.pivot_01;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class pivotKeyStorage {

   /**
    * One map per key level; null when size is below 1, and each level is created on the first add.
    */
   private Map[] storage;
   private int size;
   private pivotSettings ps;
   private String value_seperator;
   private char[] value_seperator_c;
   private int[] value_seperator_kmpT;
   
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
      return size;
   }
   
   public void add(String[] keys) {
      // Tuples of the wrong length are ignored, so every stored path has exactly size parts.
      if (keys.length != Size()) return;
      if (Size() == 0) return;
      String[] uniqueKeys = getKeys(keys);
      for (int x = 0; x < size; x++) {
         if (storage[x] == null) {storage[x] = new pivotDataMap(); }
         Object obj = storage[x].get(uniqueKeys[x]);
         Object stored = null;
         if (x == keys.length - 1) {
            // A repeated full tuple keeps the array that was stored first.
            if (obj == null) { 
               stored = keys;
            }
         } else {
            if (obj == null) {
               ArrayList<String> childKeys = new ArrayList<String>();
               childKeys.add(uniqueKeys[x + 1]);
               stored = childKeys;
            } else {
               ArrayList<String> childKeys = (ArrayList<String>) obj;
               // Child lists stay free of duplicates, in first-seen order.
               if (!childKeys.contains(uniqueKeys[x + 1])) {
                  childKeys.add(uniqueKeys[x + 1]);
               }
               stored = childKeys;
            }
         }
         if (stored != null) {
            storage[x].put(uniqueKeys[x], stored);
         }
      }
   }
   
   @SuppressWarnings("static-access")
   public pivotDataMap getKeyMap(){ 
      pivotDataMap pdm = null;
      if ((size == 0) || (storage[0] == null)) return pdm;
      pdm = new pivotDataMap();
      Iterator i = pivotUtils.getIterator(storage[0], false);
      while (i.hasNext()) {
         String key = (String) i.next();
         // Level 0 keys hold only the first key plus a separator, so part 0 is that key's plain
         // text.
         String storedKey = pivotUtils.kmpSplit(key.toCharArray(), value_seperator_c, value_seperator_kmpT)[0];
         if (size == 1) {
            pdm.put(storedKey, storage[0].get(key));
         } else {
            pivotDataMap pdm2 = new pivotDataMap();
            for (String nextKey : (ArrayList<String>) storage[0].get(key)){
               String storedNextKey = pivotUtils.kmpSplit(nextKey.toCharArray(), value_seperator_c, value_seperator_kmpT)[1];
               // getTheseKeys walks down from level 1 using the full joined key.
               pdm2.put(storedNextKey, getTheseKeys(nextKey, 1, value_seperator_kmpT)); 
            }
            pdm.put(storedKey, pdm2);
         }
      }      
      return pdm;
   }
   
   private Object getTheseKeys(String keyName, int depth, int[] kmpT) {
      Object obj = storage[depth].get(keyName);
      Object result;
      // At the last level the stored String[] is returned as the leaf; otherwise each child
      // becomes an entry keyed by its part at depth+1. For ["A","B","C"] and depth 1, "A|B|" maps
      // to {"C": that array}.
      if (depth == size - 1) {
         result = obj;
      } else {
    	  pivotDataMap pdm = new pivotDataMap();
    	  ArrayList<String> keys = (ArrayList<String>) obj;
         for (String thisKey : keys) {
            String nextKeyName = pivotUtils.kmpSplit(thisKey.toCharArray(), value_seperator_c, kmpT)[depth + 1];
            Object nextPdm = getTheseKeys(thisKey, depth + 1, kmpT);
            pdm.put(nextKeyName, nextPdm);
         }
         result = pdm;
      }
      return result;
   }

   private String[] getKeys(String[] keys){
      String[] resultKeys = new String[keys.length];
      // With keys ["A","B","C"] and separator "|", this gives "A|", "A|B|" and "A|B|C"; only the
      // last has no trailing separator.
      for(int x = 0; x < keys.length; x++) {
         StringBuilder sb = new StringBuilder();
         if (x > 0){
            sb.append(resultKeys[x - 1]);
         }
         sb.append(keys[x]);
         if (x < keys.length - 1) {
            sb.append(value_seperator);
         }
         resultKeys[x] = sb.toString();
      }  
      return resultKeys;
   }

   class tempKeyStorage implements Comparable{
      public String name;
      public int loc;
      
      public tempKeyStorage(String _name, int _loc) { 
         name = _name;
         loc = _loc;
      }
      
      public boolean equals(tempKeyStorage obj){
         if (this.compareTo(obj) == 0) {
            return true;
         } else {
            return false;
         }
      }      
      
      public int compareTo(Object obj) {
         tempKeyStorage e = (tempKeyStorage) obj;
         if (e.name.contentEquals(this.name)) {
            if (e.loc == this.loc) {
               return 0;
            } else {
               return (e.loc > this.loc) ? -1 : 1;
            }
         } else {
            return -1;
         }         
      }    
   }
   
}
