/*
 * Walks the app's start path inside Robolectric and prints what a user would see: the front
 * activity, its loaded page, whether the bridge is present, then the six text lines of a newly
 * placed widget. Each step starts the activity that the intent from the step before names, so the
 * manifest and MainActivity decide which screen comes next.
 */
package com.RentaLor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.RentaLor.App.AppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowWebView;

import widget.MyWidgetProvider;

/**
 * The start: runs the app in Robolectric, its host, as a launcher would, then places the notes
 * widget on the home screen. Not a test; run it with mvn -q test -Dtest=Start, and with
 * -Dnotes='[...]' to save notes through the page's bridge first.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // MainActivity starts AppActivity in onCreate, so this intent brings up the page screen.
        Activity front = start(shadowOf(launcher).getNextStartedActivity());
        ShadowWebView page = shadowOf(front.<WebView>findViewById(R.id.webview));
        System.out.println("in front: " + front.getClass().getSimpleName());
        System.out.println("page loaded: " + page.getLastLoadedUrl());
        System.out.println("bridge AppInterface registered: " + (page.getJavascriptInterface("AppInterface") != null));
        // Notes are saved before the widget is created, so its first update already shows them.
        if (System.getProperty("notes") != null) {
            ((AppInterface) page.getJavascriptInterface("AppInterface")).setJson(System.getProperty("notes"));
        }
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider for a new widget, and getViewFor returns the views built
        // from what it sent.
        View widget = home.getViewFor(home.createWidget(MyWidgetProvider.class, R.layout.widget_main));
        int[] lines = {R.id.textView0, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
        for (int i = 0; i < lines.length; i++) {
            System.out.println("widget line " + i + ": " + widget.<TextView>findViewById(lines[i]).getText());
        }
    }

    /**
     * Needs an intent with an explicit component; a class that is not found throws
     * ClassNotFoundException, and one that is not an Activity makes asSubclass throw
     * ClassCastException.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
