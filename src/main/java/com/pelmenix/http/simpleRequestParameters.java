package com.pelmenix.http;

import com.pelmenix.basics.FileMakerObject;

/**
 * Provides a storage bin for multiple parameters.
 */
public class simpleRequestParameters {
	private FileMakerObject storage = new FileMakerObject();
	private int count = 0;
	
	public int Size() {
		return count;
	}
	
	/* Returns an object holding the current parameter count */
	private FileMakerObject getCountObj() {
		FileMakerObject countObj = new FileMakerObject();
		countObj.add("parameter_count", Integer.toString(count));
		return countObj;
	}
	
	/* Returns the stored parameter with the given number */
	public String getParameter(int c) {
		return storage.getString("parameter[" + c + "]");
	}

	/* Returns the storage and the parameter count as an object */
	public FileMakerObject getFMObject() {
		return new FileMakerObject(storage.toString() + getCountObj().toString());
	}
	
	/* Returns the storage and the parameter count as a string */
	public String getParameters() {
		return storage.toString() + getCountObj().toString();
	}
	
	/**
	 * Adds the key & value as an FMObject to the storage bin.
	 * @param key Name as given
	 * @param value Value as given
	 */
	public void addParameter(String key, String value) {
		FileMakerObject set = new FileMakerObject();
		set.add("name", key);
		set.add("value", value);
		// Numbering starts at 1 because the count is increased before it is used, so
		// getParameter(0) finds no entry.
		count++;
		storage.add("parameter[" + count + "]", set.toString());
	}
}
