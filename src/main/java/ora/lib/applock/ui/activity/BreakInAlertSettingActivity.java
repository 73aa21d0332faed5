package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.dialog.BaseDialogFragment;
import app.lock.ImageSaver;
import app.lock.ui.BreakInAlertSettingCloseListener;
import app.lock.ui.BreakInAlertSettingWrongPasswordDialogListener;
import app.lock2.AppLockPreferences;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkListAdapter;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Break-in alert settings: the alert on or off, and after how many wrong attempts the photo is
 * taken ("wrong_password_entries_count").
 */
public class BreakInAlertSettingActivity extends BaseActivity<PresenterLifecycle> {
    /** The count used while none was picked; the first of ImageSaver.wrongPasswordCounts. */
    public static final int DEFAULT_VALUE = 2;

    public TextOperationItemView wrongPasswordCountItem;

    public final ToggleItemView.ToggleButtonClickListener toggleListener = new ToggleItemView.ToggleButtonClickListener() {
        @Override
        public void onToggle(int id, boolean isOn) {
            AppLockPreferences.getInstance(BreakInAlertSettingActivity.this).setBreakInAlertEnabled(isOn);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alert_setting);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.settings);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BreakInAlertSettingCloseListener(this));
        configure.apply();

        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        ArrayList list = new ArrayList<>();
        ToggleItemView enableItem = new ToggleItemView(this, 1, getString(R.string.title_break_in_alerts),
                prefs != null && prefs.getBoolean("break_in_alert_enabled", false));
        enableItem.setToggleButtonClickListener(toggleListener);
        list.add(enableItem);

        wrongPasswordCountItem = new TextOperationItemView(this, 2, getString(R.string.item_text_wrong_password_count));
        int count = prefs == null ? DEFAULT_VALUE : prefs.getInt("wrong_password_entries_count", DEFAULT_VALUE);
        int[] counts = ImageSaver.getInstance(this).wrongPasswordCounts;
        String[] labels = getResources().getStringArray(R.array.wrong_password_entries_count);
        for (int i = 0; i < counts.length && i < labels.length; i++) {
            if (counts[i] == count) {
                wrongPasswordCountItem.setValue(labels[i]);
            }
        }
        wrongPasswordCountItem.setThinkItemClickListener((position, id) ->
                new WrongPasswordCountDialog().showSafely(this, "WrongPasswordCountDialog"));
        list.add(wrongPasswordCountItem);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkListAdapter(list));
    }

    /** Picks the number of wrong attempts; BreakInAlertSettingWrongPasswordDialogListener saves it. */
    public static class WrongPasswordCountDialog extends BaseDialogFragment.ActionTarget<BreakInAlertSettingActivity> {
        public static final int CODE = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.item_text_wrong_password_count);
            builder.setItems(getResources().getStringArray(R.array.wrong_password_entries_count),
                    new BreakInAlertSettingWrongPasswordDialogListener(this));
            return builder.create();
        }
    }
}
