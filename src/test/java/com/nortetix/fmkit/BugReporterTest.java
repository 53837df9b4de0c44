/*
 * Opens the bug report dialog against a local HTTP server, whose URL is passed in through a system
 * property, then fills the fields on the Swing event thread, presses OK and checks what the server
 * received or which error dialog appeared. The server decodes each url-encoded form post into a
 * map and answers with the status held in a field, so a test can make it fail. The dialog is shown
 * with invokeLater and the post follows a queued click, so the tests poll with waitFor instead of
 * assuming an event has already run.
 */
package com.nortetix.fmkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nortetix.beanshell.BeanShellPlugin;
import com.sun.net.httpserver.HttpServer;

import filemaker.FileMakerHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The bug report dialog on a virtual display, posting to a local server.
 */
public class BugReporterTest {
   private HttpServer server;
   /**
    * One decoded form per post, in order of arrival.
    */
   private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
   /**
    * Volatile because the test thread writes it and the server's handler thread reads it.
    */
   private volatile int status = 200;
   private BugReporter dialog;

   @Before
   public void open() throws Exception {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange -> {
         Map<String, String> form = new HashMap<String, String>();
         for(String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            // Splitting at the first '=' only keeps any '=' that is part of a value.
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
         }
         reports.add(form);
         byte[] answer = (status == 200 ? "ok" : "The server is broken").getBytes(StandardCharsets.UTF_8);
         exchange.sendResponseHeaders(status, answer.length);
         try(OutputStream os = exchange.getResponseBody()) {
            os.write(answer);
         }
      });
      server.start();
      // Set before the dialog is built.
      System.setProperty("com.nortetix.fmkit.BugReporter.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/BugReporter/Plugin");
      BeanShellPlugin plugin = (BeanShellPlugin) new FileMakerHost().getPlugin();
      // Building through invokeAndWait ensures the field is assigned before the test goes on.
      // Showing is only queued, and waitFor then polls until the dialog is on screen.
      SwingUtilities.invokeAndWait(() -> dialog = new BugReporter(JOptionPane.getRootFrame(), plugin, plugin.getRegistration()));
      SwingUtilities.invokeLater(() -> dialog.setVisible(true));
      waitFor(() -> dialog.isShowing());
   }

   @After
   public void close() throws Exception {
      // Disposed on the event thread, like every other change to the dialog.
      SwingUtilities.invokeAndWait(() -> dialog.dispose());
      server.stop(0);
   }

   private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
      // Polls up to 200 times at 50 ms, about ten seconds, then asserts, so a condition that never
      // holds fails the test instead of hanging it.
      for(int i = 0; i < 200 && !condition.getAsBoolean(); i++)
         Thread.sleep(50);
      assertTrue(condition.getAsBoolean());
   }

   /**
    * Depth-first search of the component tree, listing each match before the matches inside it.
    */
   private static <T extends Component> List<T> find(Container container, Class<T> type) {
      List<T> found = new ArrayList<T>();
      for(Component each : container.getComponents()) {
         if(type.isInstance(each))
            found.add(type.cast(each));
         if(each instanceof Container)
            found.addAll(find((Container) each, type));
      }
      return found;
   }

   private void fillAndPressOk(String email) throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         // The first text field found is taken as the email and the first text area as the report,
         // so this depends on the dialog's component order.
         find(dialog, JTextField.class).get(0).setText(email);
         find(dialog, JTextArea.class).get(0).setText("It crashed & burned");
      });
      // The click is queued on the event thread rather than run, so the test thread stays free to
      // wait for the dialog to close or an error to show.
      AbstractButton ok = find(dialog, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get();
      SwingUtilities.invokeLater(ok::doClick);
   }

   /**
    * @return the message of the error dialog now showing, which is then closed
    */
   private static String errorShown() throws Exception {
      // A one-element array lets the polling lambda store the pane it finds.
      JOptionPane[] pane = new JOptionPane[1];
      waitFor(() -> {
         for(Window each : Window.getWindows()) {
            // Every showing JDialog that holds a JOptionPane is checked, and the last one found
            // wins.
            if(each instanceof JDialog && each.isShowing() && !find((Container) each, JOptionPane.class).isEmpty())
               pane[0] = find((Container) each, JOptionPane.class).get(0);
         }
         return pane[0] != null;
      });
      // The error window is closed so it doesn't stay open into the next test.
      SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane[0]).dispose());
      return String.valueOf(pane[0].getMessage());
   }

   @Test
   public void reportIsPostedWithLicenceAndLogAndTheDialogCloses() throws Exception {
      fillAndPressOk("ann@example.org");
      // On success the dialog disposes itself, which shows as it no longer being displayable.
      waitFor(() -> !dialog.isDisplayable());
      assertEquals(1, reports.size());
      Map<String, String> form = reports.get(0);
      assertEquals("ann@example.org", form.get("email"));
      // The '&' in the report comes through the form encoding and decoding unchanged.
      assertEquals("It crashed & burned", form.get("problemReport"));
      assertEquals("fennozo", form.get("pluginName"));
      assertEquals("1.0", form.get("pluginVersion"));
      assertTrue(form.get("licenseInfo"), form.get("licenseInfo").contains("Type: Demo"));
      assertNotNull(form.get("log"));
      assertTrue(form.get("systemEnvironment"), form.get("systemEnvironment").contains("FileMaker version:Host stand-in 1.0"));
   }

   @Test
   public void emptyEmailIsRefusedAndTheDialogStays() throws Exception {
      fillAndPressOk("");
      assertEquals("You must include an email address", errorShown());
      assertTrue(dialog.isShowing());
      assertTrue(reports.isEmpty());
   }

   @Test
   public void serverErrorShowsItsText() throws Exception {
      // The handler now answers 500 with its error text, which the dialog is expected to show word
      // for word.
      status = 500;
      fillAndPressOk("ann@example.org");
      assertEquals("The server is broken", errorShown());
      assertTrue(dialog.isShowing());
   }
}
