/*
 * Tests PopUpMenuFactory: a menu built from XML is turned into Base64 text and back, and must list
 * the same items and find an item's title by its action. Base64 holding a serialized object of
 * another class must be refused with InvalidClassException. A submenu whose only item is disabled
 * must list nothing.
 */
package com.pelmenix.popup;

import static org.junit.Assert.assertEquals;

import com.pelmenix.basics.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.junit.Test;

public class PopUpMenuFactoryTest {
	@Test
	public void menuSurvivesBase64RoundTrip() throws Exception {
		String xml = "<MenuItems><Item action=\"a1\">First</Item><Separator/>"
				+ "<Menu name=\"More\"><Item action=\"a2\">Second</Item></Menu></MenuItems>";
		String base64 = PopUpMenuFactory.CreatePopUpMenuObj(xml);
		PopUpMenu menu = PopUpMenuFactory.GetPopUpMenu(base64);
		// The menu read back must list the same as one built straight from the XML.
		assertEquals(PopUpMenuFactory.GetPopUpMenuFromXML(xml).getAsList(), menu.getAsList());
		assertEquals("Second", menu.getTitleByAction("a2"));
	}

	@Test(expected = InvalidClassException.class)
	public void dataOfOtherClassesIsRefused() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// A HashMap is serialized validly, so the refusal can come only from its class.
			out.writeObject(new HashMap<String, String>());
		}
		PopUpMenuFactory.GetPopUpMenu(Base64.encodeToString(bytes.toByteArray(), true));
	}

	@Test
	public void submenuWithoutEnabledItemsListsNothing() throws Exception {
		XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(
				new ByteArrayInputStream("<Menu name=\"Off\"><Item action=\"a1\" disabled=\"disabled\">First</Item></Menu>".getBytes()));
		// Moves the reader from the document start to the Menu element, where the constructor
		// starts reading.
		reader.next();
		assertEquals("", new PopUpMenuMenu(reader, null).getAsList());
	}
}
