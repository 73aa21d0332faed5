package callbacks;

import ora.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

/** Message bar actions of the browser screens, one case per caller (kind). */
public final class MessageBarAction implements BrowserMessageBar.Callback {
    public final Object target;
    public final int kind;

    public MessageBarAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActionClicked() {
        switch (kind) {
            case 6:
                // Bookmarks: "Undo" puts back the bookmarks whose removal is still pending.
                ((WebBrowserBookmarkActivity) target).presenterHolder.get().clearSelection();
                break;
            default:
                throw new IllegalStateException("Unknown message bar action: " + kind);
        }
    }
}
