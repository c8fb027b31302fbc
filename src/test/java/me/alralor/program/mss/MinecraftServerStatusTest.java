/*
 * Runs the whole program against two local server processes and one listed port where nothing
 * listens. It clears the list, data and banner folders, starts the servers, sets
 * DataLoadTask.chart and calls main. It then waits for data/toppeak.json and checks every
 * aggregate file and one banner.
 */
package me.alralor.program.mss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import me.alralor.program.mss.task.DataLoadTask;

public class MinecraftServerStatusTest {

	private Process a, b;

	private int freePort() throws Exception {
		// Binding port 0 makes the system pick an unused port, which is read back and then
		// released for a server process.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private void list(String name, int port) throws Exception {
		Files.write(Paths.get("list", name+".json"), ("{\"ip\":\"localhost\",\"port\":"+port+"}").getBytes());
	}

	/** Starts a stand-in, lists it and waits for its listening line. */
	private Process server(String name, String online, String max, String version) throws Exception {
		int port = freePort();
		list(name, port);
		// Runs the source file with the same Java installation; the arguments are port, online,
		// max, version and motd.
		Process p = new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "../stubs/MinecraftServer.java", ""+port, online, max, version, "motd").start();
		// Blocks until the process prints its listening line, so the port accepts before main
		// sends its first ping.
		new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		return p;
	}

	private String text(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)));
	}

	@After
	public void stopServers() {
		a.destroy();
		b.destroy();
	}

	@Test
	public void runWritesServerDataAndAggregates() throws Exception {
		for(String folder : new String[] {"list", "data", "banner"}) {
			if(new File(folder).exists()) {
				// Reverse order deletes the files before their folders.
				Files.walk(Paths.get(folder)).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		new File("list").mkdirs();
		a = server("a", "3", "20", "1.20.1");
		b = server("b", "7", "50", "1.8.9");
		// Nothing listens on c's port, so its ping fails, and the assertions expect it in neither
		// the totals nor the tops.
		list("c", freePort());
		DataLoadTask.chart = true;

		MinecraftServerStatus.main(new String[0]);
		// Polls up to 300 times at 100 ms, about 30 seconds.
		for(int i = 0; i < 300 && new File("data/toppeak.json").length() == 0; i++) {
			Thread.sleep(100);
		}

		// 3 online on a plus 7 on b.
		assertEquals("{\"players\":10}", text("data/players.json"));
		assertEquals("{\"top\":[\"b\",\"a\"]}", text("data/top.json"));
		assertEquals("{\"top\":[\"b\",\"a\"]}", text("data/toppeak.json"));
		assertEquals("{\"1.20.1\":1,\"1.8.9\":1}", text("data/version.json"));
		assertTrue(text("data/chart.json").endsWith(":10}"));
		assertEquals("{\"data\":[3]}", text("data/chart/a.json"));
		assertNotNull(ImageIO.read(new File("banner/a.png")));
	}

}
