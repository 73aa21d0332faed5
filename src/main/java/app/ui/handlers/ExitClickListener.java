package app.ui.handlers;

import android.view.View;

import ora.lib.common.ui.activity.UsbFlashDiskWebViewActivity;

/** Close buttons of full-screen pages that leave the page; the kind says which page. */
public final class ExitClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ExitClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                // USB flash disk page: back presses are swallowed there, so the close icon is the
                // only way out.
                ((UsbFlashDiskWebViewActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
