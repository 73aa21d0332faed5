/*
 * Dismisses the dialog on any button click, whichever button was pressed; a null dialog is
 * ignored.
 */
package app.weather.developer;

import android.content.DialogInterface;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int mode = WeatherDeveloperActivity.MODE_NONE;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
