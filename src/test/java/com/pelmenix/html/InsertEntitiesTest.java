/*
 * The HTML form uses named entities; the XML form escapes '&' and '<' and writes other characters
 * as numeric entities, one per code point even for a surrogate pair. The high-entities form
 * encodes only characters above its limit of 8000, so '≈' (8776) is encoded and '&', 'é' and the
 * non-breaking space are left as they are.
 */
package com.pelmenix.html;

import static org.junit.Assert.assertEquals;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.junit.Test;

public class InsertEntitiesTest {
	@Test
	public void entitiesForHtmlXmlAndHighCodes() {
		assertEquals("a&nbsp;b &amp; &beta;", InsertEntities.insertHTMLEntities("a\u00A0b & \u03B2"));
		assertEquals("a&#160;b &amp; &lt; &#128512;", InsertEntities.insertXMLEntities("a\u00A0b & < \uD83D\uDE00"));
		// the plug-in's script calls it by name, as Groovy does
		assertEquals("a\u00A0b & caf\u00e9 &#8776;",
				InvokerHelper.invokeStaticMethod(InsertEntities.class, "insertHTMLHighEntities", new Object[] {"a\u00A0b & caf\u00e9 \u2248", 8000}));
	}
}
