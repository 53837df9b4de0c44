/*
 * Converts a pop-up menu between its XML form and a Java-serialized Base64 string, so a menu can
 * be passed around as text. Serializing parses the XML through setItems first; deserializing
 * limits which classes the stream may name.
 */
package com.pelmenix.popup;

import com.pelmenix.basics.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class PopUpMenuFactory
{
	// Only the Swing and AWT classes a menu is made of; other platform classes are refused.
	private static final String[] MENU_CLASS_PACKAGES = {
		"java.awt.", "javax.swing.", "javax.accessibility.",
		"sun.swing.", "com.sun.java.swing.", "com.pelmenix.popup." };
	private static final String[] MENU_CLASSES = {
		"java.lang.Object", "java.util.Locale", "java.util.Vector", "java.beans.PropertyChangeSupport" };

	/**
	 * Array class names are reduced to their element class before the check: "[Ljava.util.Locale;"
	 * has one '[' then 'L', so "java.util.Locale" is checked, while a primitive array such as "[I"
	 * passes at once. Other names pass if they start with a listed package or equal a listed
	 * class.
	 */
	private static boolean isMenuClass(String name)
	{
		int dims = 0;
		while (dims < name.length() && name.charAt(dims) == '[')
			dims++;
		if (dims > 0)
		{
			if (dims >= name.length() || name.charAt(dims) != 'L')
				return true;
			name = name.substring(dims + 1, name.length() - 1);
		}
		for (String prefix : MENU_CLASS_PACKAGES)
		{
			if (name.startsWith(prefix))
				return true;
		}
		return Arrays.asList(MENU_CLASSES).contains(name);
	}

	/**
	 * Parses the XML into a menu and returns its serialized bytes as Base64, the form GetPopUpMenu
	 * reads.
	 */
	public static String CreatePopUpMenuObj(String _xml) throws XMLStreamException, IOException
	{
		PopUpMenu popup = GetPopUpMenuFromXML(_xml);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(popup);
        out.flush();
        out.close();
        byte[] buf = baos.toByteArray();

        baos.close();

        return (Base64.encodeToString(buf, true));
	}
	
	public static PopUpMenu GetPopUpMenuFromXML(String _xml) throws XMLStreamException, IOException
	{
		PopUpMenu popup = new PopUpMenu();
		popup.setItems(_xml);
		return (popup);
	}
	
	public static PopUpMenu GetPopUpMenu(String base64obj) throws IOException, ClassNotFoundException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(base64obj));
        // resolveClass runs for each class descriptor in the stream, so any class outside the list
        // stops reading with InvalidClassException before super.resolveClass loads it.
        ObjectInputStream in = new ObjectInputStream(bais) {
        	@Override
        	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
        	{
        		if (!isMenuClass(desc.getName()))
        			throw new InvalidClassException(desc.getName(), "Unexpected class in pop-up menu data");
        		return super.resolveClass(desc);
        	}
        };
        PopUpMenu mine = (PopUpMenu)in.readObject();
        in.close();
        bais.close();
        
        return(mine);
	}
	
	public static String GetPopUpXML(PopUpMenu myMenu) throws XMLStreamException, IOException
	{
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		XMLStreamWriter xsw = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		xsw = xof.createXMLStreamWriter(baos);

		xsw.writeStartDocument("1.0");

		myMenu._writeXML(xsw);

		xsw.writeEndDocument();
		// The writer may buffer, so it is flushed before the bytes are taken.
		xsw.flush();
		baos.flush();
		String xml = new String(baos.toByteArray(), StandardCharsets.UTF_8);
		xsw.close();
		baos.close();
		return(xml);
	}
}
