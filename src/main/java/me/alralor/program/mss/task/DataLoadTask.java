package me.alralor.program.mss.task;

import java.io.File;
import java.util.TimerTask;

import me.alralor.json.JSON;
import me.alralor.json.JSONFile;
import me.alralor.program.mss.MinecraftServerStatus;
import me.alralor.program.mss.thread.ALLThread;
import me.alralor.program.mss.thread.StatusThread;
import me.alralor.util.MessageUtil;
import me.alralor.util.StringUtil;

/**
 * Timer task that starts one StatusThread per .json file in the list folder, then one ALLThread
 * that waits for them to finish.
 */
public class DataLoadTask extends TimerTask {
	
	/**
	 * 0 = Count
	 * 1 = Maximum
	 */
	public static int[] count = new int[2];
	
	public static boolean chart = false;
	
	private static int runs = 0;
	
	public DataLoadTask() {
		// Aligns the ten-run cycle to the wall-clock minute: at minute 37 runs starts at 6, so the
		// fourth run reaches 10 and turns on chart generation.
		runs=Integer.parseInt(StringUtil.dateString("mm"))%10-1;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// Every tenth run wraps runs to 0 and sets chart, so charts are built on that run only;
		// ALLThread clears chart afterwards.
		runs++;
		if(runs>=10) {
			runs = 0;
			chart = true;
		}
		
		MessageUtil.log("서버 정보를 불러옵니다.");
		
		if(chart) {
			MessageUtil.log("서버 차트를 생성합니다.");
		}
		File[] files = MinecraftServerStatus.getFileManager().getListFolder().listFiles();
		String time = StringUtil.dateString("kk:mm");
		for(File f : files) {
			if(!f.isDirectory()) {
				if(f.getName().endsWith(".json")) {
					// Drops the ".json" suffix (5 chars), so "lobby.json" yields the name "lobby".
					String name = f.getName().substring(0, f.getName().length()-5);
					JSONFile jsonf = new JSONFile(f.getPath()) {

						@Override
						public void initialJSON(JSON json) {
							json.put("ip", "mc.example");
							json.put("port", 25565);
						}
						
					};
					jsonf.load();
					// Counts expected workers; ALLThread waits until count[0] reaches this total.
					DataLoadTask.count[1]++;
					new StatusThread(name, time, jsonf.getString("ip"), jsonf.getInt("port")).start();
				}
			}
		}
		new ALLThread(time).start();
	}
}
