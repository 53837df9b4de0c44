package com.pelmenix.sync;

import com.pelmenix.basics.Base64;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * This class can be used to create transaction objects by serializing
 * or deserializing them.
 */
public class transactionFactory {

    /**
     * Constructor for an object of type transaction serialized in a byte array.
     * @param serialized - a byte array that defines the transaction object
     * @return transaction object.
     * @throws IOException , ClassNotFoundException.
     */
    public static transaction createTransaction(byte[] serialized) throws IOException, ClassNotFoundException {
        BufferedInputStream bufis = new BufferedInputStream(new ByteArrayInputStream(serialized));
        // Reading goes through the filtered stream, so a payload naming any other class fails
        // before that class is loaded.
        ObjectInputStream myin = openTransactionStream(bufis);
        return (transaction) myin.readObject();
    }

    private static ObjectInputStream openTransactionStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // syncObject is listed because the descriptor of each serializable superclass is
                // resolved as well.
                String name = desc.getName();
                if (!name.equals(transaction.class.getName())
                        && !name.equals(transactionField.class.getName())
                        && !name.equals(syncObject.class.getName())) {
                    throw new InvalidClassException(name, "unexpected class in transaction data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Constructor for an object of type transaction encoded with XMLEncoder.
     * @param serialized - the XML bytes that define the transaction object
     * @return transaction object.
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static transaction createTransactionXML(byte[] serialized) throws IOException, ClassNotFoundException {
        // The check must run first. The decoder only sees bytes that passed it, and a rejected
        // document surfaces as IOException.
        checkTransactionXML(serialized);
        BufferedInputStream bufis = new BufferedInputStream(new ByteArrayInputStream(serialized));
        XMLDecoder myin = new XMLDecoder(bufis);
        return (transaction) myin.readObject();
    }

    /**
     * These lists cover what XMLEncoder writes for transaction, transactionField and
     * transactionList. A new property or type must be added here, or its XML is refused.
     */
    private static final List<String> XML_ELEMENTS = Arrays.asList("java", "object", "void", "array", "string", "char", "int", "long", "null");
    private static final List<String> XML_ATTRIBUTES = Arrays.asList("version", "class", "property", "index", "length", "id", "idref", "code");
    /**
     * XMLDecoder is listed because XMLEncoder names it in the class attribute of the root java
     * element.
     */
    private static final List<String> XML_CLASSES = Arrays.asList(XMLDecoder.class.getName(),
            transaction.class.getName(), transactionField.class.getName(), transactionList.class.getName());
    private static final List<String> XML_PROPERTIES = Arrays.asList("clientID", "table", "key", "keyName", "transactions",
            "field", "function", "timestamp", "name", "value", "rep");

    /**
     * Lets XMLDecoder read only what XMLEncoder writes for transactions: their classes and
     * properties, no DTD and no method calls.
     * @param serialized - the XML bytes to check
     * @throws IOException when the XML holds anything else.
     */
    static void checkTransactionXML(byte[] serialized) throws IOException {
        try {
            XMLInputFactory xif = XMLInputFactory.newInstance();
            // With DTD support off and any DTD event rejected, no entity declarations reach the
            // decoder.
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(new ByteArrayInputStream(serialized));
            while (xsr.hasNext()) {
                int event = xsr.next();
                if (event == XMLStreamConstants.DTD) {
                    throw new IOException("unexpected DTD in transaction data");
                }
                // Only start elements are checked. Text, comments and end tags pass through.
                if (event != XMLStreamConstants.START_ELEMENT) {
                    continue;
                }
                if (!XML_ELEMENTS.contains(xsr.getLocalName())) {
                    throw new IOException("unexpected element " + xsr.getLocalName() + " in transaction data");
                }
                for (int i = 0; i < xsr.getAttributeCount(); i++) {
                    String name = xsr.getAttributeLocalName(i);
                    String value = xsr.getAttributeValue(i);
                    if (!XML_ATTRIBUTES.contains(name)) {
                        throw new IOException("unexpected attribute " + name + " in transaction data");
                    }
                    // A class attribute must name a listed class and a property attribute a listed
                    // property. Other attributes only need an allowed name.
                    if (name.equals("class") && !XML_CLASSES.contains(value)) {
                        throw new InvalidClassException(value, "unexpected class in transaction data");
                    }
                    if (name.equals("property") && !XML_PROPERTIES.contains(value)) {
                        throw new IOException("unexpected property " + value + " in transaction data");
                    }
                }
            }
            xsr.close();
        } catch (XMLStreamException e) {
            // Parse errors are reported as IOException, so callers handle one failure type.
            throw new IOException(e);
        }
    }

    /**
     * Constructor for an Object of type transaction by using a base 64 encoded byte-array
     * in a string format.
     * @param b64ByteArray - Base64 encoded byte array in string format.
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static transaction createTransaction(String b64ByteArray) throws IOException, ClassNotFoundException {
        return createTransaction(Base64.decode(b64ByteArray.toCharArray()));
    }

    /**
     * creates a Base64 serialized byte array in a String format.
     * @param myTrans - the transaction to be serialized
     * @return - a serialized text string.
     * @throws IOException
     */
    public static String serializeb64(transaction myTrans) throws IOException {
        return new String(Base64.encodeToByte(serialize(myTrans), false));
    }

    /**
     * serializes a given transaction into a byte array using XMLEncoder.
     * @param myTrans - the transaction to serialize
     * @return - the XML as a byte array.
     * @throws IOException
     */
    public static byte[] serializeXML(transaction myTrans) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedOutputStream buffos = new BufferedOutputStream(bos);
        XMLEncoder myout = new XMLEncoder(buffos);
        myout.writeObject(myTrans);
        myout.flush();
        // Closing the encoder writes the end of the document and flushes the buffer, so the bytes
        // are taken only after close.
        myout.close();
        byte[] result = bos.toByteArray();
        bos.close();
        return result;
    }

    public static byte[] serialize(transaction myTrans) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedOutputStream buffos = new BufferedOutputStream(bos);
        ObjectOutputStream myout = new ObjectOutputStream(buffos);
        myout.writeObject(myTrans);
        myout.flush();
        // Flush and close push the buffered bytes into bos before they are copied.
        myout.close();
        byte[] result = bos.toByteArray();
        bos.close();
        return result;
    }
}
