package sunshine.zm.MCC.util;

public class ByteAndInt {
	/**
	 * Returns the four bytes of value, most significant first (big-endian).
	 */
	public static byte[] int2ByteArray(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			bytes[i] = (byte) (value >> (24 - 8 * i));
		}
		return bytes;
	}
}
