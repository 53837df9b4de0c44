/*
 * Builds an HTML pivot table from a delimited text file of records. create splits the header into
 * key and data names and calls loadMap, which reads each record, turns its values into pivotData
 * in a pivotItem, routes its keys into row and column tuples, and accumulates items in storage
 * under the joined row and column key and, when requested, in summaries; the collected keys then
 * go to pivotRows and pivotCols. getTable asks pivotCols for the header and pivotRows, or its own
 * loop, for the body, looking items up in storage. Settings must be loaded first, or the
 * constructor throws.
 */
package com.pelmenix.pivot_01;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class Pivot
{
	/**
	 * Shared string constants; pivotCols imports them statically. COUNT and SUM are compared with
	 * the per-column operations, ROW and COL with the key types, and the class names end up in the
	 * generated HTML.
	 */
	public static String count = "COUNT";
	public static String sum = "SUM";
	public static String blank = "{blank}";
	public static String ROW = "ROW";
	public static String COL = "COL";
	public static String grandTotal = "grandTotal";
	public static String summaryClass = "summary";
	public static String dataClass = "data";
	public static String labelClass = "label";
	public static String keyClass = "slicer";
	public static String R = "\n";
	public static String T = "\t";
	public static String html_empty = "&nbsp;";
	public static String empty = "";
	public static String tableTag = "table";
	public static String tbodyTag = "tbody";
	public static String theadTag = "thead";
	public static String trTag = "tr";
	public static String thTag = "th";
	public static String tdTag = "td";
	
	//hash maps to store the data for the output.
	private Map summaries = new pivotDataMap();
	/**
	 * Filled only at the end of loadMap; getDataTable reads both, so getTable needs a Pivot built
	 * through create.
	 */
	private pivotRows row_keys = null;
	private pivotCols col_keys = null;
	/**
	 * Number of data values kept per record after DataLimit, passed on to pivotRows and pivotCols.
	 */
	private int dataSize = 0;
	/**
	 * Maps the joined row-and-column key of each distinct combination to the pivotItem accumulated
	 * from all records with that combination.
	 */
	private Map storage = new pivotDataMap();
	private pivotSettings ps;

	/**
	 * Precomputed KMP tables taken from the settings for the type and value separators, handed to
	 * kmpSplit and splitValues with each record.
	 */
	private int[] type_seperater_kmp_table;
	private int[] value_seperater_kmp_table;
	
	private String seperatorType;
	private char[] seperatorTypeC;
	private String seperatorValue;
	private char[] seperatorValueC;
	private String seperatorRow;
	
	/**
	 * Positions in keyTypes marked COL and ROW, within the slicer limit; loadMap fills them and
	 * later uses them to pick header names from keyNames.
	 */
	private ArrayList<Integer> keyColMap = new ArrayList<Integer>();
	private ArrayList<Integer> keyRowMap = new ArrayList<Integer>();
	
//  *-------------------------------------*
//	*	Constructor                         *
//	*-------------------------------------*	
	public Pivot(pivotSettings _ps) throws Exception
	{
		ps = _ps;
		// The separators and KMP tables below come from the settings, so an unloaded settings
		// object is rejected before they are read.
		if ( !ps.loaded() )
		{
			throw new Exception("Settings are not loaded.");
		}
		
		//quick and dirty grab of our seperators.
		seperatorRow = ps.SeperatorRow();
		seperatorType = ps.SeperatorType();
		seperatorTypeC = seperatorType.toCharArray();
		seperatorValue = ps.SeperatorValue();
		seperatorValueC = seperatorValue.toCharArray();
		
		type_seperater_kmp_table = ps.SeperatorTypeKmp();;
		value_seperater_kmp_table = ps.SeperatorValueKmp();;
	}
	
	/**
	 * create reads these to split the header with the same separators the data file uses.
	 */
	public String SeperatorType() { return seperatorType; }
	public char[] SeperatorTypeC() { return seperatorTypeC; }
	public String SeperatorValue() { return seperatorValue; }
	public char[] SeperatorValueC() { return seperatorValueC; }
	
	public int[] SeperatorTypeKmp() { return type_seperater_kmp_table; }
	public int[] SeperatorValueKmp() { return value_seperater_kmp_table; }
	
	
//  *----------------------------------------------------------------------*
//	*	loadMap is for loading each unique items into a hash map from the   *
//	*	file name passed on.                                                *
//	*----------------------------------------------------------------------*
	private void loadMap(String file, String[] dataKeyNames, String[] keyNames, String[] keyTypes, String[] locales, String[] formats, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly, boolean includeSummaries) throws Exception,IOException,FileNotFoundException
	{
		//Get our input stream, read it, and set up our reader.
		FileInputStream fin = new FileInputStream(file);
        DataInputStream in = new DataInputStream(fin);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String strLine;
        StringBuilder temporary = new StringBuilder();
        String complete = empty;
        
        String key = empty;
        int actualDataSize = dataKeyNames.length;
        
        //set the datasize
        dataSize = (DataLimit < actualDataSize && DataLimit != 0) ? DataLimit : actualDataSize;
        // Trimming the names keeps them aligned with the trimmed values of each record and with
        // theLocales below.
        dataKeyNames = Arrays.copyOf(dataKeyNames, dataSize);
		
		Locale[] theLocales = new Locale[dataKeyNames.length];
		
		for( int i = 0; i < theLocales.length; i++ ) {
			// Each kept data column gets a Locale; columns past the end of locales are looked up
			// with an empty name.
			String locale = (locales.length > i) ? locales[i] : empty;
			theLocales[i] = pivotData.getLocale(locale);
		}
		
		//loop through the keyTypes within the slicer limit and create the map for row/col key maps
		for( int x = 0; x < keyTypes.length && (SlicerLimit <= 0 || x < SlicerLimit); x++ )
		{
			String keyType = keyTypes[x];
			if ( keyType.contentEquals(ROW) )
			{
				keyRowMap.add(x);
			}
			else if ( keyType.contentEquals(COL) )
			{
				keyColMap.add(x);
			}
		}
		
		int rows = keyRowMap.size();
		int cols = keyColMap.size();
		// rows and cols fix the length of every record's rowkeys and colkeys tuples.
		pivotKeyStorage pksRow = new pivotKeyStorage(rows);
		pivotKeyStorage pksCol = new pivotKeyStorage(cols);
		
		//read through the files until they are no more.
        while ((strLine = br.readLine()) != null) {
          //get the last chars of the line, where the row seperator would be.
          String end = strLine.length() >= seperatorRow.length() ? strLine.substring(strLine.length() - seperatorRow.length()) : strLine;
          
          //if the line ends with the row seperator, we are at the end of a row.
          if ( end.contentEquals(seperatorRow) )
          {
        	temporary.append(strLine);
        	// Removes the row separator. For example, "a|**|b|*END" becomes "a|**|b".
        	complete = temporary.substring(0, temporary.length() - seperatorRow.length());
        	temporary = new StringBuilder();
          }
          else
          {
        	  // A line without the row separator belongs to a record spanning several lines; the
        	  // line break that readLine removed is restored and complete is set to null so
        	  // nothing is processed until the closing line arrives.
        	  temporary.append(strLine + R);
        	  complete = null;
          }
          
          //we've reached the end of a stream ( or a row )
          if ( complete != null )
          {
        	  //break the key out into it's respective segments.
        	  String[] parts = pivotUtils.kmpSplit(complete.toCharArray(),seperatorTypeC,type_seperater_kmp_table);
        	  
        	  //tempData handling. (dataKeyNames to datakeys)
        	  String[] data = null;
        	  // parts[0] holds the keys and parts[1] the values; a record with no value part gets
        	  // one empty value, which becomes 0 below.
        	  if( parts.length > 1 )
        		  data = pivotUtils.splitValues(parts[1], false, value_seperater_kmp_table );
        	  else {
        		  data = new String[1];
        		  data[0] = new String(empty);
        	  }
        	  
        	  //dataLimit cleanup.
        	  String[] final_data = data;
        	  
        	  // Values beyond dataSize are dropped; a record with fewer values simply yields fewer
        	  // pivotData entries.
        	  if ( dataSize < data.length )
        	  {        		  
        		  final_data = new String[dataSize];
        		  
        		  for( int z = 0; z < dataSize; z++ )
        			  final_data[z] = data[z];
        	  }
        	  
        	  
        	  //keys handling. (keynames to data keys.)
        	  String[] keys = pivotUtils.splitValues(parts[0], true, value_seperater_kmp_table );
        	  String[] newkeys = keys;

        	  key = parts[0];
        	  
        	  //key cleanup for slicer stuff. (keynames to keys.)
        	  if ( SlicerLimit > 0 && SlicerLimit < keys.length )
        	  {
        		  // Keeps only the first SlicerLimit keys and rebuilds key from them: with
        		  // SlicerLimit 2, separator "|**|" and keys A, B, C, key becomes "A|**|B".
        		  newkeys = new String[SlicerLimit];
        		  StringBuilder sb = new StringBuilder();
        		  key = empty;
        		  
        		  for( int z = 0; z < SlicerLimit; z++ )
        			  newkeys[z] = keys[z];
        		  
        		  for ( int z = 0; z < newkeys.length; z++ ) {
        			  sb.append((z==0)?empty:seperatorValue);
        			  sb.append(newkeys[z]);
        		  }
        		  
        		  key = sb.toString();
        	  }
        	  
        	  //create pivotItems and pivotData
        	  pivotItem pi = new pivotItem();
        	  // y walks the value positions so each value uses the format, locale and operation at
        	  // its own index; missing formats and operations are empty.
        	  int y = 0;
        	  for ( String thisData : final_data )
        	  {
        		  //formatting match.
        		  String format = formats.length > y ? formats[y] : empty;
        		  // theLocales has one entry per data name, as many as final_data.
        		  Locale locale = theLocales[y];
        		  // sumOnly forces SUM for every column. The value then becomes 0 when empty, 1
        		  // under COUNT whatever the text, and otherwise Double.parseDouble of the text,
        		  // which throws NumberFormatException on non-numeric input.
        		  String operation = sumOnly ? sum : operations.length > y ? operations[y] : empty;
        		  
        		  //are we a count field
        		  Double d = thisData.contentEquals(empty) ? 0 : operation.contentEquals(count) ? 1 : Double.parseDouble(thisData);
        		  
        		  pivotData pd = new pivotData(d,format,locale,operation);
        		  pi.addData(pd);
        		  
        		  y++;
        	  }
        	  
        	  
        	  //Key mapping: split the keys off by row and col.
        	  //Get the location of the rows/cols in the saved array
        	  int rowNumber = 0;
        	  int colNumber = 0;
        	  String[] rowkeys = new String[rows];
        	  String[] colkeys = new String[cols];
        	  
        	  // Walks the kept keys in order, sending each to the next free slot of rowkeys or
        	  // colkeys by its key type; a null key becomes the blank marker.
        	  for( int x = 0; x < newkeys.length; x++ ) 
        	  {
        		  if ( keyTypes[x].contentEquals(ROW) ) {
        			  rowkeys[rowNumber] = (newkeys[x] != null) ? newkeys[x] : blank;
        			  rowNumber++;
        		  }
        		  else if ( keyTypes[x].contentEquals(COL) ) {
        			  colkeys[colNumber] = (newkeys[x] != null) ? newkeys[x] : blank;
        			  colNumber++;
        		  }
        	  }
        	  
        	  //save in the row/col arrays.
        	  pksRow.add(rowkeys);
        	  pksCol.add(colkeys);
        	  
        	  
        	  // Every summary key derived from this record's row and column tuples gets this item
        	  // added: the first occurrence creates a pivotSummary, later ones are combined with
        	  // the stored one through plus.
        	  if ( includeSummaries )
        	  {
        		  String[] summaryKeys = pivotUtils.summaryKeyCombinations(rowkeys,colkeys);
        		  
        		  for ( String summaryKey : summaryKeys ) 
        		  {
        			  pivotSummary ps2 = (pivotSummary)summaries.get(summaryKey);
		        	  pivotSummary ps3 = null;
		        	  
		        	  if ( ps2 == null ) {
		        		  ps3 = new pivotSummary(rows,summaryKey,pi,ps);
		        	  }
		        	  else {
		        		  ps3 = ps2.plus(new pivotSummary(rows,summaryKey,pi,ps));
		        	  }
		        	  
		        	  summaries.put(summaryKey, ps3);
        		  }
        	  }
        	  
        	  //storage
        	  String rowImploded = pivotUtils.implode(rowkeys, seperatorValue);
        	  String colImploded = pivotUtils.implode(colkeys, seperatorValue);
        	  // The separator goes between the two joined halves only when both are non-empty, so
        	  // a record with no column keys is stored under its row part alone. getDataTable
        	  // looks items up with pivotUtils.implodeKeys, which must yield the same form.
        	  String rowcolkey = rowImploded + ((!rowImploded.contentEquals(empty) && !colImploded.contentEquals(empty)) ? seperatorValue : empty) + colImploded;
        	  
        	  pivotItem pi2 = (pivotItem)storage.get(rowcolkey);
        	  pivotItem pi3 = null;
        	  // Records with the same row and column keys are merged into one item through plus.
        	  if ( pi2 == null )
        		  pi3 = pi;
        	  else
        		  pi3 = pi2.plus(pi);
        	  
        	  storage.put(rowcolkey,pi3);
          }
        }
        
        //Do our headers
        ArrayList<String> rowHeaders = new ArrayList<String>();
        ArrayList<String> colHeaders = new ArrayList<String>();
        
        // Header names are taken by key position, so rowNames and colNames follow the order of the
        // key types; a position beyond keyNames gets no name, leaving that array shorter than the
        // key depth.
        Collections.sort(keyRowMap);
        Collections.sort(keyColMap);
        
        for( Integer i : keyRowMap) {
        	if ( keyNames.length > i )
        		rowHeaders.add(keyNames[i]);
        }
        
        for( Integer i : keyColMap) {
        	if ( keyNames.length > i )
        		colHeaders.add(keyNames[i]);
        }
        
        String[] rowNames = new String[rowHeaders.size()];
        String[] colNames = new String[colHeaders.size()];
        
        rowHeaders.toArray(rowNames);
        colHeaders.toArray(colNames);

        pivotDataMap pdmRow = pksRow.getKeyMap();
        pivotDataMap pdmCol = pksCol.getKeyMap();
        
        // Both receive dataSize so cells and spans cover every kept data column; pivotCols also
        // receives all header names to label its rows.
        row_keys = new pivotRows(pdmRow,dataSize,rows);
        col_keys = new pivotCols(pdmCol,dataSize,cols,colNames,rowNames,dataKeyNames);
		
		//cleanup: close the input stream
        fin.close();
	}
	
	
	
//  *-------------------------------------*
//	*	Gets and returns the table html     *		
//	*-------------------------------------*
	public String getTable(String table_id, String table_class, boolean includeSummary) throws Exception {
		StringBuilder html = new StringBuilder();
		
		// id and class attributes are written only when given and non-empty: getTable("mine",
		// "example", true) opens with <table id='mine' class='example'>.
		html.append("<" + tableTag +
				(table_id != null && !table_id.contentEquals(empty) ? " id='" + table_id + "'" : empty) +
				(table_class != null && !table_class.contentEquals(empty) ? " class='" + table_class + "'" : empty) +
				">" + R);
				
		html.append( getDataTable( includeSummary ) );
		
		html.append("</" + tableTag + ">" + R);
		return html.toString();
	}
	
	
//  *-------------------------------------*
//	*	getDataTable                        *
//	*-------------------------------------*
	private String getDataTable(boolean includeSummary) throws Exception
	{
		//get the keys to an array for easy sorting to a multidimensional array
		ArrayList<String[]> cols = col_keys.getKeys();
		ArrayList<String[]> rows = row_keys.getKeys();
		// The header gets one leading label column per row key level, the depth of row_keys.
		StringBuilder result = new StringBuilder();

		//get headers, and return the collection
		result.append(col_keys.getHeaders(row_keys.Depth(), includeSummary));
		result.append("<" + tbodyTag + ">" + R);
		
		// With row keys, pivotRows renders the body; otherwise a single body row is built here
		// from the column keys alone.
		if ( rows.size() > 0 ) {
			//totals rows.
			if ( includeSummary )
				result.append( row_keys.getRows(storage,summaries,cols) );
			else
				result.append( row_keys.getRows(storage,cols) );
		}
		else {
			//size checking.
			int ColSize = ( cols.size() < 1 ) ? 1 : cols.size();
			// In this branch rows is empty, so RowSize is 1 and rowKeys stays null; ColSize is at
			// least 1 so a table with no keys still gets one cell.
			int RowSize = ( rows.size() < 1 ) ? 1 : rows.size();
			String[] lastkey;
			
			//for each row.
			for( int x = 0; x < RowSize; x++ )
			{
				String[] rowKeys = ( rows.size() > x ) ? rows.get(x) : null;
				result.append("<" + trTag + ">" + R);
				lastkey = null; //for summary reasons.
				
				//for each col that exists, with respect to our row position
				for( int y2 = 0; y2 < ColSize; y2++ )
				{
					String[] colKeys = (cols.size() > y2) ? cols.get(y2) : null;
					
					// Between columns, the previous column key minus its last level is handed to
					// getSummaryColumns together with the current key.
					if ( includeSummary && lastkey != null ) {
						result.append( pivotUtils.getSummaryColumns(lastkey,colKeys,rowKeys,RowSize,summaries) );
					}
					
					//grab the data
					String combinedKey = pivotUtils.implodeKeys(rowKeys, colKeys);
					pivotItem pitest = getItem(combinedKey);
					if ( pitest != null )
						result.append( pitest.getTDs() );
					else
						result.append(T + "<" + tdTag + ">" + html_empty + "</" + tdTag + ">" + R);
					
					//for summary reasons get rid of last key
					if ( includeSummary && colKeys != null && colKeys.length > 0 )
					{
						// Keeps the column key minus its last level, to be used as the group key
						// for the next summary, when there is a column key.
						lastkey = new String[colKeys.length - 1];
						// For example colKeys {Open, New} leaves lastkey {Open}; a one-level key
						// leaves an empty array.
						for ( int i = 0; i < lastkey.length; i++ )
							lastkey[i] = colKeys[i];
					}
				}
				
				//summary columns if they exist...
				if ( lastkey != null )
				{
					result.append( pivotUtils.getSummaryColumns(lastkey,null,rowKeys,RowSize,summaries) );
					
					// The grand total is read from summaries without a null check, so summaries
					// must hold an entry under the grandTotal key here.
					if ( ColSize > 1 && RowSize == 1 )
						result.append( ((pivotSummary)summaries.get(grandTotal)).getTDs(summaryClass) );
				}
				
				result.append("</" + trTag + ">" + R);
			}
		}

		result.append("</" + tbodyTag + ">" + R);
		
		//return the string builder as a string.
		return result.toString();
	}

	//get data into.
	private pivotItem getItem( String key )
	{
		// Returns null when no record had this combination; getDataTable then writes an empty
		// cell.
		return (pivotItem)storage.get(key);
	}
	

	
//  *-------------------------------------------*
//	*	Create Settings File with easy settings *		
//	*-------------------------------------------*
	public static void createSettingsFile(String path, String Summary, String SummaryFor, String GrandTotal, String SeperatorValue, String SeperatorType, String SeperatorRow) throws IOException
	{
		// Maps each argument to its settings key; the private overload writes them.
		pivotDataMap settings = new pivotDataMap();
		settings.put("summary.text",Summary);
		settings.put("summaryFor.text",SummaryFor);
		settings.put("grandTotal.text",GrandTotal);
		settings.put("seperator.type",SeperatorType);
		settings.put("seperator.value",SeperatorValue);
		settings.put("seperator.row",SeperatorRow);
		
		createSettingsFile(path,settings);
	}
	
	private static void createSettingsFile(String path, pivotDataMap settings ) throws IOException
	{
		// Copies every entry into the settings object from getPivotSettingsObject before writing
		// it to path.
		pivotSettings p = pivotSettings.getPivotSettingsObject();
		Iterator it = pivotUtils.getIterator(settings, false);
		
		while ( it.hasNext() )
		{
			String key = (String)it.next();
			p.set(key,(String)settings.get(key));
		}
		
		p.write(path);
	}
	
//  *-------------------------------------*
//	*	Load Settings File...               *		
//	*-------------------------------------*
	public static void loadSettings(String path) throws IOException
	{
		// The constructor throws unless the settings report loaded, so this or other loading must
		// precede create.
		pivotSettings p = pivotSettings.getPivotSettingsObject();
		p.load(path);
	}
	
//  *-------------------------------------*
//	*	Create a new Pivot Object           *		
//	*-------------------------------------*
	public static Pivot create(String file, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly, boolean includeSummaries) throws Exception,IOException,FileNotFoundException
	{
		Pivot p = new Pivot(pivotSettings.getPivotSettingsObject());
		// The header splits on the type separator into key names, then data names.
		String[] names = pivotUtils.kmpSplit(header.toCharArray(),p.SeperatorTypeC());
		
		p.loadMap(file, pivotUtils.splitValues(names[1],false,p.SeperatorValueKmp()), pivotUtils.splitValues(names[0],false,p.SeperatorValueKmp()),key_types,data_locale,data_format,operations,SlicerLimit,DataLimit,sumOnly,includeSummaries);
		
		return p;
	}
	
	public static Pivot create(String file, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit, boolean includeSummaries) throws Exception,IOException,FileNotFoundException
    {
        // Shorter overloads default sumOnly to false, DataLimit to 0 (no limit) and SlicerLimit to
        // 0 (all keys).
        return create(file, header, key_types, data_locale, data_format, operations, SlicerLimit, DataLimit, false, includeSummaries);
    }
	
	public static Pivot create(String file, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, boolean includeSummaries) throws Exception,IOException,FileNotFoundException
    {
        return create(file, header, key_types, data_locale, data_format, operations, SlicerLimit, 0, false, includeSummaries);
    }
	
	public static Pivot create(String file, String header, String[] key_types, String[] data_locale, String[] data_format, String[] operations, boolean includeSummaries) throws Exception,IOException,FileNotFoundException
    {
        return create(file, header, key_types, data_locale, data_format, operations, 0, 0, false, includeSummaries);
    }
	
	
//  *-------------------*
//	*   Main execution. *		
//	*-------------------*
	public static void main( String[] args )
	{
		//go
		String file = "/private/var/folders/5S/5SiiXOcLGZOcFG1cAq5xIU+++TY/-Tmp-/S10.1/tempData-7da1eb306aa011e0a20234159e03df3a.txt";
		
		file = "/users/sampleuser/Desktop/tempData-2by2.txt";
		
		
		// This local sum is the includeSummaries flag for create and getTable, not the SUM
		// constant.
		boolean sum = true;
		
		//Define Data Parameters
		String locale = "en_US\nen_US";
		// One entry per data column, separated by newlines and split below.
		String format = "%,.0f\nCURRENCY";
		String operation = "COUNT\nSUM";
		
		//Actual Data to be used as keys
		String headers = "Status|**|Category|**|Action Type|*|*|Permits|**|Sum of Permits";
		headers = "Status|**|Category|**|Action Type|**|Work Type|*|*|Permits";
		
		//kinda a moot point, no checks implemented to handle errors here
		String key_types = "ROW|**|ROW|**|ROW";
		// Split on the value separator, these give one type per key name in the header, in the
		// same order.
		key_types = "COL|**|COL|**|ROW|**|ROW";
		
		//arrays
		String[] locales = locale.split("\n");
		String[] formats = format.split("\n");
		String[] operations = operation.split("\n");
		String vs = "|**|";
		String ts = "|*|*|";
		String end = "|*END";
		
		//setting file loaded from this directory
		String path = "/Users/sampleuser/Desktop/";
		Pivot p = null;
		
		//tries... to keep the exception seperate from the main logic
		try
		{
			long timeSpent;
			long time1,time2;
			
			// nanoTime differences are divided by 1e9 to get seconds; loadingtimes repeats each
			// phase so the time can be averaged.
			time1 = System.nanoTime();
			loadSettings(path);
			time2 = System.nanoTime();
			
			timeSpent = time2 - time1;
			String settings_loading = "Took " + timeSpent/1000000000.0 + " seconds to load the settings.";
			
			time1 = System.nanoTime();
			int loadingtimes = 1;
			for ( int x = 0; x < loadingtimes; x++ )
			{
				//create the pivot object
				p = Pivot.create(file, headers, pivotUtils.kmpSplit(key_types.toCharArray(), vs.toCharArray()), locales, formats, operations, sum);
			}
			time2 = System.nanoTime();
			
			timeSpent = time2 - time1;
			String hash_loading = "Took " + ((timeSpent/1000000000.0)/loadingtimes) + " seconds to load the pivot. (" + loadingtimes + " times.)";
			time1 = System.nanoTime();
			String result = "";
			for( int x = 0; x < loadingtimes; x++ )
			{
				result = p.getTable("mine", "example", sum);
			}
			time2 = System.nanoTime();
			
			timeSpent = time2 - time1;
			String table_loading = "Getting the full table took " + ((timeSpent/1000000000.0 )/loadingtimes) + " seconds. (" + loadingtimes + " times.)";
			
			String PreHtml = "<html>\n<head>\n\t<title>Testing Pivot Tables</title>\n\t<style>\n\t\ttable.example {\n\t\t\tborder-collapse: collapse;\n\t\t}\n\t\t.example tr, .example th, .example td {\n\t\t\tborder-width: 1px;\n\t\t\tborder-style: solid;\n\t\t\tborder-color: #000000;\n\t\t\tborder-collapse: collapse;\n\t\t\ttext-align: right;\n\t\t}\n\t .summary { background-color: #cccccc; } </style>\n</head>\n<body>";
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
		}
		catch(Exception e)
		{
			System.out.println("ERROR");
			e.printStackTrace(System.out);
		}
	}
	
	
	
}
