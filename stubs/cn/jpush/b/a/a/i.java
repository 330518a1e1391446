// Stand-in for the push client's field parser (outside code): what reads a packet's fields.
package cn.jpush.b.a.a;

public final class i {
}
