package com.nortetix.fmkit.types;

/**
 * Turns a FileMaker value into a Java object of one class.
 */
public interface Converter {
   /**
    * type is the requested class; the String converter ignores it.
    */
   Object convertData(FMData data, Class type);
}
