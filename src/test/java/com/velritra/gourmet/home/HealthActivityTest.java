/*
 * Tests the health news list and the page trimming done by NewsActivity. The list test expects
 * three seeded items and checks that tapping a row's ll_item opens NewsActivity with that row's
 * title and url extras. The trimming test runs a local HTTP server on a free port that serves a
 * small page. It opens NewsActivity on that page and reads the HTML the WebView last received
 * through loadDataWithBaseURL. The server field is shared with the @After method so it can be
 * stopped after each test.
 */
package com.velritra.gourmet.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velritra.gourmet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;

import static com.velritra.gourmet.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {

    /**
     * Set only by newsShowsTrimmedPage and left null in the other test, which is why stop checks
     * it before stopping.
     */
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void listsNewsAndOpensOne() throws Exception {
        seed();
        var a = Robolectric.buildActivity(HealthActivity.class).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.rv_health);
        assertEquals(3, rv.getAdapter().getItemCount());
        // A spec of 0 is UNSPECIFIED with size 0; the layout call then gives the list a 320x900
        // box, enough for row 1 to get a holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 900);
        var row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("夏季饮食的五个建议", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.ll_item).performClick();
        Intent i = started(a);
        assertEquals(NewsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("夏季饮食的五个建议", i.getStringExtra("title"));
        assertEquals("https://example.org/news/2.html", i.getStringExtra("url"));
    }

    /**
     * Starts NewsActivity with title "T" and a URL on the local server for the given path. It
     * returns the data string from the WebView's last loadDataWithBaseURL call, which is the page
     * as NewsActivity processed it. The server must already be started.
     */
    private String show(String path) {
        var a = Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("title", "T")
                .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + path)).setup().get();
        idle();
        return shadowOf((WebView) a.findViewById(R.id.web_news)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void newsShowsTrimmedPage() throws Exception {
        // Port 0 lets the system choose a free port; show() reads the actual port back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Only the page at "/" has the top bar.
            byte[] page = ("<html><body><div class='artical_main artical_con'>"
                    + (x.getRequestURI().getPath().equals("/") ? "<div class='zt2017_top'>TOPBAR</div>" : "")
                    + "<p>ARTICLE</p></div><div class='ads414'>ADS</div></body></html>").getBytes();
            x.getResponseHeaders().set("Content-Type", "text/html");
            // The content length is the byte length of the encoded page, matching what is written
            // to the body.
            x.sendResponseHeaders(200, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        server.start();
        // Runs AsyncTask work inline on the calling thread, so the fetch and trimming finish
        // before show() reads the WebView.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String html = show("/");
        assertTrue(html.contains("ARTICLE"));
        // The top bar sits inside the artical_main div and the ads div follows it; only the
        // ARTICLE paragraph is expected to remain.
        assertFalse(html.contains("TOPBAR"));
        assertFalse(html.contains("ADS"));
        // Without a top bar the rest is still trimmed.
        html = show("/plain");
        assertTrue(html.contains("ARTICLE"));
        assertFalse(html.contains("ADS"));
    }
}
