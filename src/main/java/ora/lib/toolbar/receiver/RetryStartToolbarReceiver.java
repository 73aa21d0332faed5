/*
 * Starts the toolbar service again as a foreground service when this broadcast arrives, but only
 * while the toolbar switch is on.
 */
package ora.lib.toolbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.ServiceStarter;

import toolbar.ToolbarSwitchState;
import toolbar.ToolbarController;

import servicestart.DefaultStartCallback;

public class RetryStartToolbarReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        ToolbarController config = ToolbarController.getInstance(context);
        // The controller's own context and service class drive both the switch check and the
        // start; the broadcast's context is used only to get the controller.
        Context appContext = config.context;
        if (ToolbarSwitchState.isEnabled(appContext)) {

            // Start the Toolbar service
            Intent service = new Intent(appContext, config.serviceClass);
            // A DefaultStartCallback is passed for the result, so this receiver does nothing
            // further after the start call.
            ServiceStarter.getInstance(appContext).startServiceForeground(
                    service, new DefaultStartCallback()
            );
        }
    }
}
