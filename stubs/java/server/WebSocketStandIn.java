// Stand-in for the wallet service's WebSocket server, which cannot be had: it accepts connections on a
// loopback port and answers pings (Java-WebSocket does that by itself), so that websocketHealthcheck
// has a server to check.
package server;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Binds to loopback and ignores every open, close and text message; it only prints errors and,
 * once started, the bound port.
 */
public final class WebSocketStandIn extends WebSocketServer {
    /** Listens on the loopback port once started; port 0 takes a free one. */
    public WebSocketStandIn(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {}

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {}

    @Override public void onMessage(WebSocket conn, String message) {}

    @Override public void onError(WebSocket conn, Exception e) { e.printStackTrace(); }

    @Override public void onStart() { System.out.println("WebSocket stand-in on ws://127.0.0.1:" + getPort()); }

    /** Starts the server on the port given as the first argument. */
    public static void main(String[] args) {
        new WebSocketStandIn(Integer.parseInt(args[0])).start();
    }
}
