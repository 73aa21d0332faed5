/*
 * Title bar button handler that builds a detail panel for the viewer's current file: it gathers
 * label and value rows, inflates an overlay whose list is bound to the activity's InfoAdapter,
 * records the overlay as selectView and adds it over the content view. Touches on the overlay
 * reach hideSelectView.
 */
package app.recyclebin;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.device.SizeFormatter;

import java.util.ArrayList;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

public final class ShowDetailInfoListener implements TitleBar.ButtonClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public ShowDetailInfoListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Rows appear in insertion order: name, path, file size, then time.
        ArrayList<Pair<String, String>> infos = new ArrayList<>();
        infos.add(new Pair<>(activity.getString(R.string.detail_name), activity.currentItem.name));
        infos.add(new Pair<>(activity.getString(R.string.detail_path), activity.currentItem.hash));
        infos.add(new Pair<>(activity.getString(R.string.detail_file_size), SizeFormatter.formatSize(1, activity.currentItem.size)));
        // modifiedTime is passed as epoch milliseconds, as DateUtils expects, and shown with date,
        // year and time.
        String time = DateUtils.formatDateTime(activity, activity.currentItem.modifiedTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
        infos.add(new Pair<>(activity.getString(R.string.detail_taken_time), time));
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // One listener serves both the panel and its ListView, so a touch anywhere on the panel
        // reaches hideSelectView.
        ImageTouchListener listener = new ImageTouchListener(activity);
        ViewGroup infoView = (ViewGroup) View.inflate(activity, R.layout.view_layer_photo_detail_info, null);
        infoView.setOnTouchListener(listener);
        ListView listView = (ListView) infoView.findViewById(R.id.lv_infos);
        listView.setOnTouchListener(listener);
        WhatsAppCleanerImageViewActivity.InfoAdapter adapter = new WhatsAppCleanerImageViewActivity.InfoAdapter();
        adapter.items = infos;
        adapter.layoutResId = R.layout.list_item_photo_detail_info;
        adapter.inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.setAdapter(adapter);
        // Set before the null check, so selectView is recorded even when no content view is found
        // and the panel never appears.
        activity.selectView = infoView;
        if (rootView != null) {
            rootView.addView(infoView);
        }
    }
}
