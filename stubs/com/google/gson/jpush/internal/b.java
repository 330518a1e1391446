// The push client's shaded gson type helpers (outside code), handed on to Gson's own.
package com.google.gson.jpush.internal;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.Type;

public final class b {

	public static Type a(Type type) {
		return GsonTypes.canonicalize(type);
	}

	public static Class<?> b(Type type) {
		return GsonTypes.getRawType(type);
	}

	public static boolean a(Type a, Type b) {
		return GsonTypes.equals(a, b);
	}

	public static String c(Type type) {
		return GsonTypes.typeToString(type);
	}
}
