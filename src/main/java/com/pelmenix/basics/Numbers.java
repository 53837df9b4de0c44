package com.pelmenix.basics;

import java.util.UUID;

public class Numbers {
	/**
	 * @return a new random UUID as text
	 */
	public static String getUUID() {
		// Random (version 4): each call gives a new 36-character text.
		return UUID.randomUUID().toString();
	}
}
