/*
 * Prints messages to standard output with the prefix z, which the static block builds by XORing
 * each character with a key cycled by index modulo 5.
 */
package cn.jpush.b.a.c;

public final class b {

	private static final String z;

    static {
		char[] chars = "".toCharArray();
        int length = chars.length;
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 67 : (i % 5 == 1) ? 125 : (i % 5 == 2) ? 67 : (i % 5 == 3) ? 66 : 21));
		}
		z = new String(chars).intern();
	}

	public static void a(String msg) {
		System.out.println(new StringBuilder(z).append(msg).toString());
	}

	public static void b(String msg) {
		System.out.println(new StringBuilder(z).append(msg).toString());
	}

}
