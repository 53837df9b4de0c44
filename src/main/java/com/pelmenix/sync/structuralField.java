/*
 * Describes one field of a schema table: its id, name, type, repetition count and FileMaker id. A
 * field without an id becomes an INSERT into the Fields table or an "Add" sentence; one with an id
 * becomes an UPDATE keyed on that id or an "Update" sentence. Its attributes are read from and
 * written to a field XML element, and externalized after the base id and name.
 */
package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class structuralField extends structuralSyncObject {
	private String type = null;
	/**
	 * A default of 1 repetition and FileMaker id 0 is also what readXML falls back to when an
	 * attribute cannot be parsed.
	 */
	private int reps = 1;
	private int fileMakerID = 0;
	
	public structuralField() {
		
	}
	public structuralField(String _id, String _name,String _type, int _fileMakerID, int _reps) {
		super(_id,_name);
		type=_type;
		fileMakerID = _fileMakerID;
		reps = _reps;
	}
	public String getTag() {
		return "field";
	}
	public String Type() {
		return type;
	}
	public int FileMakerID() {
		return fileMakerID;
	}
	public int Reps() {
		return reps;
	}
	public String getUpdateCommandEnglish(String tableID) {
		String command = "";
		if(Id() == null) {
			command = "Add field " +  Name()  + " with a filemakerID of " + FileMakerID()  + " of type " + Type() + " having " + Reps() + " repetition(s) for table " + tableID + ".";
		}
		else {
			command = "Update field with a filemakerID of " + FileMakerID() + " set name to " + Name() + " of type " + Type() + " having " + Reps() + " repetition(s) for table " + tableID + ".";
		}
		return command;
	}

	public String getUpdateCommand(String tableID) {
		return getUpdateCommand(tableID,true);
	}

	public String getUpdateCommandNoSwitch(String tableID) {
		return getUpdateCommand(tableID,false);
	}
	
	private String getUpdateCommand(String tableID, boolean UseSwitch) {

		// With UseSwitch set, the statement is prefixed by a line that switches to the Fields
		// table. Numbers are quoted like text, and a null tableID inserts a placeholder literal in
		// place of a table id.
		String command = UseSwitch?"SWITCH TO `Fields`;\n":"";
		if(Id() == null) {
			command = command + "INSERT INTO `" + FM_TN_SYNCFIELD + "` (`" + FM_FN_TABLEID + "`,`" + FM_FN_NAME  + "`,`" + FM_FN_TYPE + "`,`" + FM_FN_FMID + "`,`" + FM_FN_REPS + "`) VALUES (" + 
			(tableID==null?"'<<REPLACE_WITH_ID>>'" :"'" + escapeLiteral(tableID) + "'")+ ", " +
			"'" + escapeLiteral(Name()) + "', " +
			"'" + escapeLiteral(Type()) + "', " +
			"'" + Integer.toString(FileMakerID()) + "', " +
			"'" + Integer.toString(Reps()) + "');";			
		}
		else {
			command = command + "UPDATE `" + FM_TN_SYNCFIELD + "` SET `" + FM_FN_NAME + "`='" + escapeLiteral(Name()) + "', `" + 
                                                                   FM_FN_TYPE + "`='" + escapeLiteral(Type()) + "', `" +
                                                                   FM_FN_FMID + "`='" + Integer.toString(FileMakerID()) + "', `" +
			                                                       FM_FN_REPS + "`='" + Integer.toString(Reps()) + "'"; 

			command = command +  " WHERE `" + FM_FN_ID + "`='" + escapeLiteral(Id()) + "';";
			}
		return command;
	}

	/**
	 * Doubles single quotes so a value stays inside its quoted literal, so O'Brien becomes
	 * O''Brien. Null is returned as null, which string concatenation prints as the word null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns -1 when the FileMaker ids differ, 0 when id, name, type and reps all match, and 1
	 * when the id matches but anything else differs. Name and type must be non-null once the ids
	 * match.
	 */
	public int compareTo(structuralField myField) {
		if(FileMakerID() == myField.FileMakerID()) {
			if(Name().contentEquals(myField.Name()) && Type().contentEquals(myField.Type()) && Reps() == myField.Reps()) {
				return 0;
			}
		}
		else {
			return -1;
		}
		return 1;
	}

	@Override
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {

		// Starts from the reader's current event and stops at a closing field tag, leaving the
		// reader on it, or at the end of input. Attributes are taken only from a field start tag.
		while(xsr.hasNext()) {
			 if(xsr.getEventType() == XMLStreamReader.START_ELEMENT) {
				 if(xsr.getLocalName().contentEquals(getTag())) {
					 int j = xsr.getAttributeCount();
					 for(int i=0;i<j;i++) {
						 String n = xsr.getAttributeLocalName(i);
						 if(n.contentEquals("id")) {
							 id = xsr.getAttributeValue(i);
						 } else if(n.contentEquals("n")) {
							 name = xsr.getAttributeValue(i);
						 } else if(n.contentEquals("type")) {
							 type = xsr.getAttributeValue(i);
						 } else if(n.contentEquals("reps")) {
							 String xml_reps = xsr.getAttributeValue(i);
							 try {
								 reps = xml_reps==null?1:Integer.parseInt(xml_reps);
							 } catch(NumberFormatException e) {
								 reps = 1;
							 }
						 } else if(n.contentEquals("fmid")) {
							 String fmid = xsr.getAttributeValue(i);
							 try {
								 fileMakerID = fmid==null?0:Integer.parseInt(fmid);
							 } catch(NumberFormatException e) {
								 fileMakerID = 0;
							 }
						 }
					 }
				 }
			 } else if(xsr.getEventType() == XMLStreamReader.END_ELEMENT) {
				 if(xsr.getLocalName().contentEquals(getTag()))
					 break;
			 }
			xsr.next();
		}	
	}

	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
		// The base call opens the element and writes id and n, so these attributes must follow
		// before the element is closed below.
		super.writexml(xtw);
		if (type == null)
			xtw.writeAttribute("type", "");
		else
			xtw.writeAttribute("type", type);
		
		// A reps value below 1 is written as an empty string, which readXML fails to parse and
		// reads back as 1. An fmid below 1 is written as 0.
		if (fileMakerID < 1)
			xtw.writeAttribute("fmid", "0");
		else
			xtw.writeAttribute("fmid", Integer.toString(fileMakerID));
		
		if (reps < 1)
			xtw.writeAttribute("reps", "");
		else
			xtw.writeAttribute("reps", Integer.toString(reps));
	
		xtw.writeEndElement();
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(type);
		out.writeInt(fileMakerID);
		out.writeInt(reps);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		type = (String) in.readObject();
		// Values written after type are read only while bytes remain, so a shorter stream keeps
		// the defaults.
		if(in.available() > 0)
			fileMakerID = in.readInt();
		if(in.available() > 0)
			reps = in.readInt();
	}
}
