/*
 * Runs as a Groovy script that reads its inputs from script properties, builds a pivot table as an
 * HTML string, and then posts a usage report. run times the build with System.nanoTime, rejects
 * any operation other than SUM or COUNT, loads the settings file into Pivot, creates a Pivot from
 * the newline-separated inputs and renders its table. A second phase joins twenty-two name/value
 * parameters, many of them expressions evaluated through the fmpro property, and sends them with a
 * POST request whose reply is dropped. The calls in run go through a shared call-site array built
 * from a name table and held by a soft reference, and classes are resolved lazily into static
 * fields. Errors while building become the returned text; errors in the report are swallowed and
 * the HTML is still returned.
 */
package fennozo;

import com.pelmenix.pivot.Pivot;

import groovy.lang.Binding;
import groovy.lang.MetaClass;
import groovy.lang.Script;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Iterator;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ArrayUtil;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

/**
 * Extends groovy.lang.Script, so run() is the entry point, and property reads and writes that
 * match no field go to the Binding; encoding, key_types and mySP are written there by run.
 */
public class Module_LTEyNzg2OTEzMzEX extends Script {
    /**
     * Passed to Pivot.create as SlicerLimit, the ninth argument.
     */
    private static final Integer TWO;
    /**
     * Passed to Pivot.create as DataLimit, the tenth argument.
     */
    private static final Integer THREE;
    /**
     * Divisor that turns System.nanoTime() into seconds; Groovy's div on two integer values yields
     * a BigDecimal, which run then casts to Double.
     */
    private static final Integer NANOS_PER_SECOND;
    /**
     * Passed to the simpleRequest constructor together with the report location and the POST
     * method code.
     */
    private static final Integer TIMEOUT;
    /**
     * ClassInfo cache for this exact class, null until $getStaticMetaClass first fills it.
     */
    private static ClassInfo $staticClassInfo;
    public static Long __timeStamp;
    public static Long __timeStamp__239_neverHappen1319805585051 = Long.valueOf(0L);
    /**
     * Holds the call-site array softly, so the garbage collector may clear it under memory
     * pressure; $getCallSiteArray rebuilds it whenever get() returns null.
     */
    private static SoftReference $callSiteArray;
    /**
     * This field and the ones below cache Class objects looked up by name through class$, each
     * filled by its matching getter on first use and reused afterwards.
     */
    private static Class $simpleRequest;
    private static Class $Script;
    private static Class $Module_LTEyNzg2OTEzMzEX;
    private static Class $FileMaker;
    private static Class $Exception;
    private static Class $String;
    private static Class $String$;
    private static Class $Pivot;
    private static Class $Integer;
    private static Class $Double;
    private static Class $System;
    private static Class $Boolean;
    private static Class $FileMakerObject;
    private static Class $InvokerHelper;

    static {
        // Runs once when the class loads, before any constructor or run, so the boxed constants
        // are ready for every call.
        __timeStamp = Long.valueOf(1319805585051L);
        TIMEOUT = Integer.valueOf(1000);
        NANOS_PER_SECOND = Integer.valueOf(1000000000);
        THREE = Integer.valueOf(3);
        TWO = Integer.valueOf(2);
    }

    public Module_LTEyNzg2OTEzMzEX() {
        // Builds or fetches the call-site array so it exists before run; the returned array is not
        // kept here.
        $getCallSiteArray();
    }

    public Module_LTEyNzg2OTEzMzEX(Binding context) throws Throwable {
        $getCallSiteArray();
        // Invokes Script.setBinding on the superclass directly, so every property read later in
        // run resolves against this Binding.
        ScriptBytecodeAdapter.invokeMethodOnSuperN($get$$class$groovy$lang$Script(), this, "setBinding",
                new Object[]{context});
    }

    public static void main(String... args) throws Throwable {
        // Site 0 is runScript on InvokerHelper, which creates an instance of this class for the
        // command-line args and runs it.
        $getCallSiteArray()[0].call($get$$class$org$codehaus$groovy$runtime$InvokerHelper(), $get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), args);
    }

    /**
     * Returns the table HTML, an empty string when file or settings_file_path is missing or empty,
     * or "Error: " followed by the exception text when building fails. The report phase runs only
     * after a successful build, and its outcome never changes the return value.
     */
    public Object run() {
        try {
            // Fetched once per call; each sites[i] below dispatches the name stored at names[i] in
            // $createCallSiteArray_1.
            CallSite[] sites = $getCallSiteArray();
            // Both limits are passed unchanged to Pivot.create and are not otherwise used here.
            Integer SlicerLimit = TWO;
            Integer DataLimit = THREE;
            // Stays empty unless the pivot branch runs, in which case the return value is empty
            // and the htmlLength report is "0".
            String html = "";
            String result = "";
            String locales = null;
            String formats = null;
            String operations = null;
            Double start = null;
            Double end = null;

            try {
                // Start time in seconds: sites[2] is System.nanoTime() and sites[1] divides it by
                // NANOS_PER_SECOND, so 5250000000 ns gives 5.25.
                start = (Double) ScriptBytecodeAdapter.castToType(sites[1]
                        .call(sites[2].call($get$$class$java$lang$System()), NANOS_PER_SECOND),
                        $get$$class$java$lang$Double());
                // A null or empty encoding property is replaced with UTF-8 before it is passed to
                // Pivot.create; any non-empty value is kept as is.
                if (DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareEqual(sites[3]
                        .callGroovyObjectGetProperty(this), null)
                        || ScriptBytecodeAdapter.compareEqual(sites[4].callGroovyObjectGetProperty(this), "")
                        ? Boolean.TRUE : Boolean.FALSE)) {
                    // Writing the property goes through Script's setProperty, so the default lands
                    // in the binding, where the later encoding read for create finds it.
                    ScriptBytecodeAdapter.setGroovyObjectProperty("UTF-8", $get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), this, "encoding");
                }
                // The pivot is built only when file and settings_file_path are both non-null and
                // non-empty; otherwise html stays empty and control goes straight to the end
                // timestamp.
                if (DefaultTypeTransformation.booleanUnbox(DefaultTypeTransformation.booleanUnbox(DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareNotEqual(sites[5]
                        .callGroovyObjectGetProperty(this), null)
                        && ScriptBytecodeAdapter.compareNotEqual(sites[6].callGroovyObjectGetProperty(this), "")
                        ? Boolean.TRUE : Boolean.FALSE)
                        && ScriptBytecodeAdapter.compareNotEqual(sites[7].callGroovyObjectGetProperty(this), null)
                        ? Boolean.TRUE : Boolean.FALSE)
                        && ScriptBytecodeAdapter.compareNotEqual(sites[8].callGroovyObjectGetProperty(this), "")
                        ? Boolean.TRUE : Boolean.FALSE)) {
                    // Each of the three inputs reads its property twice, once to test for null and
                    // once for the value, and null becomes an empty string so the later split
                    // calls always get a String.
                    locales = (String) ScriptBytecodeAdapter.castToType(ScriptBytecodeAdapter.compareNotEqual(sites[9]
                            .callGroovyObjectGetProperty(this), null) ? sites[10].callGroovyObjectGetProperty(this)
                            : "", $get$$class$java$lang$String());
                    formats = (String) ScriptBytecodeAdapter.castToType(ScriptBytecodeAdapter.compareNotEqual(sites[11]
                            .callGroovyObjectGetProperty(this), null) ? sites[12].callGroovyObjectGetProperty(this)
                            : "", $get$$class$java$lang$String());
                    operations = (String) ScriptBytecodeAdapter.castToType(ScriptBytecodeAdapter.compareNotEqual(sites[13]
                            .callGroovyObjectGetProperty(this), null) ? sites[14].callGroovyObjectGetProperty(this)
                            : "", $get$$class$java$lang$String());
                    // Writes key_types back with null replaced by an empty string, so the
                    // key_types.split call for Pivot.create gets a String.
                    ScriptBytecodeAdapter.setGroovyObjectProperty(ScriptBytecodeAdapter.compareNotEqual(sites[15]
                            .callGroovyObjectGetProperty(this), null) ? sites[16].callGroovyObjectGetProperty(this)
                            : "", $get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), this, "key_types");
                    // Splits operations on newlines into a String[]; "SUM\nCOUNT" gives two
                    // entries, while an empty input gives one empty entry, which the check below
                    // rejects.
                    String[] operation_array = (String[]) ScriptBytecodeAdapter.castToType(sites[17]
                            .call(operations, "\n"), $get$$class$java$lang$String$());
                    String operation = null;
                    // Groovy's iterator() on the array yields the lines of operations in order.
                    Iterator iterator = (Iterator) sites[18].call(operation_array);

                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        // Any line that is not exactly SUM or COUNT throws, and the catch below
                        // returns it as error text before any table is built; a blank line or a
                        // name with spaces around it also fails.
                        if (DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareNotEqual(item, "SUM")
                                && ScriptBytecodeAdapter.compareNotEqual(item, "COUNT") ? Boolean.TRUE : Boolean.FALSE)) {
                            throw (Throwable) sites[19].callConstructor($get$$class$java$lang$Exception(),
                                "Only SUM and COUNT are available in the free version.");
                        }
                    }

                    // True only when summaries is non-null, non-empty and equal to "1", so "1"
                    // gives true while "0" or "" gives false; the same flag goes to both create
                    // and getTable.
                    Boolean includeSummary = (Boolean) ScriptBytecodeAdapter.castToType(DefaultTypeTransformation.booleanUnbox(DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.compareNotEqual(sites[20]
                            .callGroovyObjectGetProperty(this), null)
                            && ScriptBytecodeAdapter.compareNotEqual(sites[21].callGroovyObjectGetProperty(this),
                            "") ? Boolean.TRUE : Boolean.FALSE)
                            && ScriptBytecodeAdapter.compareEqual(sites[22].callGroovyObjectGetProperty(this), "1")
                            ? Boolean.TRUE : Boolean.FALSE) ? Boolean.TRUE : Boolean.FALSE,
                            $get$$class$java$lang$Boolean());
                    // Loads the settings file through a static call on Pivot, before the instance
                    // below is created.
                    sites[23].call($get$$class$com$pelmenix$pivot$Pivot(),
                        sites[24].callGroovyObjectGetProperty(this));
                    // Builds the pivot from ten arguments in this order: file, encoding, headers,
                    // key_types split on newlines, locales, formats and operations as arrays, the
                    // two limits and the summary flag; any change to the order or count must still
                    // match Pivot.create.
                    Pivot p = (Pivot) ScriptBytecodeAdapter.castToType(sites[25]
                            .call($get$$class$com$pelmenix$pivot$Pivot(),
                            ArrayUtil.createArray(sites[26].callGroovyObjectGetProperty(this),
                            sites[27].callGroovyObjectGetProperty(this),
                            sites[28].callGroovyObjectGetProperty(this),
                            sites[29].call(sites[30].callGroovyObjectGetProperty(this), "\n"),
                            sites[31].call(locales, "\n"), sites[32].call(formats, "\n"), operation_array,
                            SlicerLimit, DataLimit, includeSummary)), $get$$class$com$pelmenix$pivot$Pivot());
                    // Renders the table as HTML with table_id and table_class, each defaulting to
                    // an empty string when null, plus the summary flag.
                    html = (String) ScriptBytecodeAdapter.castToType(sites[33]
                            .call(p,
                            ScriptBytecodeAdapter.compareNotEqual(sites[34].callGroovyObjectGetProperty(this), null)
                            ? sites[35].callGroovyObjectGetProperty(this) : "",
                            ScriptBytecodeAdapter.compareNotEqual(sites[36].callGroovyObjectGetProperty(this), null)
                            ? sites[37].callGroovyObjectGetProperty(this) : "", includeSummary),
                            $get$$class$java$lang$String());
                }
                // Taken inside the try, so a build failure returns before end is set and the
                // report below never runs with a null end.
                end = (Double) ScriptBytecodeAdapter.castToType(sites[38]
                        .call(sites[39].call($get$$class$java$lang$System()), NANOS_PER_SECOND),
                        $get$$class$java$lang$Double());
            } catch (Exception e) {
                // Groovy's plus on a String and an Exception appends the exception's toString, so
                // a bad operation yields "Error: java.lang.Exception: Only SUM and COUNT ...";
                // returning here also skips the report.
                return sites[40].call("Error: ", e);
            }

            // Usage statistics report; any failure here is ignored
            try {
                // Each step appends GetAsParameter("parameter[n]", GetAsParameter("name", N) +
                // GetAsParameter("value", V)) to parameters, and parameter_count is appended last.
                String parameters = "";
                // htmlLength is the character count of html as text, "0" when no table was built.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[41]
                    .call(parameters,
                        sites[42].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[1]",
                            sites[43].call(sites[44].call($get$$class$com$pelmenix$basics$FileMaker(), "name",
                                "htmlLength"), sites[45].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[46].call($get$$class$java$lang$Integer(), sites[47].call(html)))))),
                    $get$$class$java$lang$String());
                // htmlTime is end minus start, in seconds. For example, 7.5 - 5.25 gives 2.25. It is
                // still filled when no pivot was built.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[48]
                    .call(parameters,
                        sites[49].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[2]",
                            sites[50].call(sites[51].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "htmlTime"),
                                sites[52].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[53].call($get$$class$java$lang$Double(), sites[54].call(end, start)))))),
                    $get$$class$java$lang$String());
                // slicers counts the newline-separated entries of key_types, so "a\nb\nc" gives 3;
                // length is read with callGetProperty because Groovy exposes an array's length as
                // a property.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[55]
                    .call(parameters,
                        sites[56].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[3]",
                            sites[57].call(sites[58].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "slicers"),
                                sites[59].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[60].call($get$$class$java$lang$Integer(), sites[61].callGetProperty(sites[62].call(sites[63]
                                    .callGroovyObjectGetProperty(this), "\n"))))))),
                    $get$$class$java$lang$String());
                // datas is the line count of locales, so "de\nen" reports 2.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[64]
                    .call(parameters,
                        sites[65].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[4]",
                            sites[66].call(sites[67].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "datas"),
                                sites[68].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[69].call($get$$class$java$lang$Integer(), sites[70].callGetProperty(sites[71].call(locales, "\n"))))))),
                    $get$$class$java$lang$String());
                // operations, formats and locales are sent as the raw property values, not as the
                // defaulted local copies used for the pivot.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[72]
                    .call(parameters,
                        sites[73].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[5]",
                            sites[74].call(sites[75].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "operations"),
                                sites[76].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[77].callGroovyObjectGetProperty(this))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[78]
                    .call(parameters,
                        sites[79].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[6]",
                            sites[80].call(sites[81].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "formats"),
                                sites[82].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[83].callGroovyObjectGetProperty(this))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[84]
                    .call(parameters,
                        sites[85].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[7]",
                            sites[86].call(sites[87].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "locales"),
                                sites[88].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[89].callGroovyObjectGetProperty(this))))),
                    $get$$class$java$lang$String());
                // From here on most values come from fmpro.evaluate on the quoted expression text,
                // each result passed straight into the value part.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[90]
                    .call(parameters,
                        sites[91].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[8]",
                            sites[92].call(sites[93].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "os_version"),
                                sites[94].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[95].call(sites[96]
                                    .callGroovyObjectGetProperty(this), "Get ( SystemVersion )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[97]
                    .call(parameters,
                        sites[98].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[9]",
                            sites[99].call(sites[100].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "os_language"),
                                sites[101].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[102].call(sites[103]
                                    .callGroovyObjectGetProperty(this), "Get ( SystemLanguage )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[104]
                    .call(parameters,
                        sites[105].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[10]",
                            sites[106].call(sites[107].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "client_app"),
                                sites[108].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[109].call(sites[110]
                                    .callGroovyObjectGetProperty(this), "Get ( ApplicationVersion )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[111]
                    .call(parameters,
                        sites[112].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[11]",
                            sites[113].call(sites[114].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "client_app_language"),
                                sites[115].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[116].call(sites[117]
                                    .callGroovyObjectGetProperty(this), "Get ( ApplicationLanguage )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[118]
                    .call(parameters,
                        sites[119].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[12]",
                            sites[120].call(sites[121].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "server_app"),
                                sites[122].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[123].call(sites[124]
                                    .callGroovyObjectGetProperty(this), "Get ( HostApplicationVersion )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[125]
                    .call(parameters,
                        sites[126].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[13]",
                            sites[127].call(sites[128].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "multi_user"),
                                sites[129].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[130].call(sites[131]
                                    .callGroovyObjectGetProperty(this), "Get ( MultiUserState )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[132]
                    .call(parameters,
                        sites[133].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[14]",
                            sites[134].call(sites[135].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "network_protocol"),
                                sites[136].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[137].call(sites[138]
                                    .callGroovyObjectGetProperty(this), "Get ( NetworkProtocol )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[139]
                    .call(parameters,
                        sites[140].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[15]",
                            sites[141].call(sites[142].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "desktop_height"),
                                sites[143].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[144].call(sites[145]
                                    .callGroovyObjectGetProperty(this), "Get ( WindowDesktopHeight )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[146]
                    .call(parameters,
                        sites[147].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[16]",
                            sites[148].call(sites[149].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "desktop_width"),
                                sites[150].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[151].call(sites[152]
                                    .callGroovyObjectGetProperty(this), "Get ( WindowDesktopWidth )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[153]
                    .call(parameters,
                        sites[154].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[17]",
                            sites[155].call(sites[156].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "height"),
                                sites[157].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[158].call(sites[159]
                                    .callGroovyObjectGetProperty(this), "Get ( WindowHeight )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[160]
                    .call(parameters,
                        sites[161].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[18]",
                            sites[162].call(sites[163].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "width"),
                                sites[164].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[165].call(sites[166]
                                    .callGroovyObjectGetProperty(this), "Get ( WindowWidth )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[167]
                    .call(parameters,
                        sites[168].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[19]",
                            sites[169].call(sites[170].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "zoom_level"),
                                sites[171].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[172].call(sites[173]
                                    .callGroovyObjectGetProperty(this), "Get ( WindowZoomLevel )"))))),
                    $get$$class$java$lang$String());
                // pivot_version is evaluated through fmpro like the system values, not read from
                // Pivot.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[174]
                    .call(parameters,
                        sites[175].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[20]",
                            sites[176].call(sites[177].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "pivot_version"),
                                sites[178].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[179].call(sites[180]
                                    .callGroovyObjectGetProperty(this), "$$SET.VERSION"))))),
                    $get$$class$java$lang$String());
                // summaries_included comes from its own fmpro expression rather than from the
                // local includeSummary flag.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[181]
                    .call(parameters,
                        sites[182].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[21]",
                            sites[183].call(sites[184].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "summaries_included"),
                                sites[185].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[186].call(sites[187]
                                    .callGroovyObjectGetProperty(this), "If ( $includeSummaries ; 1 ; 0 )"))))),
                    $get$$class$java$lang$String());
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[188]
                    .call(parameters,
                        sites[189].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter[22]",
                            sites[190].call(sites[191].call($get$$class$com$pelmenix$basics$FileMaker(), "name", "os"),
                                sites[192].call($get$$class$com$pelmenix$basics$FileMaker(), "value", sites[193].call(sites[194]
                                    .callGroovyObjectGetProperty(this), "Get ( SystemPlatform )"))))),
                    $get$$class$java$lang$String());
                // Closes the list with parameter_count set to the fixed text 22, matching
                // parameter[1] through parameter[22] above; adding or removing an item needs both
                // changed.
                parameters = (String) ScriptBytecodeAdapter.castToType(sites[195]
                    .call(parameters,
                        sites[196].call($get$$class$com$pelmenix$basics$FileMaker(), "parameter_count", "22")),
                    $get$$class$java$lang$String());
                String location = "http://stats.example/statistics.php";
                // Reads the POST constant from simpleRequest and casts it to Integer as the method
                // code.
                Integer _method = (Integer) ScriptBytecodeAdapter.castToType(sites[197]
                        .callGetProperty($get$$class$com$pelmenix$http$simpleRequest()), $get$$class$java$lang$Integer());
                // Stores the new request as the mySP property, which Script keeps in the binding;
                // site 200 reads it back for the send.
                ScriptBytecodeAdapter.setGroovyObjectProperty(sites[198]
                        .callConstructor($get$$class$com$pelmenix$http$simpleRequest(), location, TIMEOUT, _method),
                    $get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), this, "mySP");
                // getContent sends the joined parameters wrapped in a new helper object built from
                // that string; the reply is cast to String into result, which run does not return.
                result = (String) ScriptBytecodeAdapter.castToType(sites[199].call(sites[200]
                        .callGroovyObjectGetProperty(this),
                    sites[201].callConstructor(
                        $get$$class$com$pelmenix$basics$FileMakerObject(),
                        parameters)),
                    $get$$class$java$lang$String());
            } catch (Exception e) {
                // Any report failure is turned into text and dropped, so the caller still gets
                // html.
                String my_error = (String) ScriptBytecodeAdapter.castToType(sites[202].call("Error: ", e),
                        $get$$class$java$lang$String());
            }

            // The table HTML, or an empty string when the pivot branch was skipped.
            return html;
        } catch (Throwable undeclared) {
            // Throwables not caught by the inner handlers, such as Errors, are thrown on unchanged
            // through rethrow, so run needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Calls a method by name on this instance: the name is rebuilt as a GString with empty text on
     * both sides, which gives the same string, and despreadList spreads args at position 0, so an
     * args array of [1, 2] becomes the call name(1, 2).
     */
    public Object this$dist$invoke$4(String name, Object args) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN($get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), this,
                (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}),
                $get$$class$java$lang$String()),
                ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{0}));
    }

    /**
     * Sets the named field or property on this instance to value through setGroovyObjectField,
     * using the same GString round trip for the name.
     */
    public void this$dist$set$4(String name, Object value) throws Throwable {
        $getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectField(value, $get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), this,
                (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}),
                $get$$class$java$lang$String()));
    }

    /**
     * Reads the named field or property of this instance through getGroovyObjectField.
     */
    public Object this$dist$get$4(String name) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectField($get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), this,
                (String) ScriptBytecodeAdapter.castToType(new GStringImpl(new Object[]{name}, new String[]{"", ""}),
                $get$$class$java$lang$String()));
    }

    /**
     * A subclass gets its own metaclass; only this class's ClassInfo is cached in the static field.
     */
    protected MetaClass $getStaticMetaClass() {
        // Exact class check: a subclass instance gets its metaclass from initMetaClass instead of
        // this class's cache.
        if (this.getClass() != $get$$class$fennozo$Module_LTEyNzg2OTEzMzEX()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            // Filled on the first call for this class and reused on later calls.
            if (info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * Each super$ method forwards straight to the superclass method of the same name, so the
     * Groovy runtime can reach the inherited behaviour even when this class overrides it.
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

    /**
     * Evaluates Groovy source text through the inherited Script.evaluate.
     */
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

    /**
     * Replaces the metaclass through GroovyObjectSupport's setter.
     */
    public void super$2$setMetaClass(MetaClass mc) {
        super.setMetaClass(mc);
    }

    public Class super$1$getClass() {
        return super.getClass();
    }

    /**
     * Returns the Binding from which property reads in run are resolved.
     */
    public Binding super$3$getBinding() {
        return super.getBinding();
    }

    public void super$1$finalize() throws Throwable {
        super.finalize();
    }

    public void super$3$printf(String s, Object o) {
        super.printf(s, o);
    }

    /**
     * Replaces the Binding, changing where later property reads and writes in run go.
     */
    public void super$3$setBinding(Binding binding) {
        super.setBinding(binding);
    }

    public void super$1$wait(long l) throws InterruptedException {
        super.wait(l);
    }

    /**
     * Forwards to Script.run(File, String[]), which runs another script file with the given
     * arguments.
     */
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
     * Maps each call-site index to the method or property name that site dispatches, so names[i]
     * must stay in step with every sites[i] in run; for example, names[1] "div" and names[2]
     * "nanoTime" make sites[1].call(sites[2].call(System), NANOS_PER_SECOND) compute nanoTime() /
     * 1000000000.
     */
    private static void $createCallSiteArray_1(String[] names) {
        // Used only by main.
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
        // <$constructor$> marks a constructor site; this one builds the Exception thrown for an
        // operation other than SUM or COUNT.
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
        // minus computes end - start for the htmlTime value.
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
        // Sites 197 to 201 build and send the report request; site 202 forms the discarded error
        // text.
        names[197] = "POST";
        names[198] = "<$constructor$>";
        names[199] = "getContent";
        names[200] = "mySP";
        names[201] = "<$constructor$>";
        names[202] = "plus";
    }

    private static CallSiteArray $createCallSiteArray() {
        // Sized 203 for indices 0 to 202; adding a call site means growing both this size and the
        // name table.
        String[] names = new String[203];
        $createCallSiteArray_1(names);
        // The CallSiteArray is bound to this class, so each site resolves its calls from here.
        return new CallSiteArray($get$$class$fennozo$Module_LTEyNzg2OTEzMzEX(), names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Builds a new array when none exists yet or the soft reference was cleared; the
        // assignment inside the condition keeps the live array for the return.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        // The plain CallSite[] inside the CallSiteArray, indexed as in $createCallSiteArray_1.
        return array.array;
    }

    /**
     * Resolves the request class by name on the first call and caches it in $simpleRequest; later
     * calls return the cached Class.
     */
    private static Class $get$$class$com$pelmenix$http$simpleRequest() {
        Class cls = $simpleRequest;
        if (cls == null) {
            cls = $simpleRequest = class$("com.pelmenix.http.simpleRequest");
        }

        return cls;
    }

    private static Class $get$$class$groovy$lang$Script() {
        Class cls = $Script;
        if (cls == null) {
            cls = $Script = class$("groovy.lang.Script");
        }

        return cls;
    }

    /**
     * Resolves this class itself, used as the sender for the runtime calls and for the metaclass
     * check.
     */
    private static Class $get$$class$fennozo$Module_LTEyNzg2OTEzMzEX() {
        Class cls = $Module_LTEyNzg2OTEzMzEX;
        if (cls == null) {
            cls = $Module_LTEyNzg2OTEzMzEX = class$("fennozo.Module_LTEyNzg2OTEzMzEX");
        }

        return cls;
    }

    private static Class $get$$class$com$pelmenix$basics$FileMaker() {
        Class cls = $FileMaker;
        if (cls == null) {
            cls = $FileMaker = class$("com.pelmenix.basics.FileMaker");
        }

        return cls;
    }

    private static Class $get$$class$java$lang$Exception() {
        Class cls = $Exception;
        if (cls == null) {
            cls = $Exception = class$("java.lang.Exception");
        }

        return cls;
    }

    private static Class $get$$class$java$lang$String() {
        Class cls = $String;
        if (cls == null) {
            cls = $String = class$("java.lang.String");
        }

        return cls;
    }

    private static Class $get$$class$java$lang$String$() {
        Class cls = $String$;
        if (cls == null) {
            // [Ljava.lang.String; is the JVM binary name of String[], used to cast the split
            // result in run.
            cls = $String$ = class$("[Ljava.lang.String;");
        }

        return cls;
    }

    private static Class $get$$class$com$pelmenix$pivot$Pivot() {
        Class cls = $Pivot;
        if (cls == null) {
            cls = $Pivot = class$("com.pelmenix.pivot.Pivot");
        }

        return cls;
    }

    private static Class $get$$class$java$lang$Integer() {
        Class cls = $Integer;
        if (cls == null) {
            cls = $Integer = class$("java.lang.Integer");
        }

        return cls;
    }

    private static Class $get$$class$java$lang$Double() {
        Class cls = $Double;
        if (cls == null) {
            cls = $Double = class$("java.lang.Double");
        }

        return cls;
    }

    private static Class $get$$class$java$lang$System() {
        Class cls = $System;
        if (cls == null) {
            cls = $System = class$("java.lang.System");
        }

        return cls;
    }

    private static Class $get$$class$java$lang$Boolean() {
        Class cls = $Boolean;
        if (cls == null) {
            cls = $Boolean = class$("java.lang.Boolean");
        }

        return cls;
    }

    private static Class $get$$class$com$pelmenix$basics$FileMakerObject() {
        Class cls = $FileMakerObject;
        if (cls == null) {
            cls = $FileMakerObject = class$("com.pelmenix.basics.FileMakerObject");
        }

        return cls;
    }

    private static Class $get$$class$org$codehaus$groovy$runtime$InvokerHelper() {
        Class cls = $InvokerHelper;
        if (cls == null) {
            cls = $InvokerHelper = class$("org.codehaus.groovy.runtime.InvokerHelper");
        }

        return cls;
    }

    /**
     * Loads a class by its binary name with Class.forName; a ClassNotFoundException is wrapped as
     * NoClassDefFoundError, which is unchecked, so the getters need no throws clause and the
     * message is kept.
     */
    static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T a no-op, so the original throwable is thrown as is; the
        // declared RuntimeException return type lets callers write throw rethrow(x), though the
        // method never returns.
        throw (T) thrown;
    }
}
