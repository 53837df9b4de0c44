/*
 * Groups the transactions recorded for one record, which is identified by client id, table, key
 * value and key field name. Transactions sit in an ordered list that can be replaced, appended to
 * or searched by field slot. The list leaves in one of three forms. As XML it is an element that
 * wraps each transaction's own XML. As a parameter string it carries each transaction
 * Base64-encoded by transactionFactory. Through writeExternal it becomes a length-prefixed byte
 * layout that readExternal reads back field by field.
 */
package com.pelmenix.sync;

import com.pelmenix.basics.FileMaker;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Defines a list of transactions for a record, identified by client, table, key and key name.
 */
public class transactionList extends syncObject {
    /*
     * attributes
     */

    private List<transaction> myTransactions;
    /**
     * writeExternal calls getBytes on all four header strings, so each must be non-null before
     * binary serialization.
     */
    private String _clientID;
    private String _tableID;
    private String _key;
    private String _keyname;

    /*
     * constructors
     */
    public transactionList() {
        initValues();
    }

    public transactionList(String clientID, String table, String key, String keyname) {
        setClientID(clientID);
        setTable(table);
        setKey(key);
        setKeyName(keyname);
        // initValues runs last here but touches only the list, so the header values set above are
        // kept.
        initValues();
    }

    private void initValues() {
        myTransactions = new ArrayList<transaction>();
    }

    /*
     * transaction properties
     */
    public String getClientID() {
        return _clientID;
    }

    public void setClientID(String clientID) {
        _clientID = clientID;
    }

    public String getTable() {
        return _tableID;
    }

    public void setTable(String table) {
        _tableID = table;
    }

    public String getKey() {
        return _key;
    }

    public void setKey(String key) {
        _key = key;
    }

    public String getKeyName() {
        return _keyname;
    }

    public void setKeyName(String keyname) {
        _keyname = keyname;
    }

    /*
     * transaction operations
     */
    public transaction[] getTransactions() {
        // Gives null, not an empty array, when there are no transactions; writexml tests for that.
        int size = getSize();
        if (size > 0) {
            transaction[] transarray = new transaction[size];
            return myTransactions.toArray(transarray);
        }
        return null;
    }

    public void setTransactions(transaction[] myTrans) {
        // The list is emptied first, so the array replaces the contents; a null array throws
        // NullPointerException in the loop after the clear.
        myTransactions.clear();
        for (transaction myTran : myTrans) {
            myTransactions.add(myTran);
        }
    }

    public void add(transaction newTransaction) {
        myTransactions.add(newTransaction);
    }

    public int getSize() {
        return myTransactions.size();
    }

    public boolean contains(field myField) {
        // The probe has an empty function and timestamp 0, which equals ignores. A field named
        // "Qty[2]" matches any stored transaction for Qty repetition 2, whatever its value.
        return contains(new transaction(myField, "", 0));
    }

    public boolean contains(transactionField myField) {
        return contains(new transaction(myField, "", 0));
    }

    public boolean contains(transaction myTrans) {
        for (transaction theTrans : myTransactions) {
            if (theTrans.equals(myTrans)) {
                return true;
            }
        }
        return false;
    }

    public String getAsFMParameter() throws IOException {
        String myParams = FileMaker.GetAsParameter("clientID", _clientID)
                + FileMaker.GetAsParameter("table", getTable())
                + FileMaker.GetAsParameter("key", _key)
                + FileMaker.GetAsParameter("keyname", _keyname);

        // Numbering starts at 1, so two entries give trans1, trans2 and then count "2"; each value
        // is the Base64 of the Java-serialized transaction.
        int i = 0;
        for (transaction myTran : myTransactions) {
            i++;
            myParams += FileMaker.GetAsParameter("trans" + Integer.toString(i), transactionFactory.serializeb64(myTran));
        }
        myParams += FileMaker.GetAsParameter("count", Integer.toString(myTransactions.size()));
        return (myParams);
    }

    @Override
    public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
        xtw.writeStartElement(syncObject.TAG_TRANSACTIONLIST);
        xtw.writeAttribute(syncObject.TAG_CLIENTID, getClientID());
        xtw.writeAttribute(syncObject.TAG_TABLE, getTable());
        xtw.writeAttribute(syncObject.TAG_KEY, getKey());
        xtw.writeAttribute(syncObject.TAG_KEYNAME, getKeyName());
        transaction[] transactions = getTransactions();
        if (transactions != null) {
            for (transaction myTrans : transactions) {
                myTrans.writexml(xtw);
            }
        }
        xtw.writeEndElement();
    }

    @Override
    public void readXML(XMLStreamReader xsr) throws XMLStreamException {
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // lengths are written in bytes, as read back by readExternal
        byte[] clientID = getClientID().getBytes();
        // getBytes here and new String in readExternal both use the platform default charset; "ab"
        // is written as the int 2 followed by two bytes.
        out.writeInt(clientID.length);
        out.write(clientID);
        byte[] table = getTable().getBytes();
        out.writeInt(table.length);
        out.write(table);
        byte[] key = getKey().getBytes();
        out.writeInt(key.length);
        out.write(key);
        byte[] keyname = getKeyName().getBytes();
        out.writeInt(keyname.length);
        out.write(keyname);

        // -1 marks a null list; readExternal turns any negative count into an empty list.
        out.writeInt((myTransactions == null ? -1 : getSize()));
        if (myTransactions != null) {
            for (transaction item : myTransactions) {
                out.writeObject(item);
            }
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int len = 0;
        // Headers are read in the order writeExternal wrote them, each only if available() reports
        // bytes; a skipped header keeps its current value.
        if (in.available() > 0) {
            len = in.readInt();
            byte clientID[] = new byte[len];
            in.readFully(clientID);
            setClientID(new String(clientID));
        }
        if (in.available() > 0) {
            len = in.readInt();
            byte table[] = new byte[len];
            in.readFully(table);
            setTable(new String(table));
        }
        if (in.available() > 0) {
            len = in.readInt();
            byte key[] = new byte[len];
            in.readFully(key);
            setKey(new String(key));
        }
        if (in.available() > 0) {
            len = in.readInt();
            byte keyname[] = new byte[len];
            in.readFully(keyname);
            setKeyName(new String(keyname));
        }
        // Reset so that, when no count can be read, the list comes out empty instead of taking the
        // last header length as a count.
        len = 0;
        if (in.available() > 0) {
            len = in.readInt();
        }
        if (len >= 0) {
            myTransactions = new ArrayList<transaction>(len);
            for (int i = 0; i < len; i++) {
                myTransactions.add((transaction) in.readObject());
            }
        } else {
            myTransactions = new ArrayList<transaction>();
        }
    }
}
