/*
 * Polls one server, saves its player peak and status, saves chart data only when the captured flag
 * is set, and renders its banner. Failures are printed, and the finished count still rises so
 * ALLThread stops waiting.
 */
package me.alralor.program.mss.thread;

import java.io.File;

import me.alralor.json.JSON;
import me.alralor.program.mss.MinecraftServerStatus;
import me.alralor.program.mss.task.DataLoadTask;

public class StatusThread extends Thread {

	String name;
	String ip;
	String time;
	int port;
	/**
	 * Captured at construction, so a later reset by ALLThread does not affect this thread's cycle.
	 */
	int[] count = DataLoadTask.count;
	boolean chart = DataLoadTask.chart;

	public StatusThread(String name, String time, String ip, int port) {
		this.name = name;
		this.time = time;
		this.ip = ip;
		this.port = port;
	}
	
	@Override
	public void run() {
		try {
			JSON json = MinecraftServerStatus.getStatus(ip, port);
			MinecraftServerStatus.getFileManager().saveMaxDataJSON(name, Integer.parseInt(json.get("players").toString()));
			MinecraftServerStatus.getFileManager().saveStatusDataJSON(name, json);
			if(chart) {
				MinecraftServerStatus.getFileManager().saveChartDataJSON(name, Long.parseLong(json.get("players").toString()));
				MinecraftServerStatus.getFileManager().saveChartDataTimeJSON(name, Long.parseLong(json.get("players").toString()));
			}
			
			MinecraftServerStatus.createBanner(new File(MinecraftServerStatus.getFileManager().getBannerFolder().getPath()+"/"+name+".png"), json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Many threads share this array, and ++ is not atomic, hence the lock.
		synchronized(count) {count[0]++;}
	}
	
}
