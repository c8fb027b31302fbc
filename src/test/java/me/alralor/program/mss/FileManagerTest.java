/*
 * The file is deleted first, so 5 beats the missing-value default of -1 and is stored, and then 3
 * is lower and leaves {"max":5}.
 */
package me.alralor.program.mss;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileManagerTest {

	@Test
	public void saveMaxDataKeepsHighest() throws Exception {
		FileManager manager = new FileManager();
		new File("data/max/maxtest.json").delete();
		manager.saveMaxDataJSON("maxtest", 5);
		manager.saveMaxDataJSON("maxtest", 3);
		assertEquals("{\"max\":5}", new String(Files.readAllBytes(new File("data/max/maxtest.json").toPath())));
	}

}
