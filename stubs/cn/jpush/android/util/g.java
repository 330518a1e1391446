// Stand-in for the push client's buffer reader (outside code): a field is a two-byte length, then
// that many bytes.
package cn.jpush.android.util;

import cn.jpush.b.a.a.i;

import java.nio.ByteBuffer;

public final class g {

	/** The length of the next field. */
	public static int b(ByteBuffer buffer, i parser) {
		return buffer.getShort() & 0xffff;
	}

	/** The bytes of the field whose length was read. */
	public static void a(ByteBuffer buffer, byte[] bytes, i parser) {
		buffer.get(bytes);
	}
}
