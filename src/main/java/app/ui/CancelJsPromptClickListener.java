/*
 * Dialog button handler that cancels a JavaScript prompt through its JsPromptResult, so the page's
 * prompt ends without an entered value.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class CancelJsPromptClickListener implements DialogInterface.OnClickListener {
    public final JsPromptResult promptResult;

    public CancelJsPromptClickListener(JsPromptResult jsPromptResult) {
        this.promptResult = jsPromptResult;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.promptResult.cancel();
    }
}
