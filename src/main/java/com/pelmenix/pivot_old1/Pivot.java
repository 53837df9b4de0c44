/*
 * Reads a text file of records, aggregates their numeric values by row and column key, and renders
 * the result as an HTML pivot table. Each record holds key values, then the type separator, then
 * data values, with values separated by value_seperator and the record ended by "|*END". loadMap
 * turns every record into a pivotItem and merges it into storage under the joined row and column
 * keys, optionally also into summaries per key combination. It then builds row_keys and col_keys
 * from all key tuples seen. create must run before getTable, which reads those structures.
 */
package com.pelmenix.pivot_old1;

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
import java.util.Locale;
import java.util.Map;

public class Pivot {

  /**
   * Record syntax markers; records are split with KMP tables built from the first two, and the
   * third must end a record's last line.
   */
  public static String type_seperator = new String("|*|*|");
  public static String value_seperator = new String("|**|");
  public static String end_seperator = new String("|*END");
  public static String count = "COUNT";
  public static String sum = "SUM";
  /**
   * Placeholder written for a null key value.
   */
  public static String empty = "{blank}";
  public static String ROW = "ROW";
  public static String COL = "COL";
  public static String grandTotal = "grandTotal";
  /**
   * Maps each key string produced by pivotUtils.summaryKeyCombinations to its accumulated
   * pivotSummary; getDataTable also reads the grandTotal entry.
   */
  private Map summaries = new pivotDataMap();

  private pivotRows row_keys = null;
  private pivotCols col_keys = null;
  private int dataSize;
  /**
   * Maps the joined row and column key string to the pivotItem merged from every record with those
   * keys.
   */
  private Map storage = new pivotDataMap();

  /**
   * Prefix tables computed once in the constructor and reused for every split.
   */
  private int[] type_seperater_kmp_table;
  private int[] value_seperater_kmp_table;
  /**
   * Positions within keyTypes that are COL or ROW keys, filled by loadMap.
   */
  private ArrayList<Integer> keyColMap;
  private ArrayList<Integer> keyRowMap;

  public Pivot() {
    dataSize = 0;
    keyColMap = new ArrayList();
    keyRowMap = new ArrayList();
    type_seperater_kmp_table = pivotUtils.kmpTable(type_seperator.toCharArray());
    value_seperater_kmp_table = pivotUtils.kmpTable(value_seperator.toCharArray());
  }

  /**
   * locales, formats and operations are per data column, and entries missing past their length
   * default to "". SlicerLimit and DataLimit cap how many keys and data values are used, with 0
   * meaning no cap. sumOnly forces SUM for every column.
   */
  private void loadMap(String file, String[] dataKeyNames,
      String[] keyNames, String[] keyTypes, String[] locales, String[] formats, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly,
      boolean includeSummaries)
      throws IOException, FileNotFoundException {

    FileInputStream fin = new FileInputStream(file);
    DataInputStream in = new DataInputStream(fin);
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    String strLine;
    String temporary = "";
    String complete = "";

    String key = "";

    int actualDataSize = dataKeyNames.length;
    // Example: 5 data names with DataLimit 3 gives 3; with DataLimit 0 or 7 it gives 5.
    dataSize = (DataLimit < actualDataSize && DataLimit != 0) ? DataLimit
        : actualDataSize;
    dataKeyNames = Arrays.copyOf(dataKeyNames, dataSize);

    Locale[] theLocales = new Locale[dataKeyNames.length];
    for(int i = 0; i < theLocales.length; i++) {
      String locale = locales.length > i ? locales[i] : "";
      theLocales[i] = pivotData.getLocale(locale);
    }
    

    // Key types other than ROW or COL are placed in neither list and are skipped when keys are
    // distributed below.
    for(int x = 0; x < keyTypes.length; x++) {
      String keyType = keyTypes[x];
      if(keyType.contentEquals(ROW)) {
        keyRowMap.add(x);
      }
      else if(keyType.contentEquals(COL)) {
        keyColMap.add(x);
      }
    }

    int rows = keyRowMap.size();
    int cols = keyColMap.size();

    pivotKeyStorage pksRow = new pivotKeyStorage(rows);
    pivotKeyStorage pksCol = new pivotKeyStorage(cols);

    while((strLine = br.readLine()) != null) {

      // "|*END" is five characters, so the last five are compared; shorter lines are compared
      // whole.
      String end = strLine.length() >= 5 ? strLine.substring(strLine.length() - 5) : strLine;

      // a record may span several lines and is complete once it ends with end_seperator
      if(end.contentEquals(end_seperator)) {
        temporary += strLine;
        // Drops the five-character end marker; the buffered lines keep the newlines they were
        // joined with.
        complete = temporary.substring(0, temporary.length() - 5);
        temporary = "";
      }
      else {
        temporary += strLine + "\n";
        complete = null;
      }

      if(complete != null) {

        // parts[0] holds the keys and parts[1] the data values; a record without the type
        // separator yields one empty value, which becomes 0.0 below.
        String[] parts = pivotUtils.kmpSplit(complete.toCharArray(),
            type_seperator.toCharArray(), type_seperater_kmp_table);

        String[] data = null;
        if(parts.length > 1)
          data = pivotUtils.splitValues(parts[1], false);
        else {
          data = new String[1];
          data[0] = new String("");
        }

        String final_data[] = data;

        // Keeps only the first DataLimit values; shorter records are left as they are.
        if(DataLimit < data.length && DataLimit > 0) {
          final_data = new String[DataLimit];
          for(int z = 0; z < DataLimit; z++)
            final_data[z] = data[z];
        }

        String[] keys = pivotUtils.splitValues(parts[0], true, value_seperater_kmp_table);
        String[] newkeys = keys;
        key = parts[0];

        // Keys past SlicerLimit are dropped, so the row and column slots they would fill stay null
        // below.
        if(SlicerLimit > 0 && SlicerLimit < keys.length) {
          newkeys = new String[SlicerLimit];
          key = "";
          for(int z = 0; z < SlicerLimit; z++)
            newkeys[z] = keys[z];

          for(int z = 0; z < newkeys.length; z++) {
            key += (key.contentEquals("") ? "" : value_seperator)
                + newkeys[z];
          }
        }


        pivotItem pi = new pivotItem();
        int y = 0;
        // An empty value becomes 0.0. Under COUNT any non-empty value becomes 1.0, so adding gives
        // a count: "", "x" gives 0 and 1. Otherwise the text is parsed as a double.
        for(String thisData : final_data) {

          String format = formats.length > y ? formats[y] : "";
          Locale locale = theLocales[y];
          // sumOnly overrides the per-column operations with SUM.
          String operation = sumOnly ? sum
                                     : (operations.length > y ? operations[y] : "");

          Double d;

          if(thisData.contentEquals(""))
            d = (Double) 0.0;
          else {
            if(operation.contentEquals(count))
              d = (Double) 1.0;
            else
              d = Double.parseDouble(thisData);
          }

          pivotData pd = new pivotData(d, format, locale, operation);

          pi.addData(pd);
          y++;
        }

        int rowNumber = 0;
        int colNumber = 0;

        // Keys are dealt out in position order: types ROW, COL, ROW with keys a, b, c give rowkeys
        // [a, c] and colkeys [b].
        String[] rowkeys = new String[rows];
        String[] colkeys = new String[cols];
        for(int x = 0; x < newkeys.length; x++) {
          if(keyTypes[x].contentEquals(ROW)) {
            rowkeys[rowNumber] = (newkeys[x] != null ? newkeys[x] : empty);
            rowNumber++;
          }
          else if(keyTypes[x].contentEquals(COL)) {
            colkeys[colNumber] = (newkeys[x] != null ? newkeys[x] : empty);
            colNumber++;
          }
        }


        // Every row and column key tuple is recorded so that the header and row structures can be
        // built after reading.
        pksRow.add(rowkeys);
        pksCol.add(colkeys);

        if(includeSummaries) {

          // The first record for a combination key creates its pivotSummary; later records are
          // merged into it with plus.
          String[] summaryKeys = pivotUtils.summaryKeyCombinations(rowkeys, colkeys);

          for(String summaryKey : summaryKeys) {

            pivotSummary ps2 = (pivotSummary) summaries.get(summaryKey);
            pivotSummary ps3 = null;
            if(ps2 == null)
              ps3 = new pivotSummary(rows, summaryKey, pi);
            else
              ps3 = ps2.plus(new pivotSummary(rows, summaryKey, pi));

            summaries.put(summaryKey, ps3);
          }
        }

        String rowImploded = pivotUtils.implode(rowkeys, value_seperator);

        String colImploded = pivotUtils.implode(colkeys, value_seperator);

        // Row keys come first, then column keys, with a separator only when both sides are
        // non-empty: rows [a, c] and cols [b] give "a|**|c|**|b". getItem looks cells up by this
        // string, so lookups must build it the same way.
        String rowcolkey = rowImploded
                           + ((rowImploded.contentEquals("") || colImploded.contentEquals(""))
                              ? ""
                              : value_seperator) + colImploded;

        // The first record for a key is stored as is; later ones are merged with pivotItem.plus,
        // following each value's operation.
        pivotItem pi2 = (pivotItem) storage.get(rowcolkey);
        pivotItem pi3 = null;
        if(pi2 == null)
          pi3 = pi;
        else
          pi3 = pi2.plus(pi);

        storage.put(rowcolkey, pi3);

      }
    }

    ArrayList<String> rowHeaders = new ArrayList();
    ArrayList<String> colHeaders = new ArrayList();

    // Headers are gathered in key position order, and positions beyond keyNames are skipped.
    Collections.sort(keyRowMap);
    Collections.sort(keyColMap);

    for(Integer i : keyRowMap) {
      if(keyNames.length > i)
        rowHeaders.add(keyNames[i]);
    }

    for(Integer i : keyColMap) {
      if(keyNames.length > i)
        colHeaders.add(keyNames[i]);
    }

    String[] rowNames = new String[rowHeaders.size()];
    String[] colNames = new String[colHeaders.size()];

    rowHeaders.toArray(rowNames);
    colHeaders.toArray(colNames);

    pivotDataMap pdmRow = pksRow.getKeyMap();
    pivotDataMap pdmCol = pksCol.getKeyMap();

    // col_keys also receives the column, row and data names it uses to render the header rows.
    row_keys = new pivotRows(pdmRow, dataSize, rows);
    col_keys = new pivotCols(pdmCol, dataSize, cols, colNames, rowNames, dataKeyNames);

    fin.close();

  }

  /**
   * The id and class attributes are written only when non-null and non-empty; row_keys and
   * col_keys must already be set by create.
   */
  public String getTable(String table_id, String table_class, boolean includeSummary) {

    StringBuilder html = new StringBuilder();

    html.append("<table"
                + (table_id != null && !table_id.contentEquals("") ? " id='" + table_id + "'"
                                                                   : "")
                + (table_class != null && !table_class.contentEquals("")
                   ? " class='" + table_class + "'"
                   : "") + ">\n");
    html.append(getDataTable(includeSummary));
    html.append("</table>\n");

    return html.toString();
  }

  /**
   * The header comes from col_keys sized by the row depth. With row keys present, rows are
   * produced by pivotRows. Without them, a single row is built across every column key tuple.
   */
  private String getDataTable(boolean includeSummary) {

    ArrayList<String[]> cols = col_keys.getKeys();
    ArrayList<String[]> rows = row_keys.getKeys();

    StringBuilder result = new StringBuilder();
    result.append(col_keys.getHeaders(row_keys.Depth(), includeSummary));
    result.append("<tbody>\n");

    if(rows.size() > 0) {
      if(includeSummary)
        result.append(row_keys.getRows(this.storage, this.summaries, cols));
      else
        result.append(row_keys.getRows(this.storage, cols));
    }
    else {

      // Both are at least 1, so a pivot with no keys still produces one row with one cell.
      int ColSize = cols.size() < 1 ? 1 : cols.size();
      int RowSize = rows.size() < 1 ? 1 : rows.size();

      for(int x = 0; x < RowSize; x++) {

        String[] rowKeys = rows.size() > x ? rows.get(x) : null;

        result.append("<tr>\n");

        String[] lastkey = null;

        for(int y = 0; y < ColSize; y++) {

          String[] colKeys = cols.size() > y ? cols.get(y) : null;

          // lastkey is the previous column's key minus its last element, for example [2010] after
          // [2010, Q1]; summary columns are requested only from the second column on.
          if(includeSummary && lastkey != null) {

            result.append(pivotUtils.getSummaryColumns(lastkey, colKeys, rowKeys, RowSize, summaries));
          }

          String combinedKey = pivotUtils.implodeKeys(rowKeys, colKeys);

          pivotItem pitest = getItem(combinedKey);

          // A missing cell renders as a non-breaking-space placeholder.
          if(pitest != null)
            result.append(pitest.getTDs());
          else
            result.append("\t<td>&nbsp;</td>\n");

          if(includeSummary && colKeys != null && colKeys.length > 0) {

            lastkey = new String[colKeys.length - 1];
            for(int i = 0; i < lastkey.length; i++) {
              lastkey[i] = colKeys[i];
            }
          }
        }

        // A final call with a null current key closes the last column group. With more than one
        // column, the grandTotal summary is appended at the end of the row.
        if(lastkey != null) {
          result.append(pivotUtils.getSummaryColumns(lastkey, null, rowKeys, RowSize, summaries));
          if(ColSize > 1 && RowSize == 1)
            result.append(((pivotSummary) summaries.get(grandTotal)).getTDs("summary"));

        }
        result.append("</tr>\n");
      }

    }
    result.append("</tbody>\n");
    return result.toString();
  }


  /**
   * Returns null for a key with no stored item.
   */
  private pivotItem getItem(String key) {
    return (pivotItem) storage.get(key);
  }

  /**
   * header holds key names and data names separated by type_seperator, for example
   * "Status|**|Category|*|*|Permits|**|Sum" gives keys Status and Category and data Permits and
   * Sum. It must contain that separator, since names[1] is read.
   */
  public static Pivot create(String file, String header, String[] key_types,
      String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit, boolean sumOnly, boolean includeSummaries)
      throws IOException, FileNotFoundException {
    String[] names = pivotUtils.kmpSplit(header.toCharArray(), type_seperator.toCharArray());
    
    Pivot p = new Pivot();
    p.loadMap(file, pivotUtils.splitValues(names[1], false),
        pivotUtils.splitValues(names[0], false, p.value_seperater_kmp_table), key_types,
        data_locale, data_format, operations, SlicerLimit, DataLimit, sumOnly, includeSummaries);

    return p;
  }

  /**
   * Defaults sumOnly to false; the shorter overloads below also default SlicerLimit and DataLimit
   * to 0, meaning no cap.
   */
  public static Pivot create(String file, String header, String[] key_types,
      String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, int DataLimit, boolean includeSummaries)
      throws IOException, FileNotFoundException {
    return create(file, header, key_types, data_locale, data_format, operations,
        SlicerLimit, DataLimit, false, includeSummaries);
  }

  public static Pivot create(String file, String header, String[] key_types,
      String[] data_locale, String[] data_format, String[] operations, int SlicerLimit, boolean includeSummaries)
      throws IOException, FileNotFoundException {
    return create(file, header, key_types, data_locale, data_format, operations,
        SlicerLimit, 0, false, includeSummaries);
  }

  public static Pivot create(String file, String header, String[] key_types,
      String[] data_locale, String[] data_format, String[] operations, boolean includeSummaries)
      throws IOException, FileNotFoundException {
    return create(file, header, key_types, data_locale, data_format, operations,
        0, 0, false, includeSummaries);
  }

  /**
   * Demonstrates the class: builds a pivot from a local file with three ROW keys and two data
   * columns, one counted with a grouped integer pattern and one summed as currency. It times
   * loading and rendering, writes the table into an HTML page with inline styling, and prints any
   * exception.
   */
  public static void main(String[] args) {

    String filename = "/private/var/folders/5S/5SiiXOcLGZOcFG1cAq5xIU+++TY/-Tmp-/S10.1/tempData-7da1eb306aa011e0a20234159e03df3a.txt";

    filename = "/users/someuser/Desktop/tempData-2by2.txt";

    filename = "/users/someuser/Desktop/tempData.txt";

    boolean sum1 = true;

    // Per-column settings are newline-separated, one entry per data column.
    String locale = "en_US\nen_US";
    String format = "%,.0f\nCURRENCY";
    String operation = "COUNT\nSUM";

    String headers = "Status|**|Category|**|Action Type|*|*|Permits|**|Sum of Permits";
    String key_types = "ROW|**|ROW|**|ROW";

    String[] locales = locale.split("\n");
    String[] formats = format.split("\n");
    String[] operations = operation.split("\n");

    try {

      long time1 = System.nanoTime();

      Pivot p = null;

      for(int x = 0; x < 1; x++) {
        p = Pivot.create(filename, headers,
            pivotUtils.kmpSplit(key_types.toCharArray(), Pivot.value_seperator.toCharArray()), locales,
            formats, operations, sum1);
      }

      long time2 = System.nanoTime();

      long timeSpent = time2 - time1;

      // The nanoTime difference divided by 1e9 gives seconds, then divided by the single
      // repetition.
      String hash_loading = "Took " + ((timeSpent / 1e9) / 1)
                            + " seconds to load the pivot. (" + 1 + " times.)";

      time1 = System.nanoTime();
      String result = "";
      for(int x = 0; x < 1; x++) {
        result = p.getTable("mine", "example", sum1);
      }
      time2 = System.nanoTime();

      timeSpent = time2 - time1;

      String table_loading = "Getting the full table took "
                             + ((timeSpent / 1e9) / 1) + " seconds. (" + 1
                             + " times.)";

      String PreHtml = "<html>\n<head>\n\t<title>Testing Pivot Tables</title>\n\t<style>\n\t\ttable.example {\n\t\t\tborder-collapse: collapse;\n\t\t}\n\t\t.example tr, .example th, .example td {\n\t\t\tborder-width: 1px;\n\t\t\tborder-style: solid;\n\t\t\tborder-color: #000000;\n\t\t\tborder-collapse: collapse;\n\t\t\ttext-align: right;\n\t\t}\n\t .summary { background-color: #cccccc; } </style>\n</head>\n<body>";

      PreHtml += result;

      PreHtml += "</body>\n</html>";

      // Create file
      FileWriter fstream = new FileWriter("/Users/someuser/Desktop/testtable.html");
      BufferedWriter out = new BufferedWriter(fstream);
      out.write(PreHtml);
      // Close the output stream
      out.close();

      System.out.println();
      System.out.println(hash_loading);
      System.out.println();
      System.out.println(table_loading);

    }
    catch(Exception e) {
      System.out.println("ERROR");
      e.printStackTrace(System.out);
    }
  }
}
