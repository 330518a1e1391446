/*
 * Formats bytes as text: each byte becomes two characters taken from z by its high and low four
 * bits, followed by a space.
 */
package cn.jpush.b.a.c;

public final class c {
    /** Digit characters used for the hex output. */
    private static final String z;

    static {
		char[] chars = "".toCharArray();
        int length = chars.length;
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 67 : (i % 5 == 1) ? 75 : (i % 5 == 2) ? 77 : (i % 5 == 3) ? 80 : 101));
		}
		z = new String(chars).intern();
	}

	public static String a(byte[] bytes) {
        if (null == bytes) {
            return "";
        }
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		byte b;
		for (int i = 0; i < bytes.length; ++i) {
			b = bytes[i];
			// The & 0xF keeps indexes in 0..15 even for negative bytes; 0x3C maps to z.charAt(3)
			// then z.charAt(12).
			sb.append(z.charAt((b >> 4) & 0xF))
					.append(z.charAt(b & 0xF));
			sb.append(' ');
		}
		return sb.toString();
	}
}
