/*
 * Builds a sorted list of the JVM's locale identifiers that have exactly a language part and a
 * country part, as a Groovy script. run asks SimpleDateFormat for its available locales and keeps
 * each one whose string form splits on underscores into two pieces. It then sorts the kept strings
 * and returns the list, or returns "Error: " plus the exception when an Exception occurs. Every
 * dynamic call goes through a call-site array whose slots are named in $createCallSiteArray_1 and
 * held in a SoftReference, and the classes it needs are resolved by name once and cached in static
 * fields. main hands this class to the Groovy runtime's runScript, and the super$ methods give
 * that runtime direct access to inherited behavior.
 */
package fennozo;

import groovy.lang.Binding;
import groovy.lang.MetaClass;
import groovy.lang.Script;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Locale;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class Module_MjAzNzUyNDA5OAXX extends Script {
    /**
     * Boxed constants: ZERO is the loop's start index in run and TWO is the part count a locale
     * string must have to be kept.
     */
    private static final Integer ZERO;
    private static final Integer TWO;
    private static ClassInfo staticClassInfo;
    public static Long __timeStamp;
    public static Long __timeStamp__239_neverHappen1319805584966;
    /**
     * Holds the call-site array softly so the garbage collector may drop it under memory pressure;
     * $getCallSiteArray rebuilds it whenever it has been cleared.
     */
    private static SoftReference callSiteArrayRef;
    private static Class cachedLocaleArrayClass;
    private static Class cachedScriptClass;
    private static Class cachedCollectionsClass;
    private static Class cachedModuleClass;
    private static Class cachedArrayListClass;
    private static Class cachedInvokerHelperClass;
    private static Class cachedStringClass;
    private static Class cachedSimpleDateFormatClass;
    private static Class cachedStringArrayClass;

    public Module_MjAzNzUyNDA5OAXX() {
        // Touching the call-site array here creates it before any dynamic call needs it.
        $getCallSiteArray();
    }

    public Module_MjAzNzUyNDA5OAXX(Binding context) throws Throwable {
        $getCallSiteArray();
        // Calls Script.setBinding through the superclass dispatcher, so the variables in context
        // become this script's properties.
        ScriptBytecodeAdapter.invokeMethodOnSuperN(scriptClass(), this, "setBinding", new Object[]{context});
    }

    public static void main(String... args) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Slot 0 is runScript, called on InvokerHelper with this class and the command-line
        // arguments, which creates an instance and runs it.
        sites[0].call(invokerHelperClass(), moduleClass(), args);
    }

    public Object run() {
        try {
            CallSite[] sites = $getCallSiteArray();

            Object result;
            try {
                // Slot 1 calls SimpleDateFormat.getAvailableLocales, and the result is cast to
                // Locale[] so it can be indexed and sized below.
                Locale[] locales = (Locale[]) ScriptBytecodeAdapter.castToType(sites[1].call(simpleDateFormatClass()), localeArrayClass());
                // Slot 2 constructs the ArrayList that collects matches; if no locales come back,
                // the loop below never runs and this empty list is sorted and returned.
                Object list = sites[2].callConstructor(arrayListClass());

                // collect locale names that consist of exactly language and country
                for (Object i = ZERO; ScriptBytecodeAdapter.compareLessThan(i, sites[3].call(locales)); i = sites[9].call(i)) {
                    // The loop index is a boxed Integer, compared with the array size and advanced
                    // by next through the runtime; slots 5 and 4 fetch the locale at i and take
                    // its toString, for example "en_US", "en" or "ja_JP_JP".
                    String l = (String) ScriptBytecodeAdapter.castToType(sites[4].call(sites[5].call(locales, i)), stringClass());
                    // Slot 6 is String.split("_"), so "en_US" gives two parts, "en" gives one and
                    // "ja_JP_JP" gives three.
                    String[] parts = (String[]) ScriptBytecodeAdapter.castToType(sites[6].call(l, "_"), stringArrayClass());
                    // Slot 7 reads the array length, and only a length equal to TWO passes, so of
                    // the three examples only "en_US" is added by slot 8.
                    if (ScriptBytecodeAdapter.compareEqual(sites[7].callGetProperty(parts), TWO)) {
                        sites[8].call(list, l);
                    }
                }

                // Slot 10 is Collections.sort, which puts the strings in natural String order in
                // place, so result refers to the sorted list.
                sites[10].call(collectionsClass(), list);
                result = list;
            } catch (Exception e) {
                // Slot 11 is plus on a String, giving "Error: " followed by the exception's string
                // form, so callers receive a String rather than a List on failure.
                return sites[11].call("Error: ", e);
            }

            return result;
        } catch (Throwable undeclared) {
            // Errors such as the NoClassDefFoundError thrown by class$ are not Exceptions, so they
            // skip the inner catch and are rethrown here unchanged without a throws clause.
            throw $static_$rethrow(undeclared);
        }
    }

    /**
     * Invokes the method called name on this instance through the runtime; the GString with empty
     * text on both sides yields the name itself, and despreadList spreads args into the argument
     * list at position 0.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(moduleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), stringClass()), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(0, Integer.TYPE))}));
    }

    /**
     * Field-write counterpart of the dispatch above: it sets the named Groovy field on this
     * instance through the runtime.
     */
    public void this$dist$set$4(String name, Object value) throws Throwable {
        $getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectField(value, moduleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), stringClass()));
    }

    public Object this$dist$get$4(String name) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectField(moduleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), stringClass()));
    }

    /**
     * A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != moduleClass()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = staticClassInfo;
            // No lock guards this lazy cache, so concurrent first calls can each compute a
            // ClassInfo, and the field keeps whichever one is written last.
            if (staticClassInfo == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    /**
     * Each super$ method forwards straight to the inherited implementation, so the runtime can
     * reach the superclass version of a method under a distinct public name.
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

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException $static_$rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each index names the call site that run and main use at that same index, so reordering or
     * renumbering an entry changes which method those calls reach.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "runScript";
        names[1] = "getAvailableLocales";
        names[2] = "<$constructor$>";
        names[3] = "size";
        names[4] = "toString";
        names[5] = "getAt";
        names[6] = "split";
        names[7] = "length";
        names[8] = "add";
        names[9] = "next";
        names[10] = "sort";
        names[11] = "plus";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The length must cover the highest index in use, which is 11 for plus.
        String[] names = new String[12];
        $createCallSiteArray_1(names);
        return new CallSiteArray(moduleClass(), names);
    }

    private static CallSite[] $getCallSiteArray() {
        // A cleared reference returns null from get and triggers a rebuild just as the first call
        // does; without a lock, concurrent callers may each build an array, and the last one
        // stored wins.
        CallSiteArray array = callSiteArrayRef == null ? null : (CallSiteArray) callSiteArrayRef.get();
        if (array == null) {
            array = $createCallSiteArray();
            callSiteArrayRef = new SoftReference(array);
        }

        return array.array;
    }

    /**
     * Resolves Locale[] by its JVM binary name once and caches it; the other class accessors below
     * repeat this pattern for their own types.
     */
    private static Class localeArrayClass() {
        Class cls = cachedLocaleArrayClass;
        if (cachedLocaleArrayClass == null) {
            cls = class$("[Ljava.util.Locale;");
            cachedLocaleArrayClass = cls;
        }

        return cls;
    }

    private static Class scriptClass() {
        Class cls = cachedScriptClass;
        if (cachedScriptClass == null) {
            cls = class$("groovy.lang.Script");
            cachedScriptClass = cls;
        }

        return cls;
    }

    private static Class collectionsClass() {
        Class cls = cachedCollectionsClass;
        if (cachedCollectionsClass == null) {
            cls = class$("java.util.Collections");
            cachedCollectionsClass = cls;
        }

        return cls;
    }

    private static Class moduleClass() {
        Class cls = cachedModuleClass;
        if (cachedModuleClass == null) {
            cls = class$("fennozo.Module_MjAzNzUyNDA5OAXX");
            cachedModuleClass = cls;
        }

        return cls;
    }

    private static Class arrayListClass() {
        Class cls = cachedArrayListClass;
        if (cachedArrayListClass == null) {
            cls = class$("java.util.ArrayList");
            cachedArrayListClass = cls;
        }

        return cls;
    }

    private static Class invokerHelperClass() {
        Class cls = cachedInvokerHelperClass;
        if (cachedInvokerHelperClass == null) {
            cls = class$("org.codehaus.groovy.runtime.InvokerHelper");
            cachedInvokerHelperClass = cls;
        }

        return cls;
    }

    private static Class stringClass() {
        Class cls = cachedStringClass;
        if (cachedStringClass == null) {
            cls = class$("java.lang.String");
            cachedStringClass = cls;
        }

        return cls;
    }

    private static Class simpleDateFormatClass() {
        Class cls = cachedSimpleDateFormatClass;
        if (cachedSimpleDateFormatClass == null) {
            cls = class$("java.text.SimpleDateFormat");
            cachedSimpleDateFormatClass = cls;
        }

        return cls;
    }

    private static Class stringArrayClass() {
        Class cls = cachedStringArrayClass;
        if (cachedStringArrayClass == null) {
            cls = class$("[Ljava.lang.String;");
            cachedStringArrayClass = cls;
        }

        return cls;
    }

    static {
        __timeStamp = 1319805584966L;
        __timeStamp__239_neverHappen1319805584966 = 0L;
        TWO = 2;
        ZERO = 0;
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError with the same message, so a
     * missing class surfaces as an Error rather than an Exception.
     */
    static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
