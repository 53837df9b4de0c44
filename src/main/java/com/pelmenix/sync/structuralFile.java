package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class structuralFile extends structuralSyncObject {
	private ArrayList<structuralTable> myTables;
	public structuralFile() {
		init();
	}
	public structuralFile(String _id, String _name) {
		super(_id,_name);
		init();
	}
	private void init() {
		myTables = new ArrayList<structuralTable>();
	}
	public String getTag() {
		return "file";
	}
	
	public ArrayList<structuralTable> Tables() {
		return myTables;
	}
	/**
	 * Returns null when no table yields text.
	 */
	public String getUpdateCommandEnglish() {

		String command=null;
		for(structuralTable myTable : myTables) {
			String this_command = myTable.getUpdateCommandEnglish(Id()); 
			if(this_command != null) {
				command = (command==null?"":command + "\n") + this_command ;
			}
		}
		return command!=null?"Updates for file " + Name() + ".\n" + command:null;
	}
	
	public String getUpdateCommand() {

		String command=null;
		for(structuralTable myTable : myTables) {
			String this_command = myTable.getUpdateCommandNoSwitch(Id()); 
			if(this_command != null) {
				command = (command==null?"":command + "\n") + this_command ;
			}
		}
		// A single SWITCH statement precedes the table commands; the result is null when there are
		// none.
		return command!=null?"SWITCH TO `" + FM_TN_SYNCTABLE + "` USING `" + FM_FN_ID + "`;\n" + command:null;
	}

	public void setTables(ArrayList<structuralTable> _Tables){
		myTables = _Tables;
	}
	/**
	 * This object is the current schema and myFile is the stored one. The result carries the
	 * stored file's id; for a table matched by FileMakerID whose name or fields changed it uses the stored table id with the
	 * current name and field differences. Unmatched current tables are kept whole as new tables.
	 * Returns null if the file names differ.
	 */
	public structuralFile compareFile(structuralFile myFile) {
		structuralFile changedFile = null;
		if(Name().contentEquals(myFile.Name())) {
			changedFile = new structuralFile(myFile.Id(),myFile.Name());
			ArrayList<structuralTable> updateTables = new ArrayList<structuralTable>();
			boolean table_exists = false;
			for(structuralTable myTable : myTables) {
				for(structuralTable compareTable : myFile.Tables()) {
					int c = myTable.compareTo(compareTable);
					// A negative result means the FileMakerIDs differ, so the search moves on.
					if(c<0)
						continue;
					structuralTable newTable = new structuralTable(compareTable.Id(),myTable.Name(),myTable.FileMakerID());
					newTable.setFields(myTable.compareFields(compareTable));
					if(c>0 || !newTable.Fields().isEmpty())
						updateTables.add(newTable);
					table_exists = true;
					break;
				}
				if(!table_exists)
					updateTables.add(myTable);
				else {
					// Reset for the next current table.
					table_exists = false;
				}
			}
			changedFile.setTables(updateTables);
			
		}

		return changedFile;
	}
	@Override
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {
		// Grab the top FILE tag, to be sure it is set.
		super.readXML(xsr);

		// Grab children TABLE TAGS
		while(xsr.hasNext()) {
			xsr.next();
			int xsr_type = xsr.getEventType();
			
			switch(xsr_type) {
				case XMLStreamReader.START_ELEMENT:
					if(xsr.getLocalName().contentEquals("table")) {
						structuralTable temp = new structuralTable();
						temp.readXML(xsr);
						myTables.add(temp);
					}
					break;
			}

			if(xsr_type == XMLStreamReader.END_ELEMENT) {
				if(xsr.getLocalName().contentEquals("file"))
					break;
			}
		}
	}

	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
		super.writexml(xtw);
		xtw.writeStartElement("tables");
		for(structuralTable myTable: myTables) {
			myTable.writexml(xtw);
		}
		xtw.writeEndElement();
		xtw.writeEndElement();
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(myTables.size());
		for(structuralTable myTable : myTables) {
			myTable.writeExternal(out);
		}
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		if(in.available() > 0) {
			int len = in.readInt();
			for(int i=0; i<len; i++) {
				structuralTable temp = new structuralTable();
				temp.readExternal(in);
				myTables.add(temp);
			}
		}
	}
}
