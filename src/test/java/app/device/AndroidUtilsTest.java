package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.FileServer;

/** A file fetched into the download cache. */
@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

    @Test
    public void aDownloadCutOffHalfWayIsNotKeptAsTheCachedFile() throws Exception {
        // The first answer promises 20 bytes and the connection drops after 10; the second answer is whole.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                for (String reply : new String[]{"0123456789", "0123456789abcdefghij"}) {
                    try (Socket socket = server.accept()) {
                        FileServer.readHead(socket.getInputStream());
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: 20\r\nConnection: close\r\n\r\n" + reply)
                                .getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            serving.setDaemon(true);
            serving.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/page.js";

            assertNull(AndroidUtils.downloadToCache(url, null));
            String path = AndroidUtils.downloadToCache(url, null);
            assertEquals("0123456789abcdefghij", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void aMissingAssetGivesNoFile() {
        assertNull(AndroidUtils.downloadToCache("file:///android_asset/js/no_such_script.js", null));
    }
}
