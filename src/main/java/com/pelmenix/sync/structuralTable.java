/*
 * Represents one table in a synced structure as a numeric fileMakerID plus an owned list of
 * structuralField children. It renders them as readable text or as a backtick-quoted command
 * script, compares them with another table's fields, and round-trips them through StAX XML and
 * Externalizable streams. Each script first writes the table's own line, an add when Id() is null
 * and an update otherwise, then appends each field's command with the table's Id() passed down.
 * Both readers append to the list created by init(), so a table must be constructed before
 * reading.
 */
package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class structuralTable extends structuralSyncObject {

	/**
	 * Fields() returns this same list and setFields stores the caller's list itself, so changes
	 * made through either one are seen by the table.
	 */
	private ArrayList<structuralField> myFields;
	/**
	 * Stays 0 when not given, and readXML sets it to 0 when the fmid attribute is missing or not a
	 * number.
	 */
	private int fileMakerID = 0;

	
	public structuralTable() {
		init();
	}

	public structuralTable(String _id, String _name,int _fileMakerID) {

		super(_id, _name);
		fileMakerID = _fileMakerID;
		init();
	}

	private void init() {
		
		myFields = new ArrayList<structuralField>();
	}

	@Override
	public String getTag() {
		
		return "table";
	}
	
	public int FileMakerID() {
		return fileMakerID;
	}
	
	public ArrayList<structuralField> Fields() {
		return myFields;
	}
	
	public String getUpdateCommandEnglish(String fileID) {
		
		String command = "";
		// A null Id() means the table has no stored row yet, so the text describes an add rather
		// than an update.
		if(Id() == null) {
			command = "Add table " + Name() + " with a filemakerID of " + Integer.toString(FileMakerID()) + " to file with id " + fileID + ".";
		} else {
			command = "Update table with a filemakerID of " + Integer.toString(FileMakerID()) + " set name to " + Name() + " for file with id " + fileID + ".";
		}
		
		String field_commands = null;
		String this_command;
		for(structuralField myField : myFields) {
			this_command = myField.getUpdateCommandEnglish(Id());
			if(this_command != null) {
				// field_commands stays null until the first non-null field command, so commands A
				// and B give A, newline, B with no leading newline, and a table with no field
				// changes gets no extra line.
				field_commands = (field_commands == null) ? "" : field_commands + "\n";
				field_commands += this_command;
			}
		}
		
		if(field_commands != null) {
			command += "\n" + field_commands;
		}

		
		return command;
	}
	
	public String getUpdateCommand(String fileID) {
		return getUpdateCommand(fileID,true);
	}
	
	public String getUpdateCommandNoSwitch(String fileID) {
		return getUpdateCommand(fileID,false);
	}
	
	public String getUpdateCommand(String fileID, boolean UseSwitch) {
		
		String command = (UseSwitch == true) ? "SWITCH TO `Tables`;\n" : "";
		if(Id() == null) {
			command += "INSERT INTO `Tables` (`mFileID_fk`,`mName`,`mFileMakerID`) VALUES ('" + fileID + "', " + "'" + Name() + "', '" + Integer.toString(FileMakerID()) + "');";
		} else {
			command += "UPDATE `Tables` SET `mFileMakerID`='" + Integer.toString(FileMakerID()) + "', `" + "mName" + "`='" + Name() + "'" + " WHERE `" + "mID_pk" + "`='" + Id() + "';";
		}
		
		String field_commands = null;
		String this_command;
		for(structuralField myField : myFields) {
			// Fields use their NoSwitch form because a single switch to Fields is written once
			// below, and only when at least one field produced a command.
			this_command = myField.getUpdateCommandNoSwitch(Id());
			if(this_command != null) {
				field_commands = (field_commands == null) ? "" : field_commands + "\n";
				field_commands += this_command;
			}
		}
		
		if(field_commands != null) {
			command += "\nSWITCH TO `Fields` USING `mID_pk`;\n" + field_commands;
		}

		
		return command;
	}
	
	public void setFields(ArrayList<structuralField> _Fields) {
		myFields = _Fields;
	}
		
	/**
	 * Returns a match code rather than an ordering: 0 when fileMakerID and name both match, 1 when
	 * only fileMakerID matches, -1 otherwise. Swapping the arguments gives the same result.
	 */
	public int compareTo(structuralTable myTable) {
		
		if(FileMakerID() == myTable.FileMakerID()) {
			if(Name().contentEquals(myTable.Name()))
				return 0;
			else
				return 1;
		} else
			return -1;
		
	}
	
	public ArrayList<structuralField> compareFields(structuralTable myTable) {
		return compareFields(myTable,true);
	}
	
	/**
	 * For each of my fields, the first field in myTable whose compareTo result is 0 or above
	 * counts as a match. A result of 0 adds nothing. Above 0 adds a merged field: with keepMine it
	 * takes myTable's id and my values, otherwise my id and myTable's values. No match adds my
	 * field itself. Fields found only in myTable are never listed.
	 */
	public ArrayList<structuralField> compareFields(structuralTable myTable, boolean keepMine) {
		
		ArrayList fieldsToUpdate = new ArrayList();
		int c = -1;
		boolean field_exists = false;
		String _id;
		String _name;
		String _type;
		int _fmid;
		int _reps;
		for(structuralField myField : myFields) {
			for(structuralField compareField : myTable.Fields()) {
				c = myField.compareTo(compareField);
				if(c >= 0) {
					if(c > 0) {
						_id = (keepMine == true) ? compareField.Id() : myField.Id();
						_name = (keepMine == true) ? myField.Name() : compareField.Name();
						_type = (keepMine == true) ? myField.Type() : compareField.Type();
						_fmid = (keepMine == true) ? myField.FileMakerID() : compareField.FileMakerID();
						_reps = (keepMine == true) ? myField.Reps() : compareField.Reps();
						fieldsToUpdate.add(
								new structuralField(_id,_name,_type,_fmid,_reps)
								);
					}
					field_exists = true;
					break;
				}
			}
			if(field_exists == false) {
				fieldsToUpdate.add(myField);
			} else {
				field_exists = false;
			}
		}
		
		return fieldsToUpdate;
		
	}
	
	/**
	 * Loops until the closing table element. Attributes on the table start element set id, name
	 * and fileMakerID, and each field start element is handed to a new structuralField, which
	 * reads on from the same reader.
	 */
	@Override
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {

		int j;
		int xsr_type;
		String n;
		
		while (xsr.hasNext()) {

			switch (xsr_type = xsr.getEventType()) {
			case XMLStreamReader.START_ELEMENT:
				if (xsr.getLocalName().contentEquals(getTag())) {
					j = xsr.getAttributeCount();
					for(int i = 0;i < j;i++) {
						n = xsr.getAttributeLocalName(i);
						if(n.contentEquals("id")) {
							id = xsr.getAttributeValue(i);
						} else if (n.contentEquals("n")) {
							name =  xsr.getAttributeValue(i);
						} else if (n.contentEquals("fmid")) {
							String fmid =  xsr.getAttributeValue(i);
							try {
								fileMakerID = (fmid == null) ? 0 : Integer.parseInt(fmid);
							} catch(NumberFormatException e) {
								fileMakerID = 0;
							}
							
						}
					}
				} else if(xsr.getLocalName().contentEquals("field")) {
					structuralField temp = new structuralField();
					temp.readXML(xsr);
					myFields.add(temp);
				}
				break;
			}

			if (xsr_type == XMLStreamReader.END_ELEMENT) {
				if (xsr.getLocalName().contentEquals("table"))
					break;
			}
			xsr.next();
		}

	}
	
	/**
	 * StAX applies writeAttribute to the start element still open, so fmid lands on the element
	 * begun by super.writexml. The last writeEndElement closes that element after the fields
	 * wrapper.
	 */
	@Override
	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
		
		super.writexml(xtw);
		if(fileMakerID < 1) {
			xtw.writeAttribute("fmid","0");	
		} else {
			xtw.writeAttribute("fmid",Integer.toString(fileMakerID));	
		}
		
		xtw.writeStartElement("fields");
		
		for(structuralField myField : myFields) {
			myField.writexml(xtw);		
		}
		
		xtw.writeEndElement();

		xtw.writeEndElement();
	
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(fileMakerID);	
		out.writeInt(myFields.size());
		for(structuralField myField : myFields) {
			myField.writeExternal(out);		
		}
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// When available() reports no more bytes, fileMakerID stays 0 and no fields are read.
		if(in.available() > 0) {
			fileMakerID = in.readInt();
		}
		structuralField temp;
		if(in.available() > 0) {
			int len = in.readInt();
			for(int i = 0; i < len;i++) {
				temp = new structuralField();
				temp.readExternal(in);
				myFields.add(temp);
			}
		}
	}

}
