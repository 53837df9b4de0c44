/*
 * Runs as a Groovy script whose body asks the Numbers class for a UUID through a dynamic call and
 * returns whatever that call gives back. main hands this class to InvokerHelper, which creates an
 * instance and runs it. Every dynamic call goes through a call-site array that is built on first
 * use, indexed by position in the names list, and held in a soft reference so it can be rebuilt
 * after collection. The Class objects these calls need are loaded by name on first use and cached
 * in static fields. The remaining methods let the runtime invoke methods, read and write fields,
 * and reach superclass methods by name.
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

public class Module_MTM0MTcwODM0NgXX extends Script {

    public static Long __timeStamp = 1319805584949L;
    public static Long __timeStamp__239_neverHappen1319805584949 = 0L;

    /**
     * Touches only the call-site array, so it already exists when run makes its first call; no
     * binding is set here.
     */
    public Module_MTM0MTcwODM0NgXX() {
        Module_MTM0MTcwODM0NgXX.$getCallSiteArray();
    }

    /**
     * Passes the binding to Script.setBinding as a superclass call, which bypasses any setBinding
     * override in this class, so script variables are then looked up in that binding.
     */
    public Module_MTM0MTcwODM0NgXX(Binding binding) throws Throwable {
        Module_MTM0MTcwODM0NgXX.$getCallSiteArray();
        ScriptBytecodeAdapter.invokeMethodOnSuperN(Module_MTM0MTcwODM0NgXX.$get$$class$groovy$lang$Script(), this, "setBinding", new Object[]{binding});
    }

    public static void main(String... args) throws Throwable {
        // Call site 0 is named runScript; calling it on InvokerHelper with this class and the
        // command-line arguments has the Groovy runtime create an instance of the script and run
        // it.
        CallSite callSite = Module_MTM0MTcwODM0NgXX.$getCallSiteArray()[0];
        Class invokerHelper = Module_MTM0MTcwODM0NgXX.$get$$class$org$codehaus$groovy$runtime$InvokerHelper();
        Class scriptClass = Module_MTM0MTcwODM0NgXX.$get$$class$fennozo$Module_MTM0MTcwODM0NgXX();
        callSite.call(invokerHelper, scriptClass, args);
    }

    public Object run() {
        try {
            // callSites[1] is named getUUID, so calling it on the Numbers class object invokes
            // that method on the class itself, and its result becomes the script's result
            // unchanged.
            CallSite[] callSites = Module_MTM0MTcwODM0NgXX.$getCallSiteArray();
            CallSite callSite = callSites[1];
            Class numbersClass = Module_MTM0MTcwODM0NgXX.$get$$class$com$pelmenix$basics$Numbers();
            return callSite.call(numbersClass);
        } catch (Throwable undeclared) {
            // run is inherited without a throws clause, so checked exceptions from the dynamic
            // call pass up unchanged through rethrow$ instead of being wrapped.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Invokes a method on this script by a name known only at run time: the name is turned into a
     * String, the arguments are spread, and the call is dispatched on the current object.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        Module_MTM0MTcwODM0NgXX.$getCallSiteArray();
        Class thisClass = Module_MTM0MTcwODM0NgXX.$get$$class$fennozo$Module_MTM0MTcwODM0NgXX();
        // A GString with empty text on both sides of its single value renders as exactly that
        // value, so name "foo" yields "foo".
        GStringImpl gStringImpl = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        String methodName = (String) ScriptBytecodeAdapter.castToType(gStringImpl, Module_MTM0MTcwODM0NgXX.$get$$class$java$lang$String());
        // Position 0 marks args as spread, so an array or list holding two values becomes two
        // separate arguments rather than one.
        Object[] spreadArgs = ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{0});
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(thisClass, this, methodName, spreadArgs);
    }

    /**
     * Assigns value to the field of this script that has the given name, converting the name to a
     * String in the same way as the invoke helper.
     */
    public void this$dist$set$4(String name, Object value) throws Throwable {
        Module_MTM0MTcwODM0NgXX.$getCallSiteArray();
        Class thisClass = Module_MTM0MTcwODM0NgXX.$get$$class$fennozo$Module_MTM0MTcwODM0NgXX();
        GStringImpl gStringImpl = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        String fieldName = (String) ScriptBytecodeAdapter.castToType(gStringImpl, Module_MTM0MTcwODM0NgXX.$get$$class$java$lang$String());
        ScriptBytecodeAdapter.setGroovyObjectField(value, thisClass, this, fieldName);
    }

    public Object this$dist$get$4(String name) throws Throwable {
        Module_MTM0MTcwODM0NgXX.$getCallSiteArray();
        Class thisClass = Module_MTM0MTcwODM0NgXX.$get$$class$fennozo$Module_MTM0MTcwODM0NgXX();
        GStringImpl gStringImpl = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        String fieldName = (String) ScriptBytecodeAdapter.castToType(gStringImpl, Module_MTM0MTcwODM0NgXX.$get$$class$java$lang$String());
        return ScriptBytecodeAdapter.getGroovyObjectField(thisClass, this, fieldName);
    }

    /**
     * Each name is the call site at the same index: 0 is runScript, used by main, and 1 is
     * getUUID, used by run. Adding a call means adding a name here and enlarging the array in
     * $createCallSiteArray.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "runScript";
        names[1] = "getUUID";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        Module_MTM0MTcwODM0NgXX.$createCallSiteArray_1(names);
        return new CallSiteArray(Module_MTM0MTcwODM0NgXX.$get$$class$fennozo$Module_MTM0MTcwODM0NgXX(), names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // The reference is soft, so the array can be reclaimed under memory pressure. A null
        // holder on first use and a cleared reference later both lead to a fresh array built from
        // the names.
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = Module_MTM0MTcwODM0NgXX.$createCallSiteArray();
            $callSiteArray = new SoftReference(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
        if (this.getClass() != Module_MTM0MTcwODM0NgXX.$get$$class$fennozo$Module_MTM0MTcwODM0NgXX()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        // The first call from an instance of exactly this class stores its ClassInfo, and later
        // calls reuse it to fetch the current metaclass.
        ClassInfo classInfo = $staticClassInfo == null ? (Module_MTM0MTcwODM0NgXX.$staticClassInfo = ClassInfo.getClassInfo(this.getClass())) : Module_MTM0MTcwODM0NgXX.$staticClassInfo;
        return classInfo.getMetaClass();
    }

    /**
     * This bridge and the other super$ methods call the inherited implementation directly,
     * skipping any override in this class, so the runtime can reach the superclass version by
     * name.
     */
    public Object super$3$getProperty(String property) {
        return super.getProperty(property);
    }

    public String super$1$toString() {
        return super.toString();
    }

    public void super$3$setProperty(String property, Object value) {
        super.setProperty(property, value);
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

    public void super$3$print(Object value) {
        super.print(value);
    }

    public void super$3$printf(String format, Object[] values) {
        super.printf(format, values);
    }

    public Object super$1$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Object super$3$evaluate(String expression) {
        return super.evaluate(expression);
    }

    public void super$1$wait() throws InterruptedException {
        super.wait();
    }

    public MetaClass super$2$getMetaClass() {
        return super.getMetaClass();
    }

    public void super$1$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    public void super$2$setMetaClass(MetaClass metaClass) {
        super.setMetaClass(metaClass);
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

    public void super$3$printf(String format, Object value) {
        super.printf(format, value);
    }

    public void super$3$setBinding(Binding binding) {
        super.setBinding(binding);
    }

    public void super$1$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    public void super$3$run(File file, String[] arguments) throws IOException {
        super.run(file, arguments);
    }

    public Object super$3$evaluate(File file) throws IOException {
        return super.evaluate(file);
    }

    public void super$3$println(Object value) {
        super.println(value);
    }

    public boolean super$1$equals(Object other) {
        return super.equals(other);
    }

    public Object super$3$invokeMethod(String name, Object args) {
        return super.invokeMethod(name, args);
    }

    public int super$1$hashCode() {
        return super.hashCode();
    }

    /**
     * Loads the class on the first call and stores it in a static field, and later calls return
     * the stored Class. Each $get$$class$ getter below follows the same pattern.
     */
    private static Class $get$$class$groovy$lang$Script() {
        Class cached = $class$groovy$lang$Script;
        if (cached == null) {
            Class loaded;
            $class$groovy$lang$Script = loaded = Module_MTM0MTcwODM0NgXX.class$("groovy.lang.Script");
            cached = loaded;
        }
        return cached;
    }

    private static Class $get$$class$fennozo$Module_MTM0MTcwODM0NgXX() {
        Class cached = $class$fennozo$Module_MTM0MTcwODM0NgXX;
        if (cached == null) {
            Class loaded;
            $class$fennozo$Module_MTM0MTcwODM0NgXX = loaded = Module_MTM0MTcwODM0NgXX.class$("fennozo.Module_MTM0MTcwODM0NgXX");
            cached = loaded;
        }
        return cached;
    }

    /**
     * The Numbers class is resolved by name only when run first needs it. If it is absent, the
     * NoClassDefFoundError from class$ passes through run's catch and is rethrown.
     */
    private static Class $get$$class$com$pelmenix$basics$Numbers() {
        Class cached = $class$com$pelmenix$basics$Numbers;
        if (cached == null) {
            Class loaded;
            $class$com$pelmenix$basics$Numbers = loaded = Module_MTM0MTcwODM0NgXX.class$("com.pelmenix.basics.Numbers");
            cached = loaded;
        }
        return cached;
    }

    private static Class $get$$class$org$codehaus$groovy$runtime$InvokerHelper() {
        Class cached = $class$org$codehaus$groovy$runtime$InvokerHelper;
        if (cached == null) {
            Class loaded;
            $class$org$codehaus$groovy$runtime$InvokerHelper = loaded = Module_MTM0MTcwODM0NgXX.class$("org.codehaus.groovy.runtime.InvokerHelper");
            cached = loaded;
        }
        return cached;
    }

    private static Class $get$$class$java$lang$String() {
        Class cached = $class$java$lang$String;
        if (cached == null) {
            Class loaded;
            $class$java$lang$String = loaded = Module_MTM0MTcwODM0NgXX.class$("java.lang.String");
            cached = loaded;
        }
        return cached;
    }

    /**
     * Loads a class through Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError, an unchecked error, so the getters need no checked handling.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Class $class$groovy$lang$Script;
    private static Class $class$fennozo$Module_MTM0MTcwODM0NgXX;
    /**
     * Stays null until the first $getCallSiteArray call, and afterwards may be cleared by the
     * garbage collector at any time.
     */
    private static SoftReference $callSiteArray;
    private static Class $class$com$pelmenix$basics$Numbers;
    private static Class $class$org$codehaus$groovy$runtime$InvokerHelper;
    private static Class $class$java$lang$String;
    /**
     * Set by the first $getStaticMetaClass call that comes from an instance of this exact class.
     */
    private static ClassInfo $staticClassInfo;
}
