/*
 * Shows a modal Swing dialog that collects an email address, a phone number and a problem
 * description. These are posted, together with plugin, environment and license details, to a
 * bug-report endpoint as a URL-encoded form. The endpoint comes from a system property, with a
 * built-in default. OK runs submitBug and closes the dialog only when it succeeds; on failure the
 * dialog stays open behind an error message. Cancel or the window's close button disposes the
 * dialog.
 */
package com.nortetix.fmkit;

import com.nortetix.license.client.Registration;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class BugReporter extends JDialog {
   private static final Logger log = Logger.getLogger(BugReporter.class.getName());

   /**
    * The plugin that is reported. Its name and version are sent, and its bridge and context supply
    * the environment details.
    */
   private Plugin whichPlugin;
   @SuppressWarnings("FieldCanBeLocal")
   private Registration registration;

   /**
    * The two constructors differ only in the owner type, a Frame or a Dialog. Both make the dialog
    * modal and store the plugin and registration before the widgets are built.
    */
   public BugReporter(Frame parent, Plugin whichPlugin, Registration registration) {
      super(parent, /*modal*/true);
      this.whichPlugin = whichPlugin;
      this.registration = registration;
      initComponents();
   }

   public BugReporter(Dialog parent, Plugin whichPlugin, Registration registration) {
      super(parent, /*modal*/true);
      this.whichPlugin = whichPlugin;
      this.registration = registration;
      initComponents();
   }

   /**
    * Creates every widget, nests the panels, and only then packs and positions the dialog. Placing
    * it after pack lets the window be centred on its owner using its final size. The button
    * listeners are attached last.
    */
   private void initComponents() {
      dialogPane = new JPanel();
      contentPanel = new JPanel();
      panel1 = new JPanel();
      includeLogOption = new JCheckBox();
      label1 = new JLabel();
      panel2 = new JPanel();
      label2 = new JLabel();
      emailField = new JTextField();
      label3 = new JLabel();
      phoneField = new JTextField();
      label4 = new JLabel();
      scrollPane1 = new JScrollPane();
      problemField = new JTextArea();
      buttonBar = new JPanel();
      okButton = new JButton();
      cancelButton = new JButton();

      //======== this ========
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());

      //======== dialogPane ========
      {
         dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
         dialogPane.setLayout(new BorderLayout());

         //======== contentPanel ========
         {
            contentPanel.setLayout(new BorderLayout());

            //======== panel1 ========
            {
               panel1.setLayout(new FlowLayout(FlowLayout.TRAILING));

               //---- includeLogOption ----
               includeLogOption.setText("Include log file");
               includeLogOption.setSelected(true);
               panel1.add(includeLogOption);
            }
            contentPanel.add(panel1, BorderLayout.SOUTH);

            //---- label1 ----
            label1.setText("Enter your bug report in the fields below:");
            contentPanel.add(label1, BorderLayout.NORTH);

            //======== panel2 ========
            {
               // Column weights {0, 1, tiny} give all spare width to the field column. Row weights
               // give all spare height to row 3, the problem text area, so resizing grows the
               // description box, not the single-line fields.
               panel2.setLayout(new GridBagLayout());
               ((GridBagLayout)panel2.getLayout()).columnWidths = new int[] {0, 0, 0};
               ((GridBagLayout)panel2.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
               ((GridBagLayout)panel2.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
               ((GridBagLayout)panel2.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0, 1.0E-4};

               //---- label2 ----
               label2.setText("Email:");
               panel2.add(label2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  new Insets(0, 0, 5, 5), 0, 0));
               panel2.add(emailField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  new Insets(0, 0, 5, 0), 0, 0));

               //---- label3 ----
               label3.setText("Phone number:");
               panel2.add(label3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  new Insets(0, 0, 5, 5), 0, 0));
               panel2.add(phoneField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  new Insets(0, 0, 5, 0), 0, 0));

               //---- label4 ----
               label4.setText("Problem description");
               // The label spans both columns because it heads the full-width text area below it.
               panel2.add(label4, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  new Insets(0, 0, 5, 0), 0, 0));

               //======== scrollPane1 ========
               {
                  // The minimum and preferred sizes set how large pack makes the text area, since
                  // it starts empty.
                  scrollPane1.setMinimumSize(new Dimension(300, 200));
                  scrollPane1.setPreferredSize(new Dimension(400, 200));

                  //---- problemField ----
                  problemField.setWrapStyleWord(true);
                  problemField.setLineWrap(true);
                  scrollPane1.setViewportView(problemField);
               }
               panel2.add(scrollPane1, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  new Insets(0, 0, 0, 0), 0, 0));
            }
            contentPanel.add(panel2, BorderLayout.CENTER);
         }
         dialogPane.add(contentPanel, BorderLayout.CENTER);

         //======== buttonBar ========
         {
            buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
            // Column 0, weighted 1 and holding nothing, takes all spare width. This pushes OK and
            // Cancel to the right edge, with minimum widths of 85 and 80.
            buttonBar.setLayout(new GridBagLayout());
            ((GridBagLayout)buttonBar.getLayout()).columnWidths = new int[] {0, 85, 80};
            ((GridBagLayout)buttonBar.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0};

            //---- okButton ----
            okButton.setText("OK");
            buttonBar.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
               new Insets(0, 0, 0, 5), 0, 0));

            //---- cancelButton ----
            cancelButton.setText("Cancel");
            buttonBar.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
               new Insets(0, 0, 0, 0), 0, 0));
         }
         dialogPane.add(buttonBar, BorderLayout.SOUTH);
      }
      contentPane.add(dialogPane, BorderLayout.CENTER);
      pack();
      setLocationRelativeTo(getOwner());

      // Makes Enter in a text field trigger OK.
      getRootPane().setDefaultButton(okButton);
      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            dispose();
         }
      });
      // A missing email raises IllegalArgumentException and is shown without being logged. Any
      // other failure, including a network error or a rejected response, is logged as SEVERE and
      // then shown. In both cases dispose is skipped, so the entered text stays for another try.
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            try {
               submitBug();
               dispose();
            } catch(IllegalArgumentException e1) {
               JOptionPane.showMessageDialog(BugReporter.this, e1.getLocalizedMessage(), "Could not submit bug report", JOptionPane.ERROR_MESSAGE);
            } catch(Exception e1) {
               log.log(Level.SEVERE, "Could not submit bug report", e1);
               JOptionPane.showMessageDialog(BugReporter.this, e1.getLocalizedMessage(), "Could not submit bug report", JOptionPane.ERROR_MESSAGE);
            }
         }
      });
   }

   /**
    * Checks the email, opens the connection, writes every form field into one request body, closes
    * the body, and only then reads the response status.
    */
   private void submitBug() throws IOException {
      // The email check runs before any connection is opened, so an empty field costs no network
      // traffic.
      if(emailField.getText() == null || emailField.getText().length() == 0)
         throw new IllegalArgumentException("You must include an email address");

      final String bugReportUrl = System.getProperty("com.nortetix.fmkit.BugReporter.url", "https://bugreports.example/BugReporter/Plugin");
      final HttpURLConnection urlConnection = (HttpURLConnection) new URL(bugReportUrl).openConnection();
      // Both the connect and read timeouts are 10 seconds, so an unreachable server cannot block
      // the modal dialog indefinitely.
      urlConnection.setConnectTimeout(10000);
      urlConnection.setReadTimeout(10000);
      // Enabling output makes HttpURLConnection send the body as a POST.
      urlConnection.setDoOutput(true);
      OutputStreamWriter writer = new OutputStreamWriter(new BufferedOutputStream(urlConnection.getOutputStream()));
      try {
         // Email is the only field written with isFirst true, so the body begins without a leading
         // "&"; it must stay the first field written.
         sendData(writer, "email", emailField.getText(), true);
         sendData(writer, "phone", phoneField.getText(), false);
         sendData(writer, "problemReport", problemField.getText(), false);
         sendData(writer, "pluginName", whichPlugin.getName(), false);
         sendData(writer, "pluginVersion", whichPlugin.getVersion().toString(), false);

         // Environment details are sent only when the plugin has a bridge.
         if(whichPlugin.getPluginBridge() != null) {
            String systemEnvironment = whichPlugin.getPluginBridge().getSystemEnvironment();
            try {
               String filemakerVersion = whichPlugin.getContext().evaluateExpression("Get(ApplicationVersion)").getStringData();
               systemEnvironment += "\nFileMaker version:" + filemakerVersion;
               log.info("Successfully retrieved fileMaker version during configure: " + filemakerVersion);
            } catch(FmCalculationException e) {
               // Error code 100 is logged as meaning no file is open. In either case the
               // environment is still sent, just without the version line.
               if(e.getErrorCode() == 100)
                  log.warning("Couldn't get FileMaker version because there is no file open.");
               else
                  log.warning("Couldn't get FileMaker version: " + e.toString());
            }
            sendData(writer, "systemEnvironment", systemEnvironment, false);
         }

         // The order ID is added only when a license is present, while licenseInfo is sent for any
         // non-null registration.
         if(registration != null) {
            if(registration.getLicense() != null)
               sendData(writer, "orderId", "" + registration.getLicense().getOrderID(), false);

            sendData(writer, "licenseInfo", registration.getLicenseInfo(), false);
         }

         // The log is added only when the box is ticked and the file exists. It is read in
         // 8192-character chunks, and each chunk is URL-encoded and appended to the "log" value,
         // so the whole file is never held in memory.
         if(includeLogOption.isSelected() && PluginBridge.getLogFile().exists()) {
            writer.write("&log=");
            Reader logReader = new FileReader(PluginBridge.getLogFile());
            char[] buff = new char[8192];
            try {
               int charsRead;
               while((charsRead = logReader.read(buff)) != -1) {
                  final String logChunk = new String(buff, 0, charsRead);
                  writer.write(URLEncoder.encode(logChunk, "utf-8"));
               }
            } finally {
               logReader.close();
            }
         }
      } finally {
         // Closing the writer flushes the buffered body, which must be complete before
         // getResponseCode sends the request and reads the reply.
         writer.close();
      }

      // Any status outside 200–299 becomes an IllegalStateException; for example, 404 or 500
      // fails, while 204 passes. The OK handler's generic catch then shows it.
      if(urlConnection.getResponseCode() < 200 || urlConnection.getResponseCode() >= 300) {
         // A server that answers without a body has no error stream; its status line is shown.
         final InputStream err = urlConnection.getErrorStream();
         try {
            String errString = err == null ? urlConnection.getResponseMessage() : new String(err.readAllBytes());
            throw new IllegalStateException(errString);
         } finally {
            if(err != null)
               err.close();
         }
      }
   }

   /**
    * Writes one key=value pair with both parts URL-encoded as UTF-8, preceded by "&" unless it is
    * the first pair.
    */
   private void sendData(Writer writer, String key, String value, boolean isFirst) throws IOException {
      if(!isFirst)
         writer.write("&");
      writer.write(URLEncoder.encode(key, "utf-8") + "=" + URLEncoder.encode(value, "utf-8"));
   }

   private JPanel dialogPane;
   private JPanel contentPanel;
   private JPanel panel1;
   /**
    * Starts selected, so the log is attached unless the user clears it.
    */
   private JCheckBox includeLogOption;
   private JLabel label1;
   private JPanel panel2;
   private JLabel label2;
   private JTextField emailField;
   private JLabel label3;
   private JTextField phoneField;
   private JLabel label4;
   private JScrollPane scrollPane1;
   private JTextArea problemField;
   private JPanel buttonBar;
   private JButton okButton;
   private JButton cancelButton;
}
