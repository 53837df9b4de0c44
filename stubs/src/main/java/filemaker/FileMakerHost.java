/*
 * Stand-in for FileMaker Pro, the host that loads the plug-in; FileMaker itself is not rebuilt.
 * It loads the plug-in class as FileMaker would, hands it a PluginBridge (with a clipboard held in
 * memory) and calls its functions by name: one call a line on standard input, the function's name
 * and its arguments separated by tabs (\n in an argument stands for a line break); each result is
 * printed on its own line (FileMaker's line separator shown as a line break), or the error.
 */
package filemaker;

import com.nortetix.fmkit.Plugin;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class FileMakerHost {
   public static final String PLUGIN_CLASS = "com.nortetix.beanshell.BeanShellPlugin";

   private final Plugin plugin;
   private final HostContext context = new HostContext();

   public FileMakerHost() throws ReflectiveOperationException {
      plugin = (Plugin) Class.forName(PLUGIN_CLASS).getDeclaredConstructor().newInstance();
      plugin.load(new PluginBridge(new LinkedHashMap<String, byte[]>(), context));
   }

   public Plugin getPlugin() {
      return plugin;
   }

   public HostContext getContext() {
      return context;
   }

   /**
    * Calls a function with text arguments, as a calculation in FileMaker would.
    *
    * @return the result as FileMaker shows it as text ("" for no result)
    */
   public String call(String name, String... arguments) throws Exception {
      FMData[] data = new FMData[arguments.length];
      for(int i = 0; i < arguments.length; i++)
         data[i] = new FMData(new FMType(arguments[i]));
      try {
         Object result = plugin.callFunction(name, context, data);
         return result == null ? "" : result.toString();
      } catch(InvocationTargetException e) {
         throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
      }
   }

   public static void main(String[] args) throws Exception {
      FileMakerHost host = new FileMakerHost();
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      String line;
      while((line = in.readLine()) != null) {
         if(line.trim().isEmpty())
            continue;
         String[] parts = line.replace("\\n", "\n").split("\t", -1);
         try {
            System.out.println(host.call(parts[0], Arrays.copyOfRange(parts, 1, parts.length)).replace('\r', '\n'));
         } catch(Exception e) {
            System.out.println("Error: " + e);
         }
      }
   }
}
