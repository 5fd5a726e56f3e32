package sunshine.zm.MCC.socket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import sunshine.zm.MCC.util.Constant;

/**
 * Sends each command as one UDP datagram to the computer.
 */
public class SocketConnect {

	private DatagramSocket datagramSocket = null;

	/**
	 * Sends cmd to Constant.multicastIp on Constant.commPort, reading the address at each send so
	 * that a new address from Connect takes effect at once. Errors are printed, not thrown.
	 */
	public void sendCMD(byte[] cmd) {
		try {
			if (datagramSocket == null) {
				datagramSocket = new DatagramSocket();
			}
			InetAddress address = InetAddress.getByName(Constant.multicastIp);
			datagramSocket.send(new DatagramPacket(cmd, cmd.length, address, Constant.commPort));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Closes the socket; a later send opens a new one.
	public void ShutDownConnection() {
		if (datagramSocket != null) {
			datagramSocket.close();
			datagramSocket = null;
		}
	}
}
