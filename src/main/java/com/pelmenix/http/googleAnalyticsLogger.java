/*
 * Collects tracker log lines in two lists, errors and messages, each prefixed with the current
 * epoch milliseconds and echoed to standard output; Errors and Messages copy a list out as an
 * array.
 */
package com.pelmenix.http;

import com.boxysystems.jgoogleanalytics.LoggingAdapter;

import java.util.ArrayList;

public class googleAnalyticsLogger implements LoggingAdapter {
	private ArrayList<String> errors = new ArrayList<String>();
	private ArrayList<String> messages = new ArrayList<String>();
	
	public String[] Errors() {
		return getAsStringArray(errors);
	}
	
	public String[] Messages() {
		return getAsStringArray(messages);
	}
	
	private String[] getAsStringArray(ArrayList<String> theList) {
		// Returns null, not an empty array, when the list is empty, so callers must check for
		// null.
		String[] listArray = null;
		int size = theList.size();
		if (size > 0) {
			listArray = new String[size];
			theList.toArray(listArray);
		}
		return listArray;
	}
	
	@Override
	public void logError(String message) {
		String error = System.currentTimeMillis() + ": " + message;
		errors.add(error);
		System.out.println(error);
	}

	@Override
	public void logMessage(String message) {
		String log = System.currentTimeMillis() + ": " + message;
		messages.add(log);
		System.out.println(log);
	}

}
