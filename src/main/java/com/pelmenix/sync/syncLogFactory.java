/*
 * Provides static entry points that build, serialize and reprocess syncLog and update objects. A
 * log travels as Base64 of Java serialization followed by a '1' or '0' that shows whether it has
 * updates. processLog decodes such a string or creates a new log, feeds newline-separated field
 * names and values through the log's start, check and end steps, and returns the re-encoded log.
 * Binary reads go through openObjectInput, which attaches a class filter. processLog reports
 * failures as strings starting with "Error: " instead of throwing.
 */
package com.pelmenix.sync;

import com.pelmenix.basics.Base64;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class syncLogFactory {
	
	/**
	 * As an ObjectInputFilter pattern, this allows classes in com.pelmenix.sync, java.lang and
	 * java.util, and the final !* rejects every other class. A serialized member from any other
	 * package would need an entry here.
	 */
	private static final String SERIAL_FILTER = "com.pelmenix.sync.*;java.lang.*;java.util.*;!*";
	
	private static ObjectInputStream openObjectInput(byte[] serialized) throws IOException {
		
	    BufferedInputStream bufis = new BufferedInputStream(new ByteArrayInputStream(serialized));
	    ObjectInputStream myin = new ObjectInputStream(bufis);
	    myin.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SERIAL_FILTER));
	    return myin;
	}
	
	public static syncLog createSyncLog(String table, String key, String keyName) {
		return new syncLog(table,key,keyName);
	}
	
	public static update createUpdate() {
		return new update();
	}
	
	/**
	 * The cast throws ClassCastException when the stream holds a different type.
	 */
	public static update createUpdate(byte[] serialized) throws IOException, ClassNotFoundException {
		
	    ObjectInputStream myin = openObjectInput(serialized);
		update myUpdate = (update)myin.readObject();
		return myUpdate;
	}

	public static update createUpdate(String b64ByteArray) throws IOException, ClassNotFoundException {
		
		return createUpdate(Base64.decode(b64ByteArray.toCharArray()));		
	}
	
	public static syncLog createSyncLog(byte[] serialized) throws IOException, ClassNotFoundException {
		
	    ObjectInputStream myin = openObjectInput(serialized);
		syncLog myLog = (syncLog)myin.readObject();
		return myLog;
	}
	
	public static syncLog createSyncLogXML(byte[] serialized) throws IOException, ClassNotFoundException {
		
	    BufferedInputStream bufis = new BufferedInputStream(new ByteArrayInputStream(serialized));
		XMLDecoder myin = new XMLDecoder(bufis);
		syncLog myLog = (syncLog)myin.readObject();
		return myLog;
	}

	/**
	 * An empty string fails at charAt(-1) with StringIndexOutOfBoundsException.
	 */
	public static syncLog createSyncLog(String b64ByteArray) throws IOException, ClassNotFoundException {
		
		// a trailing '1' or '0' flags whether the serialized log has updates
		int length = b64ByteArray.length();
		char indicator = b64ByteArray.charAt(length - 1);
		if(indicator == '1' || indicator == '0')
			return createSyncLog(Base64.decode(b64ByteArray.substring(0, length - 1).toCharArray()));
		else
			return createSyncLog(Base64.decode(b64ByteArray.toCharArray()));
		
	}
	
	public static String serializeb64(update myUpdate) throws IOException {
		
	    // No update flag is appended here, unlike the syncLog overload, so createUpdate(String)
	    // decodes the text as it is.
	    return new String(Base64.encodeToByte(syncLogFactory.serialize(myUpdate), false));
	}
	
	public static byte[] serialize(update myUpdate) throws IOException {
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		BufferedOutputStream buffos = new BufferedOutputStream(bos);
		ObjectOutputStream myout = new ObjectOutputStream(buffos);
		myout.writeObject(myUpdate);
		// close pushes the buffered and object stream contents into bos, so its bytes must be
		// taken only afterwards.
		myout.flush();
		myout.close();
		byte[] result = bos.toByteArray();
		bos.close();
		return result;
	}
	
	public static String serializeb64(syncLog myLog) throws IOException {
		
		boolean result = myLog.hasUpdate();
	    // The appended '1' or '0' is the flag that createSyncLog(String) strips again.
	    return new String(Base64.encodeToByte(syncLogFactory.serialize(myLog), false)) + (result ? "1" : "0");
	}
	
	public static byte[] serializeXML(syncLog myLog) throws IOException {
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		BufferedOutputStream buffos = new BufferedOutputStream(bos);
		XMLEncoder myout = new XMLEncoder(buffos);
		myout.writeObject(myLog);
		myout.flush();
		myout.close();
		byte[] result = bos.toByteArray();
		bos.close();
		return result;
		
	}
	
	public static byte[] serialize(syncLog myLog) throws IOException {
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		BufferedOutputStream buffos = new BufferedOutputStream(bos);
		ObjectOutputStream myout = new ObjectOutputStream(buffos);
		myout.writeObject(myLog);
		myout.flush();
		myout.close();
		byte[] result = bos.toByteArray();
		bos.close();
		return result;


		
	}
	
	/**
	 * A fresh log has no base values, so this first pass records every field as changed.
	 */
	public static String processLog(String table, String myFields, String myValues, String key, String keyName, boolean processUpdates) {
		
		try {
			
			syncLog myLog = createSyncLog(table,key,keyName);
			return processLog(myLog,myFields,myValues,processUpdates);
			
		} catch(Exception dE) {
			
			dE.printStackTrace();
			return "Error: " + dE.getMessage();
			
		} 
	}
	
	public static String processLog(String curLog, String myFields, String myValues, boolean processUpdates) {
		
		try {
			
			if(curLog == null)
				return "Error: No sync log present.";
			
			syncLog myLog = createSyncLog(curLog);
			
			return processLog(myLog,myFields,myValues,processUpdates);
			
		} catch(Exception dE) {
			
			dE.printStackTrace();
			return "Error: " + dE.getMessage();
			
		} 
	}
	
	/**
	 * The key and key name passed in replace the ones stored in the decoded log before processing.
	 */
	public static String processLog(String curLog, String myFields, String myValues, boolean processUpdates, String key, String keyName) {
		
		try {
			
			if(curLog == null)
				return "Error: No sync log present.";
			
			syncLog myLog = createSyncLog(curLog);
			myLog.setKey(key);
			myLog.setKeyName(keyName);
			return processLog(myLog,myFields,myValues,processUpdates);
			
		} catch(Exception dE) {
			
			dE.printStackTrace();
			return "Error: " + dE.getMessage();
			
		} 
	}
	
	/**
	 * Names and values are paired by position, and blank name lines are skipped without using a
	 * value. For example, names A, blank, B with values x, y pair A with x and B with y.
	 */
	public static String processLog(syncLog myLog, String myFields, String myValues, boolean processUpdates) {
		
		try {
			
			myLog.startProcessing();
			
			if(myFields == null || myFields.contentEquals("") || myValues == null || myValues.contentEquals(""))
				return "Error: No fields or values present.";
			
			// split drops trailing empty strings, and the EOF sentinel keeps them. Values x,
			// empty, empty then become x, empty, empty, EOF instead of just x, so trailing names
			// still get empty values.
			myValues += "\nEOF";
			
			String[] field_array = myFields.split("\n");
			String[] value_array = myValues.split("\n");
			
			int counter = 0;

			
			for(String myField : field_array) {

				if(!myField.contentEquals("")) {
					
					// A name with no value left throws ArrayIndexOutOfBoundsException, which the
					// catch turns into an error string.
					myLog.checkField(myField, value_array[counter]);
					counter++;
				} 
			}

			myLog.endProcessing(processUpdates);
			
			// The result uses the same flagged Base64 form the String overloads accept, so it can
			// be passed straight back in.
			return serializeb64(myLog);
			
		} catch(Exception e) {
			
			e.printStackTrace();
			return "Error: " + e.getMessage();
			
		} 
		
	}

	
	/**
	 * Decodes a stored log and runs one pass with six names and four non-empty values, so the
	 * trailing blank lines give the last two names empty values. It then prints the resulting log
	 * as XML.
	 */
	public static void main(String[] args) throws Exception {
		
		syncLog myLog = null;
		transactionList myList = null;
		String b64 = "rO0ABXNyABljb20ucGVsbWVuaXguc3luYy5zeW5jTG9nFSIFVord5OQMAAB4cgAcY29tLnBlbG1lbml4LnN5bmMuc3luY09iamVjdNHkanDUDTv/DAAAeHBzcgAcY29tLnBlbG1lbml4LnN5bmMuYmFzZVZhbHVlc4GmWzwhr35LDAAAeHEAfgABdwQAAAAGc3IAF2NvbS5wZWxtZW5peC5zeW5jLmZpZWxksWUIoQG6EvsMAAB4cQB+AAF3KwAAAAVUZXh0MQAAAB48U1BBTiBTVFlMRT0gIiIgPnNlY29uZDwvU1BBTj54c3EAfgAFdygAAAAHTnVtYmVyMQAAABk8U1BBTiBTVFlMRT0gIiIgPjQ8L1NQQU4+eHNxAH4ABXcwAAAABVRleHQ1AAAAIzxTUEFOIFNUWUxFPSAiIiA+d29yayBwbGVhc2U8L1NQQU4+eHNxAH4ABXcsAAAACFRleHQ1WzJdAAAAHDxTUEFOIFNUWUxFPSAiIiA+ZHVtYjwvU1BBTj54c3EAfgAFdw8AAAAHTnVtYmVyMgAAAAB4c3EAfgAFdw0AAAAFVGV4dDIAAAAAeHhzcgAcY29tLnBlbG1lbml4LnN5bmMudXBkYXRlTGlzdHrcQo/FPjKNDAAAeHEAfgABdwQAAAAEc3IAGGNvbS5wZWxtZW5peC5zeW5jLnVwZGF0ZZeyi1GgZGHhDAAAeHEAfgADdwQAAAAGc3EAfgAFdysAAAAFVGV4dDEAAAAePFNQQU4gU1RZTEU9ICIiID5zZWNvbmQ8L1NQQU4+eHNxAH4ABXcoAAAAB051bWJlcjEAAAAZPFNQQU4gU1RZTEU9ICIiID40PC9TUEFOPnhzcQB+AAV3MAAAAAVUZXh0NQAAACM8U1BBTiBTVFlMRT0gIiIgPndvcmsgcGxlYXNlPC9TUEFOPnhzcQB+AAV3LAAAAAhUZXh0NVsyXQAAABw8U1BBTiBTVFlMRT0gIiIgPmR1bWI8L1NQQU4+eHNxAH4ABXcPAAAAB051bWJlcjIAAAAAeHNxAH4ABXcNAAAABVRleHQyAAAAAHh3CAAAASkjT209eHNxAH4ADncEAAAAAXNxAH4ABXcrAAAACFRleHQ1WzJdAAAAGzxTUEFOIFNUWUxFPSAiIiA+aGV5PC9TUEFOPnh3CAAAASkjT+vjeHNxAH4ADncEAAAAAXNxAH4ABXcrAAAACFRleHQ1WzJdAAAAGzxTUEFOIFNUWUxFPSAiIiA+d293PC9TUEFOPnh3CAAAASkjUKWyeHNxAH4ADncEAAAAAXNxAH4ABXcsAAAACFRleHQ1WzJdAAAAHDxTUEFOIFNUWUxFPSAiIiA+ZHVtYjwvU1BBTj54dwgAAAEpI1GEPHh4dAAFdGVzdDF0ACA1ZjcyYzJhMDc0YzUxMWRmODg1YzM0MTU5ZTAzZGYzYXQAEF9fc3luY1ByaW1hcnlLZXl41";
		String newb64 = syncLogFactory.processLog(b64,
				"Text1\n" +
				"Number1\n" +
				"Text5\n" +
				"Text5[2]\n" +
				"Number2\n" +
				"Text2",
				"<SPAN STYLE= \"\" >second</SPAN>\n" +
				"<SPAN STYLE= \"\" >4</SPAN>\n" +
				"<SPAN STYLE= \"\" >work please</SPAN>\n" +
				"<SPAN STYLE= \"\" >why???</SPAN>\n\n",
				true,
				"5f72c2a074c511df885c34159e03df3a", "__syncPrimaryKey");
		// newb64 may hold an "Error: " message instead of a log, because processLog reports
		// failures as strings.
		myLog = syncLogFactory.createSyncLog(newb64);
		System.out.println(new String(myLog.getXML()));
		
	}

}
