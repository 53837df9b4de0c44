package com.pelmenix.pivot_01;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The pivotKeys object is a recursively defined structure.
 * It contains:
 * 1) keys - Which can hold either additional pivotKeys or String[] of keys
 * 2) dataSize - How many data points in each unique key - like x column data and y column data
 * 3) depth - How deep the pivotKeys object considers itself - 0 or 1 for the "lowest" level of keys
 */
public class pivotKeys {

	/**
	 * This is a static variable to let pivotKeys know it is processing a row of data
	 */
	public static int ROWFLAG = 1;
	/**
	 * This is a static variable to let pivotKeys know it is processing a column of data
	 */
	public static int COLFLAG = 2;
	
	private Map keys;
	private int dataSize;
	private int depth;
	protected pivotKeysSizeCollection pksc;
	
	/**
	 * Creates a pivotKeys object
	 * @param _keys
	 * @param _dataSize
	 * @param _depth
	 */
	public pivotKeys(Map _keys, int _dataSize, int _depth ){ 

		keys = _keys;
		dataSize = _dataSize;
		depth = _depth;
		pksc = new pivotKeysSizeCollection();
	}
	
	/**
	 * Returns the internal depth of this pivotKeys map
	 * @return integer of depth
	 */
	public int Depth() { 
      return depth;
   }
	/**
	 * Returns how large each key value is
	 * @return the number of data elements for each key
	 */
   public int DataSize(){ 
      return dataSize;
   }
   /**
    * Returns the Map object of keys
    * @return the Map of keys
    */
   public Map Keys() {
      return keys;
   }
   
   /**
    * Returns how many cells wide (or high) the key would be 
    * @param thekeys - path to the data
    * @param flag - either ROWFLAG or COLFLAG (used to identify which one is being processed)
    * @param hasSummaries - boolean to identify whether summaries should be included
    * @return Number of cells wide or high this key would span
    */
   public int sizeAt(String[] thekeys, int flag, boolean hasSummaries) { 
      return sizeAt(keys, thekeys, depth, flag, hasSummaries);
   }
   
   /**
    * Returns how many cells wide (or high) the key would be 
    * @param thekeys - path to the data
    * @param flag - either ROWFLAG or COLFLAG (used to identify which one is being processed)
    * @param hasSummaries - boolean to identify whether summaries should be included
    * @return Number of cells (size times data) wide or high this key would span
    */
   public int spanAt(String[] thekeys, int flag, boolean hasSummaries) { 
      return sizeAt(keys, thekeys, depth, flag, hasSummaries) * dataSize;
   }   
   
   /**
    * Returns an ArrayList of all the key paths 
    * @return ArrayList of String keys
    */
   public ArrayList<String[]> getKeys() {
	   return getList(keys);
   }
   
   private ArrayList<String[]> getList(Map pdm) {
	   ArrayList<String[]> al = new ArrayList<String[]>();
	  if (pdm != null) { 
	    Iterator i = pivotUtils.getIterator(pdm, true);
	    while (i.hasNext()){ 
	      String key = (String) i.next();
	      Object next = pdm.get(key);
	      if (next.getClass() == pivotDataMap.class) {
	    	  al.addAll(getList((pivotDataMap) next));
	      } else {
	    	  al.add((String[]) next);
	      }
	    }
	  }
	  return al;
   }
   
   /**
    * Adds the cells for every level; with a largest depth of 2, COLFLAG and no summaries: level 1
    * gives nothing and level 2 gives size×dataSize.
    */
   protected int sizeAll(Map map, int flag, boolean hasSummaries) {
	      int span = 0;
	      pksc.load(map);
	      int max = pksc.MaximumDepth();
	      for(int x = 1; x <= max; x++) { 
	    	  int size = pksc.Size(x);
	    	  if (flag == COLFLAG) {
	    		  span += (x == max) ? size * DataSize() : hasSummaries ? size * DataSize() : 0;
	    	  } else {
	    		  // For rows the deepest level counts double; with summaries the inner max == x
	    		  // test is never true, so every upper level also counts double.
	    		  span += (x == max) ? size * 2 : hasSummaries ? ((max == x) ? size : size * 2) : size;
	    	  }
	      }
	      return span;
   }
   
   /**
    * Walks the key path into nested maps, skipping the position equal to _depth; each leaf reached
    * adds one cell.
    */
   protected int sizeAt(Map map, String[] thekeys, int _depth, int flag, boolean hasSummaries) { 
	      int span = 0, x = 0;
	      Map n = map;
	  // Go through each of the keys and determine the number of cells the current key spans
      if ((thekeys != null) && (n != null)) {
	      for (x = 0; x < thekeys.length; x++) {
	         String key = thekeys[x];
	         // The n != null test stops the walk once a missing key has been met.
	         if ((key != null) && (x != _depth) && (n != null)) {
	            Object obj = n.get(key);
	            if (obj != null) {
	               if (obj.getClass() == pivotDataMap.class ) {
	            	  Map<String, Object> pdm = (pivotDataMap) n.get(key);
	            	  n = pdm;
	               } else {
	                  span++;
	               }	               
	            } 
	         } 
	      }
      }
	  // If we did not process all the keys, add the size at of the pivotKeys at this level    
	      
      if (x < _depth && n != null) {
    	  // Only reached when thekeys is null, since otherwise the loop leaves x at
    	  // thekeys.length.
    	  span += sizeAll(n, flag, hasSummaries);
      }
      // Never returns less than 1, so an unknown path still takes one cell.
      return (span == 0) ? 1 : span;
   }
   
   
}
