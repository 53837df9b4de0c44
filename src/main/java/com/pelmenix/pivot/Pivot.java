/*
 * Reads a text file of records, each holding slicer keys and numeric data values separated by
 * configured separators, adds up the values per row and column key combination, and renders the
 * result as an HTML table. The static create methods build a Pivot from the object returned by
 * pivotSettings.getPivotSettingsObject, so settings must be loaded (loadSettings, or written first
 * by createSettingsFile) before create, because the constructor rejects unloaded settings. create
 * splits the header into slicer names and data names and calls loadMap. loadMap fills storage (one
 * pivotItem per combined key), summaries, row_keys and col_keys. getTable then reads those four
 * fields to produce the markup, so it must follow create.
 */
package com.pelmenix.pivot;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class Pivot {
	
	/**
	 * Operation name that makes each non-empty value count as 1.0 instead of being parsed; sum is
	 * the operation forced on every data column when sumOnly is set.
	 */
	public static String count 		= "COUNT";
	public static String sum 		= "SUM";
	public static String blank 		= "{blank}";
	/**
	 * Key type tokens compared with each keyTypes entry to send a slicer to rows or columns; any
	 * other token leaves that slicer out of both.
	 */
	public static String ROW 		= "ROW";
	public static String COL 		= "COL";
	/**
	 * Key looked up in summaries for the total cell that ends a single-row table with more than
	 * one column.
	 */
	public static String grandTotal= "grandTotal";

	/**
	 * CSS class passed to pivotSummary.getTDs for the grand total cells.
	 */
	public static String summaryClass= "summary";
	public static String dataClass 	= "data";
	public static String labelClass= "label";
	public static String keyClass 	= "slicer";

	/**
	 * Line break written after each tag and put back between the physical lines of a multi-line
	 * record; T indents cells.
	 */
	public static String R = "\n";
	public static String T = "\t";
	/**
	 * Placed in a cell when storage has no item for that row and column combination.
	 */
	public static String html_empty= "&nbsp;";
	public static String empty 	= "";
	
	public static String tableTag 	= "table";
	public static String tbodyTag 	= "tbody";
	public static String theadTag 	= "thead";
	public static String trTag 		= "tr";
	public static String thTag 		= "th";
	public static String tdTag 		= "td";
	
	/**
	 * Maps each summary key from pivotUtils.summaryKeyCombinations to its running pivotSummary;
	 * filled only when includeSummaries is true.
	 */
	private Map summaries 	= new pivotDataMap();
	/**
	 * Both stay null until loadMap finishes, and getDataTable reads both, so a table can only be
	 * rendered after loading.
	 */
	private pivotRows row_keys = null;
	private pivotCols col_keys = null;
	/**
	 * Number of data columns kept: DataLimit when it is nonzero and below the count of data names,
	 * otherwise that count.
	 */
	private int dataSize;
	/**
	 * Maps a combined row and column key to the pivotItem merged from every record with that key.
	 */
	private Map storage 		= new pivotDataMap();
	private pivotSettings ps;
	/**
	 * Tables taken from the settings and passed to the split helpers together with the separator
	 * characters.
	 */
	private int[] type_seperater_kmp_table;
	private int[] value_seperater_kmp_table;
	private String seperatorType;
	private char[] seperatorTypeC;
	private String seperatorValue;
	private char[] seperatorValueC;
	private String seperatorRow;
	/**
	 * Positions in keyTypes of the slicers sent to columns and to rows; their sizes fix how many
	 * keys each record contributes to each side.
	 */
	private ArrayList<Integer> keyColMap		= new ArrayList<Integer>();
	private ArrayList<Integer> keyRowMap		= new ArrayList<Integer>();
	
	/**
	 * Caches the separators and their tables once so loadMap can reuse them for every record;
	 * unloaded settings are rejected before any of them is read.
	 */
	public Pivot (pivotSettings _ps) throws Exception{
		ps = _ps;
		if(!ps.loaded()) throw new Exception("Settings are not loaded.");
		seperatorRow = ps.SeperatorRow();
		seperatorType = ps.SeperatorType();
		seperatorTypeC = seperatorType.toCharArray();
		seperatorValue = ps.SeperatorValue();
		seperatorValueC = seperatorValue.toCharArray();
		type_seperater_kmp_table = ps.SeperatorTypeKmp();
		value_seperater_kmp_table = ps.SeperatorValueKmp();
	}
	
	/**
	 * These getters let the static create split the header with the same separators and tables the
	 * records use.
	 */
	public String SeperatorType() {
		return seperatorType;
	}
	public char[] SeperatorTypeC(){
		return seperatorTypeC;
	}
	public String SeperatorValue(){
		return seperatorValue;
	}
	public char[] SeperatorValueC(){
		return seperatorValueC;
	}
	public int[] SeperatorTypeKmp(){
		return type_seperater_kmp_table;
	}
	public int[] SeperatorValueKmp(){
		return value_seperater_kmp_table;
	}
	
	/**
	 * Joins physical lines into records, splits each into keys and values, trims both to the
	 * limits, turns the values into one pivotItem and merges it into storage (and summaries when
	 * requested). After the file ends it resolves header names and builds row_keys and col_keys. A
	 * limit of 0 means no limit.
	 */
	private void loadMap(String file, String encoding, String[] dataKeyNames, String[] keyNames, String[] keyTypes, String[] locales, String[] formats, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly, boolean includeSummaries) throws Exception, IOException, FileNotFoundException  {
		
		FileInputStream fin = new FileInputStream(file);
		DataInputStream in = new DataInputStream(fin);
		BufferedReader br = new BufferedReader(new InputStreamReader(in,encoding));
		StringBuilder temporary= new StringBuilder();
		String strLine; //Used only for looping through the data.
		String complete = empty;
		String key		= empty;
		pivotDataMap summaryKeyCombinations = new pivotDataMap();
		
		int actualDataSize = dataKeyNames.length;
		// For example, 5 data names with DataLimit 2 give dataSize 2, while DataLimit 0 or 7 keep
		// all 5.
		this.dataSize = (DataLimit < actualDataSize && DataLimit != 0) ? DataLimit : actualDataSize;
		if(this.dataSize < actualDataSize){
			String[] newDataKeyNames = new String[this.dataSize];
			for(int i=0; i<this.dataSize; i++){
				newDataKeyNames[i] = dataKeyNames[i];
			}
			dataKeyNames = newDataKeyNames;
		}
		
		int actualSlicerSize = keyNames.length;
		int useSlicerSize = (SlicerLimit < actualSlicerSize && SlicerLimit != 0) ? SlicerLimit : actualSlicerSize;
		
		Locale[] theLocales = new Locale[dataKeyNames.length];
		String locale = null;
		// One locale per kept data column; a missing entry is passed to pivotData.getLocale as the
		// empty string.
		for(int i=0; i<theLocales.length && i<this.dataSize; i++){
			locale = locales.length > i ? locales[i] : empty;
			theLocales[i] = pivotData.getLocale(locale); 
		}
		
		String keyType = null;
		// Only the first useSlicerSize types are looked at, and positions are added in ascending
		// order.
		for(int x=0; x<keyTypes.length && x<useSlicerSize; x++){
			keyType = keyTypes[x];
			if(keyType.contentEquals(ROW)) keyRowMap.add(x);
			else if(keyType.contentEquals(COL)) keyColMap.add(x);
		}
		int rows = keyRowMap.size();
		int cols = keyColMap.size();
		
		// Each record's row and column key tuples are collected here, and their key maps feed
		// pivotRows and pivotCols at the end.
		pivotKeyStorage pksRow = new pivotKeyStorage(rows);
		pivotKeyStorage pksCol = new pivotKeyStorage(cols);
		
		//Read File Line By Line
		String end		= null;
		String rowImploded = null;
		String colImploded = null;
		String rowcolkey	= null;
		String format		= null;
		String[] parts 	= null;
		String[] data	= null;
		String[] keys 	= null;
		String[] newkeys= null;
		String[] rowkeys= null;
		String[] colkeys= null;
		String[] summaryKeys=null;
		pivotItem pi	 	= null;
		pivotItem pi2	 	= null;
		pivotItem pi3	 	= null;
		int y=0;
		Double d;
		Locale this_locale = null;
		String operation = null;
		pivotData pd		 = null;
		pivotSummary ps3		 = null;
		pivotSummary ps2		 = null;
		int seperatorRowLength = seperatorRow.length();
		
		StringBuilder sb=null;
		while ((strLine = br.readLine()) != null)   {
			//A record may span several lines; it is complete once a line ends with the row separator
			end = strLine.length() > seperatorRowLength ? strLine.substring(strLine.length() - seperatorRowLength) : strLine;
			if(end.contentEquals(seperatorRow)) {
				temporary.append(strLine);
				complete = temporary.substring(0, temporary.length() - seperatorRowLength);
				temporary = new StringBuilder();
			}else {
				// The line break that readLine removed is put back; complete is set to null so
				// nothing is processed until the record ends. Text after the last separator line
				// is never processed.
				temporary.append(strLine + R);
				complete = null;
			}
			
			if(complete != null) {
				// Slicer keys are taken from the text before the type separator and data values
				// from the text after it; a record without the type separator gets one empty
				// value, which becomes 0.0 below.
				parts = pivotUtils.kmpSplit(complete.toCharArray(), this.seperatorTypeC, this.type_seperater_kmp_table);
				if(parts.length > 1) {
					data = pivotUtils.splitValues(parts[1], false, this.value_seperater_kmp_table);
				}else {
					data = new String[1];
					data[0] = new String(empty); 
				}
				
				//Check to see there are too many data
				String[] final_data = data;
				// Values beyond dataSize are dropped; a record with fewer values keeps them all,
				// so its item has fewer data entries.
				if(this.dataSize < data.length){
					final_data = new String[this.dataSize];
					for(int z=0; z<this.dataSize; z++){
						final_data[z] = data[z];
					}
				}
				
				//Check to see if there are too many keys
				keys = pivotUtils.splitValues(parts[0], true, this.value_seperater_kmp_table);
				newkeys = keys;
				key		= parts[0];
				// With SlicerLimit 2 and keys a, b, c, newkeys becomes a, b and key is rebuilt as
				// a, the value separator, then b.
				if(SlicerLimit > 0 && SlicerLimit < keys.length) {
					newkeys = new String[SlicerLimit];
					sb = new StringBuilder();
					key = empty;
					for(int z=0; z<SlicerLimit; z++){
						newkeys[z] = keys[z];
					}
					for(int z=0; z<newkeys.length; z++){
						sb.append((z==0 ? empty : this.seperatorValue)) ;
						sb.append(newkeys[z]);
					}
					key = sb.toString();
				}
				
				
				// One pivotItem per record, holding one pivotData per kept value, in column order.
				pi	= new pivotItem();
				y=0;
				format=null;
				this_locale=null;
				operation = null;
				pd = null;
				for(String thisData : final_data){
					format = formats.length > y ? formats[y] : empty;
					// theLocales has dataSize entries, as many as final_data.
					this_locale = theLocales[y];
					// An empty value becomes 0.0, a COUNT column turns any other value into 1.0,
					// and anything else must parse as a double or the load ends with a
					// NumberFormatException.
					operation = sumOnly ? sum : (operations.length > y ? operations[y] : empty);
					d = thisData.contentEquals(empty) ? 0.0 : ((operation.contentEquals(count)) ? 1.0 : Double.parseDouble(thisData));
					pd = new pivotData(d, format, this_locale, operation);
					pi.addData(pd);
					y++;
				}
				
				//Add Row, and Column Headers
				int rowNumber = 0;
				int colNumber = 0;
				
				// Sized from the type counts, so when a record has fewer keys than slicers the
				// slots it never reaches stay null.
				rowkeys = new String[rows];
				colkeys = new String[cols];
				// Keys are routed by position to row or column arrays in the order of their types;
				// a null key is stored as {blank}. Keys past the slicers counted above are left out.
				for(int x=0; x<newkeys.length && x<keyTypes.length && x<useSlicerSize; x++){
					if(keyTypes[x].contentEquals(ROW)) {
						rowkeys[rowNumber] = newkeys[x] != null ? newkeys[x] : blank;
						rowNumber++;
					}
					else if(keyTypes[x].contentEquals(COL)) {
						colkeys[colNumber] = newkeys[x] != null ? newkeys[x] : blank;
						colNumber++;
					}
				}
				
				// Each record's tuples are added, repeats included.
				pksRow.add(rowkeys);
				pksCol.add(colkeys);
				
				rowImploded = pivotUtils.implode(rowkeys, this.seperatorValue);
				colImploded = pivotUtils.implode(colkeys, this.seperatorValue);
				// The key is the imploded row side, the value separator, then the imploded column
				// side; the separator is dropped when either side is empty, so a table with only
				// row slicers is keyed by the row side alone.
				rowcolkey = rowImploded + ((rowImploded.contentEquals(empty) || colImploded.contentEquals(empty)) ? empty : this.seperatorValue) + colImploded;
				
				if(includeSummaries){
					// Summary key lists are cached per combined key, so each distinct combination
					// computes its list only once.
					summaryKeys = (String[])summaryKeyCombinations.get(rowcolkey);
					if(summaryKeys == null){
						summaryKeys = pivotUtils.summaryKeyCombinations(rowkeys, colkeys);
						summaryKeyCombinations.put(rowcolkey, summaryKeys);
					} 
					
					for(String summaryKey : summaryKeys) {
						ps2 = (pivotSummary) summaries.get(summaryKey);
						// The first item for a summary key seeds a new pivotSummary; later items
						// replace the stored summary with the result of plus.
						ps3 = ps2 == null ? new pivotSummary(rows, summaryKey, pi, this.ps) : ps2.plus(pi);
						summaries.put(summaryKey, ps3);
					}
				}
				
				// The first record for a combined key is stored as is; each later one replaces it
				// with the result of adding the new item to it.
				pi2	= (pivotItem) storage.get(rowcolkey);
				pi3	= null;
				if(pi2 == null){
					pi3		= pi;
				}else{
					pi3	= pi2.plus(pi);
				}
				storage.put(rowcolkey, pi3);
			}
		}
		
		ArrayList<String> rowHeaders = new ArrayList<String>();
		ArrayList<String> colHeaders = new ArrayList<String>();
		Collections.sort(keyRowMap);
		Collections.sort(keyColMap);
		
		// Header names follow slicer position order; positions past the end of keyNames are
		// skipped, giving fewer names than the key depth.
		for(Integer i : keyRowMap) {
			if(keyNames.length > i){
				rowHeaders.add(keyNames[i]);
			}
		}
		for(Integer i : keyColMap) {
			if(keyNames.length > i){
				colHeaders.add(keyNames[i]);
			}
		}
		
		String[] rowNames = new String[rowHeaders.size()];
		String[] colNames = new String[colHeaders.size()];
		
		rowHeaders.toArray(rowNames);
		colHeaders.toArray(colNames);
		
		pivotDataMap pdmRow = pksRow.getKeyMap();
		pivotDataMap pdmCol = pksCol.getKeyMap();
		
		// dataSize and the key depths tell both structures how many cells each combination spans;
		// pivotCols alone gets the name lists, and getDataTable asks only it for the header.
		this.row_keys = new pivotRows(pdmRow, this.dataSize, rows);
		this.col_keys = new pivotCols(pdmCol, this.dataSize, cols, colNames, rowNames, dataKeyNames);
		
		fin.close();
	}
	
	/**
	 * @param table_id
	 * @param table_class
	 * @param includeSummary
	 * @return
	 * @throws Exception
	 */
	public String getTable(String table_id, String table_class, boolean includeSummary) throws Exception{
		// The id and class attributes are written only when non-null and non-empty, inside single
		// quotes and exactly as given.
		StringBuilder html = new StringBuilder();
		html.append("<" + tableTag + 
			(table_id != null && !table_id.contentEquals(empty) ? " id='" + table_id + "'" : empty) +
			
			(table_class != null && !table_class.contentEquals(empty) ? " class='" + table_class + "'" : empty) +
			">" + R);
		html.append(this.getDataTable(includeSummary)); 
		html.append("</" + tableTag + ">" + R);
		return html.toString();
	}
	
	/**
	 * @param includeSummary
	 * @return
	 * @throws Exception
	 */
	private String getDataTable(boolean includeSummary) throws Exception {
		// The header comes from pivotCols, sized by the row depth. When there are row keys,
		// pivotRows builds the whole body, with or without summaries; otherwise one body row is
		// built here, cell by cell across the column keys.
		ArrayList<String[]> cols = this.col_keys.getKeys();
		ArrayList<String[]> rows = this.row_keys.getKeys();
		StringBuilder result = new StringBuilder();
		result.append(this.col_keys.getHeaders(this.row_keys.Depth(), includeSummary));
		result.append("<" + tbodyTag + ">" + R);
		
		String[] lastkey;
		if(rows.size() > 0) {
			if(includeSummary){
				result.append(this.row_keys.getRows(this.storage, this.summaries, cols));
			}else{
				result.append(this.row_keys.getRows(this.storage, cols));
			}
		}else {
			// With no row keys, rowKeys is null and one row is built; with no column keys either,
			// the inner loop still runs once, with colKeys null.
			int ColSize = cols.size() < 1 ? 1 : cols.size();
			int RowSize = rows.size() < 1 ? 1 : rows.size();
			for(int x=0; x < RowSize; x++) {
				String[] rowKeys = rows.size() > x ? rows.get(x) : null;
				result.append("<" + trTag + ">" + R);
				lastkey = null;
				for(int y=0; y < ColSize; y++) {
					String[] colKeys = cols.size() > y ? cols.get(y) : null;
					// Before each column after the first, the summary columns for the previous
					// column's parent key are written.
					if(includeSummary && lastkey != null) result.append(pivotUtils.getSummaryColumns(lastkey, colKeys, rowKeys, RowSize, this.summaries));
					String combinedKey = pivotUtils.implodeKeys(rowKeys, colKeys);
					pivotItem pitest = this.getItem(combinedKey);
					if(pitest != null) {
						result.append(pitest.getTDs());
					}else {
						result.append(T + "<" + tdTag + ">" + html_empty + "</" + tdTag + ">" + R);
					}
					// lastkey is the column tuple minus its last key: x, y gives x, and a
					// single-key column gives an empty array.
					if(includeSummary && colKeys != null && colKeys.length > 0) {
						lastkey = new String[colKeys.length-1];
						for(int i=0; i<lastkey.length; i++) lastkey[i] = colKeys[i];
					}
				}
					// After the last column, the closing summary columns are written; with several
					// columns in a single row, the grandTotal cell ends the row.
					if(lastkey != null) {
						result.append(pivotUtils.getSummaryColumns(lastkey, null, rowKeys, RowSize, this.summaries));
						if(ColSize > 1 && RowSize==1) {
							result.append(((pivotSummary) this.summaries.get(grandTotal)).getTDs(summaryClass));
						}
					}
				result.append("</" + trTag + ">" + R);
			}
		}
		result.append("</" + tbodyTag + ">" + R);
		return result.toString();
	}
	
	/**
	 * Returns null when no record produced that combined key.
	 */
	private pivotItem getItem(String key){
		return (pivotItem) this.storage.get(key);
	}
	
	
	/**
	 * Creates a Settings file that will be used to load the config
	 * @param path
	 * @param Summary
	 * @param SummaryFor
	 * @param GrandTotal
	 * @param SeperatorValue
	 * @param SeperatorType
	 * @param SeperatorRow
	 * @throws IOException
	 */
	public static void createSettingsFile(String path, String Summary, String SummaryFor, String GrandTotal, String SeperatorValue, String SeperatorType, String SeperatorRow) throws IOException {
		
		// Maps each argument to its settings key, then writes them out through the private
		// overload.
		pivotDataMap settings = new pivotDataMap();
		settings.put("summary.text",		Summary);
		settings.put("summaryFor.text",	SummaryFor);
		settings.put("grandTotal.text",	GrandTotal);
		settings.put("seperator.type",	SeperatorType);
		settings.put("seperator.value",	SeperatorValue);
		settings.put("seperator.row",	SeperatorRow);
		
		createSettingsFile(path, settings);
	}
	
	/**
	 * Each entry is set on the object returned by getPivotSettingsObject, and that object is then
	 * written to path.
	 */
	private static void createSettingsFile(String path, pivotDataMap settings) throws IOException{
		pivotSettings p = pivotSettings.getPivotSettingsObject();
		Iterator it = pivotUtils.getIterator(settings, false);
		while(it.hasNext()) {
			String key = (String)it.next();
			p.set(key, (String)settings.get(key));
		}
		p.write(path);
	}
	
	/**
	 * Loads into the object that create later passes to the constructor, which throws unless it
	 * reports being loaded.
	 */
	public static void loadSettings(String path) throws IOException{
		pivotSettings p = pivotSettings.getPivotSettingsObject();
		p.load(path);
	}
	
 	public static Pivot create(String file, String encoding, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly, boolean includeSummaries) throws Exception, IOException, FileNotFoundException {
		// Header text before the type separator holds the slicer names and the text after it the
		// data names, each list split on the value separator.
		Pivot p = new Pivot(pivotSettings.getPivotSettingsObject());
		String[] names = pivotUtils.kmpSplit(header.toCharArray(),p.SeperatorTypeC());
		p.loadMap(	file, 
					encoding, 
					pivotUtils.splitValues(names[1], false, p.SeperatorValueKmp()), //Data keys
					pivotUtils.splitValues(names[0], false, p.SeperatorValueKmp()), //Slicer keys
					key_types, 
					data_locale, 
					data_format, 
					operations, 
					SlicerLimit, 
					DataLimit, 
					sumOnly,
					includeSummaries
				);
		return p;
	}
	
	/**
	 * The shorter overloads fill in defaults: sumOnly false, and 0 for any missing limit, meaning
	 * no trimming.
	 */
	public static Pivot create(String file, String encoding, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit, boolean includeSummaries) throws Exception, IOException, FileNotFoundException {
		return Pivot.create(file, encoding, header, key_types, data_locale, data_format, operations, SlicerLimit, DataLimit, false, includeSummaries);
	}
	
	public static Pivot create(String file, String encoding, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, boolean includeSummaries) throws Exception, IOException, FileNotFoundException {
		return Pivot.create(file, encoding, header, key_types, data_locale, data_format, operations, SlicerLimit, 0, false, includeSummaries);
	}
	
	public static Pivot create(String file, String encoding, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, boolean includeSummaries) throws Exception, IOException, FileNotFoundException {
		return Pivot.create(file, encoding, header, key_types, data_locale, data_format, operations, 0, 0, false, includeSummaries);
	}
	
	/**
	 * Sample run: writes and loads a settings file, builds the pivot, renders it with summaries,
	 * wraps it in an HTML page and prints the timings.
	 */
	public static void main(String[] args) {
		String filename = "/private/var/folders/5S/5SiiXOcLGZOcFG1cAq5xIU+++TY/-Tmp-/S10.1/tempData-7da1eb306aa011e0a20234159e03df3a.txt";
		filename = "/Users/sampleuser/Desktop/tempData-3by2.txt";
		filename = "/Users/sampleuser/Desktop/tempData-1by1.txt";
		int SlicerLimit = 2;
		int DataLimit = 2;
		String vs = "|**|";
		String ts = "|*|*|";
		String end = "|*END";
		boolean sum = true;
		// Per-column settings are joined with newlines here and split back into arrays below.
		String locale = "en_US\nen_US";
		String format = "CURRENCY\nCURRENCY";
		String operation = "COUNT\nSUM";
		String headers
		= "Status" + vs + "Category" + vs + "Action Type" 
		+ ts 
		+ "Permits" + vs + "Sum of Permits";
		
		headers 
		= "Company" 
		+ ts 
		+ "Count of Company";
		
		// Split on the value separator these give COL, ROW, ROW; with SlicerLimit 2 only COL and
		// the first ROW are used.
		String key_types 
		= "COL"+vs+"ROW"+vs+"ROW";
		
		
		String[] locales = locale.split("\n");
		String[] formats = format.split("\n");
		String[] operations = operation.split("\n");
		String encoding = "UTF-8";
		String path		= "/Users/sampleuser/Desktop/";
		
		Pivot p = null; 
		try {
			Pivot.createSettingsFile(path, "Summary", "Summary For", "Grand Totals", vs, ts, end);
			long time1 = System.nanoTime();
			Pivot.loadSettings(path);
            
            long time2 = System.nanoTime();
            long timeSpent = time2 - time1;
            String settings_loading = "Took " + (timeSpent/1000000000.0) + " seconds to load the settings.";
            time1 = System.nanoTime();
            
			int loadingtimes = 1;
			for(int x=0; x<loadingtimes; x++){
				// The ten-argument overload is used, so sum is passed as includeSummaries and
				// sumOnly stays false.
				p = Pivot.create(filename, encoding, headers, pivotUtils.kmpSplit(key_types.toCharArray(), vs.toCharArray()), 
	   									locales, formats, operations, SlicerLimit, DataLimit, sum);
			}
            time2 = System.nanoTime();
            timeSpent = time2 - time1;
            // Nanosecond differences divided by 1e9 give seconds, averaged over loadingtimes runs.
            String hash_loading = "Took " + (timeSpent/1000000000.0/loadingtimes) + " seconds to load the pivot. ("+loadingtimes+" times.)";
            time1 = System.nanoTime();
			
            String result = "";
			for(int x=0; x<loadingtimes; x++){
				result = p.getTable("mine", "example", sum);
			}
			
            time2 = System.nanoTime();
            timeSpent = time2 - time1;
            String table_loading = "Getting the full table took " + (timeSpent/1000000000.0/loadingtimes) + " seconds. ("+loadingtimes+" times.)";
            
            
			String PreHtml = "<html>\n<head>\n\t<title>Testing Pivot Tables</title>\n\t<style>\n\t\t" +
          "table.example {\n" +
          "\t\t\tborder-collapse: collapse;\n\t\t}\n\t\t" +
          ".example tr, .example th, .example td {\n" +
          "\t\t\tborder-width: 1px;\n" +
          "\t\t\tborder-style: solid;\n" +
          "\t\t\tborder-color: #000000;\n" +
        	"\t\t\tborder-collapse: collapse;\n"+
          "\t\t\ttext-align: right;\n"+
          "\t\t}\n" +
          "\t .summary { background-color: #cccccc; }" +
          " </style>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + encoding + "\">\n</head>\n<body>";

			PreHtml += result;
			PreHtml += "</body>\n</html>";

			FileWriter fstream = new FileWriter("/Users/sampleuser/Desktop/testtable.html");
			BufferedWriter out = new BufferedWriter(fstream);
			out.write(PreHtml);
			out.close();
            
            System.out.println();
            System.out.println(settings_loading);
            System.out.println();
            System.out.println(hash_loading);
            System.out.println();
            System.out.println(table_loading);
		} catch (Exception e) {
			System.out.println("ERROR");
			e.printStackTrace(System.out);
		}
	}
}
