package relay;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.mvp.TransferView;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/** Results of screens the browser screens start, one case per caller (kind). */
public final class ActivityResultRelay implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ActivityResultRelay(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 4: {
                // Back from the tab manager: tabs may have been closed, added or picked, so the
                // screen shows the current tab list again (a null URL opens nothing new).
                WebBrowserActivity activity = (WebBrowserActivity) target;
                TransferView presenter = activity.presenterDelegate.getPresenter();
                presenter.onError(null);
                break;
            }
            default:
                throw new IllegalStateException("Unknown result kind: " + kind);
        }
    }
}
