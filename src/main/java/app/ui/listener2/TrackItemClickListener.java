package app.ui.listener2;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;

import ads.admob.PaddingValuesModifier;
import app.files.home.CastFragment;
import host.FilesHost;

/**
 * The position is fixed at construction; type 0 expects an e_2.d_2 adapter, and any other type a
 * CastFragment.IconAdapter.
 */
public final class TrackItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.g_2 target;
    public final int position;

    public TrackItemClickListener(RecyclerView.g_2 target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                final com.google.android.exoplayer2.ui.e_2.d_2 target = (com.google.android.exoplayer2.ui.e_2.d_2) this.target;
                int k = target.k;
                final com.google.android.exoplayer2.ui.e_2 outer = target.this$0;
                // Tapping the already selected row k skips the call, but the popup is dismissed
                // either way.
                if (this.position != k) {
                    com.google.android.exoplayer2.ui.e_2.b(outer, target.j[this.position]);
                }
                outer.k.dismiss();
                break;
            }
            default: {
                CastFragment.IconAdapter adapter = (CastFragment.IconAdapter) this.target;
                CastFragment.IconAdapter.OnIconClickListener listener = adapter.listener;
                if (listener != null) {
                    // The position must be a valid index into items, or get throws.
                    CastFragment.IconAdapter.IconItem item = (CastFragment.IconAdapter.IconItem) adapter.items.get(this.position);
                    int fileType = item.fileType;
                    final PaddingValuesModifier clickHandler = (PaddingValuesModifier) listener;
                    final CastFragment fragment = (CastFragment) clickHandler.first;
                    final Activity activity = (Activity) clickHandler.second;
                    // Without Wi-Fi the click does nothing; a host that is not ready is prepared
                    // instead, and the chooser does not open on this click.
                    if (fragment.wifiConnected) {
                        FilesHost filesHost = fragment.listener;
                        if (filesHost == null || filesHost.isReady()) {
                            CastChooseFileActivity.start(activity, fileType, false);
                        } else {
                            fragment.listener.prepare();
                        }
                    }
                }
            }
        }
    }
}
