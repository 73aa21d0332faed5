/*
 * Shows short download messages inside the app and trims download titles for display. A lazily
 * created shared instance is handed to background notification work, while the toast and the title
 * helper are static and need no instance. The toast uses its own inflated layout. Its icon
 * switches to an error drawable when asked, and it sits centred horizontally, 100 dp up from the
 * bottom.
 */
package download.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core3.Logger2;
import app.device.DensityUtil;
import app.listeners.ServiceBridge;

import browser.web.file.ora.R;


public final class InAppNotificationHelper {

    public static final Logger2 logger = new Logger2("InAppNotificationHelper");
    @SuppressLint("StaticFieldLeak")
    public static volatile InAppNotificationHelper instance;

    /**
     * Double-checked locking: the unlocked test skips the monitor once the instance exists, and
     * the volatile field makes the published object visible to other threads.
     */
    public static InAppNotificationHelper getInstance() {
        if (instance == null) {
            synchronized (InAppNotificationHelper.class) {
                if (instance == null) {
                    instance = new InAppNotificationHelper();
                }
            }
        }
        return instance;
    }



    /**
     * Without isError the icon stays whatever the layout declares; only the error case replaces
     * it.
     */
    public static void showDownloadToast(Context context, String title, boolean isError) {
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_download_toast, null);
        ImageView ivIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
        TextView miniTube = (TextView) contentView.findViewById(R.id.text);
        if (isError) {
            ivIcon.setImageResource(R.drawable.ic_vector_download_toast_error);
        }
        miniTube.setText(title);
        // The toast is built on the application context, while its view was inflated through the
        // context passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, DensityUtil.dpToPx(100.0F));
        toast.show();
    }

    /**
     * Keeps 30 characters of a longer title, taken from the end for right-to-left text,
     * and marks the cut with an ellipsis.
     */
    public static String shortenTitle(String text) {
        // A title of exactly 30 characters comes back untouched, and a 31-character one is cut.
        if (text == null || text.length() <= 30) {
            return text;
        }

        char[] chars = text.toCharArray();
        boolean isRTL = false;
        // A single right-to-left character anywhere, even in mostly Latin text, sends the whole
        // title down the end-keeping branch.
        for (char c : chars) {
            if (Character.getDirectionality(c) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || Character.getDirectionality(c) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                isRTL = true;
                break;
            }
        }

        // For a 40-character title, left-to-right keeps indexes 0 to 29 and right-to-left keeps
        // indexes 10 to 39, so either result is 33 characters with the ellipsis.
        String substring = isRTL ? text.substring(text.length() - 30) : text.substring(0, 30);
        if (isRTL) {
            return ServiceBridge.concat("...", substring);
        } else {
            return substring + "...";
        }
    }
}
