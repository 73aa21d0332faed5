/*
 * Dialog button handler that confirms a JavaScript alert or confirm dialog through its JsResult,
 * which the page sees as OK.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class ConfirmJsResultClickListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public ConfirmJsResultClickListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.jsResult.confirm();
    }
}
