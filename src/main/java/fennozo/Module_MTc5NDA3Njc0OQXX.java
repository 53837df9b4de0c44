/*
 * Runs as a Groovy script that reads the variables name and value and hands them to
 * FileMaker.GetAsParameter, returning whatever that call returns without any cast. Dynamic calls
 * go through a softly held call-site array indexed in the order fillCallSiteNames sets. Each Class
 * it needs is loaded once and cached in a static field. An Exception raised while reading the
 * variables or making the call becomes a returned "Error: " string, while other Throwables are
 * thrown. The super$ methods reach inherited Script and Object methods, and the this$dist$ methods
 * route dynamic method, field-get and field-set calls back onto this class.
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

public class Module_MTc5NDA3Njc0OQXX extends Script {
    public static Long __timeStamp = 1319805584972L;
    public static Long __timeStamp__239_neverHappen1319805584972 = 0L;
    /**
     * Built lazily by getCallSiteArray and rebuilt whenever the collector has cleared it.
     */
    private static SoftReference callSiteArray;
    private static ClassInfo staticClassInfo;
    private static Class class$java$lang$String;
    /**
     * Each of these Class caches is null until its getter first runs loadClass.
     */
    private static Class class$fennozo$Module_MTc5NDA3Njc0OQXX;
    private static Class class$groovy$lang$Script;
    private static Class class$org$codehaus$groovy$runtime$InvokerHelper;
    private static Class class$com$pelmenix$basics$FileMaker;

    public Module_MTc5NDA3Njc0OQXX() {
        getCallSiteArray();
    }

    /**
     * Sets the binding through the superclass, which is where run() finds name and value.
     */
    public Module_MTc5NDA3Njc0OQXX(Binding context) throws Throwable {
        getCallSiteArray();
        ScriptBytecodeAdapter.invokeMethodOnSuperN(getScriptClass(), this, "setBinding", new Object[]{context});
    }

    /**
     * Call site 0 is runScript on InvokerHelper, given this class and the raw arguments.
     */
    public static void main(String... args) throws Throwable {
        getCallSiteArray()[0].call(getInvokerHelperClass(), getModuleClass(), args);
    }

    public Object run() {
        try {
            CallSite[] sites = getCallSiteArray();

            Object result;
            try {
                try {
                    // Sites 2 and 3 read name and value through property access, which on a Script
                    // falls back to the binding. Site 1 calls GetAsParameter with both. Because
                    // result stays an Object, a null or non-String return is handed back
                    // unchanged.
                    result = sites[1].call(getFileMakerClass(), sites[2].callGroovyObjectGetProperty(this), sites[3].callGroovyObjectGetProperty(this));
                } catch (Exception e) {
                    // Site 4 is String.plus, so an unbound name, for example, returns "Error: "
                    // joined to the MissingPropertyException's text.
                    return sites[4].call("Error: ", e);
                }
            } catch (Throwable e) {
                // Errors are not Exceptions, so they skip the handler above and reach the outer
                // catch.
                throw e;
            }

            return result;
        } catch (Throwable undeclared) {
            // The caught Throwable leaves run() as it is, even when checked, through the
            // unchecked-cast trick in rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * The name is passed through a GString and cast back to String before dispatch; args is spread
     * as the argument list.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), getStringClass()), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(0, Integer.TYPE))}));
    }

    public void this$dist$set$4(String name, Object value) throws Throwable {
        getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectField(value, getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), getStringClass()));
    }

    public Object this$dist$get$4(String name) throws Throwable {
        getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectField(getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), getStringClass()));
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
        if (this.getClass() != getModuleClass()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo info = staticClassInfo;
        if (info == null) {
            // Looked up once for this class, after which later calls skip ClassInfo.getClassInfo.
            staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
        }
        return info.getMetaClass();
    }

    // Bridges the Groovy runtime uses to reach superclass methods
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

    /**
     * Five names at indexes 0 to 4, matching the array of five built in getCallSiteArray and the
     * indexes used in run() and main.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "runScript";
        names[1] = "GetAsParameter";
        names[2] = "name";
        names[3] = "value";
        names[4] = "plus";
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The array is recreated both before first use and after the soft reference has been
        // cleared.
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            String[] names = new String[5];
            fillCallSiteNames(names);
            array = new CallSiteArray(getModuleClass(), names);
            // Only the reference is stored, so the new array remains collectable under memory
            // pressure.
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static Class getScriptClass() {
        Class c = class$groovy$lang$Script;
        if (c == null) {
            c = class$groovy$lang$Script = loadClass("groovy.lang.Script");
        }

        return c;
    }

    private static Class getInvokerHelperClass() {
        Class c = class$org$codehaus$groovy$runtime$InvokerHelper;
        if (c == null) {
            c = class$org$codehaus$groovy$runtime$InvokerHelper = loadClass("org.codehaus.groovy.runtime.InvokerHelper");
        }

        return c;
    }

    private static Class getFileMakerClass() {
        Class c = class$com$pelmenix$basics$FileMaker;
        if (c == null) {
            c = class$com$pelmenix$basics$FileMaker = loadClass("com.pelmenix.basics.FileMaker");
        }

        return c;
    }

    private static Class getModuleClass() {
        Class c = class$fennozo$Module_MTc5NDA3Njc0OQXX;
        if (c == null) {
            c = class$fennozo$Module_MTc5NDA3Njc0OQXX = loadClass("fennozo.Module_MTc5NDA3Njc0OQXX");
        }

        return c;
    }

    private static Class getStringClass() {
        Class c = class$java$lang$String;
        if (c == null) {
            c = class$java$lang$String = loadClass("java.lang.String");
        }

        return c;
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A FileMaker class missing from the classpath surfaces as NoClassDefFoundError, which
            // the catch of Exception in run() does not turn into an "Error: " string.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original Throwable is thrown as it is; the return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
