/*
 * Sends an update for a whole provider on to every widget id held for that provider, so widgets
 * placed with createWidget receive the views.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Stands in for the launcher's widget host: Robolectric keeps widget views only for the id forms
 * of updateAppWidget, so the ComponentName form that MyWidgetProvider calls is handed on to them.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // getAppWidgetIds lists only the ids placed for this provider, so widgets of other
        // providers stay as they were.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
