/*
 * Handles the confirm button of a text-input dialog: the field's text is trimmed, and a non-empty
 * result goes to the callback before the dialog is dismissed. Empty or whitespace-only input shows
 * a short toast and leaves the dialog open.
 */
package app.weather.developer;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

public final class TextInputConfirmListener implements DialogInterface.OnClickListener {

    public final WeatherDeveloperActivity activity;
    public final AppCompatEditText inputView;
    public final WeatherDeveloperActivity.InputCallback callback;

    public TextInputConfirmListener(WeatherDeveloperActivity activity, AppCompatEditText inputView, WeatherDeveloperActivity.InputCallback callback) {
        this.activity = activity;
        this.inputView = inputView;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int mode = WeatherDeveloperActivity.MODE_NONE;
        WeatherDeveloperActivity activity = this.activity;
        activity.getClass();
        Editable input = this.inputView.getText();
        if (input != null) {
            // Example: "  abc " becomes "abc" and is passed on, while "   " becomes empty and
            // reaches the toast.
            String trimmedInput = input.toString().trim();
            if (!trimmedInput.isEmpty()) {
                callback.onInput(trimmedInput);
                // With a null dialog the method does not return here, so after the callback runs
                // the toast is shown as well.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
            }
        }
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
    }
}
