package clipboardcontract;

import clipdata.ClipboardContent;

/** The clipboard list screen: shows the current clip and the history, and the clear-all progress. */
public interface ClipboardManagerView extends ClipboardView {
    void updateClipboardContent(ClipboardContent clipboardContent);

    /** Clearing of all history started; taskId names the clearing task. */
    void showClearConfirmDialog(String taskId);

    void onClearAllHistoryDone();
}
