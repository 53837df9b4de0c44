/*
 * Runs as a Groovy script that returns the value of its parameter binding variable escaped by
 * StringEscapeUtils.escapeSql from Commons Lang. run reads the property through call site 2 and
 * calls escapeSql through call site 1. Any Exception raised along the way is returned as a string
 * starting "Error: " instead of being thrown. The remaining members build and cache the call site
 * table and the class lookups that run and main depend on.
 */
package fennozo;

import groovy.lang.Binding;
import groovy.lang.MetaClass;
import groovy.lang.Script;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class Module_MTE5NDEzODUwNQXX extends Script {

    private static ClassInfo $staticClassInfo;
    public static Long __timeStamp;
    public static Long __timeStamp__239_neverHappen1319805584984;
    /**
     * Holds the call site table through a soft reference, so it may be collected and is then
     * rebuilt on the next $getCallSiteArray call.
     */
    private static SoftReference $callSiteArray;
    /**
     * Each $class$ field caches a Class that its getter looks up by name on first use; null means
     * it has not been looked up yet.
     */
    private static Class $class$groovy$lang$Script;
    private static Class $class$org$apache$commons$lang$StringEscapeUtils;
    private static Class $class$org$codehaus$groovy$runtime$InvokerHelper;
    private static Class $class$java$lang$String;
    private static Class $class$fennozo$Module_MTE5NDEzODUwNQXX;

    /**
     * Both constructors fetch the call site table so it is ready before run.
     */
    public Module_MTE5NDEzODUwNQXX() {
        Module_MTE5NDEzODUwNQXX.$getCallSiteArray();
    }

    public Module_MTE5NDEzODUwNQXX(Binding context) throws Throwable {
        Module_MTE5NDEzODUwNQXX.$getCallSiteArray();
        // Passes the binding to Script.setBinding on the superclass, and the parameter read in run
        // resolves against that binding.
        ScriptBytecodeAdapter.invokeMethodOnSuperN(Module_MTE5NDEzODUwNQXX.$get$$class$groovy$lang$Script(), this, "setBinding", new Object[]{context});
    }

    public static void main(String ... args) throws Throwable {
        CallSite[] callSites = Module_MTE5NDEzODUwNQXX.$getCallSiteArray();
        // callSites[0] is runScript on InvokerHelper, called with this class and the command-line
        // arguments.
        callSites[0].call(Module_MTE5NDEzODUwNQXX.$get$$class$org$codehaus$groovy$runtime$InvokerHelper(), Module_MTE5NDEzODUwNQXX.$get$$class$fennozo$Module_MTE5NDEzODUwNQXX(), args);
    }

    /**
     * If the binding has no parameter variable, the property read throws a missing property
     * exception. The Exception handler returns that as "Error: " followed by the exception text,
     * so a failed call yields a string rather than a thrown error.
     */
    public Object run() {
        try {
            CallSite[] callSites = Module_MTE5NDEzODUwNQXX.$getCallSiteArray();
            try {
                // escapeSql doubles each single quote, so the input O'Brien is returned as
                // O''Brien.
                return callSites[1].call(Module_MTE5NDEzODUwNQXX.$get$$class$org$apache$commons$lang$StringEscapeUtils(), callSites[2].callGroovyObjectGetProperty(this));
            }
            catch (Exception e) {
                // callSites[3] is plus on the string "Error: ", which joins the prefix with the
                // exception's string form.
                return callSites[3].call("Error: ", e);
            }
            catch (Throwable throwable) {
                // Throwables that are not Exceptions are rethrown and handled by the outer catch.
                throw throwable;
            }
        }
        catch (Throwable throwable) {
            // rethrow$ lets any throwable leave run even though run declares no checked
            // exceptions.
            throw Module_MTE5NDEzODUwNQXX.rethrow$(throwable);
        }
    }

    /**
     * Dispatches a dynamic call on this script. The name is converted through a GString with empty
     * text on both sides, which yields the same name, and args is spread into the argument array.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        Module_MTE5NDEzODUwNQXX.$getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(Module_MTE5NDEzODUwNQXX.$get$$class$fennozo$Module_MTE5NDEzODUwNQXX(), this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), Module_MTE5NDEzODUwNQXX.$get$$class$java$lang$String()), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(0, Integer.TYPE))}));
    }

    public void this$dist$set$4(String name, Object value) throws Throwable {
        Module_MTE5NDEzODUwNQXX.$getCallSiteArray();
        // Sets a field of this script by name, using the same name conversion as the invoke
        // helper.
        ScriptBytecodeAdapter.setGroovyObjectField(value, Module_MTE5NDEzODUwNQXX.$get$$class$fennozo$Module_MTE5NDEzODUwNQXX(), this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), Module_MTE5NDEzODUwNQXX.$get$$class$java$lang$String()));
    }

    public Object this$dist$get$4(String name) throws Throwable {
        Module_MTE5NDEzODUwNQXX.$getCallSiteArray();
        // Reads a field of this script by name, using the same name conversion.
        return ScriptBytecodeAdapter.getGroovyObjectField(Module_MTE5NDEzODUwNQXX.$get$$class$fennozo$Module_MTE5NDEzODUwNQXX(), this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), Module_MTE5NDEzODUwNQXX.$get$$class$java$lang$String()));
    }

    /**
     * A subclass initialises its own metaclass; only this class's ClassInfo is cached in the
     * static field.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != Module_MTE5NDEzODUwNQXX.$get$$class$fennozo$Module_MTE5NDEzODUwNQXX()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        // Looks up ClassInfo for this exact class on the first call and stores it for reuse.
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            Module_MTE5NDEzODUwNQXX.$staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
        }
        return info.getMetaClass();
    }

    /**
     * Each super$ method forwards straight to the inherited method of the same name, so the Groovy
     * runtime can reach the superclass version.
     */
    public Object super$3$getProperty(String s) {
        return super.getProperty(s);
    }

    public String super$1$toString() {
        return super.toString();
    }

    public void super$3$setProperty(String s, Object o) {
        super.setProperty(s, o);
    }

    public void super$1$notify() {
        super.notify();
    }

    public void super$3$println() {
        super.println();
    }

    public void super$1$notifyAll() {
        super.notifyAll();
    }

    public void super$3$print(Object o) {
        super.print(o);
    }

    public void super$3$printf(String s, Object[] os) {
        super.printf(s, os);
    }

    public Object super$1$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Object super$3$evaluate(String s) {
        return super.evaluate(s);
    }

    public void super$1$wait() throws InterruptedException {
        super.wait();
    }

    public MetaClass super$2$getMetaClass() {
        return super.getMetaClass();
    }

    public void super$1$wait(long l, int i) throws InterruptedException {
        super.wait(l, i);
    }

    public void super$2$setMetaClass(MetaClass mc) {
        super.setMetaClass(mc);
    }

    public Class super$1$getClass() {
        return super.getClass();
    }

    public Binding super$3$getBinding() {
        return super.getBinding();
    }

    public void super$1$finalize() throws Throwable {
        super.finalize();
    }

    public void super$3$printf(String s, Object o) {
        super.printf(s, o);
    }

    public void super$3$setBinding(Binding binding) {
        super.setBinding(binding);
    }

    public void super$1$wait(long l) throws InterruptedException {
        super.wait(l);
    }

    public void super$3$run(File file, String[] ss) throws IOException {
        super.run(file, ss);
    }

    public Object super$3$evaluate(File file) throws IOException {
        return super.evaluate(file);
    }

    public void super$3$println(Object o) {
        super.println(o);
    }

    public boolean super$1$equals(Object o) {
        return super.equals(o);
    }

    public Object super$3$invokeMethod(String s, Object o) {
        return super.invokeMethod(s, o);
    }

    public int super$1$hashCode() {
        return super.hashCode();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    static {
        __timeStamp__239_neverHappen1319805584984 = 0L;
        __timeStamp = 1319805584984L;
    }

    private static void $createCallSiteArray_1(String[] array) {
        // The name at index i is what callSites[i] invokes: index 0 serves main, and 1 to 3 serve
        // run. Changing the calls in run means changing these names to match.
        array[0] = "runScript";
        array[1] = "escapeSql";
        array[2] = "parameter";
        array[3] = "plus";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size 4 must cover indexes 0 to 3 set in $createCallSiteArray_1.
        String[] names = new String[4];
        Module_MTE5NDEzODUwNQXX.$createCallSiteArray_1(names);
        return new CallSiteArray(Module_MTE5NDEzODUwNQXX.$get$$class$fennozo$Module_MTE5NDEzODUwNQXX(), names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds the table when it was never created or its soft reference was cleared; the
        // local variable keeps it reachable until return.
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = Module_MTE5NDEzODUwNQXX.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }

    /**
     * Each getter loads its class by name on the first call and stores it, so later calls skip
     * Class.forName.
     */
    private static Class $get$$class$groovy$lang$Script() {
        Class clazz = Module_MTE5NDEzODUwNQXX.$class$groovy$lang$Script;
        if (clazz == null) {
            $class$groovy$lang$Script = clazz = Module_MTE5NDEzODUwNQXX.class$("groovy.lang.Script");
        }
        return clazz;
    }

    private static Class $get$$class$org$apache$commons$lang$StringEscapeUtils() {
        Class clazz = Module_MTE5NDEzODUwNQXX.$class$org$apache$commons$lang$StringEscapeUtils;
        if (clazz == null) {
            $class$org$apache$commons$lang$StringEscapeUtils = clazz = Module_MTE5NDEzODUwNQXX.class$("org.apache.commons.lang.StringEscapeUtils");
        }
        return clazz;
    }

    private static Class $get$$class$org$codehaus$groovy$runtime$InvokerHelper() {
        Class clazz = Module_MTE5NDEzODUwNQXX.$class$org$codehaus$groovy$runtime$InvokerHelper;
        if (clazz == null) {
            $class$org$codehaus$groovy$runtime$InvokerHelper = clazz = Module_MTE5NDEzODUwNQXX.class$("org.codehaus.groovy.runtime.InvokerHelper");
        }
        return clazz;
    }

    private static Class $get$$class$java$lang$String() {
        Class clazz = Module_MTE5NDEzODUwNQXX.$class$java$lang$String;
        if (clazz == null) {
            $class$java$lang$String = clazz = Module_MTE5NDEzODUwNQXX.class$("java.lang.String");
        }
        return clazz;
    }

    private static Class $get$$class$fennozo$Module_MTE5NDEzODUwNQXX() {
        Class clazz = Module_MTE5NDEzODUwNQXX.$class$fennozo$Module_MTE5NDEzODUwNQXX;
        if (clazz == null) {
            $class$fennozo$Module_MTE5NDEzODUwNQXX = clazz = Module_MTE5NDEzODUwNQXX.class$("fennozo.Module_MTE5NDEzODUwNQXX");
        }
        return clazz;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the getters
     * need no throws clause.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
