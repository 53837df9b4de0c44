package com.pelmenix.basics;

/**
 * Base64 text of bytes, handed on to java.util.Base64: with line separators it writes MIME lines,
 * and decoding skips line breaks.
 */
public class Base64 {
	public static String encodeToString(byte[] bytes, boolean lineSeparators) {
		return new String(encodeToByte(bytes, lineSeparators), java.nio.charset.StandardCharsets.US_ASCII);
	}

	public static byte[] encodeToByte(byte[] bytes, boolean lineSeparators) {
		// MIME output has lines of 76 characters joined by CRLF, with no separator after the last
		// line.
		return (lineSeparators ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encode(bytes);
	}

	public static byte[] decode(String text) {
		// The MIME decoder skips characters outside the Base64 alphabet, such as line breaks,
		// instead of rejecting them.
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	public static byte[] decode(char[] text) {
		return decode(new String(text));
	}
}
