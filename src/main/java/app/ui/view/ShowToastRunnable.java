/*
 * Shows a short, bottom-centered toast with a fixed message, raised by params.yOffset and shown
 * with the application context. When the ROM check is true or no inflater is available, a stock
 * text toast is used; otherwise the message goes into a custom toast layout. Any exception is
 * reported to CrashReporter instead of propagating.
 */
package app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import browser.web.file.ora.R;

import app.core3.CrashReporter;

import jallatro.OppoRom;

/**
 * 显示“设备锁定后锁定应用”提示的 Runnable
 */
public final class ShowToastRunnable implements Runnable {
    /**
     * Fields are read when run executes, so changes made to this shared ToastParams after
     * construction are what the toast uses.
     */
    public final ToastParams params;

    public ShowToastRunnable(ToastParams params) {
        this.params = params;
    }

    @Override
    public final void run() {
        ToastParams params = this.params;

        try {
            LayoutInflater layoutInflater = (LayoutInflater) params.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (OppoRom.isOppo() || layoutInflater == null) {
                Toast toast = Toast.makeText(params.context.getApplicationContext(), R.string.toast_lock_apps_after_device_locked, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, params.yOffset);
                toast.show();
            } else {
                // No parent is passed because the view becomes the toast's own view.
                @SuppressLint("InflateParams") View toastView = 
                                layoutInflater.inflate(R.layout.view_custom_toast, null);
                ((TextView)toastView.findViewById(R.id.text)).setText(R.string.toast_lock_apps_after_device_locked);
                Toast toast = new Toast(params.context.getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, params.yOffset);
                toast.show();
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().reportException(ex);
        }
    }
}
