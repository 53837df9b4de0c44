package com.nortetix.fm;

import java.io.File;

/**
 * FileMaker's form of local paths.
 */
public class FMFileUtils {
   /**
    * @return the absolute path in FileMaker's form: <code>filewin:/C:/dir/file</code> on Windows,
    *         <code>filemac:/dir/file</code> elsewhere
    */
   public static String convertToFileMaker(String path) {
      String absolute = new File(path).getAbsolutePath();
      // A backslash separator is taken to mean Windows.
      if(File.separatorChar == '\\')
         return "filewin:/" + absolute.replace('\\', '/');
      // The absolute path already begins with '/', so, unlike the Windows branch, no slash is
      // added.
      return "filemac:" + absolute;
   }
}
