package com.facebook.internal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.interstitial.InterstitialAds;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.photocompress.ui.activity.JalriViaWelcomeActivity;
import ora.lib.videocompress.ui.activity.PreviewVideoIdFunction;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen it acts on.
 */
public final class n0_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public n0_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 1: {
                // Subscriptions are managed in Google Play, not in the app.
                DemoLicenseUpgradeActivity activity = (DemoLicenseUpgradeActivity) this.b;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")));
                return;
            }
            case 3: {
                Fragment fragment = (Fragment) this.b;
                fragment.startActivity(new Intent(fragment.requireContext(), AntivirusSettingsActivity.class));
                return;
            }
            case 4:
                // The selected files are deleted only after the user confirms.
                new ElviFenMainActivity.ConfirmDeleteDialogFragment().showSafely((ElviFenMainActivity) this.b, "ConfirmDeleteDialogFragment");
                return;
            case 5: {
                // The listener opens the main screen when the ad shows or fails, then closes this one.
                InitEngineActivity activity = (InitEngineActivity) this.b;
                InterstitialAds.loadInterstitial(activity, "I_InitEngine", new InitEngineActivity.EngineLaunchListener(activity));
                return;
            }
            case 6:
                new NetworkTrafficMainActivity.SortTypeDialogFragment().showSafely((NetworkTrafficMainActivity) this.b, "SortTypeDialogFragment");
                return;
            case 7:
                ((JalriViaWelcomeActivity) this.b).finish();
                return;
            case 8:
                ((WebBrowserDownloadsActivity) this.b).finish();
                return;
            default: {
                // 274 is the preview's REQUEST_RESULT_VIEW, whose OK result closes the preview too.
                VideoCompressPreviewActivity activity = (VideoCompressPreviewActivity) this.b;
                Intent intent = new Intent(activity, VideoCompressingActivity.class);
                intent.putExtra("vca:compress_level", activity.compressLevel);
                intent.putExtra("vca:video_list", new ArrayList<>((List) activity.videoList.stream()
                        .map(new PreviewVideoIdFunction()).collect(Collectors.toList())));
                activity.startActivityForResult(intent, 274);
            }
        }
    }
}
