/*
 * Builds a Swing pop-up menu from an XML description, shows it on a hidden modal dialog and
 * reports the action of the item picked. setItems must run first: it builds the JPopupMenu that
 * every other method walks, with PopUpMenuMenu and PopUpMenuMenuItem each reading their own part
 * of the same XML stream. drawPopupMenu then blocks until a pick, a click beside the menu, the
 * pop-up closing or the dialog's timeout disposes the dialog, after which getSelectedItem gives
 * the result.
 */
package com.pelmenix.popup;

import java.awt.Color;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class PopUpMenu implements ActionListener, PopupMenuListener, ComponentListener, MouseListener, Serializable {
	private static final Color TRANSPARENT = new Color(255, 255, 255, 0);
	public static final String XMLSEPARATOR = "Separator";
	public static final String XMLROOT = "MenuItems";
	private CustomTimedDialog menuFrame;
	private JPopupMenu popup = null;
	/**
	 * Action of the picked item; null until a pick, set back to null by a click on the dialog, and
	 * left as it was on a timeout.
	 */
	private String selectedItem;
	private String _xml;
	private Thread thread;
	private int seconds = 0;
	/**
	 * Pop-up position inside menuFrame, which sits at the screen origin, so these act as screen
	 * coordinates; a negative x means open at the mouse pointer. Both start at 0.
	 */
	private int x;
	private int y;

	public PopUpMenu() {

	}

	/**
	 * Each Menu and Item element gets the reader on its start tag and reads through its own end
	 * tag, so this loop resumes after it; other elements, the root included, have no effect.
	 */
	public void setItems(String xml) throws XMLStreamException, IOException {
		this._xml = xml;
		this.popup = new JPopupMenu("Popup");

		ByteArrayInputStream bais = new ByteArrayInputStream(
				this._xml.getBytes());
		XMLInputFactory f = XMLInputFactory.newInstance();
		// Do not resolve external entities
		f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLStreamReader r = f.createXMLStreamReader(bais);
		PopUpMenuMenu MyMenu;
		PopUpMenuMenuItem MyItem;

		while (r.hasNext()) {
			r.next();

			int type = r.getEventType();

			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				// A menu with no enabled item, such as an empty <Menu name="test" />, is left out.
				if (r.getLocalName().contentEquals(PopUpMenuMenu.XMLMENU)) {
					MyMenu = new PopUpMenuMenu(r, this);
					if (!MyMenu.isDisabled()) {
						this.popup.add(MyMenu);
					}
				} else if (r.getLocalName().contentEquals(this.XMLSEPARATOR)) {
					// Adds a separator only after an entry that is not already a separator, so
					// leading and repeated separators collapse: Item, Separator, Separator, Item
					// yields one separator.
					if (this.popup.getComponentCount() > 0
							&& !(this.popup.getComponent(this.popup
									.getComponentCount() - 1) instanceof JPopupMenu.Separator))
						this.popup.addSeparator();
				} else if (r.getLocalName().contentEquals(
						PopUpMenuMenuItem.XMLMENUITEM)) {
					MyItem = new PopUpMenuMenuItem(r, this);
					// Items marked disabled in the XML are dropped rather than greyed out.
					if (MyItem.isEnabled()) {
						this.popup.add(MyItem);
					}
				}
				break;
			default:
				// Do nothing
				break;
			}
		}

		bais.close();
		r.close();
		// Remove trailing separators
		if (this.popup.getComponentCount() > 0
				&& this.popup.getComponent(this.popup.getComponentCount() - 1) instanceof JPopupMenu.Separator)
			this.popup.remove(this.popup.getComponentCount() - 1);
	}

	/**
	 * Recurses into menus; nothing is removed, so items whose action is not listed stay in the
	 * pop-up greyed out. Needs setItems first, as popup is null before it.
	 */
	public void MakeOnlyEnabled(String[] Items) {
		for (int i = 0; i < this.popup.getComponentCount(); i++) {
			Object obj = this.popup.getComponent(i);
			if (obj instanceof PopUpMenuMenu) {
				PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
				myItem.MakeOnlyEnabled(Items);
			} else if (obj instanceof PopUpMenuMenuItem) {
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				myItem.MakeOnlyEnabled(Items);
			}
		}
	}

	public void setCoordinates(int _x, int _y) {
		this.x = _x;
		this.y = _y;
	}

	public String getSelectedItem() {
		return this.selectedItem;
	}

	/**
	 * One line per item and a "-" per separator, with a menu's items inlined without its name;
	 * e.g. My Cases, a separator and Intake give the three lines My Cases, -, Intake. The final
	 * newline is dropped.
	 */
	public String getAsList() {
		String result = "";
		for (int i = 0; i < this.popup.getComponentCount(); i++) {
			Object obj = this.popup.getComponent(i);
			if (obj instanceof PopUpMenuMenu) {
				PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
				result += myItem.getAsList() + "\n";
			} else if (obj instanceof PopUpMenuMenuItem) {
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				result += myItem.getForList() + "\n";
			} else if (obj instanceof JPopupMenu.Separator) {
				result += "-\n";
			}
		}
		if (result.isEmpty())
			return result;
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Depth-first, in menu order: the first item whose action matches wins; null if none does.
	 */
	public String getTitleByAction(String action) {
		for (int i = 0; i < this.popup.getComponentCount(); i++) {
			Object obj = this.popup.getComponent(i);
			if (obj instanceof PopUpMenuMenu) {
				PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
				String title = myItem.getTitleByAction(action);
				if (title != null)
					return title;
			} else if (obj instanceof PopUpMenuMenuItem) {
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				String title = myItem.getTitleByAction(action);
				if (title != null)
					return title;
			}
		}
		return null;
	}

	/**
	 * Titles must match exactly, whitespace included: an item written as <Item> Activity
	 * List</Item> is found only by " Activity List".
	 */
	public String getActionByTitle(String title) {
		for (int i = 0; i < this.popup.getComponentCount(); i++) {
			Object obj = this.popup.getComponent(i);
			if (obj instanceof PopUpMenuMenu) {
				PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
				String action = myItem.getActionByTitle(title);
				if (action != null)
					return action;
			} else if (obj instanceof PopUpMenuMenuItem) {
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				String action = myItem.getActionByTitle(title);
				if (action != null)
					return action;
			}
		}
		return null;
	}

	/**
	 * Does nothing before setItems. Because the dialog is modal, its setVisible blocks until a
	 * pick, a click or the pop-up closing disposes it in the handlers below, or the dialog's timer
	 * does; wait_seconds of 0 or less means no timeout, and the timer starts when the dialog is
	 * built.
	 */
	public void drawPopupMenu(int wait_seconds) throws XMLStreamException,
			IOException {
		if (this.popup != null) {
			this.menuFrame = new CustomTimedDialog((Frame) null, wait_seconds);
			this.popup.addPopupMenuListener(this);
			// Undecorated must be set before the translucent background and before showing, or AWT
			// throws IllegalComponentStateException.
			this.menuFrame.setUndecorated(true);
			this.menuFrame.setBackground(TRANSPARENT);
			Toolkit.getDefaultToolkit().getScreenSize();
			// A zero-size dialog at the screen origin stays unseen yet hosts the pop-up, which
			// componentShown opens once it is on screen.
			this.menuFrame.setBounds(0, 0, 0, 0);
			this.menuFrame.addComponentListener(this);
			this.menuFrame.addMouseListener(this);
			this.menuFrame.setVisible(true);
		}
	}

	/**
	 * Only items built from XML register this as listener, so the source is a PopUpMenuMenuItem;
	 * disposing the dialog lets drawPopupMenu return.
	 */
	public void actionPerformed(ActionEvent e) {
		System.out.println(e.paramString());
		this.selectedItem = ((PopUpMenuMenuItem) e.getSource()).get();
		this.menuFrame.dispose();
	}

	public void componentShown(ComponentEvent e) {
		if (this.x < 0) {
			Point mouseLoc = java.awt.MouseInfo.getPointerInfo().getLocation();
			mouseLoc.x -= menuFrame.getX();
			mouseLoc.y -= menuFrame.getY();
			this.popup.show(menuFrame, mouseLoc.x, mouseLoc.y);
		} else
			this.popup.show(menuFrame, this.x, this.y);
	}

	/**
	 * Any closing of the pop-up ends the modal wait.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		this.menuFrame.dispose();
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		this.menuFrame.dispose();
	}

	public void componentResized(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	/**
	 * A click on the dialog beside the pop-up counts as no choice.
	 */
	public void mouseClicked(MouseEvent e) {
		this.selectedItem = null;
		this.menuFrame.dispose();
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Writes a MenuItems element with one child per entry, which setItems can read back; nothing
	 * is written before setItems. Items disabled by MakeOnlyEnabled get the disabled attribute and
	 * so would be dropped on re-reading.
	 */
	public void _writeXML(XMLStreamWriter xsw) throws XMLStreamException {
		if (this.popup != null) {
			xsw.writeStartElement(this.XMLROOT);
			for (int i = 0; i < this.popup.getComponentCount(); i++) {
				Object obj = this.popup.getComponent(i);
				if (obj instanceof JPopupMenu.Separator) {
					xsw.writeEmptyElement(this.XMLSEPARATOR);
				} else if (obj instanceof PopUpMenuMenu) {
					PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
					myItem._writeXML(xsw);
				} else if (obj instanceof PopUpMenuMenuItem) {
					PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
					myItem._writeXML(xsw);
				} else {
					xsw.writeEmptyElement("UnknownElement");
				}

			}
			xsw.writeEndElement();
		}
	}

	/**
	 * Shows the menu with no timeout.
	 */
	public void init() throws XMLStreamException, IOException {
		drawPopupMenu(0);
	}

	/**
	 * Demo: builds a menu, writes it as XML, enables only three actions, writes it again and shows
	 * it for up to 10 seconds. Its one action, Materials/Documents, is not among the three, so the
	 * second XML marks it disabled and it shows greyed out; its title reads Materials & Documents,
	 * as the parser decodes &amp;.
	 */
	public static void main(String[] args) throws XMLStreamException {
		int _x = 1034;
		int _y = 1145;
		String choices = "Colors\n|Red,My Red\n|Blue,My Blue\n|Green,My Green\n--\nOther Items\n|Cows,My Cows\n|Dogs,My Dogs";
		String result = "";
		choices = "<MenuItems><Item action=\"My Cases\">My Cases</Item><Separator/><Item action=\"Intake Start\">Intake</Item><Separator/><Menu name=\"Contacts\"><Item action = \"Contact List\">Contact List</Item><Item action = \"Contact Detail\">Contact Detail</Item></Menu><Menu name=\"Cases\"><Item action = \"Case List\">Case List</Item><Item action = \"Case Detail\">Case Dashboard</Item><Item action = \"Case Eligibilty\">Eligibility</Item><Item action = \"Case Assignment\">Case Assignment</Item><Item action = \"Case Snapshot\">Case Snapshot </Item></Menu><Menu name=\"Activity\"><Item action = \"Activity List\"> Activity List</Item><Item action = \"Activity Detail\"> Activity Detail</Item><Item action = \"Activity Access Restriction\"> Activity Access Restriction</Item></Menu><Menu name=\"To Do Items\"><Item action = \"To Do List\">To Do List</Item><Item action = \"To Do Detail\">To Do Detail</Item></Menu><Menu name=\"Documents\"><Item action = \"Document List\">Document List</Item><Item action = \"Document Detail\">Document Detail</Item></Menu><Menu name=\"Materials\"><Item action = \"Material List\">Material List</Item><Item action = \"Material Detail\">Material Detail</Item></Menu><Menu name=\"OLRS Staff\"><Item action = \"Employee List\">Employee List</Item><Item action = \"Employee Detail\">Employee Detail</Item><Item action = \"Filemaker Account\">Filemaker Account</Item></Menu><Menu name=\"Time Records\"><Item action = \"Time List\">Time List</Item><Item action = \"My Time\">My Time</Item><Item action = \"My Employees Time\">My Employee's Time</Item><Item action = \"Time Detail\">Time Detail</Item><Item action = \"Pay Periods\">Pay Periods</Item></Menu><Menu name=\"test\" /></MenuItems>";
		choices = "<MenuItems><Item action=\"Materials/Documents\">Materials &amp; Documents</Item></MenuItems>";
		try {
			PopUpMenu popup = new PopUpMenu();
			popup.setCoordinates(_x, _y);
			popup.setItems(choices);

			XMLOutputFactory xof = XMLOutputFactory.newInstance();
			XMLStreamWriter xsw = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			xsw = xof.createXMLStreamWriter(baos);

			xsw.writeStartDocument("UTF-8", "1.0");

			popup._writeXML(xsw);

			xsw.writeEndDocument();

			String xml = new String(baos.toByteArray());
			xsw.close();
			baos.close();

			String list = "My Cases\nIntake Start\nContact List";
			popup.MakeOnlyEnabled(list.split("\n"));
			baos = new ByteArrayOutputStream();

			xsw = xof.createXMLStreamWriter(baos);

			xsw.writeStartDocument("1.0");

			popup._writeXML(xsw);

			xsw.writeEndDocument();

			xml = new String(baos.toByteArray());

			popup.drawPopupMenu(10);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
