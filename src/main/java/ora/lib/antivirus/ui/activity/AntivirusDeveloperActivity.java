/*
 * A developer settings screen for the antivirus feature, listing two toggles and one action item.
 * Both toggles read and write booleans in the private virus_scan preferences. Item 2 stores
 * should_show_procedure_toast and item 3 stores should_toast_server_corrupted, and each defaults
 * to false. After a toggle is saved, populateSettings rebuilds the whole list from preferences and
 * sets a new adapter, so the rows show the stored values. The Clean DB row, item 1, goes to a
 * shared click listener.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.BaseActivity;

import app.base.presenter.PresenterLifecycle;

import app.billing.MultiCallback;

import app.ui.click.TextOperationItemView;

import app.ui.click.ThinkListAdapter;

import app.ui.listener2.DispatchClickListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AntivirusDeveloperActivity extends BaseActivity<PresenterLifecycle> {
    // The back button's listener reads it as the screen's request code; the screen starts none.
    public static final int zero = 0;

    /**
     * Allows every toggle. onToggled chooses the key by item id and ignores ids other than 2 and
     * 3.
     */
    public final ToggleItemView.ToggleButtonClickListener toggleListener = new ToggleItemView.ToggleButtonClickListener() {
        @Override
        public boolean shouldToggle(int itemId, boolean isChecked) {
            return true;
        }

        @Override
        public void onToggled(int itemId, boolean isChecked) {
            if (itemId == 2) {
                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                // The editor is only used when the preferences object is non-null, so a missing
                // store skips the write but still rebuilds the list.
                SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                if (editor != null) {
                    editor.putBoolean("should_show_procedure_toast", isChecked);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the rebuild below already reads the new value.
                    editor.apply();
                }
                // Rebuilds the rows so the toggle shows the value that was just stored.
                populateSettings();
            } else if (itemId == 3) {
                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                if (editor != null) {
                    editor.putBoolean("should_toast_server_corrupted", isChecked);
                    editor.apply();
                }
                populateSettings();
            }
        }
    };

    /**
     * Handles the Clean DB row, which has id 1.
     */
    public final MultiCallback clickListener = new MultiCallback(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar.Configure configure = (((TitleBar) findViewById(R.id.title_bar)).getConfigure());
        configure.setTitle("Antivirus");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new DispatchClickListener(this, 4));
        configure.apply();

        populateSettings();
    }

    /**
     * Builds the rows in a fixed order: the procedure toast toggle, Clean DB, then the server
     * corrupted toggle. Each toggle reads its current value from preferences. Every call creates
     * fresh item views and a fresh adapter.
     */
    public final void populateSettings() {
        boolean shouldShowToast;
        List list = new ArrayList<>();

        // Resets the default before each read, so a missing key or missing store shows as off.
        shouldShowToast = false;
        SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            shouldShowToast = sharedPreferences.getBoolean("should_show_procedure_toast", shouldShowToast);
        }
        ToggleItemView c = new ToggleItemView(this, 2, "Show Scan Procedure Toast", shouldShowToast);
        c.setToggleButtonClickListener(toggleListener);
        list.add(c);

        String title = "Clean DB";
        TextOperationItemView b = new TextOperationItemView(this, 1, title);
        b.setThinkItemClickListener(clickListener);
        list.add(b);

        // Reset again so the first toggle's value cannot carry over when the second read is
        // skipped.
        shouldShowToast = false;
        sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            shouldShowToast = sharedPreferences.getBoolean("should_toast_server_corrupted", shouldShowToast);
        }
        ToggleItemView d = new ToggleItemView(this, 3, "Toast when server corrupted", shouldShowToast);
        d.setToggleButtonClickListener(toggleListener);
        list.add(d);

        ThinkList listView = findViewById(R.id.tl_main);
        // A new adapter replaces the old one on every call, which discards the previous item
        // views.
        listView.setAdapter(new ThinkListAdapter(list));
    }
}
