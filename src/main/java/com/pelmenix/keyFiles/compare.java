package com.pelmenix.keyFiles;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class compare {
	private String currentFileName;
	private String storedFileName;
	private String fileEncoding;

	
	public compare(String currentFN, String storedFN, String encoding) {
		currentFileName = currentFN;
		storedFileName = storedFN;
		fileEncoding = encoding;
	}
	
	/**
	 * Pulls storedFileName lines one at a time until it finds a matching
	 * currentFileName line and writes those not in currentFileName to removedKeysFile. Each time
	 * a match is found it jumps ahead to the next line of currentFileName.
	 * 
	 * @param removedKeysFile
	 * @return a map where key = allKeys, value = removedKeys
	 * @throws FileNotFoundException 
	 * @throws UnsupportedEncodingException 
	 */
	public Map<Integer, Integer> analyze(String removedKeysFile) throws FileNotFoundException, UnsupportedEncodingException, IOException {
		int removedKeys = 0;
		int allKeys = 0;
		
		/* Ready the file readers */
		InputStreamReader myStoredReader = new InputStreamReader(new FileInputStream(storedFileName), fileEncoding);
		BufferedReader brStored = new BufferedReader(myStoredReader);
		InputStreamReader myCurrentReader = new InputStreamReader(new FileInputStream(currentFileName), fileEncoding);
		BufferedReader brCurrent = new BufferedReader(myCurrentReader);
		/* Create the writer for the removed keys */
		OutputStreamWriter myRemovedWriter = new OutputStreamWriter(new FileOutputStream(removedKeysFile), fileEncoding);
		BufferedWriter brRemoved = new BufferedWriter(myRemovedWriter);
		
		/* The keys still in the current file are never counted as removed */
		Set<String> currentKeys;
		try (BufferedReader brKeys = new BufferedReader(new InputStreamReader(new FileInputStream(currentFileName), fileEncoding))) {
			currentKeys = brKeys.lines().collect(Collectors.toSet());
		}
		/* Store the keys */
		String currentKey = "";
		String storedKey = "";
		// ready() reports only whether a read would not block, so this loop may end early on input
		// that is not a local file.
		while (brCurrent.ready()) {
			currentKey = brCurrent.readLine();
			while (brStored.ready()) {
				allKeys++;
				storedKey = brStored.readLine();
				// A current key that never appears in the stored file consumes the rest of the
				// stored file; of those lines only the keys missing from the current file count as
				// removed.
				if (storedKey.contentEquals(currentKey)) {
					break;
				} else if (!currentKeys.contains(storedKey)) {
					/* Not a retained key, write out the removed key */
					brRemoved.write(storedKey + "\n");
					removedKeys++;
				}
			}
			// Once the stored file is used up, any remaining current keys are ignored.
			if (!brStored.ready()) {
				break;
			}
			/* Clear the keys */
			currentKey = "";
			storedKey = "";
		}
		/* If the first bound over-runs but the second has more data, go ahead and remove the rest */
		if (brStored.ready()) {
			while (brStored.ready()) {
				allKeys++;
				storedKey = brStored.readLine();
				brRemoved.write(storedKey + "\n");
				removedKeys++;
				storedKey = "";
			}
		}
		/* Close all of the resources */
		brStored.close();
		brCurrent.close();
		brRemoved.close();
		myStoredReader.close();
		myCurrentReader.close();
		myRemovedWriter.close();
		Map m = new HashMap();
		m.put(allKeys, removedKeys);
		return m;
	}
	
	public static void main(String[] args) {
		try {
			long startTime = System.currentTimeMillis();
			compare myComparison = new compare("/Users/sampleuser/Desktop/current.txt","/Users/sampleuser/Desktop/stored.txt","UTF-8");
			Map<Integer, Integer> removed = myComparison.analyze("/Users/sampleuser/Desktop/removed.txt");
			System.out.println(removed + " all keys to removed keys, discovered in " + (System.currentTimeMillis() - startTime) + "ms." );			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
