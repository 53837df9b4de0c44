/*
 * Keeps an ordered list of name/value field objects. Callers can add fields, test for a name, or
 * merge a pair so that a matching name takes the new value and an unknown name is appended. The
 * list is written to XML as a bv element wrapping each field, and externalized as a count followed
 * by each field object.
 */
package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class baseValues extends syncObject {
	protected ArrayList<field> _fields = new ArrayList<field>();
	
	public field[] getFields() {
		field[] fieldarray = new field[_fields.size()];
		return _fields.toArray(fieldarray);
	}
	public void setFields(field[] myFields) {
		_fields.clear();

		for(field myField: myFields) {
			_fields.add(myField);
		}
	
	}
	public int getSize() {
		if(_fields == null)
			return 0;
		else
			return _fields.size();
	}
	/**
	 * A null value is stored as an empty string, and both parts are encoded as UTF-8.
	 */
	public void addField(String name, String value) throws UnsupportedEncodingException {
		if(value == null)
			value = "";
		addField(new field(name.getBytes("UTF-8"),value.getBytes("UTF-8")));	
	}
	public void addField(field myField) {
		_fields.add(myField);
	}
	public boolean containsField(String fieldname) {
		for(field thisField: _fields) {
			if(thisField.getName().contentEquals(fieldname))
				return true;
		}
		return false;
	}
	public boolean compareField(String name, String value,boolean update) throws UnsupportedEncodingException {
		field myField = new field(name.getBytes("UTF-8"),value.getBytes("UTF-8"));
		return compareField(myField, update);
		
	}
	/**
	 * Relies on field.compareTo: 1 means same name and value, so nothing changes and false is
	 * returned; 0 means same name with another value, so the first such field is overwritten when
	 * update is set. Example: with list [a=1], merging a=2 with update sets a=2 and returns true,
	 * while merging a=1 returns false.
	 */
	public boolean compareField(field myField,boolean update) {
		for(field thisField: _fields) {
			int comparison = thisField.compareTo(myField);
			if(comparison > -1) {
				if(comparison == 1)
					return false;
				if(update)
					thisField.setValue(myField.getValue());
				return true;
			} 
		}
		if(update) {
			addField(myField);
		}
		return true;
	}

	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
		xtw.writeStartElement("bv");
		for(field theField: _fields) {
			theField.writexml(xtw);
		}
		xtw.writeEndElement();
	}
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {
		
	}
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(_fields == null ? -1 : getSize());
		if(_fields != null) {
			for(field item: _fields) {
				out.writeObject(item);
			}
		}
	}

	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		int len = 0;
		int i=0;
		// With no bytes available the count stays 0, and a negative count, as written for a null
		// list, also gives an empty list.
		if(in.available() > 0)
			len=in.readInt();
		if(len >= 0) {
			_fields = new ArrayList<field>(len);
			for(i=0;i<len;i++) {
				_fields.add((field) in.readObject());
			}
		} else {
			_fields = new ArrayList<field>();
		}

	}


}
