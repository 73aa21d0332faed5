package result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Results of the list screens opened from the browser tab; the type says which one.
 */
public final class BookmarkResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int type;

    public BookmarkResultCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (type) {
            case 3: {
                // Back from the bookmarks: a bookmark opened there was added to the tab list, so
                // the tabs are shown again from the tab controller.
                BrowserMainActivity activity = (BrowserMainActivity) target;
                activity.presenterHolder.getPresenter().showToast(null);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
