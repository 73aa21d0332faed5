/*
 * Runs one deferred action chosen by tag a on the captured objects b and c, with c used as the
 * argument for b. Tags 0 to 4 each have their own branch, ranging from forwarding ad SDK callbacks
 * to loading an image URI and copying web content to the clipboard. Any other tag submits a new
 * video list to the compress screen's adapter.
 */
package com.applovin.impl.mediation.ads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import app.pridaria.MediaDetector;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.media.Tc;
import com.inmobi.media.k7_2;

import java.util.List;

import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import transition.TransitionHelper;

public final class h_2 implements Runnable {
    // Selects which action run() performs on b and c.
    public final int a;
    public final Object b;
    public final Object c;

    public h_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.c;
        Object obj2 = this.b;
        switch (i) {
            case 0:
                MaxFullscreenAdImpl.c((MaxFullscreenAdImpl) obj2, (String) obj);
                return;
            case 1:
                ImageViewUtils.f((Uri) obj, (ImageView) obj2);
                return;
            case 2:
                k7_2.a((k7_2) obj2, (Tc) obj);
                return;
            case 3:
                MediaDetector.MediaJsBridge mediaJsBridge = (MediaDetector.MediaJsBridge) obj2;
                String content = (String) obj;
                mediaJsBridge.getClass();
                // TextUtils.isEmpty returns true for null as well as for an empty string, so
                // neither reaches the clipboard.
                if (!TextUtils.isEmpty(content)) {
                    MediaDetector.logger.log(mediaJsBridge.tag + " copyToClientClipboardContent. content : " + content);
                    ((ClipboardManager) mediaJsBridge.detector.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", content));
                    return;
                }
                return;
            case 4:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2.b_2) obj2, (RewardedAd) obj);
                return;
            // case 5 (a news page fetch for NewsShowPresenter) is posted by no app code: the news list
            // loads through NewsShowPresenter.showNews.
            // Any value other than 0 to 5 runs this branch.
            default:
                VideoCompressMainActivity videoCompressMainActivity = (VideoCompressMainActivity) obj2;
                List countryRankingList = (List) obj;
                // The transition helper receives the list view before the adapter is given the new
                // list.
                TransitionHelper.begin(videoCompressMainActivity.videoListView, videoCompressMainActivity.dialogHelper);
                ((androidx.recyclerview.widget.ListAdapter) videoCompressMainActivity.videoAdapter).submitList(countryRankingList);
                return;
        }
    }
}
