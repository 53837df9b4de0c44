/*
 * Represents one change to a single field: the field (name, repetition, value), the function
 * applied and a timestamp in milliseconds. It leaves as XML through writexml, as a parameter
 * string through getAsFMParameter, or in binary through writeExternal and readExternal, which must
 * keep the same order. Equality and hashing look only at the field's name and repetition, so
 * transactionList.contains finds a transaction for the same field slot whatever its value,
 * function or time.
 */
package com.pelmenix.sync;

import com.pelmenix.basics.FileMaker;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.Objects;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Defines a transaction, consisting of a field, the function applied to it and a timestamp.
 */
public class transaction extends syncObject {
    /*
     * attributes
     */

    private transactionField myField;
    private String _function;
    private long _timestamp;

    public final static String UPDATE = "Update";
    public final static String DELETE = "Delete";

    /*
     * constructors
     */
    public transaction() {
        // Externalizable needs this public no-argument constructor; initObjects starts the object
        // with an empty field, no function and timestamp 0.
        initObjects();
    }

    public transaction(field _myField, String function, long myTimeStamp) {
        initObjects();
        setField(_myField);
        setTimestamp(myTimeStamp);
        setFunction(function);
    }

    public transaction(transactionField _myField, String function, long myTimeStamp) {
        initObjects();
        setField(_myField);
        setTimestamp(myTimeStamp);
        setFunction(function);
    }

    public void initObjects() {
        myField = new transactionField();
        _function = null;
        _timestamp = 0;
    }

    /*
     * field operations
     */

    /**
     * gets the myField object
     * @return the myField object
     */
    public transactionField getField() {
        return myField;
    }

    /**
     * A plain field is converted, so a name such as "Price[2]" becomes name "Price" with rep 2,
     * and a name without brackets gets rep 1.
     */
    public void setField(field _field) {
        myField = new transactionField(_field);
    }

    public void setField(transactionField _field) {
        myField = _field;
    }

    public void setFunction(String function) {
        _function = function;
    }

    public String getFunction() {
        return _function;
    }

    public long getTimestamp() {
        return _timestamp;
    }

    public void setTimestamp(long timestamp) {
        _timestamp = timestamp;
    }

    /*
     * check for values equality, not for the Object reference equality.
     */
    @Override
    public boolean equals(Object anothertransaction) throws ClassCastException {
        // Equal when the fields share name and rep: compareTo gives 1 for the same value and 0 for
        // a different one, and only -1 rejects, so Qty/1/"5" and Qty/1/"7" are equal. A null field
        // on the other transaction makes compareTo throw ClassCastException.
        if (!(anothertransaction instanceof transaction)) {
            return false;
        }
        if (getField() == null) {
            return false;
        }
        transactionField myfield = ((transaction) anothertransaction).getField();
        if (getField().compareTo(myfield) == -1) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from what equals compares: the field's name and repetition.
        int hash = 7;
        hash = 61 * hash + (this.myField != null ? Objects.hash(this.myField.getName(), this.myField.getRep()) : 0);
        return hash;
    }

    public String getAsFMParameter() {
        // Date.toString formats in the JVM's default time zone, so the timestamp parameter text
        // depends on where the code runs.
        Date myDate = new Date(getTimestamp());
        return (FileMaker.GetAsParameter("timestamp", myDate.toString())
                + FileMaker.GetAsParameter("function", getFunction())
                + ((myField != null) ? myField.getAsFMParameter() : ""));
    }

    @Override
    public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
        xtw.writeStartElement(syncObject.TAG_TRANSACTION);

        // The timestamp is written as raw milliseconds, so 1000 gives d="1000"; a null function
        // leaves out the func attribute.
        xtw.writeAttribute(syncObject.TAG_DATE, Long.toString(getTimestamp()));
        if (_function != null) {
            xtw.writeAttribute(syncObject.TAG_FUNCTION, getFunction());
        }
        if (myField != null) {
            myField.writexml(xtw);
        } else {
            // An empty field element keeps exactly one field child inside every transaction
            // element.
            xtw.writeEmptyElement(syncObject.TAG_FIELD);
        }
        xtw.writeEndElement();
    }

    @Override
    public void readXML(XMLStreamReader xsr) throws XMLStreamException {
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes timestamp, field and function in this order; readExternal reads them back in the
        // same order.
        out.writeLong(getTimestamp());
        out.writeObject(getField());
        out.writeObject(getFunction());
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The timestamp is read only when available() reports bytes; otherwise it keeps its
        // current value.
        if (in.available() > 0) {
            setTimestamp(in.readLong());
        }
        setField((transactionField) in.readObject());
        setFunction((String) in.readObject());
    }

}
