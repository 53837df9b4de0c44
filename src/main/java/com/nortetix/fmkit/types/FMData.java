package com.nortetix.fmkit.types;

/**
 * A value as it crosses between FileMaker and the plug-in: a function argument or the answer to a
 * calculation.
 */
public class FMData {
   private final FMType type;

   public FMData(FMType type) {
      this.type = type;
   }

   public String getStringData() {
      return type.getStringData();
   }

   /**
    * @return the container, or null when the value is no container
    */
   public FMBinary getFMBinary() {
      // Lets a caller tell a container from text or a number without a cast.
      return type instanceof FMBinary ? (FMBinary) type : null;
   }

   public FMType getFMType() {
      return type;
   }
}
