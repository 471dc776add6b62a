package com.RentaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.WindowManager;
import android.webkit.WebView;

import com.RentaLor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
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
        assertFalse(activity.onCreateOptionsMenu(null));
    }
}
