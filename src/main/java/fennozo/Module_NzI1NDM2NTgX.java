/*
 * Looks up a value through an external helper class, as a Groovy script: run calls DictGet on that
 * class with the script's dict and name properties and returns whatever comes back. Any Exception
 * on that path, including a property missing from the binding, turns into a String of "Error: "
 * followed by the exception, while Errors are rethrown. Dynamic calls go through a call-site array
 * named in $createCallSiteArray_1 and kept in a SoftReference that is rebuilt when cleared, and
 * the classes it needs are resolved by name once and cached in static fields. main hands the class
 * to the Groovy runtime's runScript, and the super$ methods expose inherited behavior to that
 * runtime.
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

public class Module_NzI1NDM2NTgX extends Script {
    private static ClassInfo staticClassInfo;
    public static Long __timeStamp;
    public static Long __timeStamp__239_neverHappen1319805584978;
    /**
     * Soft holder for the call-site array, so the garbage collector may reclaim it;
     * $getCallSiteArray recreates it on demand.
     */
    private static SoftReference callSiteArrayRef;
    private static Class cachedModuleClass;
    private static Class cachedScriptClass;
    private static Class cachedInvokerHelperClass;
    private static Class cachedFileMakerClass;
    private static Class cachedStringClass;

    public Module_NzI1NDM2NTgX() {
        // Touching the call-site array here creates it before any dynamic call needs it.
        $getCallSiteArray();
    }

    public Module_NzI1NDM2NTgX(Binding context) throws Throwable {
        $getCallSiteArray();
        // Installs context through Script.setBinding, and the dict and name values that run reads
        // are looked up in this binding.
        ScriptBytecodeAdapter.invokeMethodOnSuperN(scriptClass(), this, "setBinding", new Object[]{context});
    }

    public static void main(String... args) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Slot 0 is runScript on InvokerHelper, which instantiates this class and runs it with the
        // command-line arguments.
        sites[0].call(invokerHelperClass(), moduleClass(), args);
    }

    public Object run() {
        try {
            CallSite[] sites = $getCallSiteArray();

            Object result;
            try {
                // Slots 2 and 3 read dict and then name from this script, and slot 1 calls DictGet
                // on the helper class with them in that order; the result is returned as is,
                // whatever its type.
                result = sites[1].call(fileMakerClass(), sites[2].callGroovyObjectGetProperty(this), sites[3].callGroovyObjectGetProperty(this));
            } catch (Exception e) {
                // Script property lookup raises MissingPropertyException when dict or name is not
                // bound, and that is an Exception, so it comes back here as the "Error: " string
                // instead of propagating.
                return sites[4].call("Error: ", e);
            }

            return result;
        } catch (Throwable undeclared) {
            // Errors, such as a NoClassDefFoundError when the helper class cannot be loaded,
            // bypass the inner catch and are rethrown here unchanged.
            throw $static_$rethrow(undeclared);
        }
    }

    /**
     * Invokes the method called name on this instance through the runtime; the GString with empty
     * text on both sides yields the name itself, and args are spread into the argument list.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(moduleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), stringClass()), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(0, Integer.TYPE))}));
    }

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
            // The cache is filled without a lock, so concurrent first calls may each compute the
            // ClassInfo, and the last write is the one kept.
            if (staticClassInfo == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    /**
     * Each super$ method forwards directly to the inherited implementation, so the runtime can
     * call the superclass version under a distinct public name.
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
     * Indexes must match the sites[] positions used in run and main; moving an entry silently
     * redirects those calls.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "runScript";
        names[1] = "DictGet";
        names[2] = "dict";
        names[3] = "name";
        names[4] = "plus";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The length must cover index 4, the highest one in use.
        String[] names = new String[5];
        $createCallSiteArray_1(names);
        return new CallSiteArray(moduleClass(), names);
    }

    private static CallSite[] $getCallSiteArray() {
        // A null reference or a cleared one leads to a fresh array, which then replaces the stored
        // reference.
        CallSiteArray array = callSiteArrayRef == null ? null : (CallSiteArray) callSiteArrayRef.get();
        if (array == null) {
            array = $createCallSiteArray();
            callSiteArrayRef = new SoftReference(array);
        }

        return array.array;
    }

    private static Class moduleClass() {
        Class cls = cachedModuleClass;
        if (cachedModuleClass == null) {
            cls = class$("fennozo.Module_NzI1NDM2NTgX");
            cachedModuleClass = cls;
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

    private static Class invokerHelperClass() {
        Class cls = cachedInvokerHelperClass;
        if (cachedInvokerHelperClass == null) {
            cls = class$("org.codehaus.groovy.runtime.InvokerHelper");
            cachedInvokerHelperClass = cls;
        }

        return cls;
    }

    /**
     * The helper class is resolved by its fully qualified name the first time run needs it; if the
     * class is not on the classpath, class$ throws NoClassDefFoundError, which the Exception catch
     * in run does not handle.
     */
    private static Class fileMakerClass() {
        Class cls = cachedFileMakerClass;
        if (cachedFileMakerClass == null) {
            cls = class$("com.pelmenix.basics.FileMaker");
            cachedFileMakerClass = cls;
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

    static {
        __timeStamp = 1319805584978L;
        __timeStamp__239_neverHappen1319805584978 = 0L;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError with the same message, making a
     * missing class an Error.
     */
    static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
