/*
 * Stand-in for FileMaker's side of one function call (part of the host stand-in; FileMaker is not
 * rebuilt). Calculations: Get ( ... ) for the names the plug-in asks, answered from this machine
 * and the host's own name; field references, from field values given to the host as system
 * properties (host.field.Table::Field=text, host.container.Table::Field=path of a file); quoted
 * text and numbers. Anything else fails as FileMaker would. SQL runs through JDBC on an embedded H2
 * database (host.jdbc, by default a file database in the working folder). A script call is
 * printed.
 */
package filemaker;

import com.nortetix.fmkit.FmCalculationException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.ScriptCall;
import com.nortetix.fmkit.types.FMBinary;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

public class HostContext implements PluginContext {
   public static final String FILE_NAME = "Host";
   private static final int FIELD_MISSING = 102;
   private static final int CALCULATION_ERROR = 1200;

   private Connection connection;

   public Object getFieldValue(String fileName, String fieldName) throws FmCalculationException {
      return field(fieldName).getFMType().getValue();
   }

   private FMData field(String name) throws FmCalculationException {
      String text = System.getProperty("host.field." + name);
      if(text != null)
         return new FMData(new FMType(text));
      String path = System.getProperty("host.container." + name);
      if(path == null)
         throw new FmCalculationException("Field not found: " + name, FIELD_MISSING);
      try(InputStream in = new FileInputStream(path)) {
         return new FMData(FMBinary.fmBinaryForData(in, new File(path).getName()));
      } catch(IOException e) {
         throw new FmCalculationException("Cannot read " + path + ": " + e.getMessage(), CALCULATION_ERROR);
      }
   }

   public FMData evaluateExpression(String expression) throws FmCalculationException {
      String calc = expression.trim();
      if(calc.length() > 1 && calc.startsWith("\"") && calc.endsWith("\""))
         return new FMData(new FMType(calc.substring(1, calc.length() - 1).replace("\"\"", "\"")));
      if(calc.matches("-?\\d+(\\.\\d+)?"))
         return new FMData(new FMType(new BigDecimal(calc)));
      if(calc.contains("::"))
         return field(calc);
      String get = calc.replaceAll("^Get\\s*\\(\\s*(\\w+)\\s*\\)$", "$1");
      switch(get) {
         case "SystemVersion": return new FMData(new FMType(System.getProperty("os.version")));
         case "SystemPlatform": return new FMData(new FMType(System.getProperty("os.name")));
         case "SystemLanguage": return new FMData(new FMType(Locale.getDefault().getDisplayLanguage(Locale.ENGLISH)));
         case "ApplicationVersion": case "HostApplicationVersion": return new FMData(new FMType("Host stand-in 1.0"));
         case "ApplicationLanguage": return new FMData(new FMType("English"));
         case "FileName": return new FMData(new FMType(FILE_NAME));
         // The user count and the multi-user state are fixed at 1 and 0 here, whatever FileMaker
         // would report for a file that is shared.
         case "UserCount": return new FMData(new FMType(1));
         case "MultiUserState": return new FMData(new FMType(0));
         case "NetworkProtocol": return new FMData(new FMType("TCP/IP"));
         // Window height and width both give the largest window area of this screen, or 0 when
         // there is no display, unlike FileMaker, where Get ( WindowHeight ) and Get ( WindowWidth
         // ) measure the current window.
         case "WindowDesktopHeight": case "WindowHeight": return new FMData(new FMType(screen().height));
         case "WindowDesktopWidth": case "WindowWidth": return new FMData(new FMType(screen().width));
         // Zoom is fixed at 100, whereas FileMaker reports the current window's zoom percentage.
         case "WindowZoomLevel": return new FMData(new FMType(100));
         default: throw new FmCalculationException("Cannot evaluate " + expression, CALCULATION_ERROR);
      }
   }

   private static Rectangle screen() {
      return GraphicsEnvironment.isHeadless() ? new Rectangle() : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
   }

   public void triggerScript(ScriptCall scriptCall) {
      System.out.println("Perform script \"" + scriptCall.getScriptName() + "\" of file \"" + scriptCall.getFileName() + "\""
            + (scriptCall.getParameter() == null ? "" : " with parameter \"" + scriptCall.getParameter() + "\""));
   }

   public FMData executeSql(String sql, char columnDelimiter, char rowDelimiter) throws FmCalculationException {
      StringBuilder answer = new StringBuilder();
      try {
         if(connection == null)
            connection = DriverManager.getConnection(System.getProperty("host.jdbc", "jdbc:h2:./fennozo-host"));
         try(Statement statement = connection.createStatement()) {
            if(statement.execute(sql)) {
               ResultSet rows = statement.getResultSet();
               int columns = rows.getMetaData().getColumnCount();
               for(boolean first = true; rows.next(); first = false) {
                  if(!first)
                     answer.append(rowDelimiter);
                  for(int i = 1; i <= columns; i++) {
                     String value = rows.getString(i);
                     answer.append(i > 1 ? String.valueOf(columnDelimiter) : "").append(value == null ? "" : value);
                  }
               }
            }
         }
      } catch(SQLException e) {
         throw new FmCalculationException(e.getMessage(), CALCULATION_ERROR);
      }
      return new FMData(new FMType(answer.toString()));
   }
}
