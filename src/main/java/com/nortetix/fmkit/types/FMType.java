package com.nortetix.fmkit.types;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A FileMaker value of a type: text or a number (a container is an FMBinary). It is what a plug-in
 * function returns to FileMaker.
 */
public class FMType implements Serializable {
   private final Object value;

   public FMType(String text) {
      // Null text is stored as "", so getStringData never returns null for text.
      value = text == null ? "" : text;
   }

   public FMType(Number number) {
      // Going through toString keeps a double's decimal text, so 0.1 stays 0.1. A NaN or infinite
      // Double has no BigDecimal form and throws NumberFormatException.
      value = number instanceof BigDecimal ? number : new BigDecimal(number.toString());
   }

   /**
    * @return the text, or the number as a BigDecimal
    */
   public Object getValue() {
      return value;
   }

   /**
    * @return the value as FileMaker shows it as text
    */
   public String getStringData() {
      // Shows 2.50 as "2.5" and 1E+3 as "1000", never in exponent form.
      return value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : value.toString();
   }

   public String toString() {
      return getStringData();
   }

   /**
    * @return the converter that turns a FileMaker value into the given Java class
    */
   public static Converter converterForClass(Class type) throws UnsupportedTypeConversionException {
      if(type == String.class)
         return new Converter() {
            public Object convertData(FMData data, Class toType) {
               return data.getStringData();
            }
         };
      throw new UnsupportedTypeConversionException("No conversion from FileMaker data to " + type.getName());
   }

   public static class UnsupportedTypeConversionException extends Exception {
      public UnsupportedTypeConversionException(String message) {
         super(message);
      }
   }
}
