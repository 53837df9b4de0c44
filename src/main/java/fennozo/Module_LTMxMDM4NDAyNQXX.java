/*
 * Runs as a Groovy script that sends one request to the location held in its binding and returns
 * the response content. run reads the script properties location, method, timeout and parameters
 * through cached call sites. It builds a simpleRequest from the location, a timeout and a method
 * constant, stores it as property mySP, and then calls getContent on it, passing a FileMakerObject
 * built from parameters when parameters is present. Each call site index used in run and main
 * matches a name in the call site name table, so the two must change together. An Exception is
 * returned as a string starting "Error: " instead of being thrown.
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

public class Module_LTMxMDM4NDAyNQXX extends Script {

    /**
     * Default timeout that run uses when none is given; the static initialiser sets it to 0.
     */
    private static final Integer zero;
    private static ClassInfo $staticClassInfo;
    public static Long __timeStamp;
    public static Long __timeStamp__239_neverHappen1319805585017;
    /**
     * Holds the call site table through a soft reference, so the garbage collector may drop it and
     * $getCallSiteArray then rebuilds it from the name table.
     */
    private static SoftReference $callSiteArray;
    /**
     * Each $class$ field caches a Class that its matching getter looks up by name on first use;
     * null means it has not been loaded yet.
     */
    private static Class $class$java$lang$Integer;
    private static Class $class$com$pelmenix$http$simpleRequest;
    private static Class $class$groovy$lang$Script;
    private static Class $class$fennozo$Module_LTMxMDM4NDAyNQXX;
    private static Class $class$com$pelmenix$basics$FileMakerObject;
    private static Class $class$org$codehaus$groovy$runtime$InvokerHelper;
    private static Class $class$java$lang$String;

    /**
     * Both constructors fetch the call site table up front, so it exists before run uses it.
     */
    public Module_LTMxMDM4NDAyNQXX() {
        Module_LTMxMDM4NDAyNQXX.$getCallSiteArray();
    }

    public Module_LTMxMDM4NDAyNQXX(Binding context) throws Throwable {
        Module_LTMxMDM4NDAyNQXX.$getCallSiteArray();
        // Passes the binding to Script.setBinding on the superclass, and run's property reads for
        // location, method, timeout and parameters resolve against that binding.
        ScriptBytecodeAdapter.invokeMethodOnSuperN(Module_LTMxMDM4NDAyNQXX.$get$$class$groovy$lang$Script(), this, "setBinding", new Object[]{context});
    }

    public static void main(String ... args) throws Throwable {
        CallSite[] callSites = Module_LTMxMDM4NDAyNQXX.$getCallSiteArray();
        // callSites[0] is runScript on InvokerHelper, called with this class and the command-line
        // arguments.
        callSites[0].call(Module_LTMxMDM4NDAyNQXX.$get$$class$org$codehaus$groovy$runtime$InvokerHelper(), Module_LTMxMDM4NDAyNQXX.$get$$class$fennozo$Module_LTMxMDM4NDAyNQXX(), args);
    }

    /**
     * Returns null when location is null or empty; otherwise it returns the content from mySP. A
     * method of "get" in lower case still goes out as POST, because the comparison with "GET" is
     * exact, and a null or empty method also gives POST. Reading a name that is absent from the
     * binding throws a missing property exception, which, like any other Exception, is returned as
     * "Error: " followed by the exception text.
     */
    public Object run() {
        try {
            CallSite[] callSites = Module_LTMxMDM4NDAyNQXX.$getCallSiteArray();
            try {
                try {
                    // nothing is requested without a location
                    if (DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareNotEqual(callSites[1].callGroovyObjectGetProperty(this), null) && ScriptBytecodeAdapter.compareNotEqual(callSites[2].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE))) {
                        // POST unless the method is exactly "GET"
                        Integer _method = (Integer)ScriptBytecodeAdapter.castToType(DefaultTypeTransformation.booleanUnbox((DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareEqual(callSites[3].callGroovyObjectGetProperty(this), null) || ScriptBytecodeAdapter.compareEqual(callSites[4].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE)) || ScriptBytecodeAdapter.compareNotEqual(callSites[5].callGroovyObjectGetProperty(this), "GET") ? Boolean.TRUE : Boolean.FALSE)) ? callSites[6].callGetProperty(Module_LTMxMDM4NDAyNQXX.$get$$class$com$pelmenix$http$simpleRequest()) : callSites[7].callGetProperty(Module_LTMxMDM4NDAyNQXX.$get$$class$com$pelmenix$http$simpleRequest()), Module_LTMxMDM4NDAyNQXX.$get$$class$java$lang$Integer());
                        // A null or empty timeout gives zero; otherwise the value is parsed with
                        // Integer.parseInt. "30" gives 30, while "abc" throws
                        // NumberFormatException, so the call returns an "Error: " string rather
                        // than falling back to a default.
                        Integer _timeout = (Integer)ScriptBytecodeAdapter.castToType(DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareEqual(callSites[8].callGroovyObjectGetProperty(this), null) || ScriptBytecodeAdapter.compareEqual(callSites[9].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE)) ? zero : callSites[10].call(Module_LTMxMDM4NDAyNQXX.$get$$class$java$lang$Integer(), callSites[11].callGroovyObjectGetProperty(this)), Module_LTMxMDM4NDAyNQXX.$get$$class$java$lang$Integer());
                        // Passes location, timeout and method to the constructor in that order and
                        // stores the result as script property mySP. Call sites 17 and 19 read it
                        // back, so this name must match names 17 and 19 in the table.
                        ScriptBytecodeAdapter.setGroovyObjectProperty(callSites[12].callConstructor(Module_LTMxMDM4NDAyNQXX.$get$$class$com$pelmenix$http$simpleRequest(), callSites[13].callGroovyObjectGetProperty(this), _timeout, _method), Module_LTMxMDM4NDAyNQXX.$get$$class$fennozo$Module_LTMxMDM4NDAyNQXX(), this, "mySP");
                        // With no parameters, the request is read by calling getContent with no
                        // arguments.
                        if (DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareEqual(callSites[14].callGroovyObjectGetProperty(this), null) || ScriptBytecodeAdapter.compareEqual(callSites[15].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE))) {
                            return callSites[16].call(callSites[17].callGroovyObjectGetProperty(this));
                        }
                        // Otherwise parameters is wrapped in a new FileMakerObject and passed to
                        // getContent, and run returns that result unchanged.
                        return callSites[18].call(callSites[19].callGroovyObjectGetProperty(this), callSites[20].callConstructor(Module_LTMxMDM4NDAyNQXX.$get$$class$com$pelmenix$basics$FileMakerObject(), callSites[21].callGroovyObjectGetProperty(this)));
                    }
                    // Reached only when location is null or empty; no request is built and mySP
                    // keeps whatever value it already had.
                    return null;
                }
                catch (Exception e) {
                    // callSites[22] is plus on the string "Error: ", so the result is that prefix
                    // joined with the exception's string form instead of a thrown error.
                    return callSites[22].call("Error: ", e);
                }
            }
            catch (Throwable throwable) {
                // Throwables that are not Exceptions pass up unchanged to the outer handler.
                throw throwable;
            }
        }
        catch (Throwable throwable) {
            // rethrow$ lets a checked or unchecked throwable leave run even though run declares
            // none.
            throw Module_LTMxMDM4NDAyNQXX.rethrow$(throwable);
        }
    }

    /**
     * Dispatches a dynamic call on this script. The name passes through a GString with empty text
     * on both sides, which yields the same name as a String, and args is spread into the argument
     * array.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        Module_LTMxMDM4NDAyNQXX.$getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(Module_LTMxMDM4NDAyNQXX.$get$$class$fennozo$Module_LTMxMDM4NDAyNQXX(), this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), Module_LTMxMDM4NDAyNQXX.$get$$class$java$lang$String()), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(0, Integer.TYPE))}));
    }

    public void this$dist$set$4(String name, Object value) throws Throwable {
        Module_LTMxMDM4NDAyNQXX.$getCallSiteArray();
        // Sets a field of this script by name, using the same GString round trip as the invoke
        // helper above.
        ScriptBytecodeAdapter.setGroovyObjectField(value, Module_LTMxMDM4NDAyNQXX.$get$$class$fennozo$Module_LTMxMDM4NDAyNQXX(), this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), Module_LTMxMDM4NDAyNQXX.$get$$class$java$lang$String()));
    }

    public Object this$dist$get$4(String name) throws Throwable {
        Module_LTMxMDM4NDAyNQXX.$getCallSiteArray();
        // Reads a field of this script by name, using the same GString conversion.
        return ScriptBytecodeAdapter.getGroovyObjectField(Module_LTMxMDM4NDAyNQXX.$get$$class$fennozo$Module_LTMxMDM4NDAyNQXX(), this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), Module_LTMxMDM4NDAyNQXX.$get$$class$java$lang$String()));
    }

    /**
     * A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != Module_LTMxMDM4NDAyNQXX.$get$$class$fennozo$Module_LTMxMDM4NDAyNQXX()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        // Looks up ClassInfo for this exact class on the first call and stores it, so later calls
        // reuse the cached value.
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            Module_LTMxMDM4NDAyNQXX.$staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
        }
        return info.getMetaClass();
    }

    /**
     * Each super$ method forwards straight to the inherited method of the same name, which gives
     * the Groovy runtime a way to reach the superclass version.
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

    static {
        // zero is the timeout run falls back to when none is supplied.
        zero = 0;
        __timeStamp__239_neverHappen1319805585017 = 0L;
        __timeStamp = 1319805585017L;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }

    private static void $createCallSiteArray_1(String[] array) {
        // The name at index i is the method or property that callSites[i] invokes. Index 0 serves
        // main, and 1 to 22 serve run in the order they are used, so reordering the reads in run
        // needs the same change here.
        array[0] = "runScript";
        array[1] = "location";
        array[2] = "location";
        array[3] = "method";
        array[4] = "method";
        array[5] = "method";
        array[6] = "POST";
        array[7] = "GET";
        array[8] = "timeout";
        array[9] = "timeout";
        array[10] = "parseInt";
        array[11] = "timeout";
        array[12] = "<$constructor$>";
        array[13] = "location";
        array[14] = "parameters";
        array[15] = "parameters";
        array[16] = "getContent";
        array[17] = "mySP";
        array[18] = "getContent";
        array[19] = "mySP";
        array[20] = "<$constructor$>";
        array[21] = "parameters";
        array[22] = "plus";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size 23 must cover every index that $createCallSiteArray_1 sets, which runs from 0
        // to 22.
        String[] names = new String[23];
        Module_LTMxMDM4NDAyNQXX.$createCallSiteArray_1(names);
        return new CallSiteArray(Module_LTMxMDM4NDAyNQXX.$get$$class$fennozo$Module_LTMxMDM4NDAyNQXX(), names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds the table when it was never made or when the soft reference was cleared; the
        // local variable then holds the table strongly until return.
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = Module_LTMxMDM4NDAyNQXX.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }

    /**
     * Each getter loads its class by name on the first call and stores it, so later calls skip
     * Class.forName.
     */
    private static Class $get$$class$java$lang$Integer() {
        Class clazz = Module_LTMxMDM4NDAyNQXX.$class$java$lang$Integer;
        if (clazz == null) {
            $class$java$lang$Integer = clazz = Module_LTMxMDM4NDAyNQXX.class$("java.lang.Integer");
        }
        return clazz;
    }

    private static Class $get$$class$com$pelmenix$http$simpleRequest() {
        Class clazz = Module_LTMxMDM4NDAyNQXX.$class$com$pelmenix$http$simpleRequest;
        if (clazz == null) {
            $class$com$pelmenix$http$simpleRequest = clazz = Module_LTMxMDM4NDAyNQXX.class$("com.pelmenix.http.simpleRequest");
        }
        return clazz;
    }

    private static Class $get$$class$groovy$lang$Script() {
        Class clazz = Module_LTMxMDM4NDAyNQXX.$class$groovy$lang$Script;
        if (clazz == null) {
            $class$groovy$lang$Script = clazz = Module_LTMxMDM4NDAyNQXX.class$("groovy.lang.Script");
        }
        return clazz;
    }

    private static Class $get$$class$fennozo$Module_LTMxMDM4NDAyNQXX() {
        Class clazz = Module_LTMxMDM4NDAyNQXX.$class$fennozo$Module_LTMxMDM4NDAyNQXX;
        if (clazz == null) {
            $class$fennozo$Module_LTMxMDM4NDAyNQXX = clazz = Module_LTMxMDM4NDAyNQXX.class$("fennozo.Module_LTMxMDM4NDAyNQXX");
        }
        return clazz;
    }

    private static Class $get$$class$com$pelmenix$basics$FileMakerObject() {
        Class clazz = Module_LTMxMDM4NDAyNQXX.$class$com$pelmenix$basics$FileMakerObject;
        if (clazz == null) {
            $class$com$pelmenix$basics$FileMakerObject = clazz = Module_LTMxMDM4NDAyNQXX.class$("com.pelmenix.basics.FileMakerObject");
        }
        return clazz;
    }

    private static Class $get$$class$org$codehaus$groovy$runtime$InvokerHelper() {
        Class clazz = Module_LTMxMDM4NDAyNQXX.$class$org$codehaus$groovy$runtime$InvokerHelper;
        if (clazz == null) {
            $class$org$codehaus$groovy$runtime$InvokerHelper = clazz = Module_LTMxMDM4NDAyNQXX.class$("org.codehaus.groovy.runtime.InvokerHelper");
        }
        return clazz;
    }

    private static Class $get$$class$java$lang$String() {
        Class clazz = Module_LTMxMDM4NDAyNQXX.$class$java$lang$String;
        if (clazz == null) {
            $class$java$lang$String = clazz = Module_LTMxMDM4NDAyNQXX.class$("java.lang.String");
        }
        return clazz;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the class
     * getters need no throws clause.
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
