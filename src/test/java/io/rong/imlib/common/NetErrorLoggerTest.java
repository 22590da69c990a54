/*
 * Checks NetErrorLogger.logError end to end. It must return the mapped CoreErrorCode value and
 * write an L-NET-ERR-E line with the request type, the failure class, the status, the DNS result
 * and any extra columns. A local HttpServer supplies a real 404 response, and a Robolectric
 * ConnectivityManager shadow takes the network away.
 */
package io.rong.imlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.IRongCoreEnum.CoreErrorCode;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetErrorLoggerTest {

    /** The line is written on a background thread; another test's line may come in too. */
    private static String awaitLogLine(String url) throws InterruptedException {
        // Polls up to 200 times at 50 ms intervals, about ten seconds in all, before failing.
        for (int i = 0; i < 200; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("L-NET-ERR-E")) {
                // Matching "url=" followed by the "|" separator picks this test's line, and not
                // one whose url merely starts the same way.
                if (item.msg.contains("url=" + url + "|")) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no L-NET-ERR-E line was logged");
    }

    @Test
    public void notFoundResponseGivesFileExpiredAndLogsIt() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body, so the client sees only the 404 status.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/f1";
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            int code = NetErrorLogger.logError(RuntimeEnvironment.getApplication(), "download", url, null, conn,
                    Collections.singletonMap("file_id", "f1"));

            // A 404 maps to RC_FILE_EXPIRED, 30009, as NetErrorMapperTest also shows.
            assertEquals(CoreErrorCode.RC_FILE_EXPIRED.getValue(), code);
            String line = awaitLogLine(url);
            // A server failure brings in DNS diagnosis of the URL's host, and its columns appear
            // alongside the extra file_id column.
            for (String column : new String[] {"req_type=download", "fail_class=server", "http_status=404",
                    "url=" + url, "dns_domain=127.0.0.1", "dns_ok=1", "file_id=f1"}) {
                assertTrue(line, line.contains(column));
            }
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void noActiveNetworkAndNoResponseGivesUnavailable() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the device appear offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        int code = NetErrorLogger.logError(context, "upload", "http://127.0.0.1:1/x", new IOException("boom"), null);

        // With no network the result is RC_NET_UNAVAILABLE, 30007, rather than the IOException's
        // own code, 30001.
        assertEquals(CoreErrorCode.RC_NET_UNAVAILABLE.getValue(), code);
    }
}
