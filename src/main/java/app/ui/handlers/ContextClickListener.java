package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ora.lib.ads.AdsDebugActivity;

/**
 * Click listener that works on a Context; kind picks the branch. Kind 3 is the debug row of the
 * Me dialog, which opens the ads debug screen.
 */
public final class ContextClickListener implements View.OnClickListener {
    public final Context context;
    public final int kind;

    public ContextClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            context.startActivity(new Intent(context, AdsDebugActivity.class));
        }
    }
}
