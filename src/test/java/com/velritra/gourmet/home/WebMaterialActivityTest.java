/*
 * Calls WebMaterialActivity.ParseHtmlTask.doInBackground directly on pages served by a local HTTP
 * server, and checks that every element marked GONE is removed while KEEP remains. The same main
 * block is served once with a footer and once without it, so the trimming must cope with a part
 * that is absent.
 */
package com.velritra.gourmet.home;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WebMaterialActivityTest {

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Registers a handler for the path that returns the given HTML with status 200, and returns
     * the full URL with the port the system chose. The pages passed in are ASCII, so their
     * character length equals the byte count sent.
     */
    private String serve(String path, String html) {
        server.createContext(path, x -> {
            x.getResponseHeaders().set("Content-Type", "text/html");
            x.sendResponseHeaders(200, html.length());
            x.getResponseBody().write(html.getBytes());
            x.close();
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void trimsPageAndSkipsMissingParts() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // The main block holds one KEEP paragraph among GONE elements, including two additem2
        // divs, and a list414 div follows it outside main.
        String main = "<div class='main'><div class='topbarw'>GONE</div><div class='tj_style1'>GONE</div>"
                + "<div class='additem2'>GONE</div><div class='additem2'>GONE</div><div class='line515'>GONE</div>"
                + "<p>KEEP</p><div class='tj_style3'>GONE</div><div class='tj_style2'>GONE</div>"
                + "<h2 class='ci-title2'>GONE</h2><ul class='adslist414'>GONE</ul></div><div class='list414'>GONE</div>";
        // The task is built with null, and doInBackground is called on the test thread, so no
        // activity or executor is involved.
        var task = new WebMaterialActivity.ParseHtmlTask(null);
        String html = task.doInBackground(serve("/a", "<body>" + main + "<div class='footer'>GONE</div></body>"));
        assertTrue(html.contains("KEEP"));
        assertFalse(html.contains("GONE"));
        html = task.doInBackground(serve("/b", "<body>" + main + "</body>"));
        assertTrue(html.contains("KEEP"));
        assertFalse(html.contains("GONE"));
    }
}
