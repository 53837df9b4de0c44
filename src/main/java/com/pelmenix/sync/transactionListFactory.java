package com.pelmenix.sync;

import com.pelmenix.basics.Base64;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;

import javax.xml.stream.XMLStreamException;

/**
 * This class can be used to create transactionList objects by serializing
 * or deserializing other transactionList object.
 */
public class transactionListFactory {

    /**
     * Creates an empty list for one record, identified by client, table, key and key name.
     */
    public static transactionList createTransactionList(
            String clientID,
            String table,
            String key,
            String keyname) {
        return new transactionList(clientID, table, key, keyname);
    }

    /**
     * Constructor for an object of type transactionList serialized in a byte array.
     * @param serialized - a byte array that defines the transactionList object
     * @return transactionList object.
     * @throws IOException , ClassNotFoundException.
     */
    public static transactionList createTransactionList(byte[] serialized) throws IOException, ClassNotFoundException {
        BufferedInputStream bufis = new BufferedInputStream(new ByteArrayInputStream(serialized));
        // Besides transactionList, only transaction, transactionField and syncObject may appear in
        // the stream. Any other class fails with InvalidClassException before it is loaded.
        ObjectInputStream myin = openTransactionListStream(bufis);
        return (transactionList) myin.readObject();
    }

    private static ObjectInputStream openTransactionListStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.equals(transactionList.class.getName())
                        && !name.equals(transaction.class.getName())
                        && !name.equals(transactionField.class.getName())
                        && !name.equals(syncObject.class.getName())) {
                    throw new InvalidClassException(name, "unexpected class in transaction list data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    public static transactionList createTransactionListXML(byte[] serialized) throws IOException, ClassNotFoundException {
        // This uses the same XML check as single transactions, which is why its property list also
        // holds clientID, table, key, keyName and transactions.
        transactionFactory.checkTransactionXML(serialized);
        BufferedInputStream bufis = new BufferedInputStream(new ByteArrayInputStream(serialized));
        XMLDecoder myin = new XMLDecoder(bufis);
        return (transactionList) myin.readObject();
    }

    /**
     * Constructor for an Object of type transactionList by using a base 64 encoded byte-array
     * in a string format.
     * @param b64ByteArray - Base64 encoded byte array in string format.
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static transactionList createTransactionList(String b64ByteArray) throws IOException, ClassNotFoundException {
        // A string that does not decode to serialized list data fails in createTransactionList
        // with IOException or ClassNotFoundException.
        return createTransactionList(Base64.decode(b64ByteArray.toCharArray()));
    }

    /**
     * creates a serialized byte array in a String format.
     * @param myTrans - the transactionList to be serialized
     * @return - a serialized text string.
     * @throws IOException
     */
    public static String serializeb64(transactionList myTrans) throws IOException {
        return new String(Base64.encodeToByte(serialize(myTrans), false));
    }

    /**
     * serializes a given transactionList into a byte array using XMLEncoder
     * @param myTrans - the transactionList to serialize
     * @return - a binary byte array.
     * @throws IOException
     */
    public static byte[] serializeXML(transactionList myTrans) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedOutputStream buffos = new BufferedOutputStream(bos);
        XMLEncoder myout = new XMLEncoder(buffos);
        myout.writeObject(myTrans);
        myout.flush();
        // Closing the encoder writes the end of the document and flushes the buffer, so the bytes
        // are copied only afterwards.
        myout.close();
        byte[] result = bos.toByteArray();
        bos.close();
        return result;
    }

    /**
     * serializes a given transactionList into a byte array.
     * @param myTrans - the transactionList to serialize
     * @return - a binary byte array.
     * @throws IOException
     */
    public static byte[] serialize(transactionList myTrans) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedOutputStream buffos = new BufferedOutputStream(bos);
        ObjectOutputStream myout = new ObjectOutputStream(buffos);
        myout.writeObject(myTrans);
        myout.flush();
        myout.close();
        byte[] result = bos.toByteArray();
        bos.close();
        return result;
    }

    public static String getAsFMParameterFromString(String curTrans) throws IOException, ClassNotFoundException {
        // The string must be Base64 of serialized list data, as produced by serializeb64.
        transactionList myTrans = createTransactionList(curTrans);
        return getAsFMParameter(myTrans);
    }

    public static String getAsFMParameter(transactionList myTrans) throws IOException {
        int i = 0;
        String result = "";
        // A null list yields the empty string.
        if (myTrans != null) {
            result = myTrans.getAsFMParameter();
        }
        return result;
    }

    /**
     * Append the complete XML document of a transactionList to a file.
     * @param myTrans
     * @param filePath
     */
    public static boolean writeCompleteXml(transactionList myTrans, String filePath) throws IOException, XMLStreamException {
        // The file is opened for appending, so repeated calls add further documents to the same
        // file rather than replacing it.
        return writeXmlToFile(myTrans, filePath, false);
    }

    /**
     * This appends the getXMLPart output instead of the complete document, and repeated calls
     * collect parts in one file.
     */
    public static boolean writePartXml(transactionList myTrans, String filePath) throws IOException, XMLStreamException {
        return writeXmlToFile(myTrans, filePath, true);
    }

    private static boolean writeXmlToFile(transactionList myTrans, String filePath, boolean partOnly) throws IOException, XMLStreamException {
        byte[] myXml = (partOnly ? myTrans.getXMLPart() : myTrans.getXML());
        // The bytes are decoded with the platform default charset and written out as UTF-8.
        String xml = new String(myXml);

        // Any failure here is printed to standard error and reported as false rather than thrown.
        // True means the writer was closed after writing.
        try {
            // Append to file
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8");
            out.write(xml);
            out.close();
            return true;
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }

        return false;
    }
}
