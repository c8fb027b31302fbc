/*
 * Creates the folder layout under the working directory and keeps the JSON files in it. Per-server
 * methods write one file each under data/status, data/max, data/chart and data/charttime. The
 * aggregate methods read every file in a data folder and write one summary file under data/.
 * Methods that go through load write the file back even when they change nothing, while methods
 * that start from a bare JSONFile replace the whole file. loadServerPlayersChart reads
 * data/players.json, so loadServerPlayers has to have run first.
 */
package me.alralor.program.mss;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.alralor.json.JSON;
import me.alralor.json.JSONFile;
import me.alralor.util.StringUtil;

/**
 * Keeps the server list, the banners, the per-server data and the aggregates, relative to the
 * working directory.
 */
public class FileManager {

	public FileManager() {
		// mkdirs also creates parents, so data comes from data/status; without these folders every
		// save would fail and only print its IOException.
		for(String folder : new String[] {"list", "banner", "data/status", "data/max", "data/chart", "data/charttime"}) {
			new File(folder).mkdirs();
		}
	}

	public File getListFolder() {
		return new File("list");
	}

	public File getBannerFolder() {
		return new File("banner");
	}

	private JSONFile load(String path) {
		JSONFile file = new JSONFile(path);
		file.load();
		return file;
	}

	/**
	 * The TreeMap keeps servers in name order, and the key drops the five characters of ".json",
	 * so a.json becomes a.
	 */
	private Map<String, JSONFile> loadFolder(String folder) {
		Map<String, JSONFile> files = new TreeMap<>();
		for(File f : new File(folder).listFiles()) {
			if(f.getName().endsWith(".json")) {
				files.put(f.getName().substring(0, f.getName().length()-5), load(f.getPath()));
			}
		}
		return files;
	}

	public void saveStatusDataJSON(String name, JSON json) {
		// Nothing is loaded, so the previous status is fully replaced by the given entries.
		JSONFile file = new JSONFile("data/status/"+name+".json");
		for(String key : json.keySet()) {
			file.put(key, json.get(key));
		}
		file.save();
	}

	public void saveMaxDataJSON(String name, int players) {
		JSONFile file = load("data/max/"+name+".json");
		// A new file has no max, so optInt gives -1 and any count of 0 or more is stored on the
		// first call.
		if(players > file.optInt("max", -1)) {
			file.put("max", players);
			file.save();
		}
	}

	public void saveChartDataJSON(String name, long players) {
		JSONFile file = load("data/chart/"+name+".json");
		// append starts a one-element array at "data" on the first call and adds to it after, so 3
		// then 5 gives [3,5].
		file.append("data", players);
		file.save();
	}

	public void saveChartDataTimeJSON(String name, long players) {
		JSONFile file = load("data/charttime/"+name+".json");
		// A later call that gets the same time string overwrites that entry.
		file.put(StringUtil.dateString("kk:mm"), players);
		file.save();
	}

	public void loadServerPlayers() {
		// getInt throws if any status file lacks "players".
		int players = 0;
		for(JSONFile status : loadFolder("data/status").values()) {
			players += status.getInt("players");
		}
		JSONFile file = new JSONFile("data/players.json");
		file.put("players", players);
		file.save();
	}

	public void loadServerPlayersChart(String time) {
		JSONFile file = load("data/chart.json");
		// If data/players.json has no "players" key, getInt throws.
		file.put(time, load("data/players.json").getInt("players"));
		file.save();
	}

	public void loadServerVersion() {
		JSONFile file = new JSONFile("data/version.json");
		for(JSONFile status : loadFolder("data/status").values()) {
			// increment puts 1 for a new version and adds 1 otherwise, so two servers on 1.8.9
			// give {"1.8.9":2}.
			file.increment(status.getString("version"));
		}
		file.save();
	}

	public void loadTopPlayersServer() {
		saveTop("data/status", "players", "data/top.json");
	}

	public void loadTopPeakPlayersServer() {
		saveTop("data/max", "max", "data/toppeak.json");
	}

	// Server names of a folder, highest value of the key first.
	private void saveTop(String folder, String key, String path) {
		Map<String, JSONFile> files = loadFolder(folder);
		List<String> names = new ArrayList<>(files.keySet());
		// b is compared before a, so the order is descending; List.sort is stable, so ties keep
		// name order, and a=3, b=7 gives [b,a].
		names.sort((a, b) -> Integer.compare(files.get(b).getInt(key), files.get(a).getInt(key)));
		JSONFile file = new JSONFile(path);
		file.put("top", names);
		file.save();
	}

}
