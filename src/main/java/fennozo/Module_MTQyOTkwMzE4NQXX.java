/*
 * Writes a text value to a file as a Groovy script, taking its inputs from the script properties
 * encoding, append, filePath and textToWrite, which Script looks up in its binding. run first
 * defaults the encoding to UTF-8, then chooses between appending and overwriting, and writes only
 * when both a path and a text are present. It returns true after a write, null when the path or
 * the text is missing, and a string starting with "Error: " when an Exception occurs. Dynamic
 * calls go through a softly held call-site array indexed by the names list, and the stream and
 * writer classes are loaded by name and cached in static fields.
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

public class Module_MTQyOTkwMzE4NQXX extends Script {

    public static Long __timeStamp = 1319805584943L;
    public static Long __timeStamp__239_neverHappen1319805584943 = 0L;

    public Module_MTQyOTkwMzE4NQXX() {
        Module_MTQyOTkwMzE4NQXX.$getCallSiteArray();
    }

    public Module_MTQyOTkwMzE4NQXX(Binding binding) throws Throwable {
        Module_MTQyOTkwMzE4NQXX.$getCallSiteArray();
        ScriptBytecodeAdapter.invokeMethodOnSuperN(Module_MTQyOTkwMzE4NQXX.$get$$class$groovy$lang$Script(), this, "setBinding", new Object[]{binding});
    }

    public static void main(String... args) throws Throwable {
        CallSite callSite = Module_MTQyOTkwMzE4NQXX.$getCallSiteArray()[0];
        Class invokerHelper = Module_MTQyOTkwMzE4NQXX.$get$$class$org$codehaus$groovy$runtime$InvokerHelper();
        Class scriptClass = Module_MTQyOTkwMzE4NQXX.$get$$class$fennozo$Module_MTQyOTkwMzE4NQXX();
        callSite.call(invokerHelper, scriptClass, args);
    }

    public Object run() {
        try {
            CallSite[] callSites = Module_MTQyOTkwMzE4NQXX.$getCallSiteArray();
            // Starts as overwrite, and only the append check below can switch it to true.
            Boolean doAppend = Boolean.FALSE;
            // Each callGroovyObjectGetProperty reads a script property from the binding. A name
            // that is absent from the binding makes the read throw, and the Exception branch turns
            // that into an error string.
            try {
                // Default to UTF-8 when no encoding is given
                if (DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareEqual(callSites[1].callGroovyObjectGetProperty(this), null) || ScriptBytecodeAdapter.compareEqual(callSites[2].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE)) {
                    // Both null and "" count as missing. The default is stored back as the
                    // encoding property, so the writer created below reads UTF-8 through call site
                    // 11.
                    ScriptBytecodeAdapter.setGroovyObjectProperty("UTF-8", Module_MTQyOTkwMzE4NQXX.$get$$class$fennozo$Module_MTQyOTkwMzE4NQXX(), this, "encoding");
                }
                // append is compared as text with contentEquals, so only exactly "1" selects
                // appending. Values such as "true" or " 1", or a null append, leave the file to be
                // overwritten.
                if (ScriptBytecodeAdapter.compareNotEqual(callSites[3].callGroovyObjectGetProperty(this), null) && DefaultTypeTransformation.booleanUnbox(callSites[4].call(callSites[5].callGroovyObjectGetProperty(this), "1"))) {
                    doAppend = Boolean.TRUE;
                }
                // Writing needs both filePath and textToWrite to be non-null. If either is null,
                // no file is opened and run returns null.
                if (DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareNotEqual(callSites[6].callGroovyObjectGetProperty(this), null) && ScriptBytecodeAdapter.compareNotEqual(callSites[7].callGroovyObjectGetProperty(this), null) ? Boolean.TRUE : Boolean.FALSE)) {
                    // The FileOutputStream opens filePath, truncating or creating it when doAppend
                    // is false and adding to its end when true, and the OutputStreamWriter encodes
                    // characters with the encoding property. For example, encoding "", append "1",
                    // filePath "out.txt" and textToWrite "abc" write abc in UTF-8 after any
                    // existing content and return true.
                    Object writer = callSites[8].callConstructor(Module_MTQyOTkwMzE4NQXX.$get$$class$java$io$OutputStreamWriter(), callSites[9].callConstructor(Module_MTQyOTkwMzE4NQXX.$get$$class$java$io$FileOutputStream(), callSites[10].callGroovyObjectGetProperty(this), doAppend), callSites[11].callGroovyObjectGetProperty(this));
                    try {
                        callSites[12].call(writer, callSites[13].callGroovyObjectGetProperty(this));
                    } finally {
                        // Closing flushes the writer's buffered characters to the file, and
                        // releases the file when the write fails.
                        callSites[14].call(writer);
                    }
                    // Returned only after both write and close complete, which lets a caller tell
                    // a finished write apart from null (nothing to write) and from an error
                    // string.
                    return Boolean.TRUE;
                }
                return null;
            }
            catch (Exception exception) {
                // An Exception, such as a path that cannot be opened or an unknown encoding name,
                // becomes the result instead of propagating. plus on the string appends the
                // exception's text to "Error: ".
                return callSites[15].call("Error: ", exception);
            }
            catch (Throwable throwable) {
                // Throwables that are not Exceptions, such as an OutOfMemoryError, skip the error
                // string and reach the outer handler.
                throw throwable;
            }
        } catch (Throwable undeclared) {
            // run is declared without checked exceptions, so anything that gets this far passes up
            // unchanged through rethrow$ instead of being wrapped.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Dispatches a method call on this script by a run-time name: the name becomes a String and
     * the arguments are spread before the call.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        Module_MTQyOTkwMzE4NQXX.$getCallSiteArray();
        Class thisClass = Module_MTQyOTkwMzE4NQXX.$get$$class$fennozo$Module_MTQyOTkwMzE4NQXX();
        // Empty text on both sides of the single value makes the GString render as the name
        // itself, so "write" stays "write".
        GStringImpl gStringImpl = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        String methodName = (String) ScriptBytecodeAdapter.castToType(gStringImpl, Module_MTQyOTkwMzE4NQXX.$get$$class$java$lang$String());
        // Spread position 0 expands args, so a two-element array or list is passed as two
        // arguments rather than one.
        Object[] spreadArgs = ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{0});
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(thisClass, this, methodName, spreadArgs);
    }

    /**
     * Sets the field of this script with the given name to value, converting the name to a String
     * first.
     */
    public void this$dist$set$4(String name, Object value) throws Throwable {
        Module_MTQyOTkwMzE4NQXX.$getCallSiteArray();
        Class thisClass = Module_MTQyOTkwMzE4NQXX.$get$$class$fennozo$Module_MTQyOTkwMzE4NQXX();
        GStringImpl gStringImpl = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        String fieldName = (String) ScriptBytecodeAdapter.castToType(gStringImpl, Module_MTQyOTkwMzE4NQXX.$get$$class$java$lang$String());
        ScriptBytecodeAdapter.setGroovyObjectField(value, thisClass, this, fieldName);
    }

    /**
     * Reads the field of this script with the given name, converting the name in the same way as
     * the setter.
     */
    public Object this$dist$get$4(String name) throws Throwable {
        Module_MTQyOTkwMzE4NQXX.$getCallSiteArray();
        Class thisClass = Module_MTQyOTkwMzE4NQXX.$get$$class$fennozo$Module_MTQyOTkwMzE4NQXX();
        GStringImpl gStringImpl = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        String fieldName = (String) ScriptBytecodeAdapter.castToType(gStringImpl, Module_MTQyOTkwMzE4NQXX.$get$$class$java$lang$String());
        return ScriptBytecodeAdapter.getGroovyObjectField(thisClass, this, fieldName);
    }

    /**
     * Each index is one call site in run: 1, 2 and 11 read encoding, 3 and 5 read append, 6 and 10
     * read filePath, and 7 and 13 read textToWrite. 8 and 9 build the writer and the stream, 12
     * writes, 14 closes and 15 builds the error text. Every read is a separate property lookup.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "runScript";
        names[1] = "encoding";
        names[2] = "encoding";
        names[3] = "append";
        names[4] = "contentEquals";
        names[5] = "append";
        names[6] = "filePath";
        names[7] = "textToWrite";
        names[8] = "<$constructor$>";
        names[9] = "<$constructor$>";
        names[10] = "filePath";
        names[11] = "encoding";
        names[12] = "write";
        names[13] = "textToWrite";
        names[14] = "close";
        names[15] = "plus";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The length of 16 is the highest index used, 15, plus one, so a new call site needs both
        // a larger size and a new name.
        String[] names = new String[16];
        Module_MTQyOTkwMzE4NQXX.$createCallSiteArray_1(names);
        return new CallSiteArray(Module_MTQyOTkwMzE4NQXX.$get$$class$fennozo$Module_MTQyOTkwMzE4NQXX(), names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // A soft reference lets the array be reclaimed under memory pressure. A missing holder or
        // a cleared reference both rebuild the array from the names.
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = Module_MTQyOTkwMzE4NQXX.$createCallSiteArray();
            $callSiteArray = new SoftReference(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
        if (this.getClass() != Module_MTQyOTkwMzE4NQXX.$get$$class$fennozo$Module_MTQyOTkwMzE4NQXX()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        // Caches the ClassInfo on the first call from an instance of exactly this class, and later
        // calls reuse it to fetch the current metaclass.
        ClassInfo classInfo = $staticClassInfo == null ? (Module_MTQyOTkwMzE4NQXX.$staticClassInfo = ClassInfo.getClassInfo(this.getClass())) : Module_MTQyOTkwMzE4NQXX.$staticClassInfo;
        return classInfo.getMetaClass();
    }

    /**
     * This bridge and the other super$ methods call the inherited method directly, skipping any
     * override here, so the runtime can reach the superclass implementation by name.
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
     * Loads and caches the class on first use. Both stream class getters are reached only inside
     * run's write branch, so these classes are resolved only when a write actually happens.
     */
    private static Class $get$$class$java$io$FileOutputStream() {
        Class cached = $class$java$io$FileOutputStream;
        if (cached == null) {
            Class loaded;
            $class$java$io$FileOutputStream = loaded = Module_MTQyOTkwMzE4NQXX.class$("java.io.FileOutputStream");
            cached = loaded;
        }
        return cached;
    }

    private static Class $get$$class$java$io$OutputStreamWriter() {
        Class cached = $class$java$io$OutputStreamWriter;
        if (cached == null) {
            Class loaded;
            $class$java$io$OutputStreamWriter = loaded = Module_MTQyOTkwMzE4NQXX.class$("java.io.OutputStreamWriter");
            cached = loaded;
        }
        return cached;
    }

    /**
     * Same lazy pattern: the first call loads the class and stores it, and later calls return the
     * stored Class.
     */
    private static Class $get$$class$groovy$lang$Script() {
        Class cached = $class$groovy$lang$Script;
        if (cached == null) {
            Class loaded;
            $class$groovy$lang$Script = loaded = Module_MTQyOTkwMzE4NQXX.class$("groovy.lang.Script");
            cached = loaded;
        }
        return cached;
    }

    private static Class $get$$class$fennozo$Module_MTQyOTkwMzE4NQXX() {
        Class cached = $class$fennozo$Module_MTQyOTkwMzE4NQXX;
        if (cached == null) {
            Class loaded;
            $class$fennozo$Module_MTQyOTkwMzE4NQXX = loaded = Module_MTQyOTkwMzE4NQXX.class$("fennozo.Module_MTQyOTkwMzE4NQXX");
            cached = loaded;
        }
        return cached;
    }

    private static Class $get$$class$org$codehaus$groovy$runtime$InvokerHelper() {
        Class cached = $class$org$codehaus$groovy$runtime$InvokerHelper;
        if (cached == null) {
            Class loaded;
            $class$org$codehaus$groovy$runtime$InvokerHelper = loaded = Module_MTQyOTkwMzE4NQXX.class$("org.codehaus.groovy.runtime.InvokerHelper");
            cached = loaded;
        }
        return cached;
    }

    private static Class $get$$class$java$lang$String() {
        Class cached = $class$java$lang$String;
        if (cached == null) {
            Class loaded;
            $class$java$lang$String = loaded = Module_MTQyOTkwMzE4NQXX.class$("java.lang.String");
            cached = loaded;
        }
        return cached;
    }

    /**
     * Loads a class through Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError, an unchecked error, so the getters above need no checked handling.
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
    private static Class $class$fennozo$Module_MTQyOTkwMzE4NQXX;
    /**
     * Stays null until the first $getCallSiteArray call, and afterwards may be cleared by the
     * garbage collector, which forces a rebuild.
     */
    private static SoftReference $callSiteArray;
    private static Class $class$org$codehaus$groovy$runtime$InvokerHelper;
    private static Class $class$java$lang$String;
    private static Class $class$java$io$FileOutputStream;
    private static Class $class$java$io$OutputStreamWriter;
    /**
     * Set by the first $getStaticMetaClass call that comes from an instance of this exact class.
     */
    private static ClassInfo $staticClassInfo;
}
