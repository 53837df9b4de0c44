package com.pelmenix.basics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A FileMaker dictionary held as names and values; toString() writes it in the syntax of
 * FileMaker.GetAsParameter, and the text constructor reads that syntax back.
 */
public class FileMakerObject {
	private Map<String, String> values = new LinkedHashMap<String, String>();

	public FileMakerObject() {
	}

	public FileMakerObject(String dictionary) {
		if(dictionary == null) return;
		int at = dictionary.indexOf(FileMaker.OPEN);
		while(at >= 0) {
			StringBuilder name = new StringBuilder();
			StringBuilder value = new StringBuilder();
			int next = FileMaker.readUntil(dictionary, at + FileMaker.OPEN.length(), '=', name);
			// A fragment without its delimiter ends parsing, and the pairs read before it are
			// kept.
			if(next < 0) break;
			next = FileMaker.readUntil(dictionary, next, '>', value);
			if(next < 0) break;
			// put replaces an earlier value, so a repeated name keeps the later value but stays at
			// its first position in the order.
			values.put(name.toString(), value.toString());
			// Text between fragments, and anything before the first "<:", is ignored.
			at = dictionary.indexOf(FileMaker.OPEN, next);
		}
	}

	public void add(String name, String value) {
		values.put(name, value == null ? "" : value);
	}

	/**
	 * @return the value, or "" when the name is missing
	 */
	public String getString(String name) {
		String value = values.get(name);
		return value == null ? "" : value;
	}

	/**
	 * @return the value as a number, or 0 when it is missing or not a whole number
	 */
	public int getInt(String name) {
		try {
			// trim accepts " 42 ". Values like "4.5", "" or numbers outside the int range give 0.
			return Integer.parseInt(getString(name).trim());
		} catch(NumberFormatException e) {
			return 0;
		}
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<String, String> each : values.entrySet()) {
			sb.append(FileMaker.GetAsParameter(each.getKey(), each.getValue()));
		}
		return sb.toString();
	}
}
