/*
 * Registers one Groovy function, Probe, whose script switches on its first argument to run a group
 * of fmpro calls and joins their results with '|' into one text that the tests compare or split.
 * The host is built once for the whole class. Before that, system properties point it at an
 * in-memory H2 database, a text field value and a temporary file for a container field, so these
 * properties must be set before the host is constructed. Each test calls Probe with a different
 * selector and the fixed snippet as the optional second argument. The sql case deletes all rows
 * before inserting, so every run sees the same two rows.
 */
package com.nortetix.beanshell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.nortetix.fmkit.FunctionSignature;
import com.nortetix.fmkit.types.FMBinary;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;

import filemaker.FileMakerHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The fmpro script API, through a function built from Groovy source and called through the
 * plug-in as the host calls it.
 */
public class FMProTest {
   /**
    * An XML clipboard snippet holding one script step; every probe passes it as the second
    * argument, and only the clipboard case reads it as a snippet.
    */
   private static final String SNIPPET = "<fmxmlsnippet type=\"FMObjectList\"><Step enable=\"True\" id=\"89\" name=\"Comment\"/></fmxmlsnippet>";
   /**
    * Cases return '|'-joined text; 'script' returns null because its effect shows only as printed
    * lines; a two-character row delimiter in executeSql must throw IllegalArgumentException, which
    * the sql case records as 'refused'.
    */
   private static final String SCRIPT = String.join("\n",
         "switch(what) {",
         "  case 'calc': return [fmpro.evaluate('Get ( FileName )'), fmpro.getFieldValue('Host', 'People::Name'), fmpro.merge('Hi <<People::Name>> of <<Get ( FileName )>>')].join('|')",
         "  case 'script': fmpro.performScript('Host', 'Archive'); fmpro.performScript('Host', 'Archive', 'p1'); return null",
         "  case 'container': def type = fmpro.getFMTypeByName('People::Photo')",
         "    return [fmpro.getContainerFileName('People::Photo'), fmpro.getContainerStream('People::Photo').text, type.getClass().simpleName].join('|')",
         "  case 'asContainer': return fmpro.getAsContainer(new ByteArrayInputStream('made'.bytes), 'made.txt')",
         "  case 'sql': fmpro.executeSql('CREATE TABLE IF NOT EXISTS t (a INT, b VARCHAR(9))'); fmpro.executeSql('DELETE FROM t')",
         "    fmpro.executeSql(\"INSERT INTO t VALUES (1, 'x,y'), (2, 'z')\")",
         "    def refused = ''",
         "    try { fmpro.executeSql('SELECT a FROM t', '||', '\\n') } catch(IllegalArgumentException e) { refused = 'refused' }",
         "    return [fmpro.executeSql('SELECT a, b FROM t ORDER BY a'), fmpro.executeSql('SELECT a, b FROM t ORDER BY a', ';', '/'), refused,",
         "      fmpro.executeSqlArray('SELECT a, b FROM t ORDER BY a').collect { it.join('+') }.join(' '), fmpro.executeSqlArray('SELECT a FROM t WHERE a > 5').length,",
         "      fmpro.executeSqlArray(\"SELECT NULLIF(b, 'x,y'), a FROM t ORDER BY a\").collect { it.join('+') }.join(' ')].join('|')",
         "  case 'clipboard': fmpro.setFileMakerClipboard(snippet)",
         "    def first = [fmpro.getFileMakerClipboard(), fmpro.getBestFileMakerClipboardFormat(), fmpro.getClipboardFormats().join(',')]",
         "    fmpro.setClipboardContents('public.utf8-plain-text', 'plain')",
         "    def refused = ''",
         "    try { fmpro.setFileMakerClipboard('no snippet') } catch(com.nortetix.fmkit.InvalidClipboardException e) { refused = 'refused' }",
         "    return (first + [fmpro.getClipboardContents('public.utf8-plain-text'), fmpro.getBestFileMakerClipboardFormat(), refused]).join('|')",
         "  case 'paths': def fm = fmpro.convertPathToFileMaker(snippet)",
         "    return [fm, fmpro.fileForFMPath(fm).path, fmpro.filemakerWindow() instanceof java.awt.Frame].join('|')",
         "}");

   private static FileMakerHost host;

   @BeforeClass
   public static void load() throws Exception {
      // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after each connection closes, so the
      // table created by one executeSql call is still there for the next.
      System.setProperty("host.jdbc", "jdbc:h2:mem:fmpro;DB_CLOSE_DELAY=-1");
      System.setProperty("host.field.People::Name", "Ann");
      // The container test compares the returned container file name with this file's name, taken
      // back from the property.
      File photo = File.createTempFile("photo", ".jpg");
      Files.writeString(photo.toPath(), "jpeg bytes");
      System.setProperty("host.container.People::Photo", photo.getPath());
      host = new FileMakerHost();
      BeanShellPlugin plugin = (BeanShellPlugin) host.getPlugin();
      // The braces make snippet optional, so the container test can call Probe with just the one
      // argument.
      plugin.registerFunction(new GroovyFunction(plugin.getBeanShellModel().getClassLoader(), new FunctionSignature("Probe( what ; {snippet} )"), SCRIPT, false));
   }

   private static String probe(String what) throws Exception {
      return host.call("Probe", what, SNIPPET);
   }

   @Test
   public void calculationsFieldsAndMerge() throws Exception {
      assertEquals("Host|Ann|Hi Ann of Host", probe("calc"));
   }

   @Test
   public void scriptsArePerformedWithAndWithoutParameter() throws Exception {
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // Performed scripts are observed only through what they print, so stdout is redirected; the
      // finally restores it even when probe throws, keeping later output on the console.
      System.setOut(new PrintStream(printed, true, "UTF-8"));
      try {
         probe("script");
      } finally {
         System.setOut(out);
      }
      // Line endings are normalised so the expectation holds wherever println writes "\r\n".
      assertEquals("Perform script \"Archive\" of file \"Host\"\nPerform script \"Archive\" of file \"Host\" with parameter \"p1\"\n",
            printed.toString("UTF-8").replace("\r\n", "\n"));
   }

   @Test
   public void containersInAndOut() throws Exception {
      String[] parts = probe("container").split("\\|");
      assertEquals(new File(System.getProperty("host.container.People::Photo")).getName(), parts[0]);
      assertEquals("jpeg bytes", parts[1]);
      assertEquals("FMBinary", parts[2]);
      // asContainer returns binary data rather than text, so the plug-in is called directly to get
      // the FMType back; the snippet argument is omitted here.
      FMType made = (FMType) host.getPlugin().callFunction("Probe", host.getContext(), new FMData[] {new FMData(new FMType("asContainer"))});
      assertEquals("made.txt", ((FMBinary) made).getFileName());
      assertArrayEquals("made".getBytes(StandardCharsets.UTF_8), ((FMBinary) made).getBestInputStream().readAllBytes());
   }

   @Test
   public void sqlAsTextAndArray() throws Exception {
      // Traced: the default delimiters give "1,x,y\n2,z" with the comma inside 'x,y' left as is;
      // ';' and '/' give "1;x,y/2;z"; the array of a > 5 is empty, so its length is 0; NULLIF
      // makes 'x,y' null, which joins as empty and gives "+1".
      assertEquals("1,x,y\n2,z|1;x,y/2;z|refused|1+x,y 2+z|0|+1 z+2", probe("sql"));
   }

   @Test
   public void clipboardHoldsSnippetsAndNamedFormats() throws Exception {
      // After the snippet is set, it reads back with XMSS as both the best and only format; once
      // plain text replaces it, the text reads back, the best FileMaker format becomes null, and a
      // non-snippet is refused.
      assertEquals(SNIPPET + "|XMSS|XMSS|plain|null|refused", probe("clipboard"));
   }

   @Test
   public void pathsConvertBothWays() throws Exception {
      // Here a filesystem path goes in the snippet slot, so the paths case converts it to
      // FileMaker's form and back.
      String[] parts = host.call("Probe", "paths", "/tmp/a b.txt").split("\\|");
      assertEquals("filemac:/tmp/a b.txt", parts[0]);
      assertEquals("/tmp/a b.txt", parts[1]);
      assertEquals("true", parts[2]);
   }
}
