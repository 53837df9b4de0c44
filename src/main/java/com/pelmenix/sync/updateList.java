package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * The updates of a record, each the fields that changed at one date.
 */
public class updateList extends syncObject {
	protected ArrayList<update> _updates = new ArrayList<update>();

	public update[] getUpdates() {
		// Returns a copy as an array, so changing the array does not change the list.
		return _updates.toArray(new update[_updates.size()]);
	}
	public void setUpdates(update[] myUpdates) {
		_updates.clear();
		// The old content is dropped before adding. A null array throws from addAll after the
		// clear.
		Collections.addAll(_updates, myUpdates);
	}
	public void add(update myUpdate) {
		_updates.add(myUpdate);
	}
	public int getSize() {
		return _updates.size();
	}
	public void clear() {
		_updates.clear();
	}
	/**
	 * Sorts by date, oldest first when asc, newest first otherwise.
	 */
	public void sort(boolean asc) {
		Collections.sort(_updates);
		if(!asc)
			Collections.reverse(_updates);
	}
	/**
	 * Each field goes out once, with its newest value: the updates are walked newest first (of
	 * two at the same date, the one added later first).
	 */
	public transactionList getTransactions(String clientID, String tableID, String key, String keyName) {
		transactionList myList = transactionListFactory.createTransactionList(clientID, tableID, key, keyName);
		ArrayList<update> newestFirst = new ArrayList<update>(_updates);
		// Reversing before the stable descending sort puts the later-added of two updates with the
		// same date first. For example, A then B at one date becomes B, A.
		Collections.reverse(newestFirst);
		Collections.sort(newestFirst, Collections.reverseOrder());
		for(update myUpdate: newestFirst) {
			for(field myField: myUpdate.getFields()) {
				// The first occurrence wins, so each field keeps the value from its newest update.
				if(!myList.contains(myField))
					myList.add(new transaction(myField, transaction.UPDATE, myUpdate.getDate()));
			}
		}
		return myList;
	}

	public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
		xtw.writeStartElement(syncObject.TAG_UPDATES);
		for(update myUpdate: _updates) {
			myUpdate.writexml(xtw);
		}
		xtw.writeEndElement();
	}
	public void readXML(XMLStreamReader xsr) throws XMLStreamException {

	}
	public void writeExternal(ObjectOutput out) throws IOException {
		// The count comes first, so readExternal knows how many items follow.
		out.writeInt(getSize());
		for(update item: _updates) {
			out.writeObject(item);
		}
	}
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		int len = 0;
		// With nothing left in the stream the count stays 0 and an empty list results.
		if(in.available() > 0)
			len=in.readInt();
		_updates = new ArrayList<update>(len);
		for(int i=0;i<len;i++) {
			_updates.add((update) in.readObject());
		}
	}
}
