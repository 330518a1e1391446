// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

public final class StatusProto {
	final int code;

	public StatusProto(int code) {
		this.code = code;
	}

	/** 0 means success. */
	public int getCode() {
		return code;
	}
}
