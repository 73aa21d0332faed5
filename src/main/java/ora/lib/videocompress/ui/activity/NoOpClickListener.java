/*
 * Dialog click listener that does nothing on click.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
