/*
 * A menu item holding an action string beside its visible title, read from and written back to an
 * Item element.
 */
package com.pelmenix.popup;

import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JMenuItem;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class PopUpMenuMenuItem extends JMenuItem implements Serializable
{
	public static final String XMLMENUITEM = "Item";
	public static final String XMLACTION = "action";
	public static final String XMLDISABLED = "disabled";
	private String action;
	/**
	 * Reads attributes first: action sets the action, and a disabled attribute with any value
	 * disables the item. Text is then appended from every character event up to the Item end tag,
	 * since a parser may deliver one text, such as Materials &amp; Documents, in several pieces;
	 * whitespace is kept as written.
	 */
	public PopUpMenuMenuItem(XMLStreamReader xsr, ActionListener myListener) throws XMLStreamException
	{
		super("");
		for (int n = 0; n < xsr.getAttributeCount(); n++ )
		{
			if (xsr.getAttributeLocalName(n).contentEquals(this.XMLACTION))
			{
				this.action = xsr.getAttributeValue(n);
			}
			if (xsr.getAttributeLocalName(n).contentEquals(XMLDISABLED))
			{
				this.setEnabled(false);
			}
		}
		while (xsr.hasNext())
		{
			xsr.next();

			// Stop at the closing Item element.
			if (xsr.getEventType() == XMLStreamConstants.END_ELEMENT
					&& xsr.getLocalName().contentEquals(XMLMENUITEM))
			{
				break;
			}
			if (xsr.getEventType() == XMLStreamConstants.CHARACTERS)
			{
				System.out.println("Item Title: " + xsr.getText());
				this.setText(this.getText()
						+ xsr.getText());
			}
		}

		this.addActionListener(myListener);
	}
	/**
	 * Registers no listener, so selecting such an item never reaches PopUpMenu.actionPerformed.
	 */
	public PopUpMenuMenuItem(String title, String action) 
	{
		super(title);
		this.action = action;
	}
	public String get()
	{
		return this.action;
	}
	/**
	 * Exact, case-sensitive match on action; an empty list matches nothing, so MakeOnlyEnabled
	 * with no items disables every item.
	 */
	public boolean inList(String[] itemList)
	{
		if (itemList.length > 0)
		{
			for (String item : itemList)
			{
				if (item.equals(this.action))
					return true;
			}
		}
		return false;
	}
	
	public String getTitleByAction(String action)
	{
		if (action.equals(this.get()))
		{
			return this.getText();
		}
		return null;
	}
	
	public String getActionByTitle(String title)
	{
		if (this.getText().contentEquals(title))
		{
			return this.get();
		}
		return null;
	}
	
	public String getForList()
	{
		return this.getText();
	}
	
	public void MakeOnlyEnabled(String[] Items)
	{
		if (this.inList(Items))
		{
			this.setEnabled(true);
		}
		else
		{
			this.setEnabled(false);
		}
	}
	
	/**
	 * The disabled attribute is written only for a disabled item, as the constructor expects.
	 */
	public void _writeXML(XMLStreamWriter xsw) throws XMLStreamException
	{
		xsw.writeStartElement(XMLMENUITEM);
		xsw.writeAttribute(XMLACTION, this.action);
		if (!this.isEnabled())
			xsw.writeAttribute(XMLDISABLED, XMLDISABLED);
		xsw.writeCharacters(this.getText());
		xsw.writeEndElement();
	}
}
