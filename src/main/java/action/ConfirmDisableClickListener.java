package action;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.device.ServiceStarter;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import toolbar.ToolbarController;
import toolbar.ToolbarSwitchState;

/**
 * The app's merged dialog button: 0 is "turn off" on the notification toolbar question: the switch
 * is saved off, the toolbar service stops and is no longer kept resident, and the setting shows off.
 */
public final class ConfirmDisableClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public ConfirmDisableClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            default: {
                ToolbarSettingActivity activity =
                        (ToolbarSettingActivity) ((ToolbarSettingActivity.ConfirmDisableDialogFragment) target).getActivity();
                if (activity == null) {
                    return;
                }
                Context context = activity.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences(ToolbarSwitchState.PREFS, Context.MODE_PRIVATE);
                prefs.edit().putBoolean(ToolbarSwitchState.KEY_ENABLED, false).apply();
                ServiceStarter.getInstance(context).residentServiceClass = null;
                context.stopService(new Intent(context, ToolbarController.getInstance(context).serviceClass));
                activity.bindToggleList();
                break;
            }
        }
    }
}
