/*
 * Redraws the home-screen widget from the JSON list that AppInterface.setJson stores under
 * "widget_json". Gson parses it into Item objects. Up to six text views get each item's text and
 * background color, and the unused ones are blanked. A tap on the widget is wired to open
 * MainActivity, and the views are pushed to every instance of this provider.
 */
package widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.RentaLor.MainActivity;
import com.RentaLor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MyWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // appWidgetIds is not used; updateTextView updates through the provider's ComponentName,
        // so all instances get the same views.
        updateTextView(context);
    }

    private RemoteViews openAppOnWidgetClick(Context context, RemoteViews remoteViews) {
        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 with no flags, so the same PendingIntent is reused on each update.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.widget, pendingIntent);
        return remoteViews;
    }

    public static PendingIntent buildButtonPendingIntent(Context context) {
        // The intent has no target component, so any receiver registered for this action gets the
        // broadcast.
        Intent intent = new Intent();
        intent.setAction("pl.looksok.intent.action.CHANGE_PICTURE");
        // An existing matching intent is kept and its extras replaced.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Updating by ComponentName replaces the views of every widget instance of this provider
        // at once.
        manager.updateAppWidget(myWidget, remoteViews);
    }

    private void updateTextView(Context context) {
        String json = getJson(context);
        // A fresh RemoteViews each time, so any view not set below keeps its layout defaults.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main);
        // This is a substring test: the default "{}", an empty list "[]", or either sequence
        // anywhere in the text sends the update to the "No items." branch.
        if (!json.contains("{}") && !json.contains("[]")) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Item>>() {
            }.getType();
            // Expects a JSON array of objects with _id, color, date and text fields.
            List<Item> itemsArray = gson.fromJson(json, listType);
            // The widget shows at most six items
            if (itemsArray.size() > 0) {
                // For example, three items fill textView0 to textView2, and textView3 to textView5
                // are reset to blank.
                remoteViews = setTextView(remoteViews, R.id.textView0, itemsArray.get(0));
                if (itemsArray.size() > 1) {
                    remoteViews = setTextView(remoteViews, R.id.textView1, itemsArray.get(1));
                } else {
                    remoteViews = resetTextView(remoteViews, R.id.textView1);
                }
                if (itemsArray.size() > 2) {
                    remoteViews = setTextView(remoteViews, R.id.textView2, itemsArray.get(2));
                } else {
                    remoteViews = resetTextView(remoteViews, R.id.textView2);
                }
                if (itemsArray.size() > 3) {
                    remoteViews = setTextView(remoteViews, R.id.textView3, itemsArray.get(3));
                } else {
                    remoteViews = resetTextView(remoteViews, R.id.textView3);
                }
                if (itemsArray.size() > 4) {
                    remoteViews = setTextView(remoteViews, R.id.textView4, itemsArray.get(4));
                } else {
                    remoteViews = resetTextView(remoteViews, R.id.textView4);
                }
                if (itemsArray.size() > 5) {
                    remoteViews = setTextView(remoteViews, R.id.textView5, itemsArray.get(5));
                } else {
                    remoteViews = resetTextView(remoteViews, R.id.textView5);
                }
            }
        } else {
            // Only textView0 is set here. textView1 to textView5 keep the layout defaults because
            // remoteViews is new.
            remoteViews = resetTextView(remoteViews, R.id.textView0);
            remoteViews.setTextViewText(R.id.textView0, "No items.");
        }
        // The return value is ignored because the click intent is set on the same remoteViews
        // object.
        openAppOnWidgetClick(context, remoteViews);
        pushWidgetUpdate(context.getApplicationContext(), remoteViews);
    }

    private RemoteViews setTextView(RemoteViews remoteViews, int viewId, Item item) {
        remoteViews.setTextViewText(viewId, item.text);
        // A missing or malformed color such as "red!" makes parseColor throw, and the whole update
        // is abandoned.
        remoteViews.setInt(viewId, "setBackgroundColor", Color.parseColor(item.color));
        return remoteViews;
    }

    private RemoteViews resetTextView(RemoteViews remoteViews, int viewId) {
        remoteViews.setTextViewText(viewId, "");
        // Same grey as the WebView background in AppActivity.
        remoteViews.setInt(viewId, "setBackgroundColor", Color.parseColor("#eeeeee"));
        return remoteViews;
    }

    private String getJson(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // AppInterface.setJson stores the page's notes under this key, beside its "html" value.
        return prefs.getString("widget_json", "{}");
    }
}
