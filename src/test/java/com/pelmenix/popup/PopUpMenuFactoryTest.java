package com.pelmenix.popup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PopUpMenuFactoryTest {
	@Test
	public void menuSurvivesBase64RoundTrip() throws Exception {
		String xml = "<MenuItems><Item action=\"a1\">First</Item><Separator/>"
				+ "<Menu name=\"More\"><Item action=\"a2\">Second</Item></Menu></MenuItems>";
		String base64 = PopUpMenuFactory.CreatePopUpMenuObj(xml);
		PopUpMenu menu = PopUpMenuFactory.GetPopUpMenu(base64);
		assertEquals(PopUpMenuFactory.GetPopUpMenuFromXML(xml).getAsList(), menu.getAsList());
		assertEquals("Second", menu.getTitleByAction("a2"));
	}
}
