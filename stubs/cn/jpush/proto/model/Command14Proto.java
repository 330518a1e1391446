// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

import java.util.ArrayList;
import java.util.List;

/** A batch of messages. */
public final class Command14Proto {
	final List<Command14Entry> entries = new ArrayList<Command14Entry>();

	public static Command14ProtoBuilder newBuilder() {
		return new Command14ProtoBuilder();
	}

	public List<Command14Entry> getEntriesList() {
		return entries;
	}
}
