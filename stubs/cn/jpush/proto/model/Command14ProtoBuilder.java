// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

public final class Command14ProtoBuilder {
	private final Command14Proto proto = new Command14Proto();

	public Command14ProtoBuilder addEntry(Command14Entry entry) {
		proto.entries.add(entry);
		return this;
	}

	public Command14Proto build() {
		return proto;
	}
}
