package clipboardcontract;

import app.base.presenter.PresenterLifecycle;
import app.clipboard.model.ClipboardItem;

/** What the clipboard screen asks of its presenter. */
public interface ClipboardPresenter extends PresenterLifecycle {
    /** Puts the item back on the clipboard (it moves to the top of the history). */
    void loadClipsByType(ClipboardItem item);

    /** Deletes the item from the history. */
    void loadClips(ClipboardItem clipItem);

    void markAllViewed();

    /** Replaces the current clip (clipItem, may be null) with the edited text. */
    void searchClips(ClipboardItem clipItem, String keyword);

    void clearClipboard();

    /** Clears the clipboard and deletes all history. */
    void deleteSelectedClips();
}
