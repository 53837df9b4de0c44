/*
 * Holds one name/value pair as raw byte arrays, with string accessors that convert through UTF-8.
 * compareTo classifies another field by name and then by value, which baseValues uses to merge
 * pairs. The pair is written to XML as an f element, with the name in attribute n and the value as
 * text, and externalized as two length-prefixed byte arrays.
 */
package com.pelmenix.sync;

import com.pelmenix.basics.FileMaker;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class field extends syncObject implements Comparable, Externalizable, Cloneable {
	private byte[] _name;
	private byte[] _value;
	public field() {}
	public field(byte[] name, byte[] value) {
		_name = name;
		_value = value;
	}
	/**
	 * Names and values are held as UTF-8, as baseValues and syncLog encode them.
	 */
	public String getName() {
		if(_name == null)
			return null;
		else
			return new String(_name, StandardCharsets.UTF_8);
	}
	public void setName(String name) {
		if(name == null)
			setNameAsByte(null);
		else
			setNameAsByte(name.getBytes(StandardCharsets.UTF_8));
	}
	public String getValue() {
		if(_value == null)
			return null;
		else
			return new String(_value, StandardCharsets.UTF_8);
	}
	public void setValue(String value) {
		if(value == null)
			setValueAsByte(null);
		else
			setValueAsByte(value.getBytes(StandardCharsets.UTF_8));
	}
	/**
	 * Concatenates FileMaker.GetAsParameter output for the name and then the value, passing an
	 * empty string for a null part.
	 */
	public String getAsFMParameter() {
		String name = getName();
		String value = getValue();

		String result = "";
		if(name != null) {
			result += FileMaker.GetAsParameter("name", name);
		}
		else {
			result += FileMaker.GetAsParameter("name", "");
		}
		if(value != null) {
			result += FileMaker.GetAsParameter("value", value);
		}
		else {
			result += FileMaker.GetAsParameter("value", "");
		}
		return result;
	}
	
	private byte[] getNameAsByte() {
		return _name;
	}
	private void setNameAsByte(byte[] name) {
		_name = name;
	}
	private byte[] getValueAsByte() {
		return _value;
	}
	private void setValueAsByte(byte[] newValue) {
		_value = newValue;
	}
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Returns -1 when the names differ, 0 when the names match but the values differ, and 1 when
	 * both match. A null name or value on either side makes a contentEquals call throw inside the
	 * try, which prints the trace and returns -1.
	 */
	public int compareTo(Object anotherfield) throws ClassCastException {
		if(!(anotherfield instanceof field))
			throw new ClassCastException("A field object expected.");
		try {
			String anotherFieldName = ((field)anotherfield).getName();
			String anotherFieldValue = ((field)anotherfield).getValue();
			if(!anotherFieldName.contentEquals(getName()))
				return -1;
			if(!anotherFieldValue.contentEquals(getValue()))
				return 0;
			return 1;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
		// An empty element is written only when both parts are null; otherwise a null part becomes
		// an empty attribute or empty text.
		if(_value == null && _name == null)
			xtw.writeEmptyElement("f");
		else {
			xtw.writeStartElement("f");
			if(_name == null) {
				xtw.writeAttribute("n", "");
			} else {
				xtw.writeAttribute("n", new String(_name, StandardCharsets.UTF_8));
			}
			if(_value == null) {
				xtw.writeCharacters("");
			} else {
				xtw.writeCharacters(new String(_value, StandardCharsets.UTF_8));
			}
			xtw.writeEndElement();
		}
		
	}
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {
		
	}
	public void writeExternal(ObjectOutput out) throws IOException {
		
		// A null part is written as length -1.
		out.writeInt(_name == null ? -1 : _name.length);
		if(_name != null)
			out.write(_name);
		
		out.writeInt(_value == null ? -1 : _value.length);
		if(_value != null)
			out.write(_value);
	}

	/**
	 * Each part is read only if the stream reports bytes available, so a missing part keeps its
	 * current value. A length of -1 restores null; for example, name "ab" arrives as length 2
	 * followed by two bytes.
	 */
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		int len = 0;
		if(in.available() > 0) {
			len=in.readInt();
			_name = len < 0 ? null : new byte[len];
			if(_name != null)
				in.readFully(_name);
		}
		if(in.available() > 0) {
			len=in.readInt();
			_value = len < 0 ? null : new byte[len];
			if(_value != null)
				in.readFully(_value);
		}

		
	}
}
