package sunshine.zm.MCC.socket;

import sunshine.zm.MCC.util.ByteAndInt;

/**
 * Builds the 12-byte commands: each method returns a new array with its own code in bytes 0-3
 * and zeros after.
 */
public class CmdSend {

	private byte[] command(int code) {
		byte[] cmd = new byte[12];
		System.arraycopy(ByteAndInt.int2ByteArray(code), 0, cmd, 0, 4);
		return cmd;
	}

	/* Mouse */
	// left click
	public byte[] cmd_MOUSE_LEFTsend() {
		return command(1);
	}

	// right click
	public byte[] cmd_MOUSE_RIGHTsend() {
		return command(2);
	}

	// pointer move; the caller puts dx in bytes 4-7 and dy in bytes 8-11
	public byte[] cmd_MOUSE_GESTUREsend() {
		return command(3);
	}

	/* Media */
	// volume up
	public byte[] cmd_VOLUM_Up_send() {
		return command(11);
	}

	// volume down
	public byte[] cmd_VOLUM_Down_send() {
		return command(12);
	}

	// mute
	public byte[] cmd_VOLUM_Mute_send() {
		return command(13);
	}

	// play / stop
	public byte[] cmd_ITEM_Play_Stop_send() {
		return command(14);
	}

	// previous track
	public byte[] cmd_ITEM_Up_send() {
		return command(15);
	}

	// next track
	public byte[] cmd_ITEM_Down_send() {
		return command(16);
	}

	// rewind
	public byte[] cmd_Item_Backward_send() {
		return command(17);
	}

	// fast forward
	public byte[] cmd_Item_Forward_send() {
		return command(18);
	}

	/* Presentation keys */
	// F5
	public byte[] cmd_KEY_BOARD_F5send() {
		return command(21);
	}

	// Left arrow
	public byte[] cmd_KEYBOARD_LEFT() {
		return command(22);
	}

	// Right arrow
	public byte[] cmd_KEYBOARD_RIGHT() {
		return command(23);
	}

	// Esc
	public byte[] cmd_KEYBOARD_ESCsend() {
		return command(24);
	}

	/* Power */
	// shut down
	public byte[] cmd_OTHER_SHUTDOWN_send() {
		return command(31);
	}

	// restart
	public byte[] cmd_OTHER_RESTART_send() {
		return command(32);
	}

	// lock
	public byte[] cmd_OTHER_LOCK_send() {
		return command(33);
	}
}
