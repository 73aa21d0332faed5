package app.ads5;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.torch.ui.view.TorchView;

/**
 * Multi-interface adapter: target must match the cast of the method called (kind 5: the cast file
 * chooser's albums button, kind 6: the duplicate files screen, kind 7: the torch view's listener).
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
        switch (kind) {
            // Kind 5 switches the chooser to albums. Every other kind opens the filter dialog and
            // requires a DuplicateFilesMainActivity target.
            case 5:
                CastChooseFileActivity castChooseFileActivity = (CastChooseFileActivity) target;
                // The album switch and reload are skipped while progress is showing.
                if (castChooseFileActivity.progressView.getVisibility() != View.VISIBLE) {
                    castChooseFileActivity.chooseType = CastChooseFileActivity.ChooseType.Album;
                    castChooseFileActivity.updateChooseTypeView();
                    castChooseFileActivity.presenterDelegate.getPresenter().scanDevices(true);
                }
                break;
            default:
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) target;
                new DuplicateFilesMainActivity.SelectionDialogFragment().showSafely(duplicateFilesMainActivity, "FilterDialogFragment");
                return;
        }
    }
}
