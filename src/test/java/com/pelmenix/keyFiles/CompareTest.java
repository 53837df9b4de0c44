/*
 * compare reads the current and stored key files and writes every stored key missing from the
 * current file to the removed file. It returns a map from the number of stored keys to the number
 * removed, and the helper appends the removed file's text to that map's text.
 */
package com.pelmenix.keyFiles;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompareTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * @return the counts of all and removed keys, then the removed keys as written
	 */
	private String analyze(String currentKeys, String storedKeys) throws Exception {
		File current = tmp.newFile();
		File stored = tmp.newFile();
		File removed = new File(tmp.getRoot(), "removed.txt");
		Files.writeString(current.toPath(), currentKeys);
		Files.writeString(stored.toPath(), storedKeys);
		// The map's text, such as "{6=3}", is followed directly by the removed keys as written.
		return new compare(current.getPath(), stored.getPath(), "UTF-8").analyze(removed.getPath()) + Files.readString(removed.toPath());
	}

	@Test
	public void removedKeysAreWrittenAndCounted() throws Exception {
		// Six stored keys, three of them absent from the current file: k2, k4 and k6.
		assertEquals(Collections.singletonMap(6, 3) + "k2\nk4\nk6\n", analyze("k1\nk3\nk5\n", "k1\nk2\nk3\nk4\nk5\nk6\n"));
	}

	@Test
	public void keyAddedToTheCurrentFileLeavesLaterKeysRetained() throws Exception {
		// A key found only in the current file isn't counted, and k3 and k5 still match after it,
		// so only k2 of the four stored keys is removed.
		assertEquals(Collections.singletonMap(4, 1) + "k2\n", analyze("k1\nnew\nk3\nk5\n", "k1\nk2\nk3\nk5\n"));
	}
}
