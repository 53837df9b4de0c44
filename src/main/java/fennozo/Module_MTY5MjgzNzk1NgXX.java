/*
 * Runs as a Groovy script that reads two variables, text and minimumCode, turns minimumCode into
 * an int with Integer.parseInt, passes both to InsertEntities.insertHTMLHighEntities and returns
 * the result as a String. Every dynamic call goes through a call-site array whose indexes match
 * the names set in fillCallSiteNames. Each Class it needs is looked up once and kept in a static
 * field. An Exception raised while reading the variables or making the call comes back as a
 * returned "Error: " string instead of being thrown. The super$ and this$dist$ members let the
 * Groovy runtime reach inherited methods and this object's own dynamic methods and fields.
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

public class Module_MTY5MjgzNzk1NgXX extends Script {
    public static Long __timeStamp = 1319805585061L;
    public static Long __timeStamp__239_neverHappen1319805585061 = 0L;
    /**
     * Held softly, so the garbage collector may clear the call sites under memory pressure;
     * getCallSiteArray then rebuilds them.
     */
    private static SoftReference callSiteArray;
    /**
     * Filled on the first $getStaticMetaClass call made on an instance of exactly this class, then
     * reused by later calls.
     */
    private static ClassInfo staticClassInfo;
    /**
     * Each class$ field starts null and is filled on first use by its getter through loadClass.
     */
    private static Class class$java$lang$String;
    private static Class class$java$lang$Integer;
    private static Class class$fennozo$Module_MTY5MjgzNzk1NgXX;
    private static Class class$groovy$lang$Script;
    private static Class class$org$codehaus$groovy$runtime$InvokerHelper;
    private static Class class$com$pelmenix$html$InsertEntities;

    public Module_MTY5MjgzNzk1NgXX() {
        getCallSiteArray();
    }

    /**
     * Stores the binding through Script.setBinding, so that run() later reads text and minimumCode
     * from it.
     */
    public Module_MTY5MjgzNzk1NgXX(Binding context) throws Throwable {
        getCallSiteArray();
        ScriptBytecodeAdapter.invokeMethodOnSuperN(getScriptClass(), this, "setBinding", new Object[]{context});
    }

    /**
     * Uses call site 0 (runScript) to have InvokerHelper run this script class with the
     * command-line arguments.
     */
    public static void main(String... args) throws Throwable {
        getCallSiteArray()[0].call(getInvokerHelperClass(), getModuleClass(), args);
    }

    public Object run() {
        try {
            // The sites are fetched on every run, so the variables are read again on each call,
            // and a changed binding gives a new result.
            CallSite[] sites = getCallSiteArray();

            String result;
            try {
                try {
                    // Sites 2 and 4 read text and minimumCode through Groovy property access,
                    // which for a Script falls back to its binding. Site 3 runs Integer.parseInt,
                    // so a minimumCode of "160" becomes 160. Site 1 then passes text and that int
                    // to insertHTMLHighEntities.
                    result = (String) ScriptBytecodeAdapter.castToType(sites[1].call(getInsertEntitiesClass(), sites[2].callGroovyObjectGetProperty(this), sites[3].call(getIntegerClass(), sites[4].callGroovyObjectGetProperty(this))), getStringClass());
                } catch (Exception e) {
                    // Site 5 is String.plus. A missing variable (MissingPropertyException) or a
                    // minimumCode of "abc" (NumberFormatException) therefore returns "Error: "
                    // followed by the exception's toString.
                    return sites[5].call("Error: ", e);
                }
            } catch (Throwable e) {
                // Throwables that are not Exceptions, such as a NoClassDefFoundError from
                // loadClass, pass through here to the outer handler.
                throw e;
            }

            return result;
        } catch (Throwable undeclared) {
            // rethrow lets the original Throwable leave run(), which declares no checked
            // exceptions, without wrapping it.
            throw rethrow(undeclared);
        }
    }

    /**
     * Calls the named method on this object, with args spread into its argument list at position
     * 0. The set and get methods below work the same way for fields.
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
        // Read into a local so that the null check and the returned metaclass use the same
        // reference.
        ClassInfo info = staticClassInfo;
        if (info == null) {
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
     * The index order is shared with run() and main. Adding a call means adding a name here and
     * growing the array in getCallSiteArray to match; six names today.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "runScript";
        names[1] = "insertHTMLHighEntities";
        names[2] = "text";
        names[3] = "parseInt";
        names[4] = "minimumCode";
        names[5] = "plus";
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A soft reference that was never set and one that the collector has cleared both lead to
        // a rebuild.
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            String[] names = new String[6];
            fillCallSiteNames(names);
            array = new CallSiteArray(getModuleClass(), names);
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static Class getIntegerClass() {
        Class c = class$java$lang$Integer;
        if (c == null) {
            c = class$java$lang$Integer = loadClass("java.lang.Integer");
        }

        return c;
    }

    private static Class getScriptClass() {
        Class c = class$groovy$lang$Script;
        if (c == null) {
            c = class$groovy$lang$Script = loadClass("groovy.lang.Script");
        }

        return c;
    }

    private static Class getInsertEntitiesClass() {
        Class c = class$com$pelmenix$html$InsertEntities;
        if (c == null) {
            c = class$com$pelmenix$html$InsertEntities = loadClass("com.pelmenix.html.InsertEntities");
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

    private static Class getModuleClass() {
        Class c = class$fennozo$Module_MTY5MjgzNzk1NgXX;
        if (c == null) {
            c = class$fennozo$Module_MTY5MjgzNzk1NgXX = loadClass("fennozo.Module_MTY5MjgzNzk1NgXX");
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

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an Error. A missing library class
     * therefore escapes run()'s catch of Exception and propagates.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced. It lets callers write throw
        // rethrow(...) so the compiler treats that path as ending there.
        throw (T) thrown;
    }

}
