/*
 * Shows a bundled HTML page in a WebView and connects it to native code. onCreate turns on
 * cookies, DOM storage and databases, registers an AppInterface object under the script name
 * "AppInterface", and installs a client that sends http(s) and market links to other apps before
 * loading the page. While the WebView has history, the back key runs the page's hideBgBox function
 * instead of leaving. Only when there is no history does the activity close.
 */
package com.RentaLor.App;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.RentaLor.AnalyticsActivity;
import com.RentaLor.R;

public class AppActivity extends AnalyticsActivity {
    private WebView webView;
    /**
     * Bundled page loaded at startup. Relative links inside it resolve against the app's asset
     * folder.
     */
    private String curUrl = "file:///android_asset/app.html";
    /**
     * Painted behind the page. It goes through Color.parseColor, so it must be a "#rrggbb"-style
     * string, or onCreate throws.
     */
    private String backgroundColor = "#eeeeee";
    public Activity currentActivity = this;
    public Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        // Keep the screen on while this activity is shown
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CookieManager.getInstance().setAcceptCookie(true);
        this.webView = findViewById(R.id.webview);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath(getFilesDir().getPath() + "/data/" + getPackageName() + "/databases/");
        // Registered before loadUrl, so the first page load already sees the object as
        // window.AppInterface.
        AppInterface jsInterface = new AppInterface(this);
        this.webView.addJavascriptInterface(jsInterface, "AppInterface");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
        });
        this.webView.setBackgroundColor(Color.parseColor(this.backgroundColor));
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web and market links are opened outside the app
                if (url == null || !(url.startsWith("http") || url.startsWith("market://"))) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                AppActivity.this.startActivity(intent);
                // Returning true stops the WebView from loading the link after it has been handed
                // to another app.
                return true;
            }
        });
        if (isNetworkAvailable()) {
            this.webView.loadUrl(this.curUrl);
        } else {
            this.webView.loadUrl(this.curUrl);
        }
    }

    /**
     * True whenever the system reports any active network, even one that is still connecting.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            // The WebView is not sent back a page here. The page's hideBgBox script handles the
            // key while history exists.
            this.webView.loadUrl("javascript:hideBgBox()");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }
}
