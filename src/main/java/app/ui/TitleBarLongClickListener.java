/*
 * Long-press handler that shows the text in a short toast just below the pressed view and gives a
 * 50 ms vibration.
 */
package app.ui;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarLongClickListener implements View.OnLongClickListener {
    public final TitleBar titleBar;
    public final CharSequence text;

    public TitleBarLongClickListener(TitleBar titleBar, String text) {
        this.titleBar = titleBar;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View view) {
        View titleBar = this.titleBar;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int offsetX = viewX - titleBar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_x);
        // Clamped so the toast never starts left of the screen, e.g. view x 40 with a 60 px offset
        // gives -20, shown at 0.
        int toastX = offsetX < 0 ? 0 : offsetX;
        int height = view.getHeight();
        // Places the toast below the view: e.g. view top 100, height 48 and an 8 px offset give
        // 156.
        int toastY = titleBar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y) + height + viewY;
        Toast toast = Toast.makeText(titleBar.getContext(), this.text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, toastX, toastY);
        toast.show();
        Context context = titleBar.getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
        // Returning true consumes the long press.
        return true;
    }
}
