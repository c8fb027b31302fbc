package me.alralor.json;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * JSON kept in a file.
 */
public class JSONFile extends JSON {

	private final File file;

	public JSONFile(String path) {
		this.file = new File(path);
	}

	/**
	 * Puts the defaults; empty unless overridden.
	 */
	public void initialJSON(JSON json) {
	}

	/**
	 * Puts the defaults, then the file's values over them (a missing or empty file has none), and
	 * writes the result back.
	 */
	public void load() {
		initialJSON(this);
		try {
			// A missing file also has length 0, so it keeps only the defaults.
			if(file.length() > 0) {
				JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				for(String key : data.keySet()) {
					put(key, data.get(key));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs after a read error too, leaving only the defaults; an uncaught parse error skips
		// it.
		save();
	}

	public void save() {
		try {
			Files.write(file.toPath(), toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
