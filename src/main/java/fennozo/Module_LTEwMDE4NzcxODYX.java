/*
 * Groovy script that runs a SQL statement through the object bound as fmpro and returns whatever
 * executeSql gives back. It reads its inputs from the binding, fills in default field and row
 * separators, and then calls executeSql with the statement and both separators. It returns null
 * when no statement is given. Any exception is returned as a message string instead of being
 * thrown.
 */
package fennozo;

import groovy.lang.Binding;
import groovy.lang.Script;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

public class Module_LTEwMDE4NzcxODYX extends Script {

    public static Long __timeStamp;
    public static Long __timeStamp__239_neverHappen1319805584954 = 0L;

    public Module_LTEwMDE4NzcxODYX() { }
    public Module_LTEwMDE4NzcxODYX(Binding context) throws Throwable { super(context); }

    static {
        __timeStamp = 1319805584954L;
    }

    /**
     * Runs the script with the command-line arguments through Groovy's script runner.
     */
    public static void main(String... args) throws Throwable {
        InvokerHelper.runScript(Module_LTEwMDE4NzcxODYX.class, args);
    }

    public Object run() {
        try {
            // separators fall back to defaults when missing or empty
            if ((!getBinding().hasVariable("field_seperator") || getProperty("field_seperator")==null || ScriptBytecodeAdapter.compareEqual(getProperty("field_seperator"), ""))) setProperty("field_seperator", "|");
            if ((!getBinding().hasVariable("row_seperator") || getProperty("row_seperator")==null || ScriptBytecodeAdapter.compareEqual(getProperty("row_seperator"), ""))) setProperty("row_seperator", "\r");
            // Lookups for sql or fmpro that are missing from the binding throw an exception, which
            // the catch below turns into the returned string.
            if ((getProperty("sql")!=null && ScriptBytecodeAdapter.compareNotEqual(getProperty("sql"), ""))) return InvokerHelper.invokeMethod(getProperty("fmpro"), "executeSql", new Object[]{getProperty("sql"), getProperty("field_seperator"), getProperty("row_seperator")});
 return null;
        } catch (Exception e) {
            return "Error: " + e;
        }
    }
}
