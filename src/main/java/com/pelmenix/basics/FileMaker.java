package com.pelmenix.basics;

/**
 * FileMaker dictionary fragments: one fragment per name and value, written as
 * <code>&lt;:name:=value:&gt;</code>. Fragments concatenated form a dictionary. Inside a name or a
 * value every backslash and colon is escaped with a backslash, so a value may itself hold a
 * dictionary; it is unescaped once on read and parses again at its own level.
 */
public class FileMaker {
	static final String OPEN = "<:";
	static final String ASSIGN = ":=";
	static final String CLOSE = ":>";

	/**
	 * One name/value fragment; a null value is stored as "".
	 */
	public static String GetAsParameter(String name, String value) {
		return OPEN + escape(name) + ASSIGN + escape(value) + CLOSE;
	}

	/**
	 * The value stored under name in the dictionary, or "" when it holds no such name. When a
	 * name stands twice, the later fragment wins.
	 */
	public static String DictGet(String dict, String name) {
		return new FileMakerObject(dict).getString(name);
	}

	static String escape(String text) {
		if(text == null) return "";
		// Backslashes are doubled first. Escaping colons first would double the backslash just put
		// before each colon.
		return text.replace("\\", "\\\\").replace(":", "\\:");
	}

	/**
	 * Reads the text from start up to the unescaped delimiter (":=" or ":>"), unescaped into into.
	 * @return the index just after the delimiter, or -1 when there is none
	 */
	static int readUntil(String dict, int start, char end, StringBuilder into) {
		for(int i = start; i < dict.length(); i++) {
			char c = dict.charAt(i);
			// A backslash as the last character has nothing to escape and is kept as a literal
			// backslash.
			if(c == '\\' && i + 1 < dict.length()) {
				into.append(dict.charAt(++i));
			} else if(c == ':' && i + 1 < dict.length() && dict.charAt(i + 1) == end) {
				return i + 2;
			} else {
				into.append(c);
			}
		}
		return -1;
	}
}
