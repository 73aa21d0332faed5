/*
 * Handles a tap on one category tile. It reads that tile's type from the adapter and starts either
 * the app manager or the media browser with the type. It then turns off the transition animation
 * and logs a click event carrying the type.
 */
package app.files.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import app.ui.listener4.DelegatingListener;
import analytics.EventParams;
import analytics.AnalyticsTracker;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final FilesFragment.CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(FilesFragment.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FilesFragment.CategoryAdapter adapter = this.adapter;
        FilesFragment.CategoryAdapter.CategoryClickCallback listener = adapter.listener;
        // Nothing happens when the adapter has no callback. The cast below needs the callback to
        // be a DelegatingListener whose target is an Activity, which is what
        // FilesFragment.onViewCreated passes in.
        if (listener != null) {
            int type = adapter.categories.get(position).type;
            Activity activity = (Activity) ((DelegatingListener) listener).target;
            Intent intent;
            // Type 8 is the app category, which opens the app manager
            if (8 == type) {
                intent = new Intent(activity, AppManagerActivity.class);
            } else {
                intent = new Intent(activity, MediaViewActivity.class);
                // Every other type travels as the root_type extra; for example, the documents tile
                // sends 3.
                intent.putExtra("root_type", type);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, String> map = EventParams.of("content", "media_shortcut");
            map.put("type", String.valueOf(type));
            tracker.trackEvent("CLK_FilesItem", map);
        }
    }
}
