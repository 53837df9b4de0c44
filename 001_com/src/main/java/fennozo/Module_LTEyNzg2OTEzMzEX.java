package fennozo;

import com.pelmenix.pivot.Pivot;

import groovy.lang.Binding;
import groovy.lang.MetaClass;
import groovy.lang.Script;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ArrayUtil;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class Module_LTEyNzg2OTEzMzEX extends Script {

    private static final Integer TWO;
    private static final Integer THREE;
    private static final Integer NANOS_PER_SECOND;
    private static final Integer TIMEOUT;
    private static ClassInfo staticClassInfo;
    public static Long __timeStamp;
    public static Long __timeStamp__239_neverHappen1319805583107 = Long.valueOf(0L);
    private static SoftReference callSiteArray;
    private static Class simpleRequestClass;
    private static Class scriptClass;
    private static Class moduleClass;
    private static Class fileMakerClass;
    private static Class exceptionClass;
    private static Class stringClass;
    private static Class stringArrayClass;
    private static Class pivotClass;
    private static Class integerClass;
    private static Class doubleClass;
    private static Class systemClass;
    private static Class booleanClass;
    private static Class fileMakerObjectClass;
    private static Class invokerHelperClass;

    static {
        __timeStamp = (Long) 1319805583107L;
        // TIMEOUT is handed to the simpleRequest constructor as given. NANOS_PER_SECOND converts
        // nanoTime to seconds.
        TIMEOUT = (Integer) 1000;
        NANOS_PER_SECOND = (Integer) 1000000000;
        THREE = (Integer) 3;
        TWO = (Integer) 2;
    }

    public Module_LTEyNzg2OTEzMzEX() {
        getCallSiteArray();
    }

    public Module_LTEyNzg2OTEzMzEX(Binding context) {
        getCallSiteArray();
        // The binding is set through the Script superclass so that properties like file and
        // encoding resolve from the caller's variables.
        ScriptBytecodeAdapter.invokeMethodOnSuperN(getScriptClass(), this, "setBinding", new Object[]{context});
    }

    /**
     * Running as a program delegates to runScript, which builds a new instance with the given
     * arguments.
     */
    public static void main(String... args) {
        getCallSiteArray()[0].call(getInvokerHelperClass(), getModuleClass(), args);
    }

    public Object run() {
        try {
        CallSite[] sites = getCallSiteArray();
        // These limits of 2 and 3 are always passed to create as the slicer and data limits. No
        // property overrides them.
        Integer SlicerLimit = TWO;
        Integer DataLimit = THREE;
        String html = "";
        String result = "";
        String locales = (String) ScriptBytecodeAdapter.castToType(null, getStringClass());
        String formats = (String) ScriptBytecodeAdapter.castToType(null, getStringClass());
        String operations = (String) ScriptBytecodeAdapter.castToType(null, getStringClass());
        Double start = (Double) ScriptBytecodeAdapter.castToType(null, getDoubleClass());
        Double end = (Double) ScriptBytecodeAdapter.castToType(null, getDoubleClass());
        try {
            // The start time is in seconds as a Double: nanoTime divided by 1,000,000,000. For
            // example, 5,250,000,000 ns gives 5.25.
            start = (Double) ScriptBytecodeAdapter.castToType(sites[1].call(sites[2].call(getSystemClass()), NANOS_PER_SECOND), getDoubleClass());
            // The encoding property falls back to "UTF-8" when it is null or the empty string; any
            // other value, even whitespace, is kept as given.
            if (DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareEqual(sites[3].callGroovyObjectGetProperty(this), null) ? Boolean.TRUE : (ScriptBytecodeAdapter.compareEqual(sites[4].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE)) ? Boolean.TRUE : Boolean.FALSE)) {
                ScriptBytecodeAdapter.setGroovyObjectProperty("UTF-8", getModuleClass(), this, "encoding");
            }
            // The pivot is built only when both file and settings_file_path are non-null and
            // non-empty. If not, html stays "" and the method goes on to send statistics.
            if (DefaultTypeTransformation.booleanUnbox((DefaultTypeTransformation.booleanUnbox((DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareNotEqual(sites[5].callGroovyObjectGetProperty(this), null) ? (ScriptBytecodeAdapter.compareNotEqual(sites[6].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE) : Boolean.FALSE)) ? (ScriptBytecodeAdapter.compareNotEqual(sites[7].callGroovyObjectGetProperty(this), null) ? Boolean.TRUE : Boolean.FALSE) : Boolean.FALSE)) ? (ScriptBytecodeAdapter.compareNotEqual(sites[8].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE) : Boolean.FALSE))) {
                // Missing locale, format and operation properties become "" rather than null, so
                // the split calls below always get a string.
                locales = (String) ScriptBytecodeAdapter.castToType((ScriptBytecodeAdapter.compareNotEqual(sites[9].callGroovyObjectGetProperty(this), null) ? sites[10].callGroovyObjectGetProperty(this) : ""), getStringClass());
                formats = (String) ScriptBytecodeAdapter.castToType((ScriptBytecodeAdapter.compareNotEqual(sites[11].callGroovyObjectGetProperty(this), null) ? sites[12].callGroovyObjectGetProperty(this) : ""), getStringClass());
                operations = (String) ScriptBytecodeAdapter.castToType((ScriptBytecodeAdapter.compareNotEqual(sites[13].callGroovyObjectGetProperty(this), null) ? sites[14].callGroovyObjectGetProperty(this) : ""), getStringClass());
		        // key_types is written back as a script property, never left null, because it is
		        // read again by property lookup for the headers split and for the slicer count.
		        ScriptBytecodeAdapter.setGroovyObjectProperty((ScriptBytecodeAdapter.compareNotEqual(sites[15].callGroovyObjectGetProperty(this), null) ? sites[16].callGroovyObjectGetProperty(this) : ""), getModuleClass(), this, "key_types");
                // String.split on "\n" turns an empty operations string into a single empty entry.
                // That entry is neither SUM nor COUNT, so an empty data_operation is rejected by
                // the loop below.
                String[] operation_array = (String[]) ScriptBytecodeAdapter.castToType(sites[17].call(operations, "\n"), getStringArrayClass());
                Object operation = null;
                for (Iterator operationIterator = (Iterator) sites[18].call(operation_array); operationIterator.hasNext(); ) {
                    operation = operationIterator.next();
                    // Every line must equal exactly "SUM" or "COUNT". The match is case-sensitive
                    // and stray whitespace is not trimmed, so "SUM " or "sum" throws.
                    if (DefaultTypeTransformation.booleanUnbox((DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareNotEqual(operation, "SUM")) ? ScriptBytecodeAdapter.compareNotEqual(operation, "COUNT") : Boolean.FALSE))) {
                        // This exception is caught by the outer handler, which returns "Error: "
                        // plus the exception text. No statistics are sent in that case.
                        throw (Throwable) sites[19].callConstructor(getExceptionClass(), "Only SUM and COUNT are available in the free version.");
                    }
                }
                // Summaries are on only when the summaries property is exactly the string "1". A
                // null, "", "0" or "true" all leave it off.
                Boolean includeSummary = (Boolean) ScriptBytecodeAdapter.castToType((DefaultTypeTransformation.booleanUnbox(((DefaultTypeTransformation.booleanUnbox((ScriptBytecodeAdapter.compareNotEqual(sites[20].callGroovyObjectGetProperty(this), null) ? (ScriptBytecodeAdapter.compareNotEqual(sites[21].callGroovyObjectGetProperty(this), "") ? Boolean.TRUE : Boolean.FALSE) : Boolean.FALSE)) ? (ScriptBytecodeAdapter.compareEqual(sites[22].callGroovyObjectGetProperty(this), "1") ? Boolean.TRUE : Boolean.FALSE) : Boolean.FALSE))) ? Boolean.TRUE : Boolean.FALSE), getBooleanClass());
                // Settings must be loaded before create is called, because the pivot is built from
                // them.
                sites[23].call((Object) getPivotClass(), (Object) sites[24].callGroovyObjectGetProperty(this));
                // The arguments are positional: file, encoding, headers, key_types lines, locale
                // lines, format lines, operations, slicer limit, data limit, summary flag.
                // Reordering them or changing their count breaks the create call.
                Pivot p = (Pivot) ScriptBytecodeAdapter.castToType(sites[25].call(getPivotClass(), ArrayUtil.createArray(sites[26].callGroovyObjectGetProperty(this), sites[27].callGroovyObjectGetProperty(this), sites[28].callGroovyObjectGetProperty(this), sites[29].call(sites[30].callGroovyObjectGetProperty(this), "\n"), sites[31].call(locales, "\n"), sites[32].call(formats, "\n"), operation_array, SlicerLimit, DataLimit, includeSummary)), getPivotClass());
                // A null table_id or table_class is passed as "", so getTable never receives null
                // for either.
                html = (String) ScriptBytecodeAdapter.castToType(sites[33].call(p, (ScriptBytecodeAdapter.compareNotEqual(sites[34].callGroovyObjectGetProperty(this), null) ? sites[35].callGroovyObjectGetProperty(this) : ""), (ScriptBytecodeAdapter.compareNotEqual(sites[36].callGroovyObjectGetProperty(this), null) ? sites[37].callGroovyObjectGetProperty(this) : ""), includeSummary), getStringClass());
            }
            // The end time is taken only when the pivot step finished without throwing. Otherwise
            // the method has already returned, so start and end are both set when the statistics
            // are built.
            end = (Double) ScriptBytecodeAdapter.castToType(sites[38].call(sites[39].call(getSystemClass()), NANOS_PER_SECOND), getDoubleClass());
        } catch (Exception err) {
            // Any failure above returns the error text in place of the HTML and skips the
            // statistics request entirely.
            return sites[40].call("Error: ", err);
        }
        //Send to Server for Statistics
        try {
            String parameters = "";
            // htmlLength is the character count of the generated HTML, which is 0 when no pivot
            // was built.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[41].call((Object) parameters, (Object) sites[42].call(getFileMakerClass(), (Object) "parameter[1]", (Object) sites[43].call((Object) sites[44].call(getFileMakerClass(), "name", "htmlLength"), (Object) sites[45].call(getFileMakerClass(), "value", (Object) sites[46].call((Object) getIntegerClass(), (Object) sites[47].call((Object) html)))))), getStringClass());
            // htmlTime is end minus start, in seconds. For example, 7.5 − 5.25 gives 2.25. It is
            // still filled when no pivot was built.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[48].call((Object) parameters, (Object) sites[49].call(getFileMakerClass(), (Object) "parameter[2]", (Object) sites[50].call((Object) sites[51].call(getFileMakerClass(), "name", "htmlTime"), (Object) sites[52].call(getFileMakerClass(), "value", (Object) sites[53].call((Object) getDoubleClass(), (Object) sites[54].call((Object) end, (Object) start)))))), getStringClass());
            // slicers counts the newline-separated lines in key_types.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[55].call((Object) parameters, (Object) sites[56].call(getFileMakerClass(), (Object) "parameter[3]", (Object) sites[57].call((Object) sites[58].call(getFileMakerClass(), "name", "slicers"), (Object) sites[59].call(getFileMakerClass(), "value", (Object) sites[60].call((Object) getIntegerClass(), (Object) sites[61].callGetProperty(sites[62].call(sites[63].callGroovyObjectGetProperty(this), "\n"))))))), getStringClass());
            // datas counts the lines in locales, not in the data. When the pivot branch was
            // skipped, locales is still null. The split then fails, and the catch below swallows
            // it, so no request is sent.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[64].call((Object) parameters, (Object) sites[65].call(getFileMakerClass(), (Object) "parameter[4]", (Object) sites[66].call((Object) sites[67].call(getFileMakerClass(), "name", "datas"), (Object) sites[68].call(getFileMakerClass(), "value", (Object) sites[69].call((Object) getIntegerClass(), (Object) sites[70].callGetProperty(sites[71].call(locales, "\n"))))))), getStringClass());
            // The operations, formats and locales values are sent as the raw property values, not
            // the split arrays.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[72].call((Object) parameters, (Object) sites[73].call(getFileMakerClass(), (Object) "parameter[5]", (Object) sites[74].call((Object) sites[75].call(getFileMakerClass(), "name", "operations"), (Object) sites[76].call(getFileMakerClass(), "value", (Object) sites[77].callGroovyObjectGetProperty(this))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[78].call((Object) parameters, (Object) sites[79].call(getFileMakerClass(), (Object) "parameter[6]", (Object) sites[80].call((Object) sites[81].call(getFileMakerClass(), "name", "formats"), (Object) sites[82].call(getFileMakerClass(), "value", (Object) sites[83].callGroovyObjectGetProperty(this))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[84].call((Object) parameters, (Object) sites[85].call(getFileMakerClass(), (Object) "parameter[7]", (Object) sites[86].call((Object) sites[87].call(getFileMakerClass(), "name", "locales"), (Object) sites[88].call(getFileMakerClass(), "value", (Object) sites[89].callGroovyObjectGetProperty(this))))), getStringClass());
            // Each of these values is a calculation string handed to fmpro's evaluate. Its result
            // is sent as the parameter value.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[90].call((Object) parameters, (Object) sites[91].call(getFileMakerClass(), (Object) "parameter[8]", (Object) sites[92].call((Object) sites[93].call(getFileMakerClass(), "name", "os_version"), (Object) sites[94].call(getFileMakerClass(), "value", (Object) sites[95].call(sites[96].callGroovyObjectGetProperty(this), (Object) "Get ( SystemVersion )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[97].call((Object) parameters, (Object) sites[98].call(getFileMakerClass(), (Object) "parameter[9]", (Object) sites[99].call((Object) sites[100].call(getFileMakerClass(), "name", "os_language"), (Object) sites[101].call(getFileMakerClass(), "value", (Object) sites[102].call(sites[103].callGroovyObjectGetProperty(this), (Object) "Get ( SystemLanguage )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[104].call((Object) parameters, (Object) sites[105].call(getFileMakerClass(), (Object) "parameter[10]", (Object) sites[106].call((Object) sites[107].call(getFileMakerClass(), "name", "client_app"), (Object) sites[108].call(getFileMakerClass(), "value", (Object) sites[109].call(sites[110].callGroovyObjectGetProperty(this), (Object) "Get ( ApplicationVersion )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[111].call((Object) parameters, (Object) sites[112].call(getFileMakerClass(), (Object) "parameter[11]", (Object) sites[113].call((Object) sites[114].call(getFileMakerClass(), "name", "client_app_language"), (Object) sites[115].call(getFileMakerClass(), "value", (Object) sites[116].call(sites[117].callGroovyObjectGetProperty(this), (Object) "Get ( ApplicationLanguage )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[118].call((Object) parameters, (Object) sites[119].call(getFileMakerClass(), (Object) "parameter[12]", (Object) sites[120].call((Object) sites[121].call(getFileMakerClass(), "name", "server_app"), (Object) sites[122].call(getFileMakerClass(), "value", (Object) sites[123].call(sites[124].callGroovyObjectGetProperty(this), (Object) "Get ( HostApplicationVersion )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[125].call((Object) parameters, (Object) sites[126].call(getFileMakerClass(), (Object) "parameter[13]", (Object) sites[127].call((Object) sites[128].call(getFileMakerClass(), "name", "multi_user"), (Object) sites[129].call(getFileMakerClass(), "value", (Object) sites[130].call(sites[131].callGroovyObjectGetProperty(this), (Object) "Get ( MultiUserState )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[132].call((Object) parameters, (Object) sites[133].call(getFileMakerClass(), (Object) "parameter[14]", (Object) sites[134].call((Object) sites[135].call(getFileMakerClass(), "name", "network_protocol"), (Object) sites[136].call(getFileMakerClass(), "value", (Object) sites[137].call(sites[138].callGroovyObjectGetProperty(this), (Object) "Get ( NetworkProtocol )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[139].call((Object) parameters, (Object) sites[140].call(getFileMakerClass(), (Object) "parameter[15]", (Object) sites[141].call((Object) sites[142].call(getFileMakerClass(), "name", "desktop_height"), (Object) sites[143].call(getFileMakerClass(), "value", (Object) sites[144].call(sites[145].callGroovyObjectGetProperty(this), (Object) "Get ( WindowDesktopHeight )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[146].call((Object) parameters, (Object) sites[147].call(getFileMakerClass(), (Object) "parameter[16]", (Object) sites[148].call((Object) sites[149].call(getFileMakerClass(), "name", "desktop_width"), (Object) sites[150].call(getFileMakerClass(), "value", (Object) sites[151].call(sites[152].callGroovyObjectGetProperty(this), (Object) "Get ( WindowDesktopWidth )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[153].call((Object) parameters, (Object) sites[154].call(getFileMakerClass(), (Object) "parameter[17]", (Object) sites[155].call((Object) sites[156].call(getFileMakerClass(), "name", "height"), (Object) sites[157].call(getFileMakerClass(), "value", (Object) sites[158].call(sites[159].callGroovyObjectGetProperty(this), (Object) "Get ( WindowHeight )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[160].call((Object) parameters, (Object) sites[161].call(getFileMakerClass(), (Object) "parameter[18]", (Object) sites[162].call((Object) sites[163].call(getFileMakerClass(), "name", "width"), (Object) sites[164].call(getFileMakerClass(), "value", (Object) sites[165].call(sites[166].callGroovyObjectGetProperty(this), (Object) "Get ( WindowWidth )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[167].call((Object) parameters, (Object) sites[168].call(getFileMakerClass(), (Object) "parameter[19]", (Object) sites[169].call((Object) sites[170].call(getFileMakerClass(), "name", "zoom_level"), (Object) sites[171].call(getFileMakerClass(), "value", (Object) sites[172].call(sites[173].callGroovyObjectGetProperty(this), (Object) "Get ( WindowZoomLevel )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[174].call((Object) parameters, (Object) sites[175].call(getFileMakerClass(), (Object) "parameter[20]", (Object) sites[176].call((Object) sites[177].call(getFileMakerClass(), "name", "pivot_version"), (Object) sites[178].call(getFileMakerClass(), "value", (Object) sites[179].call(sites[180].callGroovyObjectGetProperty(this), (Object) "$$SET.VERSION"))))), getStringClass());
            // The summary flag sent here comes from evaluating the host variable
            // $includeSummaries, not from the includeSummary computed above.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[181].call((Object) parameters, (Object) sites[182].call(getFileMakerClass(), (Object) "parameter[21]", (Object) sites[183].call((Object) sites[184].call(getFileMakerClass(), "name", "summaries_included"), (Object) sites[185].call(getFileMakerClass(), "value", (Object) sites[186].call(sites[187].callGroovyObjectGetProperty(this), (Object) "If ( $includeSummaries ; 1 ; 0 )"))))), getStringClass());
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[188].call((Object) parameters, (Object) sites[189].call(getFileMakerClass(), (Object) "parameter[22]", (Object) sites[190].call((Object) sites[191].call(getFileMakerClass(), "name", "os"), (Object) sites[192].call(getFileMakerClass(), "value", (Object) sites[193].call(sites[194].callGroovyObjectGetProperty(this), (Object) "Get ( SystemPlatform )"))))), getStringClass());
            // parameter_count must equal the number of numbered parameters appended above, which
            // is 22. Add or remove a parameter only together with this count.
            parameters = (String) ScriptBytecodeAdapter.castToType(sites[195].call((Object) parameters, (Object) sites[196].call(getFileMakerClass(), "parameter_count", "22")), getStringClass());
            String location = "http://stats.example/statistics.php";
            // The request method is read from the POST property of the simpleRequest class.
            Integer method = (Integer) ScriptBytecodeAdapter.castToType(sites[197].callGetProperty(getSimpleRequestClass()), getIntegerClass());
            Integer timeout = TIMEOUT;
            // The request object is stored as the mySP script property and read back by property
            // lookup on the next line.
            ScriptBytecodeAdapter.setGroovyObjectProperty(sites[198].callConstructor(getSimpleRequestClass(), location, timeout, method), getModuleClass(), this, "mySP");
            // The server response lands in result, but result is never returned or used.
            result = (String) ScriptBytecodeAdapter.castToType(sites[199].call((Object) sites[200].callGroovyObjectGetProperty(this), (Object) sites[201].callConstructor(getFileMakerObjectClass(), parameters)), getStringClass());
        } catch (Exception err) {
            // Failures in the statistics step are swallowed. The HTML already produced is still
            // returned.
            String my_error = (String) ScriptBytecodeAdapter.castToType(sites[202].call("Error: ", err), getStringClass());
        }
        // The return value is the pivot HTML, or "" when the file or settings path was missing.
        return html;
        } catch (Throwable undeclared) {
            // Any other throwable escapes unchanged and unchecked through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Dynamic method dispatch by name. The name is turned into a plain string, and args is spread
     * as the call's argument list.
     */
    public Object this$dist$invoke$4(String name, Object args) {
        getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), getStringClass()), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.castToType(0, int.class))}));
    }

    /**
     * Writes a field by name through the Groovy runtime rather than by direct access.
     */
    public void this$dist$set$4(String name, Object value) {
        getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectField(value, getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), getStringClass()));
    }

    /**
     * Reads a field by name through the Groovy runtime.
     */
    public Object this$dist$get$4(String name) {
        getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectField(getModuleClass(), this, (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}), getStringClass()));
    }

    /**
     * The exact class uses the runtime's initMetaClass. Subclasses get a ClassInfo that is cached
     * in a static field after the first lookup.
     */
    protected MetaClass $getStaticMetaClass() {
        if (getClass() == getModuleClass())
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo info = staticClassInfo;
        if (info == null)
            staticClassInfo = info = ClassInfo.getClassInfo(getClass());
        return info.getMetaClass();
    }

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

    public Object super$1$clone() {
        try {
            return super.clone();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public Object super$3$evaluate(String expression) {
        return super.evaluate(expression);
    }

    public void super$1$wait() {
        try {
            super.wait();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public MetaClass super$2$getMetaClass() {
        return super.getMetaClass();
    }

    public void super$1$wait(long timeout, int nanos) {
        try {
            super.wait(timeout, nanos);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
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

    public void super$1$finalize() {
        try {
            super.finalize();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void super$3$printf(String format, Object value) {
        super.printf(format, value);
    }

    public void super$3$setBinding(Binding binding) {
        super.setBinding(binding);
    }

    public void super$1$wait(long timeout) {
        try {
            super.wait(timeout);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void super$3$run(File file, String[] arguments) {
        super.run(file, arguments);
    }

    public Object super$3$evaluate(File file) {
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
     * Each index here must match the sites[n] index used in run. The name decides which method or
     * property that site resolves.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "runScript";
        names[1] = "div";
        names[2] = "nanoTime";
        names[3] = "encoding";
        names[4] = "encoding";
        names[5] = "file";
        names[6] = "file";
        names[7] = "settings_file_path";
        names[8] = "settings_file_path";
        names[9] = "data_locale";
        names[10] = "data_locale";
        names[11] = "data_format";
        names[12] = "data_format";
        names[13] = "data_operation";
        names[14] = "data_operation";
        names[15] = "key_types";
        names[16] = "key_types";
        names[17] = "split";
        names[18] = "iterator";
        names[19] = "<$constructor$>";
        names[20] = "summaries";
        names[21] = "summaries";
        names[22] = "summaries";
        names[23] = "loadSettings";
        names[24] = "settings_file_path";
        names[25] = "create";
        names[26] = "file";
        names[27] = "encoding";
        names[28] = "headers";
        names[29] = "split";
        names[30] = "key_types";
        names[31] = "split";
        names[32] = "split";
        names[33] = "getTable";
        names[34] = "table_id";
        names[35] = "table_id";
        names[36] = "table_class";
        names[37] = "table_class";
        names[38] = "div";
        names[39] = "nanoTime";
        names[40] = "plus";
        names[41] = "plus";
        names[42] = "GetAsParameter";
        names[43] = "plus";
        names[44] = "GetAsParameter";
        names[45] = "GetAsParameter";
        names[46] = "toString";
        names[47] = "length";
        names[48] = "plus";
        names[49] = "GetAsParameter";
        names[50] = "plus";
        names[51] = "GetAsParameter";
        names[52] = "GetAsParameter";
        names[53] = "toString";
        names[54] = "minus";
        names[55] = "plus";
        names[56] = "GetAsParameter";
        names[57] = "plus";
        names[58] = "GetAsParameter";
        names[59] = "GetAsParameter";
        names[60] = "toString";
        names[61] = "length";
        names[62] = "split";
        names[63] = "key_types";
        names[64] = "plus";
        names[65] = "GetAsParameter";
        names[66] = "plus";
        names[67] = "GetAsParameter";
        names[68] = "GetAsParameter";
        names[69] = "toString";
        names[70] = "length";
        names[71] = "split";
        names[72] = "plus";
        names[73] = "GetAsParameter";
        names[74] = "plus";
        names[75] = "GetAsParameter";
        names[76] = "GetAsParameter";
        names[77] = "data_operation";
        names[78] = "plus";
        names[79] = "GetAsParameter";
        names[80] = "plus";
        names[81] = "GetAsParameter";
        names[82] = "GetAsParameter";
        names[83] = "data_format";
        names[84] = "plus";
        names[85] = "GetAsParameter";
        names[86] = "plus";
        names[87] = "GetAsParameter";
        names[88] = "GetAsParameter";
        names[89] = "data_locale";
        names[90] = "plus";
        names[91] = "GetAsParameter";
        names[92] = "plus";
        names[93] = "GetAsParameter";
        names[94] = "GetAsParameter";
        names[95] = "evaluate";
        names[96] = "fmpro";
        names[97] = "plus";
        names[98] = "GetAsParameter";
        names[99] = "plus";
        names[100] = "GetAsParameter";
        names[101] = "GetAsParameter";
        names[102] = "evaluate";
        names[103] = "fmpro";
        names[104] = "plus";
        names[105] = "GetAsParameter";
        names[106] = "plus";
        names[107] = "GetAsParameter";
        names[108] = "GetAsParameter";
        names[109] = "evaluate";
        names[110] = "fmpro";
        names[111] = "plus";
        names[112] = "GetAsParameter";
        names[113] = "plus";
        names[114] = "GetAsParameter";
        names[115] = "GetAsParameter";
        names[116] = "evaluate";
        names[117] = "fmpro";
        names[118] = "plus";
        names[119] = "GetAsParameter";
        names[120] = "plus";
        names[121] = "GetAsParameter";
        names[122] = "GetAsParameter";
        names[123] = "evaluate";
        names[124] = "fmpro";
        names[125] = "plus";
        names[126] = "GetAsParameter";
        names[127] = "plus";
        names[128] = "GetAsParameter";
        names[129] = "GetAsParameter";
        names[130] = "evaluate";
        names[131] = "fmpro";
        names[132] = "plus";
        names[133] = "GetAsParameter";
        names[134] = "plus";
        names[135] = "GetAsParameter";
        names[136] = "GetAsParameter";
        names[137] = "evaluate";
        names[138] = "fmpro";
        names[139] = "plus";
        names[140] = "GetAsParameter";
        names[141] = "plus";
        names[142] = "GetAsParameter";
        names[143] = "GetAsParameter";
        names[144] = "evaluate";
        names[145] = "fmpro";
        names[146] = "plus";
        names[147] = "GetAsParameter";
        names[148] = "plus";
        names[149] = "GetAsParameter";
        names[150] = "GetAsParameter";
        names[151] = "evaluate";
        names[152] = "fmpro";
        names[153] = "plus";
        names[154] = "GetAsParameter";
        names[155] = "plus";
        names[156] = "GetAsParameter";
        names[157] = "GetAsParameter";
        names[158] = "evaluate";
        names[159] = "fmpro";
        names[160] = "plus";
        names[161] = "GetAsParameter";
        names[162] = "plus";
        names[163] = "GetAsParameter";
        names[164] = "GetAsParameter";
        names[165] = "evaluate";
        names[166] = "fmpro";
        names[167] = "plus";
        names[168] = "GetAsParameter";
        names[169] = "plus";
        names[170] = "GetAsParameter";
        names[171] = "GetAsParameter";
        names[172] = "evaluate";
        names[173] = "fmpro";
        names[174] = "plus";
        names[175] = "GetAsParameter";
        names[176] = "plus";
        names[177] = "GetAsParameter";
        names[178] = "GetAsParameter";
        names[179] = "evaluate";
        names[180] = "fmpro";
        names[181] = "plus";
        names[182] = "GetAsParameter";
        names[183] = "plus";
        names[184] = "GetAsParameter";
        names[185] = "GetAsParameter";
        names[186] = "evaluate";
        names[187] = "fmpro";
        names[188] = "plus";
        names[189] = "GetAsParameter";
        names[190] = "plus";
        names[191] = "GetAsParameter";
        names[192] = "GetAsParameter";
        names[193] = "evaluate";
        names[194] = "fmpro";
        names[195] = "plus";
        names[196] = "GetAsParameter";
        names[197] = "POST";
        names[198] = "<$constructor$>";
        names[199] = "getContent";
        names[200] = "mySP";
        names[201] = "<$constructor$>";
        names[202] = "plus";
    }

    /**
     * The array size must be one more than the highest index filled in fillCallSiteNames, which is
     * 202. A smaller size throws on fill, and a larger one leaves null names.
     */
    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[203];
        fillCallSiteNames(names);
        return new CallSiteArray(getModuleClass(), names);
    }

    /**
     * The call sites are held through a SoftReference. If the garbage collector clears them, they
     * are rebuilt on the next call, so callers must not keep the returned array across runs.
     */
    private static CallSite[] getCallSiteArray() {
        CallSiteArray sa;
        // Unsynchronized: concurrent first calls may each build an array, and the last one written
        // wins. Each array is complete, so either is usable.
        if (callSiteArray == null || (sa = (CallSiteArray) callSiteArray.get()) == null) {
            sa = createCallSiteArray();
            callSiteArray = new SoftReference(sa);
        }
        return sa.array;
    }

    /**
     * Class lookups are lazy and cached in static fields. Two threads racing may both call
     * forName, but they store the same Class.
     */
    private static Class getSimpleRequestClass() {
        Class c;
        if ((c = simpleRequestClass) == null) {
            c = simpleRequestClass = classForName("com.pelmenix.http.simpleRequest");
        }
        return c;
    }

    private static Class getScriptClass() {
        Class c;
        if ((c = scriptClass) == null) {
            c = scriptClass = classForName("groovy.lang.Script");
        }
        return c;
    }

    private static Class getModuleClass() {
        Class c;
        if ((c = moduleClass) == null) {
            c = moduleClass = classForName("fennozo.Module_LTEyNzg2OTEzMzEX");
        }
        return c;
    }

    private static Class getFileMakerClass() {
        Class c;
        if ((c = fileMakerClass) == null) {
            c = fileMakerClass = classForName("com.pelmenix.basics.FileMaker");
        }
        return c;
    }

    private static Class getExceptionClass() {
        Class c;
        if ((c = exceptionClass) == null) {
            c = exceptionClass = classForName("java.lang.Exception");
        }
        return c;
    }

    private static Class getStringClass() {
        Class c;
        if ((c = stringClass) == null) {
            c = stringClass = classForName("java.lang.String");
        }
        return c;
    }

    private static Class getStringArrayClass() {
        Class c;
        if ((c = stringArrayClass) == null) {
            // This is the JVM binary name for String[], which forName accepts for array types.
            c = stringArrayClass = classForName("[Ljava.lang.String;");
        }
        return c;
    }

    private static Class getPivotClass() {
        Class c;
        if ((c = pivotClass) == null) {
            c = pivotClass = classForName("com.pelmenix.pivot.Pivot");
        }
        return c;
    }

    private static Class getIntegerClass() {
        Class c;
        if ((c = integerClass) == null) {
            c = integerClass = classForName("java.lang.Integer");
        }
        return c;
    }

    private static Class getDoubleClass() {
        Class c;
        if ((c = doubleClass) == null) {
            c = doubleClass = classForName("java.lang.Double");
        }
        return c;
    }

    private static Class getSystemClass() {
        Class c;
        if ((c = systemClass) == null) {
            c = systemClass = classForName("java.lang.System");
        }
        return c;
    }

    private static Class getBooleanClass() {
        Class c;
        if ((c = booleanClass) == null) {
            c = booleanClass = classForName("java.lang.Boolean");
        }
        return c;
    }

    private static Class getFileMakerObjectClass() {
        Class c;
        if ((c = fileMakerObjectClass) == null) {
            c = fileMakerObjectClass = classForName("com.pelmenix.basics.FileMakerObject");
        }
        return c;
    }

    private static Class getInvokerHelperClass() {
        Class c;
        if ((c = invokerHelperClass) == null) {
            c = invokerHelperClass = classForName("org.codehaus.groovy.runtime.InvokerHelper");
        }
        return c;
    }

    /**
     * A missing class becomes NoClassDefFoundError, an Error, so callers do not have to declare a
     * checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Rethrows any throwable unchecked, as Groovy code does not declare checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that declares none. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
