/*
 * Shows a settings screen with one switch that controls the notification toolbar. The switch is
 * rebuilt from ToolbarSwitchState when the screen is created and again on each start, so it shows
 * the stored state whenever the screen comes back. A click that arrives with the switch checked
 * opens a confirmation dialog and returns false rather than true. Switching it on shows the
 * toolbar notification and registers the configured toolbar service class with ServiceStarter;
 * switching it off clears that class.
 */
package ora.lib.toolbar.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import app.device.ServiceStarter;

import app.player.floating.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseDialogFragment;

import ora.lib.application.ApplicationDelegateManager;

import app.base.BaseActivity;

import app.base.presenter.PresenterLifecycle;

import toolbar.ToolbarSwitchState;

import toolbar.ToolbarNotificationHelper;

import app.ui.click.ThinkListAdapter;

import compat.ColorResolver;

import action.ConfirmDisableClickListener;

public class ToolbarSettingActivity extends BaseActivity<PresenterLifecycle> {

    /**
     * Shared by every toggle item that bindToggleList builds, so rebuilding the list keeps the
     * same click and switch behaviour.
     */
    public final ToggleListItem.ToggleButtonClickListener toggleListener = new ToggleListItem.ToggleButtonClickListener() {

        @Override
        public final boolean onToggleButtonClicked(int id, boolean isChecked) {
            // A click with isChecked true means the switch is being turned off. The dialog is
            // shown under a fixed tag and false is returned; every other click returns true.
            if (isChecked) {
                new ConfirmDisableDialogFragment().showSafely(ToolbarSettingActivity.this, "ConfirmDisableNotificationToolbarDialogFragment");
                return false;
            }
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int iid, boolean isChecked) {
            // Id 1 is the only id bindToggleList gives an item, so other ids are ignored.
            if (iid == 1) {
                if (isChecked) {
                    ToolbarNotificationHelper.getInstance(ToolbarSettingActivity.this).showNotification();
                    // The resident service class comes from the application config; it is set only
                    // while the switch is on and set back to null when it goes off.
                    ServiceStarter.getInstance(ToolbarSettingActivity.this).residentServiceClass = ApplicationDelegateManager.instance.config.toolbarServiceClass;
                } else {
                    ServiceStarter.getInstance(ToolbarSettingActivity.this).residentServiceClass = null;
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_toolbar_setting);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_toolbar);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new DialogClickListener(this, 6));
        configure.apply();

        bindToggleList();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Refresh the toggle state
        bindToggleList();
    }

    /**
     * Builds a new one-item list and a new adapter on every call instead of updating the old ones.
     * It runs twice on first launch, once from onCreate and once from onStart.
     */
    public final void bindToggleList() {
        List<ToggleListItem> list = new ArrayList<>();
        ToggleListItem toggleItem = new ToggleListItem(
                this,
                1, getString(R.string.enable),
                ToolbarSwitchState.isEnabled(this));
        toggleItem.setToggleButtonClickListener(toggleListener);
        list.add(toggleItem);

        ThinkListAdapter adapter = new ThinkListAdapter(list);
        ThinkList thinkList = (ThinkList) findViewById(R.id.tl_enable);
        thinkList.setAdapter(adapter);
    }

    public static class ConfirmDisableDialogFragment extends BaseDialogFragment<ToolbarSettingActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The description text takes the app name as its format argument, so the message names
            // this app.
            View view = View.inflate(getActivity(), R.layout.dialog_suggest_grant_permission_toolbar, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_desc);
            textView.setText(getString(R.string.dialog_msg_confirm_turn_off_notification, getString(R.string.app_name)));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.customView = view;
            // The "still use" button has no listener of its own; it only closes the dialog.
            builder.setNegativeButton(R.string.still_use, null, true);

            int color = ColorResolver.getColor(getContext(), R.color.colorPrimary);
            builder.positiveColorSet = true;
            builder.positiveColor = color;
            // The turn-off button's listener gets this fragment and the code 0.
            builder.setPositiveButton(R.string.turn_off, new ConfirmDisableClickListener(this, 0));

            int color2 = ColorResolver.getColor(getContext(), R.color.th_text_light_light_light_gray);
            builder.negativeColorSet = true;
            builder.negativeColor = color2;
            return builder.build();
        }

        @Override
        public final void onStart() {
            super.onStart();

            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // The size is set in onStart because by then the dialog and its window exist. If the
            // fragment is detached from its activity, the window is left as it is.
            Window window = getDialog().getWindow();
            WindowManager windowManager = activity.getWindowManager();
            if (window != null) {
                int width = windowManager.getDefaultDisplay().getWidth();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The width is the display width in pixels minus 96; for example, 1080 gives 984.
                // The height -2 is WindowManager.LayoutParams.WRAP_CONTENT.
                attributes.width = width - 96;
                attributes.height = -2;
                window.setAttributes(attributes);
            }
        }
    }
}
