/*
 * Abstract base for schema nodes that carry an id and a name, plus constant table and column names
 * used in generated statements. readXML skips forward to the subclass's element and reads id and n
 * from it. writexml opens that element with both attributes and leaves it open for the subclass to
 * finish. Externalization writes id and then name.
 */
package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public abstract class structuralSyncObject extends syncObject {
	public static final String FM_TN_SYNCFILE = "Files";
	public static final String FM_TN_SYNCTABLE = "Tables";
	public static final String FM_TN_SYNCFIELD = "Fields";

	public static final String FM_FN_ID = "mID_pk";
	public static final String FM_FN_NAME = "mName";
	public static final String FM_FN_FILEID = "mFileID_fk";
	public static final String FM_FN_FMID = "mFileMakerID";
	public static final String FM_FN_TABLEID = "mTableID_fk";
	public static final String FM_FN_TYPE = "mType";
	public static final String FM_FN_REPS = "mRepetitions";
	protected String name = null;
	protected String id = null;

	public structuralSyncObject() {

	}
	public structuralSyncObject(String _id, String _name) {
		id = _id;
		name = _name;
	}
	abstract public String getTag();

	public String Name() {
		return name;
	}
	public String Id() {
		return id;
	}
	
	/**
	 * Stops on the matching start tag without advancing, so a subclass can go on reading from it.
	 * Other attributes are ignored.
	 */
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {
		 while(xsr.hasNext()) {
			 if(xsr.getEventType() == XMLStreamReader.START_ELEMENT && xsr.getLocalName().contentEquals(getTag())) {
				 int j = xsr.getAttributeCount();
				 for(int i=0;i<j;i++) {
					 String n = xsr.getAttributeLocalName(i);
					 if(n.contentEquals("id")) {
						 id = xsr.getAttributeValue(i);
					 } else if(n.contentEquals("n")) {
						 name = xsr.getAttributeValue(i);
					 }
				 }
				 break;
			 }
			xsr.next();
		}
	}
	/**
	 * A null id or name is written as an empty attribute, and the caller must write the end
	 * element.
	 */
	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
		xtw.writeStartElement(getTag());
		if(id == null) {
			xtw.writeAttribute("id", "");
		} else {
			xtw.writeAttribute("id", id);
		}
		if(name == null) {
			xtw.writeAttribute("n", "");
		} else {
			xtw.writeAttribute("n", name);
		}
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(id);
		out.writeObject(name);
	}

	/**
	 * Reads in the order writeExternal writes: id, then name.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		id = (String) in.readObject();
		name = (String) in.readObject();
	}

}
