// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

public final class BodyProtoBuilder {
	private final BodyProto body = new BodyProto();

	public BodyProtoBuilder setStatus(StatusProto value) {
		body.status = value;
		return this;
	}

	public BodyProtoBuilder setCommand1(Command1Proto value) {
		body.commands[1] = value;
		return this;
	}

	public BodyProtoBuilder setCommand2(Command2Proto value) {
		body.commands[2] = value;
		return this;
	}

	public BodyProtoBuilder setCommand3(Command3Proto value) {
		body.commands[3] = value;
		return this;
	}

	public BodyProtoBuilder setCommand4(Command4Proto value) {
		body.commands[4] = value;
		return this;
	}

	public BodyProtoBuilder setCommand5(Command5Proto value) {
		body.commands[5] = value;
		return this;
	}

	public BodyProtoBuilder setCommand6(Command6Proto value) {
		body.commands[6] = value;
		return this;
	}

	public BodyProtoBuilder setCommand7(Command7Proto value) {
		body.commands[7] = value;
		return this;
	}

	public BodyProtoBuilder setCommand8(Command8Proto value) {
		body.commands[8] = value;
		return this;
	}

	public BodyProtoBuilder setCommand9(Command9Proto value) {
		body.commands[9] = value;
		return this;
	}

	public BodyProtoBuilder setCommand10(Command10Proto value) {
		body.commands[10] = value;
		return this;
	}

	public BodyProtoBuilder setCommand11(Command11Proto value) {
		body.commands[11] = value;
		return this;
	}

	public BodyProtoBuilder setCommand12(Command12Proto value) {
		body.commands[12] = value;
		return this;
	}

	public BodyProtoBuilder setCommand13(Command13Proto value) {
		body.commands[13] = value;
		return this;
	}

	public BodyProtoBuilder setCommand14(Command14Proto value) {
		body.commands[14] = value;
		return this;
	}

	public BodyProtoBuilder setCommand15(Command15Proto value) {
		body.commands[15] = value;
		return this;
	}

	public BodyProtoBuilder setCommand16(Command16Proto value) {
		body.commands[16] = value;
		return this;
	}

	public BodyProtoBuilder setCommand18(Command18Proto value) {
		body.commands[18] = value;
		return this;
	}

	public BodyProtoBuilder setCommand19(Command19Proto value) {
		body.commands[19] = value;
		return this;
	}

	public BodyProtoBuilder setCommand23(Command23Proto value) {
		body.commands[23] = value;
		return this;
	}

	public BodyProtoBuilder setCommand31(Command31Proto value) {
		body.commands[31] = value;
		return this;
	}

	public BodyProtoBuilder setCommand32(Command32Proto value) {
		body.commands[32] = value;
		return this;
	}

	public BodyProtoBuilder setCommand33(Command33Proto value) {
		body.commands[33] = value;
		return this;
	}

	public BodyProtoBuilder setCommand34(Command34Proto value) {
		body.commands[34] = value;
		return this;
	}

	public BodyProtoBuilder setCommand35(Command35Proto value) {
		body.commands[35] = value;
		return this;
	}

	public BodyProtoBuilder setCommand36(Command36Proto value) {
		body.commands[36] = value;
		return this;
	}

	public BodyProto build() {
		return body;
	}
}
