/*
 * Checks the home screen widget: notes saved through the page's bridge appear as colored lines, an
 * empty store shows a placeholder and a tap opens the app, and the button intent is a broadcast.
 * Each widget is placed through Robolectric's AppWidgetManager shadow and rebuilt before it is
 * read.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.RentaLor.App.AppActivity;
import com.RentaLor.App.AppInterface;
import com.RentaLor.MainActivity;
import com.RentaLor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {
    /**
     * Robolectric gives each test a fresh application, so preferences saved in one test are gone
     * in the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Places the widget, then has the host rebuild it from the views it holds, as on rotation. */
    private View placeWidget() {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(MyWidgetProvider.class, R.layout.widget_main);
        host.reconstructWidgetViewAsIfPhoneWasRotated(id);
        return host.getViewFor(id);
    }

    private static TextView line(View widget, int id) {
        return widget.findViewById(id);
    }

    /**
     * Assumes the line's background is a plain ColorDrawable; any other drawable makes the cast
     * throw.
     */
    private static int background(TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsTheNotesSavedThroughThePage() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppInterface bridge = (AppInterface) shadowOf(activity.<WebView>findViewById(R.id.webview))
                .getJavascriptInterface("AppInterface");
        // Two notes are saved, so they fill the first two lines in order, each with its own color
        // as background.
        bridge.setJson("[{\"_id\":\"1\",\"color\":\"#ffeb3b\",\"date\":\"d\",\"text\":\"Milk\"},"
                + "{\"_id\":\"2\",\"color\":\"#90caf9\",\"date\":\"d\",\"text\":\"Call Ann\"}]");

        View widget = placeWidget();
        assertEquals("Milk", line(widget, R.id.textView0).getText().toString());
        assertEquals(Color.parseColor("#ffeb3b"), background(line(widget, R.id.textView0)));
        assertEquals("Call Ann", line(widget, R.id.textView1).getText().toString());
        assertEquals(Color.parseColor("#90caf9"), background(line(widget, R.id.textView1)));
        // The lines after the notes stay blank on the same #eeeeee grey that the page uses as its
        // background.
        for (int id : new int[] {R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5}) {
            assertEquals("", line(widget, id).getText().toString());
            assertEquals(Color.parseColor("#eeeeee"), background(line(widget, id)));
        }
    }

    @Test
    public void showsNoItemsAndATapOpensTheApp() {
        // No notes are saved in this test, so the first line shows the placeholder text.
        View widget = placeWidget();
        assertEquals("No items.", line(widget, R.id.textView0).getText().toString());

        // Clicking the widget's root view fires its pending intent, and the application shadow
        // records the activity it starts.
        widget.findViewById(R.id.widget).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonIntentIsAChangePictureBroadcast() {
        // buildButtonPendingIntent is static and needs only a Context, so it is checked without
        // placing a widget.
        ShadowPendingIntent intent = shadowOf(MyWidgetProvider.buildButtonPendingIntent(app));
        assertTrue(intent.isBroadcast());
        assertEquals("pl.looksok.intent.action.CHANGE_PICTURE", intent.getSavedIntent().getAction());
    }
}
