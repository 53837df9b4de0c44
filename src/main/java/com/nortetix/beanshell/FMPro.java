/*
 * Gives script code one object for reaching the host: field reads, calculation evaluation,
 * container data, script triggering, SQL queries, path conversion and clipboard access. Methods
 * that talk to the host fetch the plugin's bridge, and usually its current context, at the moment
 * of the call, so no context is held between calls. The SQL and clipboard methods first run the
 * plugin's free-license exclusion, so if it throws, the call ends before the bridge is used. The
 * field-read, evaluation, container, script and path methods run no such check.
 */
package com.nortetix.beanshell;

import com.nortetix.fm.FMFileUtils;
import com.nortetix.fmkit.FmCalculationException;
import com.nortetix.fmkit.FmScriptException;
import com.nortetix.fmkit.InvalidClipboardException;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.ScriptCall;
import com.nortetix.fmkit.types.FMBinary;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.license.client.InvalidLicenseException;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class FMPro {
   /**
    * Source of the bridge and of the license check. It is read again on every call, so each call
    * sees whichever context the bridge reports as current at that time.
    */
   private BeanShellPlugin plugin;

   public FMPro(BeanShellPlugin plugin) {
      this.plugin = plugin;
   }

   public Object getFieldValue(String fileName, String fieldName) throws FmCalculationException {
      return plugin.getPluginBridge().getCurrentContext().getFieldValue(fileName, fieldName);
   }

   public String evaluate(String calc) throws FmCalculationException {
      FMData fmData = plugin.getPluginBridge().getCurrentContext().evaluateExpression(calc);
      return fmData == null ? null : fmData.getStringData();
   }

   /**
    * The argument is evaluated as a calculation, so any expression that yields a container works.
    * Null is returned when the result is null or carries no binary, rather than an empty stream.
    */
   public InputStream getContainerStream(String containerFieldName) throws FmCalculationException, IOException {
      FMData fmData = plugin.getPluginBridge().getCurrentContext().evaluateExpression(containerFieldName);
      return fmData == null || fmData.getFMBinary() == null ? null : fmData.getFMBinary().getBestInputStream();
   }

   /**
    * The argument goes through full expression evaluation, not a plain field lookup, and the type
    * of the resulting value is reported.
    */
   public FMType getFMTypeByName(String fieldName) throws FmCalculationException {
      FMData fmData = plugin.getPluginBridge().getCurrentContext().evaluateExpression(fieldName);
      return fmData == null ? null : fmData.getFMType();
   }

   /**
    * Uses the same evaluation as getContainerStream, and the same null rules, but returns the name
    * stored with the binary.
    */
   public String getContainerFileName(String containerFieldName) throws FmCalculationException {
      FMData fmData = plugin.getPluginBridge().getCurrentContext().evaluateExpression(containerFieldName);
      return fmData == null || fmData.getFMBinary() == null ? null : fmData.getFMBinary().getFileName();
   }

   /**
    * Runs the script with no parameter by passing null as the parameter to the three-argument
    * form.
    */
   public void performScript(String filename, String scriptName) throws FmCalculationException, FmScriptException {
      performScript(filename, scriptName, null);
   }

   public void performScript(String filename, String scriptName, String parameters) throws FmCalculationException, FmScriptException {
      PluginContext currentContext = plugin.getPluginBridge().getCurrentContext();
      currentContext.triggerScript(new ScriptCall(filename, scriptName, parameters));
   }

   public String merge(String template) {
      return PluginUtils.mergeString(plugin.getPluginBridge().getCurrentContext(), template, null);
   }

   /**
    * The stream is closed in every case, including when conversion throws, so the caller hands it
    * over and must not read it afterwards.
    */
   public FMBinary getAsContainer(InputStream bytes, String filename) throws IOException {
      try {
         return FMBinary.fmBinaryForData(bytes, filename);
      } finally {
         bytes.close();
      }
   }

   public String convertPathToFileMaker(String file) {
      return FMFileUtils.convertToFileMaker(file);
   }

   public File fileForFMPath(String file) {
      return PluginUtils.fileForFMPath(file);
   }

   /**
    * Returns Swing's shared root frame, the one JOptionPane falls back to when it is given no
    * parent, for use as an owner for dialogs.
    */
   public Frame filemakerWindow() {
      return JOptionPane.getRootFrame();
   }

   public String executeSql(String sql) throws FmCalculationException, InvalidLicenseException {
      // Defaults to a comma between columns and a newline between rows.
      return executeSql(sql, ',', '\n');
   }

   /**
    * Only single-character delimiters are accepted. For example, "||" throws
    * IllegalArgumentException before any query runs.
    */
   public String executeSql(String sql, String columnDelimiter, String rowDelimiter) throws FmCalculationException, InvalidLicenseException {
      if(columnDelimiter.length() != 1)
         throw new IllegalArgumentException("columnDelimiter must be exactly 1 character long");
      if(rowDelimiter.length() != 1)
         throw new IllegalArgumentException("rowDelimiter must be exactly 1 character long");

      return executeSql(sql, columnDelimiter.charAt(0), rowDelimiter.charAt(0));
   }

   public String executeSql(String sql, char columnDelimiter, char rowDelimiter) throws FmCalculationException, InvalidLicenseException {
      // The license check comes first. The one-argument form, the string-delimiter form and
      // executeSqlArray all funnel through this method, so they all share the check.
      plugin.excludeFreeLicense();
      PluginContext context = plugin.getPluginBridge().getCurrentContext();
      FMData data = context.executeSql(sql, columnDelimiter, rowDelimiter);
      return data.getStringData();
   }

   /**
    * Runs the query with two fixed characters as delimiters, then splits on those same characters.
    * The first row fixes the column count: its cells are gathered in a list, copied into an array,
    * and the list is dropped. Each later row then fills a fresh array of that width. For example,
    * with C and R standing for the two delimiters, the result "aCbRcCd" becomes {{a,b},{c,d}}.
    */
   @SuppressWarnings({"JavaDoc"})
   public String[][] executeSqlArray(String sql) throws FmCalculationException, InvalidLicenseException {
      final char colDelim = 0xFFFB;
      final char rowDelim = 0xFFFC;
      final String rawResult = executeSql(sql, colDelim, rowDelim);

      int columnCount = -1;
      List<String[]> result = new LinkedList<String[]>();
      List<String> firstRowCells = new LinkedList<String>();
      String[] rowArray = null;
      // StringTokenizer skips empty tokens, so empty rows are dropped; the cells are split with
      // their empty values kept, so every row is as wide as the first.
      StringTokenizer rows = new StringTokenizer(rawResult, rowDelim + "");
      while(rows.hasMoreTokens()) {
         String eachRow = rows.nextToken();
         if(columnCount >= 0)
            rowArray = new String[columnCount];
         int rowIndex = 0;

         // The -1 limit keeps trailing empty cells, so "xC" splits into {"x", ""} rather than
         // {"x"}.
         for(String value : eachRow.split(String.valueOf(colDelim), -1)) {
            if(columnCount >= 0)
               rowArray[rowIndex++] = value;
            else
               firstRowCells.add(value);
         }

         if(columnCount == -1) {
            columnCount = firstRowCells.size();
            rowArray = firstRowCells.toArray(new String[columnCount]);
            firstRowCells = null;
         }

         result.add(rowArray);
      }

      return result.toArray(new String[result.size()][]);
   }

   /**
    * Reads the clipboard in whichever host format the bridge rates best, decoded as UTF-8 by
    * getClipboardContents.
    */
   public String getFileMakerClipboard() throws InvalidLicenseException {
      plugin.excludeFreeLicense();
      String format = plugin.getPluginBridge().getBestFileMakerClipboardFormat();
      return getClipboardContents(format);
   }

   /**
    * The clipboard format is worked out by the bridge from the XML itself, and clearExisting is
    * passed as true.
    */
   public void setFileMakerClipboard(String xmlData) throws InvalidLicenseException, InvalidClipboardException {
      plugin.excludeFreeLicense();
      PluginBridge.ClipboardType type = plugin.getPluginBridge().getClipboardType(xmlData);
      String fmFormat = plugin.getPluginBridge().getClipboardFormatString(type);
      setClipboardContents(fmFormat, xmlData, true);
   }

   public String getBestFileMakerClipboardFormat() throws InvalidLicenseException {
      plugin.excludeFreeLicense();
      return plugin.getPluginBridge().getBestFileMakerClipboardFormat();
   }

   public String getClipboardContents(String format) throws InvalidLicenseException {
      plugin.excludeFreeLicense();
      try {
         byte[] clipBytes = plugin.getPluginBridge().getClipboardData(format, true);
         // No bytes from the bridge means nothing is held in that format, which is reported as
         // null rather than an empty string.
         if(clipBytes == null)
            return null;

         return new String(clipBytes, "UTF-8");
      } catch(UnsupportedEncodingException e) {
         // We are REQUIRED to support UTF-8, so if it's missing something is REALLY WRONG
         throw new RuntimeException(e);
      }
   }

   public void setClipboardContents(String format, String data) throws InvalidLicenseException {
      // Defaults clearExisting to true.
      setClipboardContents(format, data, /*clearExisting=*/true);
   }

   public void setClipboardContents(String format, String data, boolean clearExisting) throws InvalidLicenseException {
      plugin.excludeFreeLicense();
      try {
         // The text is always sent as UTF-8 bytes, matching the decoding done by
         // getClipboardContents.
         plugin.getPluginBridge().setClipboardData(format, data.getBytes("UTF-8"), true, clearExisting);
      } catch(UnsupportedEncodingException e) {
         // We are REQUIRED to support UTF-8, so if it's missing something is REALLY WRONG
         throw new RuntimeException(e);
      }
   }

   public String[] getClipboardFormats() throws InvalidLicenseException {
      plugin.excludeFreeLicense();
      return plugin.getPluginBridge().getClipboardFormats();
   }
}
