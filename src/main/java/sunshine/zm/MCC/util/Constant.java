package sunshine.zm.MCC.util;

public class Constant {
	// The computer's address, replaced at run time by the Connect dialog
	public static String multicastIp = "127.0.0.1";
	// UDP port the computer listens on for commands
	public static final int commPort = 9527;
}
