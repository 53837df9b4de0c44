/*
 * Posts details of the host environment to a remote settings endpoint, then, when an Options value
 * is present, reads six entries from it and asks Pivot to create a settings file. Every dynamic
 * call goes through a shared, lazily built call-site array whose slot names come from
 * $createCallSiteArray_1, so each index used in run must match the name stored at that slot. The
 * first stage stores a parameter object and a request object as the script properties
 * allparameters and mySP before sending. If that stage throws, the exception is caught and the
 * second stage still runs. The second stage returns SUCCESS_RESULT, null or an error text.
 */
package fennozo;

import com.pelmenix.basics.FileMaker;
import com.pelmenix.http.simpleRequest;
import com.pelmenix.http.simpleRequestParameters;
import com.pelmenix.pivot.Pivot;

import groovy.lang.Binding;
import groovy.lang.MetaClass;
import groovy.lang.Script;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ArrayUtil;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class Module_LTE5MTg5ODA2NDIX extends Script {
    /**
     * Passed unchanged to the simpleRequest constructor; the static block sets it to 1000.
     */
    private static final Integer TIMEOUT;

    /**
     * Returned by run once createSettingsFile finishes without throwing; the static block sets it
     * to 1.
     */
    private static final Integer SUCCESS_RESULT;

    /**
     * Caches the ClassInfo for this exact class; $getStaticMetaClass fills it on first use.
     */
    private static ClassInfo $staticClassInfo;

    public static Long __timeStamp;

    public static Long __timeStamp__239_neverHappen1319805585007 = 0L;

    /**
     * Held softly so memory pressure can clear the call-site array; $getCallSiteArray then
     * rebuilds it on the next use.
     */
    private static SoftReference $callSiteArray;

    public static void main(String... args) throws Throwable {
        // Slot 0 is "runScript", called on InvokerHelper with this class and the arguments, so
        // launching from the command line runs the script body.
        $getCallSiteArray()[0].call(InvokerHelper.class, Module_LTE5MTg5ODA2NDIX.class, args);
    }

    public Module_LTE5MTg5ODA2NDIX() {
        // Builds or fetches the call-site array before any dynamic call can need it.
        $getCallSiteArray();
    }

    public Module_LTE5MTg5ODA2NDIX(Binding context) throws Throwable {
        $getCallSiteArray();
        // Calls Script.setBinding so the given binding supplies the variables that run reads, such
        // as fmpro, Options and path.
        ScriptBytecodeAdapter.invokeMethodOnSuperN(Script.class, this, "setBinding", new Object[]{context});
    }

    public Object run() {
        try {
            CallSite[] sites = $getCallSiteArray();
            String txt = "";

            try {
                String url = "http://settings.vendor.example/record_settings.php";
                // Slots 1 and 2 evaluate a calculation string through the fmpro property; the next
                // lines repeat this pattern with slots 4 to 9 for the application version,
                // language and user count.
                String fileName = (String)ScriptBytecodeAdapter.castToType(sites[1].call(sites[2].callGroovyObjectGetProperty(this), "Get ( FileName )"), String.class);
                // Slot 3 reads the version property of the script itself.
                String systemVersion = (String)ScriptBytecodeAdapter.castToType(sites[3].callGroovyObjectGetProperty(this), String.class);
                String appVersion = (String)ScriptBytecodeAdapter.castToType(sites[4].call(sites[5].callGroovyObjectGetProperty(this), "Get ( ApplicationVersion )"), String.class);
                String appLanguage = (String)ScriptBytecodeAdapter.castToType(sites[6].call(sites[7].callGroovyObjectGetProperty(this), "Get ( ApplicationLanguage )"), String.class);
                String userCount = (String)ScriptBytecodeAdapter.castToType(sites[8].call(sites[9].callGroovyObjectGetProperty(this), "Get ( UserCount )"), String.class);
                // Stores a new parameter object as the allparameters property; the addParameter
                // calls in slots 11 to 23 each read that property again, so it must be set first.
                ScriptBytecodeAdapter.setGroovyObjectProperty(sites[10].callConstructor(simpleRequestParameters.class), Module_LTE5MTg5ODA2NDIX.class, this, "allparameters");
                sites[11].call(sites[12].callGroovyObjectGetProperty(this), "system", "CC Pivot");
                sites[13].call(sites[14].callGroovyObjectGetProperty(this), "filename", fileName);
                // The systemversion value is read again through slot 17 rather than taken from
                // systemVersion.
                sites[15].call(sites[16].callGroovyObjectGetProperty(this), "systemversion", sites[17].callGroovyObjectGetProperty(this));
                sites[18].call(sites[19].callGroovyObjectGetProperty(this), "fmversion", appVersion);
                sites[20].call(sites[21].callGroovyObjectGetProperty(this), "fmlanguage", appLanguage);
                sites[22].call(sites[23].callGroovyObjectGetProperty(this), "ucount", userCount);
                // Slot 25 reads the POST member of simpleRequest; the request built from the URL,
                // TIMEOUT and that member is stored as mySP.
                ScriptBytecodeAdapter.setGroovyObjectProperty(sites[24].callConstructor(simpleRequest.class, url, TIMEOUT, sites[25].callGetProperty(simpleRequest.class)), Module_LTE5MTg5ODA2NDIX.class, this, "mySP");
                // Slots 28 and 29 call getFMObject on allparameters, and slot 26 passes the result
                // to getContent on mySP.
                String response = (String)ScriptBytecodeAdapter.castToType(sites[26].call(sites[27].callGroovyObjectGetProperty(this), sites[28].call(sites[29].callGroovyObjectGetProperty(this))), String.class);
            } catch (Exception e) {
                // Catches any exception from the first stage, including a failed request; slot 30
                // is "plus", joining "Error: " with the exception, and execution continues to the
                // second stage.
                txt = (String)ScriptBytecodeAdapter.castToType(sites[30].call("Error: ", e), String.class);
            }

            try {
                // Slots 31 and 32 read Options twice; the second stage runs only when it is
                // neither null nor the empty string, otherwise run returns null.
                if (DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareNotEqual(sites[31].callGroovyObjectGetProperty(this), null) && ScriptBytecodeAdapter.compareNotEqual(sites[32].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE)) {
                    // Each DictGet call in slots 33 to 44 reads one named entry from Options
                    // through FileMaker; the keys must match as spelled, including "Seperator".
                    String summary = (String)ScriptBytecodeAdapter.castToType(sites[33].call(FileMaker.class, sites[34].callGroovyObjectGetProperty(this), "Summary"), String.class);
                    String summaryFor = (String)ScriptBytecodeAdapter.castToType(sites[35].call(FileMaker.class, sites[36].callGroovyObjectGetProperty(this), "SummaryFor"), String.class);
                    String grandTotal = (String)ScriptBytecodeAdapter.castToType(sites[37].call(FileMaker.class, sites[38].callGroovyObjectGetProperty(this), "GrandTotal"), String.class);
                    String separatorValue = (String)ScriptBytecodeAdapter.castToType(sites[39].call(FileMaker.class, sites[40].callGroovyObjectGetProperty(this), "SeperatorValue"), String.class);
                    String separatorType = (String)ScriptBytecodeAdapter.castToType(sites[41].call(FileMaker.class, sites[42].callGroovyObjectGetProperty(this), "SeperatorType"), String.class);
                    String separatorRow = (String)ScriptBytecodeAdapter.castToType(sites[43].call(FileMaker.class, sites[44].callGroovyObjectGetProperty(this), "SeperatorRow"), String.class);
                    // Slot 45 calls createSettingsFile on Pivot with the path property first and
                    // then the six values in this fixed order.
                    sites[45].call(Pivot.class, ArrayUtil.createArray(sites[46].callGroovyObjectGetProperty(this), summary, summaryFor, grandTotal, separatorValue, separatorType, separatorRow));
                    return SUCCESS_RESULT;
                }
                return null;
            } catch (Exception e) {
                // A failure in the second stage is returned as "Error: " joined with the
                // exception, not thrown.
                return sites[47].call("Error: ", e);
            }
        } catch (Throwable undeclared) {
            // Anything escaping both stages is rethrown unchanged through rethrow, so checked
            // exceptions leave run without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Invokes a method by name on this instance, with args spread as the argument list; the
     * GStringImpl with two empty strings only turns name into a String.
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(Module_LTE5MTg5ODA2NDIX.class, this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), String.class), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(0, Integer.TYPE))}));
    }

    /**
     * Sets the field with the given name on this instance to value.
     */
    public void this$dist$set$4(String name, Object value) throws Throwable {
        $getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectField(value, Module_LTE5MTg5ODA2NDIX.class, this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), String.class));
    }

    /**
     * Reads the field with the given name from this instance.
     */
    public Object this$dist$get$4(String name) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectField(Module_LTE5MTg5ODA2NDIX.class, this, (String)ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), String.class));
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
        if (this.getClass() != Module_LTE5MTg5ODA2NDIX.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    /**
     * These forwarding methods expose the Script, GroovyObject and Object implementations under
     * numbered names, so callers can reach the superclass version directly.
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

    /**
     * Returns the cached array, or rebuilds it when the reference was never set or its referent
     * has been cleared.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

    private static CallSiteArray $createCallSiteArray() {
        // Holds 48 slots, matching indices 0 to 47 that $createCallSiteArray_1 fills and run uses.
        String[] names = new String[48];
        $createCallSiteArray_1(names);
        return new CallSiteArray(Module_LTE5MTg5ODA2NDIX.class, names);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets this throw compile without a throws clause; the declared
        // RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    static {
        __timeStamp = 1319805585007L;
        SUCCESS_RESULT = 1;
        TIMEOUT = 1000;
    }

    /**
     * Maps each slot index to a member name; changing an entry changes which member run invokes at
     * that index.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "runScript";
        names[1] = "evaluate";
        names[2] = "fmpro";
        names[3] = "version";
        names[4] = "evaluate";
        names[5] = "fmpro";
        names[6] = "evaluate";
        names[7] = "fmpro";
        names[8] = "evaluate";
        names[9] = "fmpro";
        names[10] = "<$constructor$>";
        names[11] = "addParameter";
        names[12] = "allparameters";
        names[13] = "addParameter";
        names[14] = "allparameters";
        names[15] = "addParameter";
        names[16] = "allparameters";
        names[17] = "version";
        names[18] = "addParameter";
        names[19] = "allparameters";
        names[20] = "addParameter";
        names[21] = "allparameters";
        names[22] = "addParameter";
        names[23] = "allparameters";
        names[24] = "<$constructor$>";
        names[25] = "POST";
        names[26] = "getContent";
        names[27] = "mySP";
        names[28] = "getFMObject";
        names[29] = "allparameters";
        names[30] = "plus";
        names[31] = "Options";
        names[32] = "Options";
        names[33] = "DictGet";
        names[34] = "Options";
        names[35] = "DictGet";
        names[36] = "Options";
        names[37] = "DictGet";
        names[38] = "Options";
        names[39] = "DictGet";
        names[40] = "Options";
        names[41] = "DictGet";
        names[42] = "Options";
        names[43] = "DictGet";
        names[44] = "Options";
        names[45] = "createSettingsFile";
        names[46] = "path";
        names[47] = "plus";
    }
}
