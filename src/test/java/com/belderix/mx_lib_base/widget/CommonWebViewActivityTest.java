/*
 * Starts a local HTTP server that answers the service-terms request, points the app's base host at
 * it and opens the web view activity for the service agreement. The answer arrives asynchronously,
 * so the test idles the main looper until the web view has loaded an address. It then checks that
 * address and the title text.
 */
package com.belderix.mx_lib_base.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The agreement page asks the cloud for its address and shows it under the page's title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Test
    public void serviceAgreementPageLoadsTheAddressTheCloudGives() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back to build the
        // host string.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/api/app/serviceTerms", exchange -> {
            // The reply points to a page on the same host, so the address the web view should load
            // is known in advance.
            byte[] reply = ("{\"code\":0,\"data\":{\"url\":\"" + host + "terms.html\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            // The host is set before the activity is built, since its request goes out during
            // setup against this host.
            DataStoreUtils.INSTANCE.setAppBaseHost(host);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonWebViewActivity.class)
                    .putExtra("common_webview_url_type", "url_type_service_agreement");
            ActivityController<CommonWebViewActivity> controller =
                    Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
            CommonWebViewActivity activity = controller.get();
            WebView webView = activity.findViewById(R.id.wb_view);
            // The loop runs up to 200 rounds of 10 ms, about two seconds, and idling the main
            // looper each round runs any callbacks the answer has posted.
            for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(host + "terms.html", shadowOf(webView).getLastLoadedUrl());
            TextView title = activity.findViewById(R.id.title_bar_title);
            assertEquals(activity.getString(R.string.servicerule), title.getText().toString());
            controller.destroy();
        } finally {
            // Stops the server even if an assertion fails, with no delay for pending exchanges.
            server.stop(0);
        }
    }
}
