// Stand-in for the push client's protocol model (outside code): it is the body of command 33,
// which carries no fields the client reads.
package cn.jpush.proto.model;

public final class Command33Proto {
}
