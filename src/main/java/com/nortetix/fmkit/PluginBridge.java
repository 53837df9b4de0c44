package com.nortetix.fmkit;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The plug-in's side of the bridge to FileMaker, made when the host loads the plug-in: the context
 * of the call in progress and FileMaker's clipboard, whose storage the host hands in.
 */
public class PluginBridge {
   private static final Logger log = Logger.getLogger("com.nortetix");
   /**
    * One file in the temporary folder, shared by every bridge in this JVM. The handler appends, so
    * the file keeps earlier runs.
    */
   private static final File logFile = new File(System.getProperty("java.io.tmpdir"), "fennozo-plugin.log");
   /**
    * Guards startLogging so the handler is added once per JVM, not once per bridge. A second
    * handler would write every log line twice.
    */
   private static boolean logging;

   /**
    * The kinds of FileMaker XML snippet, each with FileMaker's clipboard format and the element
    * that the snippet's objects are.
    */
   public enum ClipboardType {
      /**
       * Order matters: getBestFileMakerClipboardFormat returns the first of these formats the
       * clipboard holds, so scripts win over script steps, and so on.
       */
      SCRIPTS("XMSC", "Script"),
      SCRIPT_STEPS("XMSS", "Step"),
      FIELDS("XMFD", "Field"),
      TABLES("XMTB", "BaseTable"),
      LAYOUT_OBJECTS("XMLO", "Layout"),
      CUSTOM_FUNCTIONS("XMFN", "CustomFunction");

      private final String format;
      private final String element;

      ClipboardType(String format, String element) {
         this.format = format;
         this.element = element;
      }
   }

   private final Map<String, byte[]> clipboard;
   private PluginContext currentContext;

   /**
    * @param clipboard   the host's clipboard: data by format name
    * @param hostContext the host's own context, current while no function call is in progress
    */
   public PluginBridge(Map<String, byte[]> clipboard, PluginContext hostContext) {
      this.clipboard = clipboard;
      currentContext = hostContext;
      startLogging();
   }

   private static synchronized void startLogging() {
      if(logging)
         return;
      try {
         FileHandler handler = new FileHandler(logFile.getPath(), true);
         handler.setFormatter(new SimpleFormatter());
         log.addHandler(handler);
         // Set only after the handler is added, so a failed open is tried again when the next
         // bridge is made.
         logging = true;
      } catch(IOException e) {
         // A log file that cannot be opened is only reported, and the bridge still works without
         // it.
         log.warning("Cannot write the log file " + logFile + ": " + e);
      }
   }

   /**
    * @return the plug-in's log file
    */
   public static File getLogFile() {
      return logFile;
   }

   /**
    * @return the context of the function call in progress, or the host's own between calls
    */
   public PluginContext getCurrentContext() {
      return currentContext;
   }

   /**
    * Package-private: only Plugin.callFunction switches the context, and it always restores the
    * previous one.
    */
   void setCurrentContext(PluginContext context) {
      currentContext = context;
   }

   public String[] getClipboardFormats() {
      // Returns a new array, so changing it does not change the clipboard.
      return clipboard.keySet().toArray(new String[0]);
   }

   /**
    * @param isText whether the data is text (UTF-8); the bytes are kept as they are either way
    * @return the data of that format, or null when the clipboard holds none
    */
   public byte[] getClipboardData(String format, boolean isText) {
      return clipboard.get(format);
   }

   public void setClipboardData(String format, byte[] data, boolean isText, boolean clearExisting) {
      // With clearExisting, every other format is dropped first, and the clipboard then holds only
      // this one.
      if(clearExisting)
         clipboard.clear();
      clipboard.put(format, data);
   }

   /**
    * Classifies a FileMaker XML snippet (root element fmxmlsnippet) by the objects it holds.
    */
   public ClipboardType getClipboardType(String xml) throws InvalidClipboardException {
      Element root;
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // A snippet with a DOCTYPE declaration fails to parse and is reported as an
         // InvalidClipboardException.
         factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
      } catch(Exception e) {
         throw new InvalidClipboardException("Not a FileMaker XML snippet: " + e.getMessage());
      }
      if(root.getNodeName().equals("fmxmlsnippet")) {
         // The first child element with a known name decides the type. Text, comments and unknown
         // elements before it are skipped.
         for(Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if(child.getNodeType() != Node.ELEMENT_NODE)
               continue;
            for(ClipboardType each : ClipboardType.values()) {
               if(each.element.equals(child.getNodeName()))
                  return each;
            }
         }
      }
      // Also reached when the root is not fmxmlsnippet or has no child elements.
      throw new InvalidClipboardException("The XML holds no scripts, script steps, fields, tables, layout objects or custom functions.");
   }

   public String getClipboardFormatString(ClipboardType type) {
      return type.format;
   }

   /**
    * @return the FileMaker format now on the clipboard, or null when there is none
    */
   public String getBestFileMakerClipboardFormat() {
      for(ClipboardType each : ClipboardType.values()) {
         if(clipboard.containsKey(each.format))
            return each.format;
      }
      return null;
   }

   /**
    * @return the operating system, Java and memory of this machine
    */
   public String getSystemEnvironment() {
      Runtime runtime = Runtime.getRuntime();
      return "OS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")"
              + "\nJava: " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")"
              + "\nMemory: " + runtime.freeMemory() / 1024 + " KB free of " + runtime.totalMemory() / 1024 + " KB, at most " + runtime.maxMemory() / 1024 + " KB";
   }
}
