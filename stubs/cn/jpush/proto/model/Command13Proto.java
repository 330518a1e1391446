// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

/** A pushed message: its id, type, content and extras. */
public final class Command13Proto {
	long messageId;
	int type;
	String content;
	String extras;

	public static Builder newBuilder() {
		return new Builder();
	}

	public long getMessageId() {
		return messageId;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getExtras() {
		return extras;
	}

	public static final class Builder {
		private final Command13Proto proto = new Command13Proto();

		public Builder setMessageId(long value) {
			proto.messageId = value;
			return this;
		}

		public Builder setType(int value) {
			proto.type = value;
			return this;
		}

		public Builder setContent(String value) {
			proto.content = value;
			return this;
		}

		public Builder setExtras(String value) {
			proto.extras = value;
			return this;
		}

		public Command13Proto build() {
			return proto;
		}
	}
}
