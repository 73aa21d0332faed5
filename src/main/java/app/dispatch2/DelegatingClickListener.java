/*
 * A click listener that, whatever kind holds, treats target as a document-folder link fragment and
 * argument as a URI string, and starts an ACTION_VIEW intent from that fragment.
 */
package app.dispatch2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import ora.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;

public final class DelegatingClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DelegatingClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // 0 (InMobi L7 click) was an SDK internal that no app code creates.
            default:
                // The switch has only a default branch, so kind never changes the path; a target
                // of another type throws ClassCastException here.
                Fragment lnk = (RequireDocumentApiForSDCardActivity.DocumentApiFolderLink) target;
                String path = (String) argument;
                // Open the link in a viewer app
                lnk.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
                break;
        }
    }
}
