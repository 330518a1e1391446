// The push client's shaded GsonBuilder (outside code), handed on to Gson's: a() keeps only the
// fields marked with the shaded @Expose, b() builds.
package com.google.gson.jpush;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.jpush.annotations.Expose;

public final class GsonBuilder {
	private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

	public GsonBuilder a() {
		builder.setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes field) {
				return field.getAnnotation(Expose.class) == null;
			}

			@Override
			public boolean shouldSkipClass(Class<?> type) {
				return false;
			}
		});
		return this;
	}

	public Gson b() {
		return new Gson(builder.create());
	}
}
