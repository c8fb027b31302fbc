/*
 * Waits until every StatusThread started this cycle has reported done, or about 20 seconds (2001
 * sleeps of 10 ms) pass, then rebuilds the combined player, chart, version and top-server data
 * from the saved files.
 */
package me.alralor.program.mss.thread;

import me.alralor.program.mss.MinecraftServerStatus;
import me.alralor.program.mss.task.DataLoadTask;
import me.alralor.util.MessageUtil;

public class ALLThread extends Thread {

	String time;
	int sleeps = 0;
	
	public ALLThread(String time) {
		this.time = time;
	}
	
	@Override
	public void run() {
		while(DataLoadTask.count[0]<DataLoadTask.count[1]&&sleeps<2001) {
			try {
				Thread.sleep(10);
				sleeps++;
			} catch (Exception e) {}
		}
		
		MinecraftServerStatus.getFileManager().loadServerPlayers();
		
		if(DataLoadTask.chart) {
			MinecraftServerStatus.getFileManager().loadServerPlayersChart(this.time);
			MessageUtil.log("모든 서버 유저 차트를 생성했습니다.");
		}
		
		MinecraftServerStatus.getFileManager().loadServerVersion();
		MinecraftServerStatus.getFileManager().loadTopPlayersServer();
		MinecraftServerStatus.getFileManager().loadTopPeakPlayersServer();
		
		// A fresh array replaces the old one, so late StatusThreads keep incrementing the old
		// array and cannot skew the next cycle's count.
		DataLoadTask.count = new int[2];
		if(DataLoadTask.chart)DataLoadTask.chart = false;
	}

}
