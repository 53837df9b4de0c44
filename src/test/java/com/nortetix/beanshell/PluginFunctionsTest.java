/*
 * Calls the plug-in's built-in functions by name with text arguments, as FileMaker does, and
 * checks the text each one answers. Every test gets a fresh host, built after the JDBC system
 * property names an in-memory H2 database. File and pivot tests work in a temporary folder; the
 * HTTP test runs a local server on a free port. The last test expires the registration and checks
 * that the refused call writes nothing.
 */
package com.nortetix.beanshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmenix.http.simpleRequestParameters;
import com.sun.net.httpserver.HttpServer;

import filemaker.FileMakerHost;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's functions called by name through the host's stand-in, as FileMaker calls them.
 */
public class PluginFunctionsTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();
   /**
    * Recreated before each test.
    */
   private FileMakerHost host;

   @Before
   public void load() throws Exception {
      // DB_CLOSE_DELAY=-1 keeps the in-memory database between connections, so the table created
      // by the first call is seen by the later calls.
      System.setProperty("host.jdbc", "jdbc:h2:mem:functions;DB_CLOSE_DELAY=-1");
      host = new FileMakerHost();
   }

   @Test
   public void sqlCreatesInsertsAndSelectsWithBothDelimiters() throws Exception {
      // A statement with no result set answers empty text. Empty delimiter arguments give '|'
      // between columns and '\r' between rows, as the next assertion shows.
      assertEquals("", host.call("ExecuteSQL", "CREATE TABLE people (id INT, name VARCHAR(20))", "", ""));
      host.call("ExecuteSQL", "INSERT INTO people VALUES (1, 'Ann'), (2, 'Bo')", "", "");
      assertEquals("1|Ann\r2|Bo", host.call("ExecuteSQL", "SELECT id, name FROM people ORDER BY id", "", ""));
      assertEquals("1;Ann/2;Bo", host.call("ExecuteSQL", "SELECT id, name FROM people ORDER BY id", ";", "/"));
      // SQL errors come back as text beginning "Error: " instead of as exceptions.
      assertTrue(host.call("ExecuteSQL", "SELECT nothing FROM nowhere", "", "").startsWith("Error: "));
   }

   @Test
   public void fileIsWrittenAppendedAndFound() throws Exception {
      File file = new File(tmp.getRoot(), "out.txt");
      // FileExists answers "1" or "0" rather than a boolean.
      assertEquals("0", host.call("FileExists", file.getPath()));
      // An empty append flag writes the file and "1" appends to it. Reading the file back as UTF-8
      // shows the first write, with an empty encoding argument, still stored 'é' readably.
      assertEquals("1", host.call("WriteToFile", file.getPath(), "héllo", "", ""));
      assertEquals("1", host.call("WriteToFile", file.getPath(), " more", "1", "UTF-8"));
      assertEquals("héllo more", Files.readString(file.toPath()));
      assertEquals("1", host.call("FileExists", file.getPath()));
   }

   @Test
   public void httpGetSendsParameters() throws Exception {
      // Port 0 lets the system pick a free port, which is read back when the URL is built.
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange -> {
         // The handler echoes the whole raw query, decoded at once, so the answer shows which
         // parameters arrived.
         byte[] answer = ("got " + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
         exchange.sendResponseHeaders(200, answer.length);
         try(OutputStream os = exchange.getResponseBody()) {
            os.write(answer);
         }
      });
      server.start();
      try {
         simpleRequestParameters parameters = new simpleRequestParameters();
         parameters.addParameter("city", "Oslo & Bergen");
         String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/find";
         // The request parameters travel to the function as the text produced by getParameters.
         assertEquals("got city=Oslo & Bergen", host.call("HTTPRequest", url, "GET", "5000", parameters.getParameters()));
      } finally {
         // stop(0) closes the server at once, even when the assertion fails.
         server.stop(0);
      }
   }

   @Test
   public void textFunctionsAnswer() throws Exception {
      // A single quote is escaped by doubling it.
      assertEquals("O''Brien", host.call("EscapeSQL", "O'Brien"));
      // With the threshold 200, 'é' (233) and '≈' (8776) become numeric entities, the non-breaking
      // space (160) is kept as a character, and the surrogate pair becomes one entity for code
      // point 128512.
      assertEquals("caf&#233; &#8776; \u00a0&#128512;", host.call("HTMLEntities", "café ≈ \u00a0\uD83D\uDE00", "200"));
      String entry = host.call("DictionaryEntry", "city", "Oslo");
      // Entries concatenate into one dictionary, and a lookup finds its key among them.
      assertEquals("Oslo", host.call("DictionaryGet", entry + host.call("DictionaryEntry", "n", "1"), "city"));
      // Locale names come back separated by '\r', each one written as language_country.
      List<String> locales = Arrays.asList(host.call("Locales").split("\r"));
      assertTrue(locales.contains("en_US"));
      assertTrue(locales.stream().allMatch(l -> l.split("_").length == 2));
      // Version 4 UUID in lower-case hex.
      assertTrue(host.call("NewUUID").matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
      double first = Double.parseDouble(host.call("ClockSeconds"));
      Thread.sleep(20);
      double elapsed = Double.parseDouble(host.call("ClockSeconds")) - first;
      // After a 20 ms sleep the difference must be at least 0.02 seconds; the bound of 5 only
      // allows for a slow machine.
      assertTrue(String.valueOf(elapsed), elapsed >= 0.02 && elapsed < 5);
   }

   @Test
   public void pivotTableFromSettingsWrittenByTheSettingsFunction() throws Exception {
      String dir = tmp.getRoot().getPath() + File.separator;
      // The label and separator options are built as dictionary entries; the three separators must
      // match the ones used in the data file below.
      String options = host.call("DictionaryEntry", "Summary", "Summary") + host.call("DictionaryEntry", "SummaryFor", "Total for")
            + host.call("DictionaryEntry", "GrandTotal", "All") + host.call("DictionaryEntry", "SeperatorValue", "|**|")
            + host.call("DictionaryEntry", "SeperatorType", "|*|*|") + host.call("DictionaryEntry", "SeperatorRow", "|*END");
      // PivotSettings writes Pivot.config into dir, which PivotTable then reads from that same
      // directory.
      host.call("PivotSettings", dir, options, "1.0");
      assertTrue(new File(dir, "Pivot.config").exists());
      File data = tmp.newFile("data.txt");
      Files.writeString(data.toPath(), "North|**|Oslo|*|*|100|*END\nNorth|**|Bergen|*|*|50|*END\nSouth|**|Rome|*|*|10|*END\n");
      // Both fields are ROW fields and amounts are summed as en_US currency. North gives 100 + 50
      // = 150 ("$150.00"), and the grand total adds Rome's 10 to make 160.
      String html = host.call("PivotTable", data.getPath(), dir, "Region|**|City|*|*|Amount", "ROW\nROW", "en_US", "CURRENCY", "SUM", "1", "t", "c", "");
      assertTrue(html, html.startsWith("<table id='t' class='c'>"));
      assertTrue(html, html.contains(">Total for North</th>\n\t\t<td class=\"data formatted summary data_1\">$150.00</td>"));
      assertTrue(html, html.contains(">All</th>\n\t\t<td class=\"data formatted summary data_1\">$160.00</td>"));
   }

   @Test
   public void expiredDemoAnswersWithTheLicenceMessage() throws Exception {
      ((BeanShellPlugin) host.getPlugin()).getRegistration().setExpirationDate(System.currentTimeMillis() - 1);
      File file = new File(tmp.getRoot(), "never.txt");
      // The licence check refuses before anything is written, so the file must not exist
      // afterwards.
      assertTrue(host.call("WriteToFile", file.getPath(), "x", "", "").startsWith("DEMO mode expired!"));
      assertTrue(!file.exists());
   }
}
