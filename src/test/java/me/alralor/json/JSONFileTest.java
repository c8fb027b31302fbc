/*
 * Checks that load puts the defaults of an overriding subclass first and then the file's values
 * over them: the empty file keeps both defaults, and the file with only ip keeps its own ip next
 * to the default port.
 */
package me.alralor.json;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class JSONFileTest {

	@Test
	public void loadPutsFileValuesOverDefaults() throws Exception {
		File empty = File.createTempFile("lobby", ".json");
		File ipOnly = File.createTempFile("hub", ".json");
		Files.write(ipOnly.toPath(), "{\"ip\":\"hub.local\"}".getBytes());
		for(File f : new File[] {empty, ipOnly}) {
			new JSONFile(f.getPath()) {
				@Override
				public void initialJSON(JSON json) {
					json.put("ip", "mc.example");
					json.put("port", 25565);
				}
			}.load();
		}
		assertEquals("{\"port\":25565,\"ip\":\"mc.example\"}", new String(Files.readAllBytes(empty.toPath())));
		assertEquals("{\"port\":25565,\"ip\":\"hub.local\"}", new String(Files.readAllBytes(ipOnly.toPath())));
	}

}
