package push.api;

import android.content.Context;

/** Acts on the action named in a received push; true when the action was recognised. */
public interface PushActionHandler {
    boolean handlePush(Context context, String actionType, boolean isReminder);
}
