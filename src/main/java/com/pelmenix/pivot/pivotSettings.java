package com.pelmenix.pivot;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Process-wide settings singleton backed by a Properties store that is read from and written to
 * Pivot.config as XML.
 */
public class pivotSettings 
{
    private static pivotSettings psObject;

    private static String configFName = "Pivot.config";
    private static String systemName = "CC Pivot";
    
    public static final String nameSummaryText      = "summary.text";
    public static final String nameGrandTotalText   = "grandTotal.text";
    public static final String nameSummaryForText   = "summaryFor.text";
    
    public static final String nameSeperatorType    = "seperator.type";
    public static final String nameSeperatorValue   = "seperator.value";
    public static final String nameSeperatorRow     = "seperator.row";
    
    private Properties storage = null;

    /**
     * The kmp tables and char arrays are cached copies of the separators. They are filled only by
     * load and the separator setters, and stay null until one of those runs.
     */
    private int[] type_seperater_kmp_table = null;
    private int[] value_seperater_kmp_table = null;
    private char[] seperatorTypeC;
    private char[] seperatorValueC;
    
    private pivotSettings(){}

    ///Text used in the title of the summary rows.
    public String SummaryText() throws Exception
    {
        return get(nameSummaryText);
    }
    public void setSummaryText(String value)
    {
        set(nameSummaryText, value);
    }

    
    ///Text placed before the key in a summary row of the pivot table.
    public String SummaryForText() throws Exception
    {
        return get(nameSummaryForText);
    }
    public void setSummaryForText(String value)
    {
        set(nameSummaryForText, value);
    }


    ///Text used in the last total row of a pivot table.
    public String GrandTotalText() throws Exception
    {
        return get(nameGrandTotalText);
    }
    public void setGrandTotalText(String value)
    {
        set(nameGrandTotalText, value);
    }

    ///Retrieves the Type Seperator kmpTable, as returned by pivotUtils.kmpTable.
    public int[] SeperatorTypeKmp()
    {
        return type_seperater_kmp_table;
    }
 
    ///Retrieves the Type Seperator as a char[].
    public char[] SeperatorTypeC()
    {
        return seperatorTypeC;
    }

    ///Retrieves the Type Seperator.
    public String SeperatorType() throws Exception
    {
        return get(nameSeperatorType);
    }
    ///Sets the Type Seperator and rebuilds its char array and kmpTable.
    public void setSeperatorType(String value)
    {
        set(nameSeperatorType,value);
        seperatorTypeC = value.toCharArray();
        type_seperater_kmp_table = pivotUtils.kmpTable(seperatorTypeC);
    }

    ///Retrieves the Value Seperator kmpTable, as returned by pivotUtils.kmpTable.
    public int[] SeperatorValueKmp()
    {
        return value_seperater_kmp_table;
    }

    ///Retrieves the Value Seperator as a char[].
    public char[] SeperatorValueC()
    {
        return seperatorValueC;
    }

    ///Retrieves the Value Seperator, used to join and split the keys of a pivot table.
    public String SeperatorValue() throws Exception
    {
        return get(nameSeperatorValue);
    }
    ///Sets the Value Seperator and rebuilds its char array and kmpTable.
    public void setSeperatorValue(String value)
    {
        set(nameSeperatorValue,value);
        seperatorValueC = value.toCharArray();
        value_seperater_kmp_table = pivotUtils.kmpTable(seperatorValueC);
    }

    ///Retrieves the Row Seperator.
    public String SeperatorRow() throws Exception
    {
        return get(nameSeperatorRow);
    }
    public void setSeperatorRow(String value)
    {
        set(nameSeperatorRow,value);
    }

    public boolean loaded()
    {
        return storage != null;
    }
    /**
     * Creates the store on first use, so after any set, loaded() returns true even if load never
     * ran. Setting a separator through this method directly does not refresh its cached table.
     */
    public Object set(String name, String value)
    {
        if( storage == null ) storage = new Properties();
        return storage.setProperty(name, value);
    }
    /**
     * Throws until load or set has been called. Returns null for a name that is absent.
     */
    private String get(String name) throws Exception
    {
        if(storage==null) throw new Exception("Settings Not Loaded.");
        return storage.getProperty(name);
    }

    public void write(String path) throws IOException
    {
        if( storage!=null)
        {
            // The path is joined to the file name as is, so it needs its own trailing separator.
            try (FileOutputStream configFileOS = new FileOutputStream(path+configFName)) {
                storage.storeToXML(configFileOS, systemName +" Configuration File");
            }
        }
    }

    public void load(String path) throws IOException
    {
        storage = new Properties();
        try (FileInputStream iFile = new FileInputStream(path+configFName)) {
            storage.loadFromXML(iFile);
        }
        // Throws NullPointerException if the file has no separator.type or separator.value entry.
        seperatorTypeC = storage.getProperty(nameSeperatorType).toCharArray();
        seperatorValueC = storage.getProperty(nameSeperatorValue).toCharArray();
        
        type_seperater_kmp_table = pivotUtils.kmpTable(seperatorTypeC);
        value_seperater_kmp_table = pivotUtils.kmpTable(seperatorValueC);
    }

    /**
     * @return the shared settings instance
     */
    static synchronized public pivotSettings getPivotSettingsObject()
    {
        if( psObject == null ) psObject = new pivotSettings();

        return psObject;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning is refused so that only one settings object ever exists.
        throw new CloneNotSupportedException();
    }

}
