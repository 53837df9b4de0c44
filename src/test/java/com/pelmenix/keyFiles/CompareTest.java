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

	@Test
	public void removedKeysAreWrittenAndCounted() throws Exception {
		File current = tmp.newFile();
		File stored = tmp.newFile();
		File removed = new File(tmp.getRoot(), "removed.txt");
		Files.writeString(current.toPath(), "k1\nk3\nk5\n");
		Files.writeString(stored.toPath(), "k1\nk2\nk3\nk4\nk5\nk6\n");
		assertEquals(Collections.singletonMap(6, 3), new compare(current.getPath(), stored.getPath(), "UTF-8").analyze(removed.getPath()));
		assertEquals("k2\nk4\nk6\n", Files.readString(removed.toPath()));
	}

	@Test
	public void keyAddedToTheCurrentFileLeavesLaterKeysRetained() throws Exception {
		File current = tmp.newFile();
		File stored = tmp.newFile();
		File removed = new File(tmp.getRoot(), "removed.txt");
		Files.writeString(current.toPath(), "k1\nnew\nk3\nk5\n");
		Files.writeString(stored.toPath(), "k1\nk2\nk3\nk5\n");
		assertEquals(Collections.singletonMap(4, 1), new compare(current.getPath(), stored.getPath(), "UTF-8").analyze(removed.getPath()));
		assertEquals("k2\n", Files.readString(removed.toPath()));
	}
}
