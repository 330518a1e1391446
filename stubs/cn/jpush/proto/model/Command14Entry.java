// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

/** One message of a command-14 batch. */
public final class Command14Entry {
	long messageId;
	String content;
	int type;
	long time;

	public static Builder newBuilder() {
		return new Builder();
	}

	public long getMessageId() {
		return messageId;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public long getTime() {
		return time;
	}

	public static final class Builder {
		private final Command14Entry entry = new Command14Entry();

		public Builder setMessageId(long value) {
			entry.messageId = value;
			return this;
		}

		public Builder setContent(String value) {
			entry.content = value;
			return this;
		}

		public Builder setType(int value) {
			entry.type = value;
			return this;
		}

		public Builder setTime(long value) {
			entry.time = value;
			return this;
		}

		public Command14Entry build() {
			return entry;
		}
	}
}
