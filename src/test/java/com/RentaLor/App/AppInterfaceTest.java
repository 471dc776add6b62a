/*
 * Checks the AppInterface object the activity registers on its WebView: notes saved and read back,
 * the first read taking over notes already kept under widget_json, and the toast, language and
 * close calls. The field initializers give each test a fresh activity and its bridge.
 */
package com.RentaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.RentaLor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppInterfaceTest {
    static final String NOTES = "[{\"_id\":\"1\",\"color\":\"#ffeb3b\",\"date\":\"2026-12-16\",\"text\":\"Milk\"},"
            + "{\"_id\":\"2\",\"color\":\"#90caf9\",\"date\":\"2026-12-16\",\"text\":\"Call Ann\"}]";

    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    private final AppInterface bridge = (AppInterface) shadowOf(activity.<WebView>findViewById(R.id.webview))
            .getJavascriptInterface("AppInterface");

    @Test
    public void notesAreSavedAndReadBack() {
        // With nothing saved, getJson reports "{}", the same default that Prefs uses.
        assertEquals("{}", bridge.getJson());
        bridge.setJson(NOTES);
        assertEquals(NOTES, bridge.getJson());
    }

    @Test
    public void firstRunTakesAndSavesTheStoredNotes() {
        // commit() writes at once, so the notes are in place before the bridge first reads.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("widget_json", NOTES).commit();
        assertEquals(NOTES, bridge.getJson());
        // The first read also copies the notes into the activity's own preferences under "html".
        assertEquals(NOTES, activity.getPreferences(0).getString("html", null));
    }

    @Test
    @Config(qualifiers = "de")
    public void toastLanguageAndClose() {
        bridge.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        assertEquals("de", bridge.getDeviceLanguage());

        bridge.startMainActivity();
        // startMainActivity closes the page screen.
        assertTrue(activity.isFinishing());
    }
}
