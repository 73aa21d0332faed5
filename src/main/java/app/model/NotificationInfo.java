/*
 * Holds the data for one notification: a label and description fixed at construction, plus icons,
 * title, message, small icon resource and extras set afterwards.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class NotificationInfo {

    public final CharSequence label;
    public final CharSequence description;
    public int iconRes;
    public Bitmap icon;
    public Bitmap largeIcon;
    public String title;
    public String message;
    public int smallIconRes;
    public Bundle extras;

    public NotificationInfo(CharSequence label, String description) {
        this.label = label;
        this.description = description;
    }
}
