package com.RentaLor;

import android.app.Activity;

/**
 * The base of the app's activities. Its name points to an outside analytics service, which is not
 * rebuilt here; this stand-in is a plain Activity.
 */
public class AnalyticsActivity extends Activity {
}
