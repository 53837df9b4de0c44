/*
 * Builds a nested dictionary with GetAsParameter, using values that contain ':=', ':>', markup, a
 * backslash and a newline. It checks that DictGet and FileMakerObject read both levels back
 * unchanged, that a missing key reads as "", and that getInt gives 0 for text that isn't a number.
 */
package com.pelmenix.basics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileMakerTest {
	@Test
	public void nestedDictionaryReadsBackAtBothLevels() {
		String inner = FileMaker.GetAsParameter("name", "a:=b:>c") + FileMaker.GetAsParameter("value", "<b>x\\y</b>\nz");
		String dict = FileMaker.GetAsParameter("parameter[1]", inner) + FileMaker.GetAsParameter("count", "1");
		assertEquals(inner, FileMaker.DictGet(dict, "parameter[1]"));
		assertEquals("1", FileMaker.DictGet(dict, "count"));
		// The outer dictionary is parsed, its inner text taken out, and that text parsed again as
		// its own dictionary.
		FileMakerObject object = new FileMakerObject(new FileMakerObject(dict).getString("parameter[1]"));
		assertEquals("a:=b:>c", object.getString("name"));
		assertEquals("<b>x\\y</b>\nz", object.getString("value"));
		assertEquals("", FileMaker.DictGet(dict, "missing"));
		assertEquals(0, object.getInt("name"));
		assertEquals(1, new FileMakerObject(dict).getInt("count"));
	}
}
