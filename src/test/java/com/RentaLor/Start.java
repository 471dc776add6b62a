package com.RentaLor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: runs the app in Robolectric, its host, as a launcher would. Not a test; run it with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity front = start(shadowOf(launcher).getNextStartedActivity());
        ShadowWebView page = shadowOf(front.<WebView>findViewById(R.id.webview));
        System.out.println("in front: " + front.getClass().getSimpleName());
        System.out.println("page loaded: " + page.getLastLoadedUrl());
        System.out.println("bridge AppInterface registered: " + (page.getJavascriptInterface("AppInterface") != null));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
