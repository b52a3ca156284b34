/*
 * Starts WebSocketStandIn and waits until getPort reports a positive port. The healthcheck must
 * then report status ok, and once the server is stopped it must report an error.
 */
package mobile;

import static org.junit.jupiter.api.Assertions.*;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import server.WebSocketStandIn;

class WebSocketHealthcheckTest {
    @Test void okWhileTheServerAnswersAndAnErrorOnceItIsGone() throws Exception {
        WebSocketStandIn server = new WebSocketStandIn(0);
        server.start();
        while (server.getPort() <= 0) {
            Thread.sleep(10);
        }
        String url = "ws://127.0.0.1:" + server.getPort();
        assertEquals("ok", new JSONObject(Mobile.websocketHealthcheck(url)).getString("status"));
        server.stop(1000);
        assertTrue(new JSONObject(Mobile.websocketHealthcheck(url)).has("error"));
    }
}
