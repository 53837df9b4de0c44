package com.pelmenix.sync;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Defines an update, consisting of field values and the date of the update.
 */
public class update extends baseValues implements Comparable {
    /*
     * attributes
     */

    private long _date;

    /*
     * constructors
     */
    public update() {
        // Defaults to the creation time in milliseconds since the epoch.
        Date myDate = new Date();
        _date = myDate.getTime();
    }

    /*
     * update field operations
     */
    public long getDate() {
        return _date;
    }

    public void setDate(long myDate) {
        _date = myDate;
    }

    /**
     * Compares this update to another update according to their dates.
     * @param anotherupdate the Object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *             is less than, equal to, or greater than the specified object.
     * @throws    ClassCastException
     */
    public int compareTo(Object anotherupdate) throws ClassCastException {
        // Null also fails instanceof, so it throws ClassCastException too.
        if (!(anotherupdate instanceof update)) {
            throw new ClassCastException("An update object expected.");
        }
        long newdate = ((update) anotherupdate).getDate();
        // Explicit comparisons avoid the overflow that casting the difference of two longs to int
        // could cause.
        if (_date > newdate) {
            return 1;
        }
        if (_date < newdate) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
        xtw.writeStartElement(syncObject.TAG_UPDATE);

        xtw.writeAttribute(syncObject.TAG_DATE, Long.toString(getDate()));

        // Only the fields are child elements; the date goes in the "d" attribute as milliseconds.
        for (field theField : _fields) {
            theField.writexml(xtw);
        }
        xtw.writeEndElement();
    }


    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The base values come first and the date last; readExternal must read in the same order.
        super.writeExternal(out);
        out.writeLong(_date);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        // If no bytes remain, the date keeps the construction time set by the constructor.
        if (in.available() > 0) {
            setDate(in.readLong());
        }
    }
}
