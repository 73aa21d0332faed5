/*
 * Contract shared by every reminder: identity, two enable checks, showing, and recording.
 */
package app.notification.reminder;

public interface RemindItem {
    int getNotificationId();

    String getTypeName();

    boolean isConfigEnabled();

    boolean isEnabled();

    void recordRemind(boolean isShow);

    boolean show();
}
