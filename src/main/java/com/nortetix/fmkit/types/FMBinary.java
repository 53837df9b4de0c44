package com.nortetix.fmkit.types;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A container value: a file's bytes and its name. As text it reads as the file name, the way
 * FileMaker shows a container.
 */
public class FMBinary extends FMType {
   private final byte[] data;

   private FMBinary(byte[] data, String fileName) {
      // The file name is stored as the text value, so getStringData and getFileName return the
      // same string.
      super(fileName);
      this.data = data;
   }

   /**
    * Reads the stream to its end; the caller closes it.
    */
   public static FMBinary fmBinaryForData(InputStream bytes, String fileName) throws IOException {
      // The whole stream is held in memory.
      return new FMBinary(bytes.readAllBytes(), fileName);
   }

   public InputStream getBestInputStream() {
      return new ByteArrayInputStream(data);
   }

   public String getFileName() {
      return getStringData();
   }
}
