/*
 * main builds the shared FileManager, logs a start line and schedules DataLoadTask on a Timer,
 * first at once and then every 60 seconds. getFileManager gives null until main has run. getStatus
 * speaks the Server List Ping protocol over a socket: it sends a handshake and a status request,
 * each framed by a VarInt length, then reads one JSON reply and reduces it to players, max,
 * version and motd. createBanner draws those four values into a PNG.
 */
package me.alralor.program.mss;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Timer;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import me.alralor.json.JSON;
import me.alralor.program.mss.task.DataLoadTask;
import me.alralor.util.MessageUtil;

/**
 * Checks every Minecraft server in the list folder once a minute.
 */
public class MinecraftServerStatus {

	private static FileManager fileManager;

	public static void main(String[] args) {
		fileManager = new FileManager();
		MessageUtil.log("마인크래프트 서버 상태 확인을 시작합니다.");
		new Timer().schedule(new DataLoadTask(), 0, 60 * 1000);
	}

	public static FileManager getFileManager() {
		return fileManager;
	}

	/**
	 * Asks a Minecraft server for its status over the Server List Ping protocol.
	 * @return players, max, version and motd.
	 */
	public static JSON getStatus(String ip, int port) throws IOException {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(ip, port), 3000);
			// Reads also time out after 3 s, so a server that accepts the connection but never
			// answers throws instead of blocking the caller.
			socket.setSoTimeout(3000);
			// The handshake is built in a buffer first, because its length has to be written ahead
			// of it.
			ByteArrayOutputStream handshake = new ByteArrayOutputStream();
			handshake.write(0x00);
			writeVarInt(handshake, 47); // protocol version
			byte[] address = ip.getBytes(StandardCharsets.UTF_8);
			writeVarInt(handshake, address.length);
			handshake.write(address);
			// Port as two bytes, high byte first; write keeps only the low 8 bits, so 25565
			// (0x63DD) becomes 0x63 then 0xDD.
			handshake.write(port >> 8);
			handshake.write(port);
			// Next state 1 asks for status.
			writeVarInt(handshake, 1);
			OutputStream socketOut = socket.getOutputStream();
			writeVarInt(socketOut, handshake.size());
			handshake.writeTo(socketOut);
			// Status request: length 1, then packet id 0 with no payload.
			socketOut.write(new byte[] {1, 0x00});

			DataInputStream in = new DataInputStream(socket.getInputStream());
			// The reply's packet length and id are read and not checked; the third VarInt is the
			// byte length of the JSON string.
			readVarInt(in); // length
			readVarInt(in); // packet id 0x00
			byte[] data = new byte[readVarInt(in)];
			in.readFully(data);
			JSONObject status = new JSONObject(new String(data, StandardCharsets.UTF_8));
			JSON json = new JSON();
			JSONObject players = status.getJSONObject("players");
			json.put("players", players.getInt("online"));
			json.put("max", players.getInt("max"));
			json.put("version", status.getJSONObject("version").getString("name"));
			Object motd = status.get("description");
			// description may be a plain string or an object, and from an object only its
			// top-level "text" is taken ("" if it is absent).
			json.put("motd", motd instanceof JSONObject ? ((JSONObject) motd).optString("text") : motd.toString());
			return json;
		}
	}

	private static void writeVarInt(OutputStream out, int value) throws IOException {
		// Sends 7 bits per byte, low bits first, setting the high bit while more follow: 300 gives
		// 0xAC then 0x02. The unsigned shift lets negative values end after five bytes.
		while((value & ~0x7F) != 0) {
			out.write((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.write(value);
	}

	private static int readVarInt(DataInputStream in) throws IOException {
		int value = 0;
		for(int shift = 0; ; shift += 7) {
			byte b = in.readByte();
			value |= (b & 0x7F) << shift;
			if((b & 0x80) == 0) {
				return value;
			}
		}
	}

	/**
	 * Draws a PNG banner with the motd, players/max and the version.
	 */
	public static void createBanner(File file, JSON json) throws IOException {
		BufferedImage image = new BufferedImage(400, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(40, 40, 48));
		g.fillRect(0, 0, 400, 80);
		g.setColor(Color.WHITE);
		g.drawString(json.getString("motd"), 10, 20);
		// players and max are numbers, so get is used instead of getString; 3 and 20 print as
		// "3/20".
		g.drawString(json.get("players")+"/"+json.get("max"), 10, 45);
		g.drawString(json.getString("version"), 10, 70);
		g.dispose();
		ImageIO.write(image, "png", file);
	}

}
