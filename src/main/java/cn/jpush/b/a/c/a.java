/*
 * Packs and unpacks values in byte form: ints as four big-endian bytes, strings with a two-byte
 * big-endian length prefix encoded in charset z, and the raw remaining bytes of a ByteBuffer.
 * a(String) builds the length-prefixed form that b(ByteBuffer) reads back.
 */
package cn.jpush.b.a.c;

import cn.jpush.android.util.g;
import cn.jpush.b.a.a.i;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class a {
    /** Charset name used to encode and decode strings. */
	private static final String z;

    static {
		// Builds z at class load by XORing each character with a key picked by its index modulo 5.
		char[] chars = "".toCharArray();
        int length = chars.length;
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 27 : (i % 5 == 1) ? 101 : (i % 5 == 2) ? 83 : (i % 5 == 3) ? 25 : 67));
		}
		z = new String(chars).intern();
	}

    /**
     * 从ByteBuffer里面读取String类型数据
     */
    public static String a(ByteBuffer buffer, i parser) {
        // The array is sized by g.b and filled by g.a, both given the same parser; a charset
        // failure returns null.
        byte[] bytes = new byte[g.b(buffer, parser)];
        g.a(buffer, bytes, parser);
        try {
            return new String(bytes, z);
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    public static void a(byte[] dest, int value, int offset) {
    	// Writes value big-endian into dest[offset] to dest[offset + 3], so 0x01020304 gives the
    	// bytes 1, 2, 3, 4.
    	byte[] src = new byte[] {
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    	
        System.arraycopy(src, 0, dest, offset, 4);
    }
    
    public static void a(byte[] dest, String src, int offset) {
    	// Uses the platform default charset, not z, and writes no length prefix.
    	byte[] bytes = src.getBytes();
    	System.arraycopy(bytes, 0, dest, offset, bytes.length);
    }

    public static byte[] a(String src) {
        byte[] result;
        if (src == null || "".equals(src)) {
            result = new byte[]{0, 0};
        } else {
            byte[] body = null;
            try {
                body = src.getBytes(z);
            } catch (UnsupportedEncodingException e) {
            }
            int len = body.length;

            result = new byte[2 + len];
            // Only the low 16 bits of len are stored, so a 300-byte body gets the prefix bytes 1,
            // 44.
            System.arraycopy(new byte[] {(byte) (len >>> 8), (byte) len}, 0, result, 0, 2);
            System.arraycopy(body, 0, result, 2, len);
        }

        return result;
    }

    public static byte[] a(ByteBuffer buffer) {
        byte[] result = new byte[buffer.remaining()];
        buffer.get(result);
        return result;
    }

    public static String b(ByteBuffer buffer) {
        // Masking reads the prefix as unsigned, so 0xFFFF means 65535 bytes rather than -1.
        byte[] bytes = new byte[buffer.getShort() & 0xFFFF];
        buffer.get(bytes);

        try {
            return new String(bytes, z);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
