// Stand-in for the push client's transport (outside code): what arrives from the connection.
package cn.jpush.protocol.core.transport;

public interface TransportMessage {
}
