/*
 * Checks whether the file named by the script's pathToFile property exists and returns the answer
 * as the script's result. When run, the script reads pathToFile through Groovy property lookup, so
 * the value comes from the Binding handed to the constructor. It builds a File from that value and
 * calls exists on it. A missing or empty path gives 0, and a failing check gives an "Error: "
 * message string. All dynamic calls go through one shared, softly cached call-site array indexed
 * by the names table near the end of the class.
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

@SuppressWarnings("unchecked")
public class Module_ODYzNTE1NDQ0 extends Script {
    public Module_ODYzNTE1NDQ0() {
        // Fetching the array here makes sure the shared call-site cache exists before any instance
        // method uses it.
        CallSite[] callSiteArray = Module_ODYzNTE1NDQ0.$getCallSiteArray();
        
    }
    
    /**
     * The binding supplies the pathToFile variable, so it must be set before run is called.
     */
    public Module_ODYzNTE1NDQ0(Binding context) throws Throwable {
        CallSite[] callSiteArray = Module_ODYzNTE1NDQ0.$getCallSiteArray();
        // Invoked on the Script superclass so that an override of setBinding in this class cannot
        // intercept the call.
        ScriptBytecodeAdapter.invokeMethodOnSuperN($getScriptClass(), this, "setBinding", new Object[]{context});
        
    }
    
    public static void main(String... args) throws Throwable {
        CallSite[] callSiteArray = Module_ODYzNTE1NDQ0.$getCallSiteArray();
        // Call site 0 is runScript on InvokerHelper, which creates an instance of this class with
        // the command-line args and calls its run method.
        callSiteArray[0].call($getInvokerHelperClass(), $getModuleClass(), args);
        
    }
    
    public Object run() {
        CallSite[] callSiteArray = Module_ODYzNTE1NDQ0.$getCallSiteArray(); try {
        try {
            // Sites 1 and 2 both read pathToFile, and both checks must pass. For example,
            // "data.txt" passes and goes on to the file check, while null or "" skips to returning
            // 0.
            if (DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareNotEqual(callSiteArray[1].callGroovyObjectGetProperty(this), null) && ScriptBytecodeAdapter.compareNotEqual(callSiteArray[2].callGroovyObjectGetProperty(this), ""))?Boolean.TRUE:Boolean.FALSE))
            return callSiteArray[3].call(callSiteArray[4].callConstructor($getFileClass(), callSiteArray[5].callGroovyObjectGetProperty(this)));
            // The Integer 0 is returned when no usable path is set, so callers must handle a
            // number as well as a Boolean or a String.
            return ZERO;
        } catch (Exception e) {
            // Only Exception subclasses are turned into a string here, built as "Error: " plus the
            // exception's message. Errors and other Throwables go to the outer catch and propagate
            // unchanged.
            return callSiteArray[6].call("Error: ", callSiteArray[7].call(e));
            
        }
        } catch(Throwable t){throw rethrow(t);}
    }
    
    /**
     * Turns name into a String through a GString. The single args object is spread at position 0,
     * so its elements become the call's separate arguments.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        CallSite[] callSiteArray = Module_ODYzNTE1NDQ0.$getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN($getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), $getStringClass()), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(ZERO, Integer.TYPE))}));
        
    }
    
    /**
     * Writes value straight into the field called name on this object, bypassing property setters.
     */
    public void this$dist$set$4(String name, Object value) throws Throwable {
        CallSite[] callSiteArray = Module_ODYzNTE1NDQ0.$getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectField(value, $getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), $getStringClass()));
        
    }
    
    /**
     * Reads the field called name directly, the counterpart of the setter above.
     */
    public Object this$dist$get$4(String name) throws Throwable {
        CallSite[] callSiteArray = Module_ODYzNTE1NDQ0.$getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectField($getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), $getStringClass()));
        
    }
    
    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
        if (this.getClass() != $getModuleClass()) return ScriptBytecodeAdapter.initMetaClass(this);
        else {
            ClassInfo $userClassInfo = $staticClassInfo;
            if ($userClassInfo == null)
            {
                // The cache has no lock, so two threads may both look the info up, but each stores
                // the same class's info.
                $staticClassInfo = $userClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return $userClassInfo.getMetaClass();
        }
        
    }
    public static Long __timeStamp = 1319805584988L;
    public static Long __timeStamp__239_neverHappen1319805584988 = 0l;
    /**
     * Also serves as the spread index of 0 in the dynamic invoke above.
     */
    private static final Integer ZERO = 0;

    /*
     * bridges used by the Groovy runtime to reach superclass methods
     */
    public Object super$3$getProperty(String s) {
        // Each bridge lets dynamic dispatch reach the superclass version of a method that this
        // class or a subclass may override.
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
     * Each index must match the callSiteArray index used in run and main, so reordering these
     * entries would send calls to the wrong method.
     */
    private static void __createCallSiteArray_1(String[] names) {
        names[0] = "runScript";
        names[1] = "pathToFile";
        names[2] = "pathToFile";
        names[3] = "exists";
        names[4] = "<$constructor$>";
        names[5] = "pathToFile";
        names[6] = "plus";
        names[7] = "getMessage";
        
    }
    
    private static CallSiteArray $createCallSiteArray() {
        // The size must be at least 8, because index 7 is the highest one used.
        String[] names = new String[8];
        Module_ODYzNTE1NDQ0.__createCallSiteArray_1(names);
        return new CallSiteArray(Module_ODYzNTE1NDQ0.$getModuleClass(), names);
        
    }
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray csa;
        // The soft reference can be cleared under memory pressure. In that case the array is
        // rebuilt here, which also covers the first call, when the field is still null.
        if (Module_ODYzNTE1NDQ0.$callSiteArray == null || (csa = (CallSiteArray) Module_ODYzNTE1NDQ0.$callSiteArray.get()) == null) {
            csa = $createCallSiteArray();
            Module_ODYzNTE1NDQ0.$callSiteArray = new SoftReference(csa);
        }
        return csa.array;
        
    }
    
    private static Class $getModuleClass() {
        // Each class getter loads its class once on first use and then returns the cached value. A
        // concurrent first call may simply load it twice.
        return Module_ODYzNTE1NDQ0.$moduleClass == null ? Module_ODYzNTE1NDQ0.$moduleClass = __loadClass("fennozo.Module_ODYzNTE1NDQ0") : Module_ODYzNTE1NDQ0.$moduleClass;
        
    }
    private static Class $getScriptClass() {
        return Module_ODYzNTE1NDQ0.$scriptClass == null ? Module_ODYzNTE1NDQ0.$scriptClass = __loadClass("groovy.lang.Script") : Module_ODYzNTE1NDQ0.$scriptClass;
        
    }
    private static Class $getInvokerHelperClass() {
        return Module_ODYzNTE1NDQ0.$invokerHelperClass == null ? Module_ODYzNTE1NDQ0.$invokerHelperClass = __loadClass("org.codehaus.groovy.runtime.InvokerHelper") : Module_ODYzNTE1NDQ0.$invokerHelperClass;
        
    }
    private static Class $getStringClass() {
        return Module_ODYzNTE1NDQ0.$stringClass == null ? Module_ODYzNTE1NDQ0.$stringClass = __loadClass("java.lang.String") : Module_ODYzNTE1NDQ0.$stringClass;
        
    }
    private static Class $getFileClass() {
        return Module_ODYzNTE1NDQ0.$fileClass == null ? Module_ODYzNTE1NDQ0.$fileClass = __loadClass("java.io.File") : Module_ODYzNTE1NDQ0.$fileClass;
        
    }
    /*
     * loads a class by name, turning a missing class into NoClassDefFoundError
     */
	static Class __loadClass(String name) {
        try {
            // Class.forName with one argument uses the class loader that defined this class.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        
    }
    /**
     * The cast is unchecked, so any Throwable, checked or not, leaves unchanged. Callers write
     * throw rethrow(t) so the compiler sees that the path ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
        
    }
    
    /**
     * Holds only this class's info, filled lazily by $getStaticMetaClass.
     */
    private static ClassInfo $staticClassInfo;
    /**
     * Wraps the CallSiteArray so that it can be reclaimed and later rebuilt by $getCallSiteArray.
     */
    private static SoftReference $callSiteArray;
    /**
     * The following Class fields are lazy caches filled on first use by their matching getters.
     */
    private static Class $moduleClass;
    private static Class $scriptClass;
    private static Class $invokerHelperClass;
    private static Class $stringClass;
    private static Class $fileClass;
}
