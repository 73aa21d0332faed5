/*
 * Entry screen for photo compression that holds the start button disabled until storage permission
 * is granted. onCreate sets up the title bar and the start button, then asks for permission on a
 * fresh launch only. A grant enables the button and a denial closes the screen. No interstitial
 * placement names are supplied for back or for the result.
 */
package ora.lib.photocompress.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import app.ui.handlers.MenuClickListener;

import browser.web.file.ora.R;

import com.facebook.internal.n0_2;
import com.welvelix.common.ui.view.TitleBar;

import app.ads5.AnalyticsScreen;

import app.base.StoragePermissionActivity;
import app.base.presenter.PresenterLifecycle;

public class JalriViaWelcomeActivity extends StoragePermissionActivity<PresenterLifecycle> implements AnalyticsScreen {
    public static final int DEFAULT_INDEX = 0;

    public Button startButton;

    @Override
    public final int getPermissionRequestCode() {
        // The title string's resource id also serves as the permission request code, because it is
        // a stable int unique to this screen.
        return R.string.title_photo_compress;
    }

    @Override
    public final void onPermissionGranted() {
        // This is the only shown place that enables the start button, so the compression flow can
        // begin only after a grant.
        this.startButton.setEnabled(true);
    }

    @Override
    public final void onPermissionDenied() {
        this.finish();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_photo_compress_welcome);
        final TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        final TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_photo_compress);
        configure.k(R.drawable.th_ic_vector_arrow_back, new n0_2(this, 7));
        configure.b();
        (this.startButton = (Button) this.findViewById(R.id.btn_start)).setOnClickListener(new MenuClickListener(this, 4));
        // Permission is requested only on a fresh creation, so a recreated activity does not
        // prompt again.
        if (bundle == null) {
            this.requestStoragePermission();
        }
    }

    @Override
    public final String getInterstitialPlacementOnBack() {
        // Returning null here and in the next method means this screen provides no interstitial
        // placement name.
        return null;
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return null;
    }

    @Override
    public final void onResumeAfterAd() {
    }
}
