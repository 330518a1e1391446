// The push client's shaded gson helper (outside code): a(type) refuses null, as Gson does.
package com.google.gson.jpush.internal;

import java.lang.reflect.Type;
import java.util.Objects;

public final class a_2 {

	public static Type a(Type type) {
		return Objects.requireNonNull(type);
	}
}
