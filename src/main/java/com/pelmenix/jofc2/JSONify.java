/*
 * Entry point that only creates an empty JSON object and does nothing else.
 */
package com.pelmenix.jofc2;

import org.json.simple.JSONObject;

public class JSONify {
	
	
	public static void main(String[] args) throws Exception {
		JSONObject ss = new JSONObject();
	}
}
