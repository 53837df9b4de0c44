package com.pelmenix.sync;

import com.pelmenix.basics.FileMaker;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Defines a fileMaker field, consisting of name - value pair and a repetition number.
 */
public class transactionField extends syncObject
{

    /*
     * attributes
     */
    private String name;
    private String value;
    /**
     * The no-arg constructor leaves rep at 0. writexml still writes it as 1.
     */
    private int rep = 0;

    /*
     * constructors
     */
    public transactionField() {
    }

    public transactionField(String _name, String _value, int _rep) {
        name = _name;
        value = _value;
        rep = _rep;
    }

    /**
     * "Price[3]" gives name "Price" and rep 3, and "Price" gives rep 1. "Price[x]" or "Price[3"
     * keeps the name before "[" and gets rep 1.
     */
    public transactionField(field _theField) {
        String myName = _theField.getName();

        /*
         * in case the field name contains a repetition number, separate it from the field name
         */
        if (myName.contains("[")) {
            int start = myName.indexOf("[");
            int end = myName.indexOf("]");
            name = myName.substring(0, start);
            try {
                // The text between the first "[" and the first "]" is parsed. If "]" is missing or
                // comes first, substring throws and the catch sets rep 1.
                rep = Integer.parseInt(myName.substring(start + 1, end));
            } catch (Exception e) {
                /*
                 * if the repetition of the field wasn't a numeric value, leave it
                 * as the default "1"
                 */
                rep = 1;
            }
        } else {
            name = myName;
            rep = 1;
        }
        value = _theField.getValue();
    }

    /*
     * getters
     */
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getRep() {
        return rep;
    }

    /*
     * setters, for XMLDecoder
     */
    public void setName(String _name) {
        name = _name;
    }

    public void setValue(String _value) {
        value = _value;
    }

    public void setRep(int _rep) {
        rep = _rep;
    }

    public String getAsFMParameter() {
        String _name = getName();
        String _value = getValue();
        int _rep = getRep();

        String result = "";

        // A null name or value is sent as an empty parameter. The rep is always sent.
        if (_name != null) {
            result += FileMaker.GetAsParameter("name", _name);
        } else {
            result += FileMaker.GetAsParameter("name", "");
        }

        if (_value != null) {
            result += FileMaker.GetAsParameter("value", _value);
        } else {
            result += FileMaker.GetAsParameter("value", "");
        }

        result += FileMaker.GetAsParameter("rep", Integer.toString(_rep));

        return result;
    }

    /**
     * Compares the current transactionField with another one, and returns the results.
     * @param anotherfield another transactionField object to be compared with
     * @return    One of three values, 1, 0, -1.
     *            1 if another transactionField object is equal to this,
     *            0 if name and rep are equal but the value differs,
     *            -1 if the name or rep differs from the current object,
     * @throws    ClassCastException
     */
    public int compareTo(Object anotherfield) throws ClassCastException {
        // The result grades equality and is not an ordering: 1 for the same name, rep and value, 0
        // for the same name and rep only, -1 otherwise. Objects.equals makes two null names or two
        // null values match.
        if (!(anotherfield instanceof transactionField)) {
            throw new ClassCastException("A transactionField object expected.");
        }
        try {
            String anotherFieldName = ((transactionField) anotherfield).getName();
            String anotherFieldValue = ((transactionField) anotherfield).getValue();
            int anotherFieldRep = ((transactionField) anotherfield).getRep();
            if (Objects.equals(anotherFieldName, getName()) && (anotherFieldRep == getRep())) {
                return (Objects.equals(anotherFieldValue, getValue()) ? 1 : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writexml(XMLStreamWriter xtw) throws XMLStreamException {
        // With both name and value null, the element has no attributes and no text.
        if ((value == null) && (name == null)) {
            xtw.writeEmptyElement(syncObject.TAG_FIELD);
        } else {
            xtw.writeStartElement(syncObject.TAG_FIELD);
            if (name == null) {
                xtw.writeAttribute(syncObject.TAG_NAME, "");
            } else {
                xtw.writeAttribute(syncObject.TAG_NAME, name);
            }
            // A rep of zero or below is written as 1.
            if (rep > 0) {
                xtw.writeAttribute(syncObject.TAG_REP, Integer.toString(rep));
            } else {
                xtw.writeAttribute(syncObject.TAG_REP, Integer.toString(1));
            }
            if (value == null) {
                xtw.writeCharacters("");
            } else {
                xtw.writeCharacters(value);
            }

            xtw.writeEndElement();
        }
    }

    @Override
    public void readXML(XMLStreamReader xsr) throws XMLStreamException {
    }

    /**
     * readExternal reads name, value and rep in this order.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(name);
        out.writeObject(value);
        out.writeInt(rep);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        name = (String) in.readObject();
        value = (String) in.readObject();

        int len = 0;
        // When no bytes are reported available, rep keeps its current value.
        if (in.available() > 0) {
            rep = in.readInt();
        }
    }
}
