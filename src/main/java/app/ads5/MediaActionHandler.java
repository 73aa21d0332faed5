package app.ads5;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.torch.ui.view.TorchView;

/**
 * Multi-interface adapter: target must match the cast of the method called (kind 6: the duplicate
 * files screen, kind 7: the torch view's listener).
 */
public final class MediaActionHandler implements TitleBar.ClickListener, TorchView.TorchListener {

    public final int kind;
    public final Object target;

    public MediaActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // BidMachine's waterfall loader (get) and device builder (execute) and media3's player events
    // (invoke) were SDK internals that no app code builds this class for; they are gone.

    @Override // com.welvelix.common.ui.view.TitleBar.ClickListener
    public final void onClick(View ignoredView) {
        // Kind 6: the duplicate files screen's filter button. (Kind 5, the cast file chooser's
        // switch to albums, is gone: no app code builds this class for it.)
        DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) target;
        new DuplicateFilesMainActivity.SelectionDialogFragment().showSafely(duplicateFilesMainActivity, "FilterDialogFragment");
    }
}
