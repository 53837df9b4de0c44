/*
 * A submenu read from a Menu element, plus the walks that PopUpMenu delegates to it for lists,
 * lookups, enabling and XML output.
 */
package com.pelmenix.popup;

import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class PopUpMenuMenu extends JMenu implements Serializable
{
	public static final String XMLMENU = "Menu";
	public static final String XMLNAME = "name";
	
	/**
	 * Takes the reader on a Menu start tag and reads forward to a Menu end tag, adding each
	 * separator as it comes and each enabled Item; a name attribute, if present, replaces the
	 * placeholder title. Unlike the top level, separators here are neither collapsed nor trimmed.
	 */
	public PopUpMenuMenu (XMLStreamReader xsr, ActionListener myListener) throws XMLStreamException
	{
		super("placeholder");
		for (int n = 0; n < xsr.getAttributeCount(); n++ )
		{
			if (xsr.getAttributeLocalName(n).contentEquals(this.XMLNAME))
			{
				this.setText(xsr.getAttributeValue(n));
			}
		}
		PopUpMenuMenuItem new_one;
		int i = 0;
		while (xsr.hasNext())
		{
			xsr.next();

			// QName.toString of an element with no namespace is its local name, so this matches
			// the Menu end tag.
			if (xsr.getEventType() == XMLStreamConstants.END_ELEMENT
					&& xsr.getName().toString().contentEquals(XMLMENU))
			{
				break; // we have no sub menus
			}
			if (xsr.getEventType() == XMLStreamConstants.START_ELEMENT)
			{
				if (xsr.getLocalName().contentEquals(PopUpMenu.XMLSEPARATOR))
				{
					this.addSeparator();
				}
				else if (xsr.getLocalName().contentEquals(
						PopUpMenuMenuItem.XMLMENUITEM))
				{
					new_one = new PopUpMenuMenuItem(xsr, myListener);
					if (new_one.isEnabled())
					{
						this.add(new_one);
					}
				}
			}
		}
	}
	
	/**
	 * True when no entry is an enabled item, so a menu holding nothing or only separators counts
	 * as disabled and PopUpMenu.setItems leaves it out.
	 */
	public boolean isDisabled()
	{
		for (int x = 0; x < this.getItemCount(); x++)
		{
			// getItem returns null for separators
			if (this.getItem(x) != null && this.getItem(x).isEnabled())
				return false;
		}
		return true;
		
	}

	/**
	 * Searches only direct items, in order; returns the first match's title or null.
	 */
	public String getTitleByAction(String action)
	{
		for (int x = 0; x < this.getItemCount(); x++)
		{
			Object obj = this.getItem(x);
			if (obj instanceof PopUpMenuMenuItem)
			{
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				String title = myItem.getTitleByAction(action);
				if (title != null)
					return title;
			}
		}
		return null;
	}
	
	public String getActionByTitle(String title)
	{
		for (int x = 0; x < this.getItemCount(); x++)
		{
			Object obj = this.getItem(x);
			if (obj instanceof PopUpMenuMenuItem)
			{
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				String action = myItem.getActionByTitle(title);
				if (action != null)
					return action;
			}
		}
		return null;
	}
	
	/**
	 * Same line format as PopUpMenu.getAsList; a nested menu adds its items' lines but no line of
	 * its own, and an empty menu yields an empty string.
	 */
	public String getAsList()
	{
		String result = "";
		for (int x = 0; x < this.getItemCount(); x++)
		{
			Object obj = this.getMenuComponent(x);
			if (obj instanceof PopUpMenuMenuItem)
			{
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				result += myItem.getForList() + "\n";
			}
			else if (obj instanceof  JPopupMenu.Separator)
			{
				result += "-\n";
			}
			else if (obj instanceof  PopUpMenuMenu)
			{
				PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
				result += myItem.getAsList() + "\n";
			}
				
		}
		if (result.isEmpty())
			return result;
		return result.substring(0, result.length()-1);
		
	}
	
	/**
	 * Unlike the lookups above, this also recurses into nested menus.
	 */
	public void MakeOnlyEnabled(String[] Items)
	{
		for (int i = 0; i < this.getItemCount(); i++)
		{
			Object obj = this.getItem(i);
			if (obj instanceof PopUpMenuMenu)
			{
				PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
				myItem.MakeOnlyEnabled(Items);
			}
			else if (obj instanceof PopUpMenuMenuItem)
			{
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				myItem.MakeOnlyEnabled(Items);
			}
		}
	}

	/**
	 * Writes a Menu element named with the current title and one child per entry, in the shape the
	 * constructor reads back.
	 */
	public void _writeXML(XMLStreamWriter xsw) throws XMLStreamException
	{
		xsw.writeStartElement(XMLMENU);
		xsw.writeAttribute(XMLNAME, this.getText());
		for (int n = 0; n < this.getItemCount(); n++)
		{
			Object obj = this.getMenuComponent(n);
			if (obj instanceof  JPopupMenu.Separator)
			{
				xsw.writeEmptyElement(PopUpMenu.XMLSEPARATOR);
			}
			else if (obj instanceof PopUpMenuMenu)
			{
				PopUpMenuMenu myItem = (PopUpMenuMenu) obj;
				myItem._writeXML(xsw);
			}
			else if (obj instanceof PopUpMenuMenuItem)
			{
				PopUpMenuMenuItem myItem = (PopUpMenuMenuItem) obj;
				myItem._writeXML(xsw);
			}
			else
			{
				xsw.writeEmptyElement("UnknownElement");
			}
		}
		xsw.writeEndElement();
		
	}
}
