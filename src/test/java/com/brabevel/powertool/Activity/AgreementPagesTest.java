package com.brabevel.powertool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brabevel.powertool.AD.ADSDK;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    /**
     * Clicks the link and checks the started WebViewActivity intent. The title is passed as given,
     * and the url is ADSDK.HOST plus the page path.
     */
    private static Intent opened(Activity from, int viewId, View root, String title, String page) {
        root.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(ADSDK.HOST + page, intent.getStringExtra("url"));
        return intent;
    }

    @Test
    public void linksOpenThePagesWhichStayInsideAndClose() {
        Application app = RuntimeEnvironment.getApplication();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // On first launch the agreement dialog is shown, and its links open the same pages as the
        // settings tab.
        Dialog agreement = ShadowDialog.getLatestDialog();
        Intent server = opened(first, R.id.tv_server, agreement.getWindow().getDecorView(), "《服务协议》", "/server.html");
        opened(first, R.id.tv_private, agreement.getWindow().getDecorView(), "《隐私政策》", "/private.html");

        // the settings tab's rows
        DataUtil.setFisrtTip(app, false);
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.findViewById(R.id.id_main_framelayout);
        opened(main, R.id.id_server, tab, "《服务协议》", "/server.html");
        opened(main, R.id.id_private, tab, "《隐私政策》", "/private.html");

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, server).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("《服务协议》", ((TextView) page.findViewById(R.id.yy_id_title)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(ADSDK.HOST + "/server.html", shadowOf(webView).getLastLoadedUrl());
        // The loading dialog shows while the page loads and hides in onPageFinished.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // a followed link loads in this screen
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true after loading the url into the same WebView keeps followed links inside
        // this screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, new Link(ADSDK.HOST + "/more.html")));
        assertEquals(ADSDK.HOST + "/more.html", shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, ADSDK.HOST + "/more.html");
        assertFalse(loading.isShowing());

        page.findViewById(R.id.yy_id_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** A link the user taps in the page, as the web engine hands it over. */
    private static class Link implements WebResourceRequest {
        private final Uri mUri;

        Link(String url) {
            mUri = Uri.parse(url);
        }

        public Uri getUrl() { return mUri; }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return true; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return null; }
    }
}
