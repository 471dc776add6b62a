/*
 * Returns the notes string stored in default preferences, or "{}" when none was ever saved.
 */
package com.RentaLor;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the notes kept in the default preferences, where the widget reads them too.
 */
public class Prefs {
    public static String getMyStringPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("widget_json", "{}");
    }
}
