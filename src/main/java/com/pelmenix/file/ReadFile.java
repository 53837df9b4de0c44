package com.pelmenix.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/***
* Utility class for fetching lines from a file without using a List to store
* all lines.
***/

public class ReadFile {
    /**
     * Defaults the encoding to UTF-8.
     */
    public static String GetLines(String filename,
    		int startLine,
    		int linesToRead) throws FileNotFoundException, IOException {
    	return GetLines (filename, startLine, linesToRead, "UTF-8");
    }
	/***
	* Get the count of lines in the a file.
	* @param filename The name of the file to read lines from.
	***/
    public static int GetLineCount (String filename, String encoding) throws FileNotFoundException, IOException {
        // Find the file
        InputStreamReader myReader = new InputStreamReader(
                               new FileInputStream(filename),
                               encoding);

        BufferedReader br = new BufferedReader(myReader);
        
        int counter = 0;
        
        while (br.ready()) {
        	counter++;
        	br.readLine();
        }
        br.close();
        myReader.close();
        return (counter);
    }

    /***
    * Get lines from a file without adding them to a list.
    * @param filename The name of the file to read lines from.
    * @param startLine The line number to start at (1 is the first line).
    * @param linesToRead The number of lines to read from the file.
    ***/
     public static String GetLines (String filename,
     		int startLine,
     		int linesToRead,
    		String encoding) throws FileNotFoundException, IOException {
         // Find the file
        InputStreamReader myReader = new InputStreamReader(
                               new FileInputStream(filename),
                               encoding);

        BufferedReader br = new BufferedReader(myReader);
         
         // A file with fewer lines than startLine yields the empty string.
         String value = "";
         int counter = 0;
         // The range is inclusive at both ends, so startLine 3 with linesToRead 2 gives endLine 4
         // and returns lines 3 and 4. With linesToRead 0, endLine is startLine - 1 and the loop
         // stops at startLine without keeping anything.
         int endLine = startLine + linesToRead - 1;

         while (br.ready())
         {
             counter++;
             if (counter < startLine) 
             {
                 br.readLine();  // read line and discard it.
             }
             else if ((counter >= startLine) && (counter <= endLine)) 
             {
                 // Every kept line gets "\n" appended, the last one too, whatever line terminator
                 // the file itself used.
                 value += (br.readLine() + "\n");
             }
             else if (counter > endLine)
             {
                 break;
             }
         }
         br.close();
         myReader.close();
         return (value);
     }

     public static long GetSize( String filename ) {
        File myFile = new File( filename );
        if ( myFile.isFile() ) {
            return ( myFile.length() );
        }
        // -1 marks a missing path or a directory, which keeps it apart from the length 0 of an
        // empty file.
        return ( -1 );
    }

    public static char[] GetChars(String filename,
     		int offset,
     		int charCount) throws FileNotFoundException, IOException
    {
    	return(GetChars(filename, offset, charCount, "UTF-8"));
    }

     public static char[] GetChars(String filename,
     		int offset,
     		int charCount,
    		String encoding) throws FileNotFoundException, IOException {
        InputStreamReader freader = new InputStreamReader(
                               new FileInputStream(filename),
                               encoding);
        int actualread = 0;
         
         char[] cbuf = new char[charCount];
         // The offset counts decoded characters, not bytes, so with a multibyte encoding it
         // differs from a byte position in the file.
         freader.skip(offset);
         if (freader.ready()) {
         	actualread = freader.read(cbuf, 0, charCount);
         }
         
         freader.close();
         // When the reader is not ready after the skip, actualread stays 0 and null is returned. A
         // read of fewer than charCount characters returns a copy trimmed to that count.
         if (actualread == 0) return (null);
         if (charCount > actualread) {
	     	char[] finalchar = new char[actualread];
	     	for (int i = 0; i < actualread; i++) {
	     		finalchar[i] = cbuf[i];
	     	}
	     	return (finalchar);
         }
         return (cbuf);
     }
    
    public static void main(String[] args) throws Exception 
    {
    	String filename = "/Users/example/Desktop/new_trans.xml";
		int value = ReadFile.GetLineCount(filename, "UTF-8");
            if (value > 0) {
            	System.out.println("File " + filename + " has " + Integer.toString(value) + " lines.");
               
            }
            else {
                System.out.println("Nothing read.");
            }
    }

}
