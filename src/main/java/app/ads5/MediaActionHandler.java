package app.ads5;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.Executable;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.j0_2;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.torch.ui.view.TorchView;

/**
 * Multi-interface adapter. kind picks the branch in invoke() and onClick(), and target must match
 * the cast of the branch taken.
 */
public final class MediaActionHandler implements Executable, LazyValue, ListenerSet.Event, TitleBar.ClickListener, TorchView.TorchListener {

    public final int kind;
    public final Object target;

    public MediaActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        return WaterfallLoader.a((WaterfallLoader) target);
    }

    @Override // io.bidmachine.Executable
    public final void execute(Object data) {
        String str = (String) data;
        ((Device.Builder) target).setTimezone(str);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object data) {
        switch (kind) {
            // Kind 3 expects a SimpleBasePlayer.State target. Every other kind expects a j0_2.d_2.
            case 3:
                SimpleBasePlayer.L((SimpleBasePlayer.State) target, (Player.Listener) data);
                break;
            default:
                j0_2.d_2.b((j0_2.d_2) target, (Player.Listener) data);
                break;
        }
    }

    @Override // com.welvelix.common.ui.view.TitleBar.ClickListener
    public final void onClick(View ignoredView) {
        switch (kind) {
            // Kind 5 switches the chooser to albums. Every other kind opens the filter dialog and
            // requires a DuplicateFilesMainActivity target.
            case 5:
                CastChooseFileActivity castChooseFileActivity = (CastChooseFileActivity) target;
                // 0 is View.VISIBLE, so the album switch and reload are skipped while progress is
                // showing.
                if (castChooseFileActivity.progressView.getVisibility() != 0) {
                    castChooseFileActivity.chooseType = CastChooseFileActivity.ChooseType.Album;
                    castChooseFileActivity.updateChooseTypeView();
                    castChooseFileActivity.presenterDelegate.getPresenter().loadFiles(true);
                }
                break;
            default:
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) target;
                new DuplicateFilesMainActivity.FilterDialog().showSafely(duplicateFilesMainActivity, "FilterDialogFragment");
                return;
        }
    }
}
