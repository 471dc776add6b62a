/*
 * Forwards the launch straight to AppActivity and closes itself.
 */
package com.RentaLor;

import android.content.Intent;
import android.os.Bundle;

import com.RentaLor.App.AppActivity;

/**
 * The launcher's entry: hands on to the page screen and finishes.
 */
public class MainActivity extends AnalyticsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AppActivity.class));
        // Finishing right after the start keeps the back key from returning to this empty screen.
        finish();
    }
}
