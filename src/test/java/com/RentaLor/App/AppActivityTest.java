/*
 * Checks AppActivity through Robolectric's WebView shadow: the page and settings it loads, the
 * bridge it registers, how its WebViewClient routes links and how the back key drives the page.
 * setUp builds the activity before each test, so every test sees a fresh activity.
 */
package com.RentaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.RentaLor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the WebView is configured and the page load
        // has been requested before any assertion.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
    }

    @Test
    public void loadsTheBundledPageWithTheBridge() {
        ShadowWebView page = shadowOf(webView);
        assertEquals("file:///android_asset/app.html", page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(page.getJavascriptInterface("AppInterface") instanceof AppInterface);
        assertEquals(Color.parseColor("#eeeeee"), page.getBackgroundColor());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The call is made with a null menu and must return false, so no options menu is shown.
        assertFalse(activity.onCreateOptionsMenu(null));
    }

    @Test
    public void bundledPageDefinesWhatTheNativeSideCalls() throws Exception {
        // Reads the page from the packaged assets to check the names that the activity and the
        // bridge rely on.
        try (InputStream in = activity.getAssets().open("app.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The activity calls this function through a javascript: URL when the back key is
            // pressed, as the last test shows.
            assertTrue(html.contains("function hideBgBox("));
            for (String call : new String[] {"getJson()", "setJson(", "showToast(", "getDeviceLanguage()", "startMainActivity()"}) {
                // Passing the call as the message makes a failure name the bridge call the page
                // lacks.
                assertTrue(call, html.contains("AppInterface." + call));
            }
        }
    }

    @Test
    public void webAndMarketLinksOpenOutsideOthersStay() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Web and market links must be consumed by the client and handed to another app as an
        // ACTION_VIEW intent with the same URI.
        for (String url : new String[] {"https://example.com/a", "market://details?id=x"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own link started.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(url), view.getData());
        }
        // A link to another bundled file returns false, so the WebView loads it itself; the null
        // check then confirms no intent was started for it.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/other.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyHidesTheBoxWhileThereIsHistoryThenCloses() {
        // Two history entries make canGoBack true, so the first back press runs hideBgBox() in the
        // page instead of closing.
        shadowOf(webView).pushEntryToHistory("file:///android_asset/app.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/app.html#box");
        activity.onBackPressed();
        assertEquals("javascript:hideBgBox()", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // Without history the same key finishes the activity.
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
