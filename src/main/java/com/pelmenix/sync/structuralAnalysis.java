/*
 * Turns two XML schema descriptions into update text. Both are parsed into structuralFile trees,
 * the current tree is compared against the stored one, and the difference is rendered either as
 * SWITCH/INSERT/UPDATE statements or as English sentences. Either entry point returns null when
 * the comparison yields no file or no command text.
 */
package com.pelmenix.sync;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.stream.XMLStreamException;

public class structuralAnalysis {
	public static String Analyze(String currentSchema, String storedSchema) throws XMLStreamException, IOException {
		structuralFile changes = runAnalyzer(currentSchema,storedSchema);
		return changes==null?null:changes.getUpdateCommand();
	}
	public static String AnalyzeEnglish(String currentSchema, String storedSchema) throws XMLStreamException, IOException {
		structuralFile changes = runAnalyzer(currentSchema,storedSchema);
		return changes==null?null:changes.getUpdateCommandEnglish();
	}
	/**
	 * Both schemas are XML documents with a file root, encoded with the platform charset.
	 * compareFile returns null when the file names differ.
	 */
	private static structuralFile runAnalyzer(String currentSchema, String storedSchema) throws XMLStreamException, IOException {
	
			structuralFile mySyncSchema = new structuralFile();
			structuralFile myCurrentSchema = new structuralFile();

			myCurrentSchema.XMLReader(new ByteArrayInputStream(currentSchema.getBytes()));
			mySyncSchema.XMLReader(new ByteArrayInputStream(storedSchema.getBytes()));
			structuralFile changes = null;
			// The current schema is the receiver, so its names and fields drive the result while
			// the stored ids are kept.
			changes = myCurrentSchema.compareFile(mySyncSchema);
			return changes;
	}
}
