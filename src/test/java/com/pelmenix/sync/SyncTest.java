/*
 * Tests the sync package. syncLogFactory.processLog builds a change log from newline-separated
 * field names and values and, given the previous log, appends only changed fields; the log then
 * yields one transaction per field as a FileMaker dictionary. Transaction lists must survive
 * Base64 and XML, and XML naming another class or calling a method must be refused with
 * IOException. structuralAnalysis compares a current schema XML with a stored one and returns SQL
 * commands, or null when nothing changed or the file names differ.
 */
package com.pelmenix.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmenix.basics.FileMaker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class SyncTest {
	private static final String FIELDS = "Name\nCity\nNotes[2]";

	@Test
	public void changeLogRecordsUpdatesAndSendsNewestValues() throws Exception {
		String first = syncLogFactory.processLog("People", FIELDS, "Ann\nOslo\nx", "k1", "id", true);
		// The test expects the returned log to end in "1".
		assertTrue(first, first.endsWith("1"));
		syncLog log = syncLogFactory.createSyncLog(first);
		assertEquals(3, log.getBaseValues().getSize());
		// The first update holds all three fields.
		assertEquals(3, log.getUpdates().getUpdates()[0].getSize());

		// Lets the clock move on between the two changes.
		Thread.sleep(5);
		String second = syncLogFactory.processLog(first, FIELDS, "Ann\nBergen\nx", true);
		log = syncLogFactory.createSyncLog(second);
		update[] updates = log.getUpdates().getUpdates();
		assertEquals(2, updates.length);
		// Only City changed, so the second update holds one field.
		assertEquals(1, updates[1].getSize());
		assertEquals("Bergen", updates[1].getFields()[0].getValue());

		String parameter = log.getTransactionsAsFMParameter("client", "People", false);
		// Three transactions, one per field, with City taking its newest value.
		assertEquals("3", FileMaker.DictGet(parameter, "count"));
		assertEquals("k1", FileMaker.DictGet(parameter, "key"));
		String cities = "";
		for(int i = 1; i <= 3; i++) {
			transaction t = transactionFactory.createTransaction(FileMaker.DictGet(parameter, "trans" + i));
			if(t.getField().getName().equals("City"))
				cities += t.getField().getValue();
			if(t.getField().getName().equals("Notes"))
				assertEquals(2, t.getField().getRep());
		}
		// A single City transaction, holding Bergen rather than Oslo.
		assertEquals("Bergen", cities);
	}

	@Test
	public void transactionListSurvivesBase64AndXml() throws Exception {
		transactionList list = transactionListFactory.createTransactionList("c", "People", "k1", "id");
		// The value holds "&" and "<", which XML must escape and restore.
		list.add(new transaction(new transactionField("Notes", "a & <b>", 2), transaction.UPDATE, 42L));
		for(transactionList copy : new transactionList[] {
				transactionListFactory.createTransactionList(transactionListFactory.serializeb64(list)),
				transactionListFactory.createTransactionListXML(transactionListFactory.serializeXML(list))}) {
			assertEquals("People", copy.getTable());
			transactionField field = copy.getTransactions()[0].getField();
			assertEquals("Notes|a & <b>|2|42", field.getName() + "|" + field.getValue() + "|" + field.getRep() + "|" + copy.getTransactions()[0].getTimestamp());
		}
		transaction copy = transactionFactory.createTransactionXML(transactionFactory.serializeXML(list.getTransactions()[0]));
		assertEquals(list.getTransactions()[0].getAsFMParameter(), copy.getAsFMParameter());
		// The same XML with its class name swapped for java.util.Date.
		String other = new String(transactionFactory.serializeXML(copy)).replace("com.pelmenix.sync.transaction\"", "java.util.Date\"");
		// The second text names the right class but sets the function through a method call
		// instead of a property; both must raise IOException.
		for(String xml : new String[] {other, other.replace("java.util.Date", "com.pelmenix.sync.transaction").replace("property=\"function\"", "method=\"setFunction\"")}) {
			try {
				transactionFactory.createTransactionXML(xml.getBytes());
				// AssertionError is not an IOException, so it escapes the catch and fails the
				// test.
				throw new AssertionError(xml);
			} catch(IOException refused) {
			}
		}
	}

	@Test
	public void transactionsOfOneFieldAreEqualWithEqualHashCodes() throws Exception {
		transaction older = new transaction(new transactionField("City", "Oslo", 1), transaction.UPDATE, 1L);
		transaction newer = new transaction(new transactionField("City", "Oslo", 1), transaction.UPDATE, 2L);
		// Equality and hashCode ignore the timestamp, here 1 against 2.
		assertEquals(older, newer);
		assertEquals(older.hashCode(), newer.hashCode());
		assertNotEquals(older, "City");
	}

	@Test
	public void schemaAnalysisFindsAddedTableAndRenamedField() throws Exception {
		String stored = "<file id=\"F1\" n=\"Sales\"><tables><table id=\"T1\" n=\"People\" fmid=\"1\"><fields>"
				+ "<field id=\"A1\" n=\"Name\" type=\"Text\" fmid=\"1\" reps=\"1\"/><field id=\"A2\" n=\"Age\" type=\"Number\" fmid=\"2\" reps=\"1\"/>"
				+ "</fields></table></tables></file>";
		String current = "<file n=\"Sales\"><tables><table n=\"People\" fmid=\"1\"><fields>"
				+ "<field n=\"Name\" type=\"Text\" fmid=\"1\" reps=\"1\"/><field n=\"Years\" type=\"Number\" fmid=\"2\" reps=\"1\"/>"
				+ "</fields></table><table n=\"Orders\" fmid=\"2\"><fields><field n=\"Total\" type=\"Number\" fmid=\"1\" reps=\"1\"/></fields></table></tables></file>";
		String commands = structuralAnalysis.Analyze(current, stored);
		// Fields are matched by fmid, so Age becoming Years at fmid 2 updates the row with key A2.
		assertTrue(commands, commands.contains("UPDATE `Fields` SET `mName`='Years', `mType`='Number', `mFileMakerID`='2', `mRepetitions`='1' WHERE `mID_pk`='A2';"));
		assertTrue(commands, !commands.contains("'Name'"));
		// The new table Orders joins file F1 and its field gets a placeholder id, as the table has
		// none yet.
		assertTrue(commands, commands.contains("INSERT INTO `Tables` (`mFileID_fk`,`mName`,`mFileMakerID`) VALUES ('F1', 'Orders', '2');"));
		assertTrue(commands, commands.contains("VALUES ('<<REPLACE_WITH_ID>>', 'Total', 'Number', '1', '1');"));

		structuralFile file = new structuralFile();
		file.XMLReader(new ByteArrayInputStream(stored.getBytes()));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(file);
		}
		structuralFile copy = (structuralFile) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The schema XML must read back unchanged from the deserialized copy.
		assertEquals(new String(file.getXML()), new String(copy.getXML()));
	}

	@Test
	public void schemaAnalysisGivesNullWithoutChangesOrForAnotherFile() throws Exception {
		String stored = "<file id=\"F1\" n=\"Sales\"><tables><table id=\"T1\" n=\"People\" fmid=\"1\"><fields>"
				+ "<field id=\"A1\" n=\"Name\" type=\"Text\" fmid=\"1\" reps=\"1\"/></fields></table></tables></file>";
		assertNull(structuralAnalysis.Analyze(stored, stored));
		assertNull(structuralAnalysis.AnalyzeEnglish(stored, stored));
		String other = stored.replace("Sales", "Stock");
		// Files with different names are not compared, so the result is null.
		assertNull(structuralAnalysis.Analyze(other, stored));
		assertNull(structuralAnalysis.AnalyzeEnglish(other, stored));
		String renamed = stored.replace("People", "Persons");
		// A renamed table gives one switch line followed by one update of its row, T1.
		assertEquals("SWITCH TO `Tables` USING `mID_pk`;\nUPDATE `Tables` SET `mFileMakerID`='1', `mName`='Persons' WHERE `mID_pk`='T1';",
				structuralAnalysis.Analyze(renamed, stored));
	}
}
