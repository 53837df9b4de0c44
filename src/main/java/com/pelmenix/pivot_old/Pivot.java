package com.pelmenix.pivot_old;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Older pivot that reads a delimited file, sums records by key, and renders nested slicers as an
 * HTML table.
 */
public class Pivot {
	private ArrayList<pivotSlicer> slicers = new ArrayList<pivotSlicer>();
	private ArrayList<pivotHeader> headers = new ArrayList<pivotHeader>(); //in order of addition, this positions them from left to right in HTML view
	
	//Define the seperators as RegEx and as plain text
	public static String type_seperator_reg		= new String("\\|\\*\\|\\*\\|");
	public static String type_seperator 		= new String("|*|*|");
	public static String value_seperator_reg 	= new String("\\|\\*\\*\\|");
	/**
	 * If the separator matched the empty string, keys made from different value sets could
	 * collide.
	 */
	public static String value_seperator 		= new String("|**|"); //Value seperator must be different than empty so each value set stays a unique key
	
	/**
	 * Matches only the "**" core, so splitting on it counts separator occurrences even when the
	 * values around them are empty.
	 */
	public static String value_seperator_count_reg 	= new String("\\*\\*");
	public static String end_seperator 			= new String("|*END"); //Don't need a RegExp as we read in the file itself
	public static String count					= "COUNT";
	public static String sum					= "SUM";
	
	public String getHeaders() {
		String result = "<thead>\n<tr class=\"headers\">";
		for (pivotHeader ph: headers) {
			result += ph.getTh(); 
		}
		result += "</tr>\n</thead>\n";
		return result;
	}
	
	/**
	 * table_id and table_class go into attributes unescaped. The grand summary row needs at least
	 * one slicer, because slicers.get(0) is read.
	 */
	public String getTable(String table_id, String table_class, boolean includeSummary) {
		String html = "<table" +
			(table_id != null && !table_id.contentEquals("") ? " id='" + table_id + "'" : "") +
			(table_class != null && !table_class.contentEquals("") ? " class='" + table_class + "'" : "")+
			">\n";
		html += getHeaders();
		html += "\t<tbody>\n";
		pivotItem summary = new pivotItem();
		int total = 0;
		for (pivotSlicer ps : slicers) {
			html += ps.getTds();
			if (includeSummary) {
				html += ps.getSummaryTds();
				// The grand row is accumulated as the sum of each slicer's summary item.
				summary = summary.plus(ps.getSummaryItem());
				total += ps.getTotalPivotItems();
			}
		}
		
		if (includeSummary) {
			pivotSlicer newPs = new pivotSlicer();
			newPs.add(summary);
			newPs.setIsGrand(true);
			html += newPs.getSummaryTds(slicers.get(0).depth());
		}
		
		html += "\t</tbody>\n";
		html += "</table>\n";
		return html;
	}
	
	
	public  boolean addSlicer(pivotSlicer ps) {
		return slicers.add(ps);
	}
	
	/**
	 * Adds a new header to the end of the headers.
	 */
	public  boolean addHeader(String name, String css_class) {
		return headers.add(new pivotHeader(name,css_class));
	}
	
	/**
	 * A regex split drops trailing empty strings, so the result is padded back to the number of
	 * separators. For example, "a|**||**|" gives {a,"",""} rather than {a}.
	 */
	public static String[] splitValues(String values) {
		String[] value = values.split(value_seperator_reg);
		
		//pad with empty values up to the count of value seperators
		if (value.length < values.split(value_seperator_count_reg).length) {
		  String[] data = new String[values.split(value_seperator_count_reg).length];
		  for(int x =0;x < data.length;x++) {
			   if (x >= value.length) {
			     data[x] = new String("");
			   } else {
				  data[x] = value[x];
			   }
		   }
		  value = data;
		}
		return value;
	}
	
	public static Pivot createFromHash(String file, String header, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly) throws IOException,FileNotFoundException {
		return createFromHash(summarizePlain(file,data_locale,data_format,operations,SlicerLimit,DataLimit,sumOnly),header,data_locale,data_format,operations);
	}
	
	public static Pivot createFromHash(String file, String header, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit) throws IOException,FileNotFoundException {
		return createFromHash(summarizePlain(file,data_locale,data_format,operations,SlicerLimit,DataLimit,false),header,data_locale,data_format,operations);
	}
	
	public static Pivot createFromHash(String file, String header, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit) throws IOException,FileNotFoundException {
		return createFromHash(summarizePlain(file,data_locale,data_format,operations,SlicerLimit,0,false),header,data_locale,data_format,operations);
	}
	
	public static Pivot createFromHash(String file, String header, String[] data_locale, String[] data_format, String[] operations) throws IOException,FileNotFoundException {
		return createFromHash(summarizePlain(file,data_locale,data_format,operations,0,0,false),header,data_locale,data_format,operations);
	}
	
	
	/**
	 * Walks the keys in sorted order and builds a tree of slicers, one level per key value. When a
	 * value changes at level y, the open deeper levels are attached to their parents. When the top
	 * level changes, the finished tree is added to the pivot.
	 */
	public static Pivot createFromHash(HashMap hash, String header, String[] data_locale, String[] data_format, String[] operations) { //HashMap<String,pivotItem>
		Pivot p = new Pivot();
		ArrayList<pivotSlicer> psList = new ArrayList<pivotSlicer>();
		int y = 0;
		int max = 0;
		int start=0;
		//set the headers
		String[] headers = header.split(Pivot.type_seperator_reg);
		// The header needs a type separator, because headers[1] is read. A header of one character
		// or less skips the headers entirely.
		if (header.length() > 1){
			String[] slicer_headers = splitValues(headers[0]);
			String[] data_headers = splitValues(headers[1]);
		      for (String slicer : slicer_headers) {
		    	p.addHeader(slicer, "slicer");
		      }
		      for (String data : data_headers) {
		    	p.addHeader(data, "data");
		      }
		}
		List mapKeys = new ArrayList<String>(hash.keySet());
		Collections.sort(mapKeys);
		Iterator it = mapKeys.iterator();
	    while(it.hasNext()) {
	    	String key = (String) it.next();
	    	String[] item = splitValues(key);
	    	max = item.length;
	    	for (y=0; y<max; y++) {
		        String field = item[y].trim();
		        // Blank values get a visible placeholder, so they still form their own group.
		        field = field.contentEquals("") ? "{blank}" : field;
		        if (psList.size() > y) {
		        	//entry in same slicer family
		        	pivotSlicer ps = psList.get(y);
		        	if((ps != null) && (ps.Name() != null) && (!ps.Name().contentEquals(field))){ //new slicer subgroup
		        		ps = new pivotSlicer();
		        		ps.setName(field);
		        		if (y != max-1) {
		        			//add all of the slicers below this one to their parents
		        			int bottom = (y==0 ? 0 : y-1);
		        			
		        			if (max > 1) {
		        				// Fold the open levels bottom-up, so each child is attached before
		        				// its parent is attached in turn.
		        				for (int z=max-2; z>bottom; z--) {
		        					psList.get(z-1).add(psList.get(z));
		        				}
		        			}
		        			
		        		}
		        		
		        		if (y == 0) {
		        			p.addSlicer(psList.get(y));
		        			psList.clear();
		        			psList.add(ps);
		        		} else {
		        			// The deeper levels start anew under the new subgroup.
		        			psList.subList(y, psList.size()).clear();
		        			psList.add(ps);
		        		}
		        		
		        	} else if (y == max-1) {
		        		ps = new pivotSlicer();
		        		ps.setName(field);
		        		psList.set(y, ps);
		        	}
		        } else {
		        	//brand new entry at the next level
		        	pivotSlicer ps = new pivotSlicer();
		        	ps.setName(field);
		        	psList.add(ps);
		        	
		        }
	    	
		        // Only the deepest level holds data. It is attached to its parent straight away,
		        // while upper levels are attached when their value changes.
		        if (y == max-1) { //Wait until the end to add the dataset
	        	  psList.get(y).add((pivotItem) hash.get(key));
	        	  if (y > 0) {
	        		  psList.get(y-1).add(psList.get(y));
	        	  }
	            } 
	        } 
	    	
	      }
		
		// Attaches the levels still open after the last key. An empty hash fails at psList.get(0).
		if (max > 1) {
			for (int z=max-2; z>0; z--) {
				psList.get(z-1).add(psList.get(z));
			}
		}
		p.addSlicer(psList.get(0)); //also need to add the first one at the end
		return p;
	}
	
	
	/**
	 * Reads the file line by line and summarizes the data of each record by its key.
	 * SlicerLimit keeps only the first SlicerLimit key values, DataLimit only the first DataLimit data values
	 * (0 means no limit).
	 */
	public static HashMap summarizePlain(String file, String[] locales, String[] formats, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly) throws IOException,FileNotFoundException {
		   //Open the file
		   FileInputStream fin = new FileInputStream(file);
		   // A record may span several physical lines and ends only at a line ending in
		   // end_seperator. The 5-character slice matches the length of that marker.
		   DataInputStream in = new DataInputStream(fin);
		   BufferedReader br = new BufferedReader(new InputStreamReader(in));
		   String strLine;
		   String temporary = "";
		   String complete = "";
		   String key = "";
		   HashMap storage = new HashMap();
		   //Read File Line By Line
		   while ((strLine = br.readLine()) != null)   {
			 //substring of the last 5 chars
		     String end = strLine.length() >= 5 ? strLine.substring(strLine.length() - 5) : strLine;
			 if (end.contentEquals(Pivot.end_seperator)) { //this is the end of a line (we have read all the columns)
			 	temporary += strLine;
			 	//substring without the end seperator
			 	complete =  temporary.substring(0,temporary.length() - 5); 
			 	//now just zero out the temporary string and continue
			 	temporary = "";
			 } else {
				// While a record is still incomplete, complete is null, so nothing is summed until
				// its end marker arrives. Text after the last marker is ignored.
				temporary += strLine + "\n"; //re-add the newline as readLine() removes it
				complete = null;
			}
			
			
			if (complete != null) {
				//Splitup line into dimensions and values
				String[] parts = complete.split(type_seperator_reg);
				String[] data = null;
				if (parts.length > 1) {
					data = splitValues(parts[1]);
				} else {
					// A record with no data part still gets one empty value, which counts as 0.
					data = new String[1];
					data[0] = new String("");
				}
				String[] final_data = data;
				//Apply limits if needed
				if ((DataLimit < data.length) && (DataLimit > 0)) {
					final_data = new String[DataLimit];
					for(int z=0;z<DataLimit;z++) {
						final_data[z] = data[z];
					}
				}
				key = parts[0];
				// Only the first SlicerLimit key values are kept, so records sharing those values
				// merge into one key.
				if (SlicerLimit > 0) {
					String[] keys = splitValues(parts[0]);		
					if (SlicerLimit < keys.length) { //copy as above
						String[] newkeys = new String[SlicerLimit];
						key = "";
						for(int z=0;z<SlicerLimit;z++) {
							newkeys[z] = keys[z];
						}
						for (int z= 0;z<newkeys.length;z++) {
							key += (key.contentEquals("") ? "" : value_seperator) + newkeys[z];
						}
					}
				}
				
				pivotItem pi = new pivotItem();
				int y = 0;
				for (String d : final_data) {
					
					String format    = formats.length > y ? formats[y] : "";
					String locale    = locales.length > y ? locales[y] : "";
					// sumOnly makes every column a SUM. An empty value adds 0. COUNT adds 1 per
					// record, and any other operation parses the value as a number, which throws
					// on text that is not numeric.
					String operation = sumOnly ? sum : operations.length > y ? operations[y] : "";
					Double d2 = d.contentEquals("") ? 0 :
						(operation.contentEquals(count) ? 1 : Double.parseDouble(d));
					
					pivotData pd = new pivotData(d2, format, locale, operation);
					pi.addData(pd);
					y++;
		        } //end for each final data
				
		        pivotItem pi2 = (pivotItem) storage.get(key);
				pivotItem pi3 = null;
		        if (pi2 == null) {
		        	pi3 = pi;
		        } else {
		        	// Records with the same key are merged as they arrive, so memory grows with
		        	// the number of distinct keys, not lines.
		        	pi3 = pi2.plus(pi); //summarized on the fly
		        }
		        storage.put(key, pi3);
			}
			
		   } //end while
		   
		   //Close the input stream
		   fin.close();
		   return storage;
		  }
	
	/**
	 * Like summarizePlain, but the keys are kept sorted. Each single key value also gets its own
	 * running total in summaries, which is never returned.
	 */
	public static TreeMap summarizeTree(String file, String[] dataHeaders, String[] locales, String[] formats, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly) throws IOException,FileNotFoundException {
		   //Open the file
		   FileInputStream fin = new FileInputStream(file);
		   DataInputStream in = new DataInputStream(fin);
		   BufferedReader br = new BufferedReader(new InputStreamReader(in));
		   String strLine;
		   String temporary = "";
		   String complete = "";
		   String key = "";
		   TreeMap<String,pivotItem> storage = new TreeMap<String,pivotItem>();
		   HashMap summaries = new HashMap();
		   //Read File Line By Line
		   while ((strLine = br.readLine()) != null)   {
			 //substring of the last 5 chars
		     String end = strLine.length() >= 5 ? strLine.substring(strLine.length() - 5) : strLine;
			 if (end.contentEquals(Pivot.end_seperator)) { //this is the end of a line (we have read all the columns)
			 	temporary += strLine;
			 	//substring without the end seperator
			 	complete =  temporary.substring(0,temporary.length() - 5); 
			 	//now just zero out the temporary string and continue
			 	temporary = "";
			 } else {
				temporary += strLine + "\n"; //re-add the newline as readLine() removes it
				complete = null;
			}
			
			if (complete != null) {
				//Splitup line into dimensions and values
				String[] parts = complete.split(type_seperator_reg);
				String[] data = null;
				if (parts.length > 1) {
					data = splitValues(parts[1]);
				} else {
					data = new String[1];
					data[0] = new String("");
				}
				String[] final_data = data;
				//Apply limits if needed
				if ((DataLimit < data.length) && (DataLimit > 0)) {
					final_data = new String[DataLimit];
					for(int z=0;z<DataLimit;z++) {
						final_data[z] = data[z];
					}
				}
				key = parts[0];
				String[] keys = splitValues(parts[0]);
				String[] newkeys;
				newkeys = keys;
				if ((SlicerLimit > 0) && (SlicerLimit < keys.length)) { //copy as above
						newkeys = new String[SlicerLimit];
						key = "";
						for(int z=0;z<SlicerLimit;z++) {
							newkeys[z] = keys[z];
						}
						for (int z= 0;z<newkeys.length;z++) {
							key += (key.contentEquals("") ? "" : value_seperator) + newkeys[z];
						}
				}
				
				pivotItem pi = new pivotItem();
				int y = 0;
				for (String d : final_data) {
					
					String format    = formats.length > y ? formats[y] : "";
					String locale    = locales.length > y ? locales[y] : "";
					String operation = sumOnly ? sum : operations.length > y ? operations[y] : "";
					Double d2 = d.contentEquals("") ? 0 :
						(operation.contentEquals(count) ? 1 : Double.parseDouble(d));
					
					pivotData pd = new pivotData(d2, format, locale, operation);
					pi.addData(pd);
					y++;
		        } //end for each final data
				
		        pivotItem pi2 = storage.get(key);
				pivotItem pi3 = null;
		        if (pi2 == null) {
		        	pi3 = pi;
		        } else {
		        	pi3 = pi2.plus(pi); //summarized on the fly
		        }
		        storage.put(key, pi3);
		        //Also we need put the subkeys into a map
		        for (String newkey : newkeys ) {
		        	pivotItem pi4 = (pivotItem) summaries.get(newkey);
		        	pivotItem pi5 = null;
		        	if (pi4 == null) {
		        		pi5 = pi;
		        	} else {
		        		pi5 = pi4.plus(pi);
		        	}
		        	summaries.put(newkey, pi5);
		        }
				
			}
			
		   } //end while
		   
		   //Close the input stream
		   fin.close();
		   return storage;
		  }
	
	public static void main(String args[]) {
		
		String locale = new String("en_US\nen_US\nen_US");
		String format = new String("%,.0f\nCURRENCY");
		String operation = new String("COUNT\nSUM\nSUM");
		String headers = "Status|**|Category|**|Action Type|*|*|Permits|**|Sum of Permits";
		String valueTest = new String("SUM ( InvoiceAmount )|**|SUM ( PaidAmount )");
		String[] valueTest_array = valueTest.split(value_seperator_reg);
		String[] locales = locale.split("\n");
	    String[] formats = format.split("\n");
	    String[] operations = operation.split("\n");
		//Create the Pivot
		try {
			long time1 = System.nanoTime();
			// The limits of 1 and 1 with sumOnly keep only the first key value and the first data
			// value, summed.
			HashMap storage = summarizePlain("/Users/demo/Desktop/tempData.txt",locales, formats,operations, 1, 1, true);
			
			//create the pivot object from the hash map and the header structure
			Pivot p = Pivot.createFromHash(storage,headers,locales, formats,operations);
			long time2 = System.nanoTime();
			long timeSpent = time2 - time1;
		    System.out.println("Took " + (timeSpent/1000000000.0) + " seconds to load the pivot.");
		    time1 = System.nanoTime();
			//And show the table
			p.getTable("box-table-a", "this_class", true);
			time2 = System.nanoTime();
			timeSpent = time2 - time1;
		    System.out.println("Took " + (timeSpent/1000000000.0) + " seconds to get the table html with summary.");
		} catch (Exception e) {
		   	System.out.println("ERROR");
			e.printStackTrace(System.out);
		} 
		
	}
	
}
