/*
 * Stand-in for a Minecraft server: it only answers the Server List Ping status with its arguments.
 * Run: java stubs/MinecraftServer.java PORT ONLINE MAX VERSION MOTD
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class MinecraftServer {

	public static void main(String[] args) throws IOException {
		String status = "{\"version\":{\"name\":"+quote(args[3])+",\"protocol\":47},\"players\":{\"online\":"+args[1]
				+",\"max\":"+args[2]+"},\"description\":{\"text\":"+quote(args[4])+"}}";
		byte[] text = status.getBytes(StandardCharsets.UTF_8);
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Listening on 127.0.0.1:"+args[0]);
			while(true) {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// Both packets are skipped unread, so the packet ids and next state are never
					// checked and no ping is answered afterwards, unlike a real Minecraft server.
					in.readFully(new byte[readVarInt(in)]); // Handshake
					in.readFully(new byte[readVarInt(in)]); // Status Request
					ByteArrayOutputStream packet = new ByteArrayOutputStream();
					packet.write(0x00);
					writeVarInt(packet, text.length);
					packet.write(text);
					OutputStream out = socket.getOutputStream();
					writeVarInt(out, packet.size());
					packet.writeTo(out);
				} catch (IOException e) {
					System.out.println(e);
				}
			}
		}
	}

	static String quote(String s) {
		return "\""+s.replace("\\", "\\\\").replace("\"", "\\\"")+"\"";
	}

	static int readVarInt(DataInputStream in) throws IOException {
		int value = 0, shift = 0, b;
		do {
			b = in.readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
		} while((b & 0x80) != 0);
		return value;
	}

	static void writeVarInt(OutputStream out, int value) throws IOException {
		for(; value > 0x7F; value >>>= 7) {
			out.write(value & 0x7F | 0x80);
		}
		out.write(value);
	}

}
