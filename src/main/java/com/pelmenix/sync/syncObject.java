/*
 * Abstract base for sync types that write themselves as XML through StAX and also serialize
 * through Externalizable. Subclasses supply writexml and readXML. getXML and getXMLPart both run
 * writexml through XMLComposer against an in-memory writer and return the bytes. XMLReader parses
 * a byte stream and hands the reader to readXML.
 */
package com.pelmenix.sync;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Base class for sync objects that can be written to and read from XML streams.
 */
public abstract class syncObject implements Externalizable {
	/**
	 * Names written as XML elements and attributes; a field, for example, becomes a TAG_FIELD
	 * element carrying TAG_NAME and TAG_REP attributes.
	 */
	public static final String TAG_FMDATA = "fd";
	public static final String TAG_DATE = "d";
	public static final String TAG_TIME = "t";
	public static final String TAG_FIELD = "f";
	public static final String TAG_NAME = "n";
	public static final String TAG_VALUE = "v";
	public static final String TAG_UPDATE = "u";
	public static final String TAG_UPDATES = "us";
	public static final String TAG_BASEVALUES = "bv";
	public static final String TAG_SYNCLOG = "syncLog";

	public static final String TAG_TABLE = "table";
	public static final String TAG_KEY = "k";
	public static final String TAG_KEYNAME = "kn";
	public static final String TAG_TRANSACTION = "trans";
	public static final String TAG_TRANSACTIONLIST = "trans_list";
	public static final String TAG_CLIENTID = "c";
	public static final String TAG_FUNCTION = "func";
	public static final String TAG_REP = "rep";

        /**
         * Some structure tags reuse values from above: TAG_STRUCTURE_NAME equals TAG_NAME ("n")
         * and TAG_STRUCTURE_TABLE equals TAG_TABLE ("table"), so one XML name can stand for
         * either.
         */
        public static final String TAG_STRUCTURE_ID = "id";
        public static final String TAG_STRUCTURE_FMID = "fmid";
        public static final String TAG_STRUCTURE_FIELDS = "fields";
        public static final String TAG_STRUCTURE_FIELD = "field";
        public static final String TAG_STRUCTURE_TABLES = "tables";
        public static final String TAG_STRUCTURE_TABLE = "table";
        public static final String TAG_STRUCTURE_TYPE = "type";
        public static final String TAG_STRUCTURE_REPS = "reps";
        public static final String TAG_STRUCTURE_NAME = "n";
        public static final String TAG_STRUCTURE_FILE = "file";
        
	abstract public void writexml(XMLStreamWriter xtw) throws XMLStreamException;
	abstract public void readXML(XMLStreamReader xsr) throws XMLStreamException;

	public byte[] getXML() throws XMLStreamException, IOException {
		return XMLComposer(false);
	}

	public byte[] getXMLPart() throws XMLStreamException, IOException {
		return XMLComposer(true);
	}

	/**
	 * With partOnly the XML declaration and the end-document call are skipped, giving a bare
	 * fragment that transactionListFactory.writePartXml can append to a file after earlier ones;
	 * otherwise the result is a full document.
	 */
	private byte[] XMLComposer(boolean partOnly) throws XMLStreamException, IOException {
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XMLStreamWriter xtw = xof.createXMLStreamWriter(bos);
		if (!partOnly) {
			xtw.writeStartDocument();
		}
		writexml(xtw);

		if (!partOnly) {
			xtw.writeEndDocument();
		}
		// The writer is flushed and closed before toByteArray, so output it still buffers is not
		// missing from the returned bytes.
		xtw.flush();
		xtw.close();

		byte myXml[] = bos.toByteArray();
		bos.close();

		return myXml;
	}

	/**
	 * initialize a syncObject object using the contents of a given xml stream
	 * @param xmlbytestream
	 * @throws XMLStreamException
	 * @throws IOException
	 */
	public void XMLReader(ByteArrayInputStream xmlbytestream) throws XMLStreamException, IOException {
		XMLInputFactory xif
		        = XMLInputFactory.newInstance();
		// no DTDs or external entities in the sync xml
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		XMLStreamReader xsr
		        = xif.createXMLStreamReader(xmlbytestream);

		// readXML gets the reader before any event has been consumed; reader and stream are closed
		// only after it returns normally.
		readXML(xsr);

		xsr.close();
		xmlbytestream.close();
	}

}
