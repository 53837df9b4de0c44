/*
 * Holds the pivot's configuration: label texts and separator strings, kept in one Properties store
 * behind a single lazily created shared instance. load replaces the store from an XML properties
 * file and rebuilds the character arrays and KMP tables for the type and value separators. The
 * separator setters rebuild them too, so callers can use the arrays and tables for splitting. Text
 * getters throw until the store exists, which either load or any set call brings about. write
 * saves the store as XML and does nothing if it was never created.
 */
package com.pelmenix.pivot_01;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class pivotSettings
{
	/*-Singleton Instance-*/
	private static pivotSettings psObject;

	/**
	 * load and write join path and this name with no separator in between, so a directory path
	 * must already end with one.
	 */
	private static String configFName = "Pivot.config";
	private static String systemName = "CC Pivot";

	/*-Property names of the configuration values-*/
	public final static String nameSummaryText = "summary.text";
	public final static String nameGrandTotalText = "grandTotal.text";
	public final static String nameSummaryForText = "summaryFor.text";
	public final static String nameSeperatorType = "seperator.type";
	public final static String nameSeperatorValue = "seperator.value";
	public final static String nameSeperatorRow = "seperator.row";

	private Properties storage = null;
	/**
	 * These four fields change only in load, setSeperatorType and setSeperatorValue, so writing a
	 * separator through set alone leaves them holding the previous values.
	 */
	private int[] type_seperater_kmp_table = null;
	private int[] value_seperater_kmp_table = null;
	private char[] seperatorTypeC, seperatorValueC;

	/*-Main Constructor-*/
	private pivotSettings()
	{

	}

	public String SummaryText()
	throws Exception
	{
		return get(nameSummaryText);
	}

	public void setSummaryText(String value)
	{
		set(nameSummaryText, value);
	}

	public String SummaryForText()
	throws Exception
	{
		return get(nameSummaryForText);
	}

	public void setSummaryForText(String value)
	{
		set(nameSummaryForText, value);
	}

	public String GrandTotalText()
	throws Exception
	{
		return get(nameGrandTotalText);
	}

	public void setGrandTotalText(String value)
	{
		set(nameGrandTotalText, value);
	}

	/**
	 * Returns null until load or setSeperatorType has run.
	 */
	public int[] SeperatorTypeKmp()
	{
		return type_seperater_kmp_table;
	}

	public char[] SeperatorTypeC()
	{
		return seperatorTypeC;
	}

	public String SeperatorType()
	throws Exception
	{
		return get(nameSeperatorType);
	}

	public void setSeperatorType(String value)
	{
		set(nameSeperatorType, value);
		seperatorTypeC = value.toCharArray();
		type_seperater_kmp_table = pivotUtils.kmpTable(seperatorTypeC);
	}

	/**
	 * Returns null until load or setSeperatorValue has run.
	 */
	public int[] SeperatorValueKmp()
	{
		return value_seperater_kmp_table;
	}

	public char[] SeperatorValueC()
	{
		return seperatorValueC;
	}

	public String SeperatorValue()
	throws Exception
	{
		return get(nameSeperatorValue);
	}

	public void setSeperatorValue(String value)
	{
		set(nameSeperatorValue, value);
		seperatorValueC = value.toCharArray();
		value_seperater_kmp_table = pivotUtils.kmpTable(seperatorValueC);
	}

	public String SeperatorRow()
	throws Exception
	{
		return get(nameSeperatorRow);
	}

	public void setSeperatorRow(String value)
	{
		set(nameSeperatorRow, value);
	}

	public boolean loaded()
	{
		return storage != null;
	}

	public Object set (String name, String value)
	{
		// Creating the store on first use lets the setters work without a prior load; setProperty
		// returns the previous value, or null if there was none.
		if (storage == null) storage = new Properties();
		return storage.setProperty(name, value);
	}

	private String get (String name)
	throws Exception
	{
		// A name absent from a loaded store returns null rather than throwing.
		if (storage == null) throw new Exception("Settings Not Loaded.");
		return storage.getProperty(name);
	}

	public void write(String path)
	throws IOException
	{
		/*-Write Out Config File-*/
		if (storage!=null)
		{
			// try-with-resources closes the stream even if storeToXML fails.
			try (FileOutputStream configFileOS = new FileOutputStream(path + configFName))
			{
				storage.storeToXML(configFileOS, systemName + " Configuration File");
			}
		}
	}

	public void load(String path)
	throws IOException
	{
		storage = new Properties();

		try (FileInputStream iFile = new FileInputStream(path  + configFName))
		{
			storage.loadFromXML(iFile);
		}

		/*-Parse Seperator Strings into charArray-*/
		seperatorTypeC = storage.getProperty(nameSeperatorType).toCharArray();
		// Both separator properties must exist in the file, because a missing one makes
		// toCharArray throw a NullPointerException.
		seperatorValueC = storage.getProperty(nameSeperatorValue).toCharArray();

		/*-Rebuild the KMP Tables-*/
		type_seperater_kmp_table = pivotUtils.kmpTable(seperatorTypeC);
		value_seperater_kmp_table = pivotUtils.kmpTable(seperatorValueC);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized pivotSettings getPivotSettingsObject()
	{
		if (psObject == null)
			psObject = new pivotSettings();
		return psObject;
	}

	public Object clone()
	throws CloneNotSupportedException
	{
		// Refusing to clone keeps the settings to the single shared instance.
		throw new CloneNotSupportedException();
	}
}
