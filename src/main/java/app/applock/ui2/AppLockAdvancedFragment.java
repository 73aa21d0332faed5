/*
 * Shows the app lock advanced screen as a one-row list whose disguise entry opens either a guide
 * or the disguise lock screen. onCreate creates and registers a PermissionRequester and onDestroy
 * unregisters it, so the two calls pair across the fragment's life. onCreateView builds the single
 * row and attaches the shared click listener. The listener reads the app_lock preferences on every
 * click, so the guide keeps appearing until that flag is true.
 */
package app.applock.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;

import java.util.ArrayList;

import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

import baseui.BaseFragment;

import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;
import app.ui.click.TextOperationItemView;

import permission.PermissionRequester;

public class AppLockAdvancedFragment extends BaseFragment {

    /**
     * Created and registered in onCreate and unregistered in onDestroy; it is null before onCreate
     * runs.
     */
    public PermissionRequester breakInAlerts;

    public final ThinkItemView.OnItemClickListener disguiseItemListener = new ThinkItemView.OnItemClickListener() {
        @Override
        public final void onItemClick(int position, int id) {
            FragmentActivity activity = getActivity();

            // 2 is the id of the disguise item
            if (id == 2) {
                // getActivity returns null once the fragment is detached, so a late click does
                // nothing.
                if (activity == null) {
                    return;
                }

                Intent intent;
                SharedPreferences preferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                // Until shown_disguise_lock_guide is true, the guide opens with an extra asking it
                // to continue to the disguise lock when done. A missing key reads as false, so a
                // first run always sees the guide. This code never writes the flag.
                if (preferences == null || !preferences.getBoolean("shown_disguise_lock_guide", false)) {
                    intent = new Intent(activity, DisguiseLockGuideActivity.class);
                    intent.putExtra("should_open_disguise_lock_after_done", true);
                } else {
                    intent = new Intent(activity, DisguiseLockActivity.class);
                }
                activity.startActivity(intent);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        breakInAlerts = new PermissionRequester(getContext(), R.string.title_break_in_alerts);
        breakInAlerts.register();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_applock_advanced, container, false);

        ArrayList<ThinkItemView> entries = new ArrayList<>();

        // The id 2 given here is the value the click listener checks to recognise this row.
        TextOperationItemView item = new TextOperationItemView(getContext(), 2, getString(R.string.item_text_applock_disguise));
        item.setComment(getString(R.string.item_comment_applock_disguise));
        item.setBigIcon(R.drawable.ic_vector_disguise);
        item.setThinkItemClickListener(disguiseItemListener);

        entries.add(item);

        ThinkListAdapter adapter = new ThinkListAdapter(entries);
        adapter.showDividers = false;

        ThinkList listView = root.findViewById(R.id.tl_advanced);
        listView.setAdapter(adapter);

        return root;
    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy, matching the register call made after
        // super.onCreate.
        breakInAlerts.unregister();

        super.onDestroy();
    }
}
