package stubserver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The OSS SDK puts an object path-style (/bucket/key) when its endpoint is an IP address; the
 * server stand-in serves it back at baseUrl + key, the address OssUploader.fileUrl(key) gives.
 */
public class OssPutTest {

    @Test
    public void putObjectIsServedUnderItsKey() throws Exception {
        StubServer server = new StubServer();
        int port = server.start(0);
        try {
            HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/example-bucket/tq/file/pd/20260101/a.jpg").openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            try (OutputStream os = put.getOutputStream()) {
                os.write("jpeg-bytes".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, put.getResponseCode());
            HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/tq/file/pd/20260101/a.jpg").openConnection();
            try (InputStream in = get.getInputStream()) {
                assertEquals("jpeg-bytes", new String(StubServer.readAll(in), StandardCharsets.UTF_8));
            }
        } finally {
            server.stop();
        }
    }
}
