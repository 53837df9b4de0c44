/*
 * Shows a popup menu on a background thread through drawPopupMenu, which the tests expect to block
 * until an enabled item is chosen or the given seconds pass. showingItems finds the displayed
 * items by walking every open window and each JMenu's popup, and the tests click them on the Swing
 * event thread. Finally getSelectedItem holds the chosen action, or null when nothing was chosen.
 */
package com.pelmenix.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The popup menu drawn on a virtual display.
 */
public class PopUpMenuTest {
	/**
	 * a0 is disabled in the XML, and a2 and a3 sit in the submenu "More".
	 */
	private static final String XML = "<MenuItems><Item action=\"a1\">First</Item><Item action=\"a0\" disabled=\"disabled\">Off</Item>"
			+ "<Separator/><Menu name=\"More\"><Item action=\"a2\">Second</Item><Item action=\"a3\">Third</Item></Menu></MenuItems>";

	/**
	 * drawPopupMenu blocks, so it runs on its own thread while the test finds and clicks the
	 * items.
	 */
	private static Thread draw(PopUpMenu menu, int seconds) {
		Thread thread = new Thread(() -> {
			try {
				menu.drawPopupMenu(seconds);
			} catch(Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.start();
		return thread;
	}

	/**
	 * A JMenu's popup is not among its child components, so it is searched explicitly.
	 */
	private static void collect(Component component, Map<String, PopUpMenuMenuItem> items) {
		if(component instanceof PopUpMenuMenuItem)
			items.put(((PopUpMenuMenuItem) component).get(), (PopUpMenuMenuItem) component);
		if(component instanceof JMenu)
			collect(((JMenu) component).getPopupMenu(), items);
		if(component instanceof Container)
			for(Component each : ((Container) component).getComponents())
				collect(each, items);
	}

	/**
	 * @return the items of the popup now showing, by action
	 */
	private static Map<String, PopUpMenuMenuItem> showingItems() throws InterruptedException {
		Map<String, PopUpMenuMenuItem> items = new HashMap<String, PopUpMenuMenuItem>();
		// Polls every 50 ms, at most 200 times (about 10 s), collecting afresh each time because
		// the popup's windows appear after drawing starts.
		for(int i = 0; i < 200 && !(items.containsKey("a1") && items.get("a1").isShowing()); i++) {
			Thread.sleep(50);
			items.clear();
			for(Window each : Window.getWindows())
				collect(each, items);
		}
		assertTrue(items.toString(), items.get("a1").isShowing());
		return items;
	}

	@Test
	public void choosingAnItemAnswersItsActionAndDisabledItemsCannotBeChosen() throws Exception {
		PopUpMenu menu = new PopUpMenu();
		menu.setItems(XML);
		// a3 stays in the menu but is left out of the enabled list.
		menu.MakeOnlyEnabled(new String[] {"a1", "a2"});
		menu.setCoordinates(20, 20);
		Thread drawing = draw(menu, 30);
		Map<String, PopUpMenuMenuItem> items = showingItems();
		// An item disabled in the XML is not shown at all.
		assertFalse(items.containsKey("a0"));
		// Swing components are clicked on the event thread; invokeAndWait returns once the click
		// is handled.
		SwingUtilities.invokeAndWait(items.get("a3")::doClick);
		assertNull(menu.getSelectedItem());
		// Clicking the item not enabled neither selects nor closes the popup.
		assertTrue(drawing.isAlive());
		SwingUtilities.invokeAndWait(items.get("a2")::doClick);
		drawing.join(5000);
		assertFalse(drawing.isAlive());
		assertEquals("a2", menu.getSelectedItem());
	}

	@Test
	public void withoutChoiceThePopupClosesAfterItsSeconds() throws Exception {
		PopUpMenu menu = new PopUpMenu();
		menu.setItems(XML);
		menu.setCoordinates(20, 20);
		long start = System.currentTimeMillis();
		Thread drawing = draw(menu, 1);
		showingItems();
		drawing.join(10000);
		assertFalse(drawing.isAlive());
		// With no choice the popup stays for at least its 1 second.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertNull(menu.getSelectedItem());
	}
}
