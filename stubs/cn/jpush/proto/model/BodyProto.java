// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

/** A packet's body: the status and the body of the packet's command, kept by command number. */
public final class BodyProto {
	StatusProto status;
	final Object[] commands = new Object[37];

	public static BodyProtoBuilder newBuilder() {
		return new BodyProtoBuilder();
	}

	public StatusProto getStatus() {
		return status;
	}

	public Command1Proto getCommand1() {
		return (Command1Proto) commands[1];
	}

	public Command2Proto getCommand2() {
		return (Command2Proto) commands[2];
	}

	public Command3Proto getCommand3() {
		return (Command3Proto) commands[3];
	}

	public Command4Proto getCommand4() {
		return (Command4Proto) commands[4];
	}

	public Command5Proto getCommand5() {
		return (Command5Proto) commands[5];
	}

	public Command6Proto getCommand6() {
		return (Command6Proto) commands[6];
	}

	public Command7Proto getCommand7() {
		return (Command7Proto) commands[7];
	}

	public Command8Proto getCommand8() {
		return (Command8Proto) commands[8];
	}

	public Command9Proto getCommand9() {
		return (Command9Proto) commands[9];
	}

	public Command10Proto getCommand10() {
		return (Command10Proto) commands[10];
	}

	public Command11Proto getCommand11() {
		return (Command11Proto) commands[11];
	}

	public Command12Proto getCommand12() {
		return (Command12Proto) commands[12];
	}

	public Command13Proto getCommand13() {
		return (Command13Proto) commands[13];
	}

	public Command14Proto getCommand14() {
		return (Command14Proto) commands[14];
	}

	public Command15Proto getCommand15() {
		return (Command15Proto) commands[15];
	}

	public Command16Proto getCommand16() {
		return (Command16Proto) commands[16];
	}

	public Command18Proto getCommand18() {
		return (Command18Proto) commands[18];
	}

	public Command19Proto getCommand19() {
		return (Command19Proto) commands[19];
	}

	public Command23Proto getCommand23() {
		return (Command23Proto) commands[23];
	}

	public Command31Proto getCommand31() {
		return (Command31Proto) commands[31];
	}

	public Command32Proto getCommand32() {
		return (Command32Proto) commands[32];
	}

	public Command33Proto getCommand33() {
		return (Command33Proto) commands[33];
	}

	public Command34Proto getCommand34() {
		return (Command34Proto) commands[34];
	}

	public Command35Proto getCommand35() {
		return (Command35Proto) commands[35];
	}

	public Command36Proto getCommand36() {
		return (Command36Proto) commands[36];
	}
}
