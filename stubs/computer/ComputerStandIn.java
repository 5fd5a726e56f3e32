package computer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;

import sunshine.zm.MCC.util.Constant;

/**
 * Stand-in for the program on the computer, which is not part of this project: it receives the
 * app's commands on Constant.commPort and prints each one (code, then the x and y deltas that a
 * move carries) instead of acting on it.
 */
public class ComputerStandIn {

	public static void main(String[] args) throws Exception {
		DatagramSocket socket = new DatagramSocket(Constant.commPort);
		byte[] data = new byte[12];
		while (true) {
			DatagramPacket packet = new DatagramPacket(data, data.length);
			socket.receive(packet);
			ByteBuffer cmd = ByteBuffer.wrap(data);
			System.out.println("command " + cmd.getInt(0) + " dx " + cmd.getInt(4) + " dy " + cmd.getInt(8) + " from " + packet.getAddress().getHostAddress());
		}
	}
}
