/*
 * Writes four newline-ended lines, 4 + 4 + 6 + 5 = 19 bytes, and checks ReadFile's line count, its
 * line range and its size, which is -1 for a directory.
 */
package com.pelmenix.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void lineCountRangeAndSize() throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), "one\ntwo\nthree\nfour\n");
		assertEquals(4, ReadFile.GetLineCount(file.getPath(), "UTF-8"));
		assertEquals("two\nthree\n", ReadFile.GetLines(file.getPath(), 2, 2));
		assertEquals(19, ReadFile.GetSize(file.getPath()));
		assertEquals(-1, ReadFile.GetSize(tmp.getRoot().getPath()));
	}
}
