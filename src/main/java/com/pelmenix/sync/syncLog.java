/*
 * Tracks changes to one record identified by table, key and key name. Base values hold the last
 * seen value of each field, and an update list collects batches of changed fields. A pass calls
 * startProcessing, then checkField for each name/value pair, then endProcessing. checkField
 * compares each field with the base values, or seeds them when there were none at the start, and
 * endProcessing appends the pass's changes to the list. The collected updates can be turned into a
 * transaction list and optionally cleared.
 */
package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class syncLog extends syncObject {
	
	private baseValues myBV;
	private updateList myUL;
	/**
	 * Decided once per pass by startProcessing, so every field in a pass that starts with empty
	 * base values is recorded both as a base value and as a change.
	 */
	private boolean noBV;
	/**
	 * Non-null only between startProcessing and endProcessing, which is why checkField must run
	 * inside that window.
	 */
	private update curUpdate;
	private String _table;
	private String _key;
	private String _keyName;
	
	
	public syncLog() {
		
		initValues();
	}
	
	public syncLog(String table, String key, String keyName) {

		_table = table;
		_key = key;
		_keyName = keyName;
		
		initValues();
	}

	public void initValues() {

		myBV = new baseValues();
		myUL = new updateList();
		
	}
	
	public String getTable() {
		return _table;
	}
	
	public void setTable(String table) {
		_table = table;
	}

	public String getKey() {
		return _key;
	}

	
	public void setKey(String key) {
		_key = key;
	}

	public String getKeyName() {
		return _keyName;
	}
	
	
	public void setKeyName(String keyName) {
		_keyName = keyName;
	}
	
	public updateList getUpdates() {
		return myUL;
	}
	
	public void setUpdates(updateList myUpdates) {
		myUL = myUpdates;
	}
	
	public baseValues getBaseValues() {
		return myBV;
	}

	public void setBaseValues(baseValues myBaseValues) {
		myBV = myBaseValues;
	}

	/**
	 * Returns null rather than an empty list when there are no updates, and clearList empties the
	 * update list only after the transactions have been built from it.
	 */
	public transactionList getTransactions(String clientID, String tableID, boolean clearList) {
		
		transactionList myList = null;
		
		if (this.hasUpdate()) {

			myList = myUL.getTransactions(clientID, tableID, _key, _keyName);
			
			if (clearList)
				myUL.clear();

		}

		return myList;
		
	}
	
	public String getTransactionsAsFMParameter(String clientID, String tableID, boolean clearList) throws IOException {
		
		transactionList myList = getTransactions(clientID, tableID, clearList);
		
		return transactionListFactory.getAsFMParameter(myList);
	}
	
	public boolean hasUpdate() {

		if (myUL.getSize() > 0)
			return true;
		else
			return false;
	}
	
	public void addBV (String name, String value) throws UnsupportedEncodingException {
		
		addBV(new field(name.getBytes("UTF-8"),value.getBytes("UTF-8") ));
	}
	
	public void addBV (field myField) {
		
		myBV.addField(myField);
	}
	
	public boolean compareBV (String name, String value, boolean update) throws UnsupportedEncodingException {
		
		return compareBV(new field(name.getBytes("UTF-8"),value.getBytes("UTF-8") ), update);
	}
	
	/**
	 * Prints the whole log as XML before and after the comparison and ignores any printing
	 * failure. The result and any base-value change come from myBV.compareField.
	 */
	public boolean compareBV (field myField, boolean update) {
		
		try {
			System.out.println("\nStart Compare:\n" + new String(this.getXML()));
		} catch(Exception e) {
		}
		boolean result = myBV.compareField(myField, update);
		try {
			System.out.println("\nEnd Compare:\n" + new String(this.getXML()));
		} catch(Exception e) {
		}
		return result;
	}
	
	public void addUS (update myUpdate) {
		
		myUL.add(myUpdate);
	}

	
	@Override
	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {

		xtw.writeStartElement("syncLog");
		xtw.writeAttribute("table", _table);
		xtw.writeAttribute("k", _key);
		xtw.writeAttribute("kn", _keyName);
		myUL.writexml(xtw);
		myBV.writexml(xtw);
		xtw.writeEndElement();

	}
	
	@Override
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {
		
	}
	
	public void startProcessing() {
		if (myBV.getSize() == 0) {
			noBV = true;
		} else
			noBV = false;
		curUpdate = new update();
	}
	
	public void clear() {
		if(hasUpdate())
			myUL.clear();
	}
	
	/**
	 * The field joins the current update when compareBV reports a difference, which with
	 * update=true also refreshes the base value, or always when the pass began with no base
	 * values.
	 */
	public void checkField(String name, String value) throws UnsupportedEncodingException {
		
		field myField = new field(name.getBytes("UTF-8"),value.getBytes("UTF-8") );
		try {
			System.out.println("\nField:\n" + new String(myField.getXML()));
		} catch(Exception e) {
		}
		
		boolean makeUpdate = false;
		if(noBV == false) {
			makeUpdate = compareBV(myField,true);
		} else {
			// The base value is rebuilt as a separate field from the same name and value, so the
			// base values and the update do not hold the same field object.
			field myBaseValue = new field(myField.getName().getBytes("UTF-8"),myField.getValue().getBytes("UTF-8"));
			addBV(myBaseValue);
			makeUpdate = true;
		}

		
		if(makeUpdate)
			curUpdate.addField(myField);
		
	}
	
	public void sortUpdates(boolean Asc) {
		myUL.sort(Asc);
	}
	
	/**
	 * The update is kept only when it is non-empty and processUpdates is true. Base-value changes
	 * made during the pass remain either way.
	 */
	public void endProcessing(boolean processUpdates) {

		if (curUpdate != null) {
			if (curUpdate.getSize() > 0) {
				if(processUpdates) {
					addUS(curUpdate);
				}
			}
		}
		curUpdate = null;

	}

	/**
	 * The write order (base values, updates, table, key, key name) must match readExternal.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		
		out.writeObject(this.getBaseValues());
		out.writeObject(this.getUpdates());
		out.writeObject(this.getTable());
		out.writeObject(this.getKey());
		out.writeObject(this.getKeyName());
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.setBaseValues((baseValues)in.readObject());
		this.setUpdates((updateList)in.readObject());
		this.setTable((String)in.readObject());
		this.setKey((String)in.readObject());
		this.setKeyName((String)in.readObject());
	}
	
	

}
