/*
 * Methods the WebView page calls through the "AppInterface" script name. They close the activity,
 * report the device language, show a toast, and save or load the page's JSON. getJson falls back
 * to Prefs' string when nothing usable is stored, then saves it through setJson so both preference
 * stores hold it.
 */
package com.RentaLor.App;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.RentaLor.Prefs;

import java.util.Locale;

public class AppInterface {
    private AppActivity context;

    AppInterface(AppActivity c) {
        this.context = c;
    }

    /**
     * Only finishes the hosting activity, so the user returns to whatever lies beneath it.
     */
    public void startMainActivity() {
        this.context.finish();
    }

    public String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public void showToast(String text) {
        Toast.makeText(this.context, text, Toast.LENGTH_LONG).show();
    }

    public void setJson(String json) {
        // The page's copy goes to this activity's private preferences; the widget's copy, under
        // "widget_json", goes to the default preferences.
        SharedPreferences sharedPref = this.context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Line breaks are stored as backslash-n, so "a\nb" comes back from getJson as "a\\nb". The
        // widget copy keeps the raw text.
        editor.putString("html", json.replace("\n", "\\n"));
        editor.commit();
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("widget_json", json).commit();
    }

    public String getJson() {
        SharedPreferences sharedPref = this.context.getPreferences(Context.MODE_PRIVATE);
        String json = sharedPref.getString("html", "{}");
        // "{}" is both the default for a missing key and a value the page may have saved, so
        // either case triggers the fallback.
        if (json == null || json.equals("{}")) {
            json = Prefs.getMyStringPref(this.context);
            // The value returned now is the unescaped one, while the stored copy is escaped.
            setJson(json);
        }
        return json;
    }
}
