package com.applovin.impl.sdk.network;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import java.util.ArrayList;

import app.billing.AppConfig;
import app.videocompress.VideoCompressController;

/**
 * The app's background steps, merged: which picks the caller's case.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final Object arg;
    public final Object callback;
    public final int which;

    public f_2(Object target, Object arg, Object callback, int which) {
        this.target = target;
        this.arg = arg;
        this.callback = callback;
        this.which = which;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 3: {
                // MultiCallback and ConsumeAllCallback: acknowledge a purchase by its token.
                AppConfig billing = (AppConfig) this.target;
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken((String) this.arg).build();
                billing.billingClient.acknowledgePurchase(params, (AcknowledgePurchaseResponseListener) this.callback);
                return;
            }
            case 4: {
                // Video compress (preview and compressing screens): read the chosen videos' sizes.
                VideoCompressController controller = (VideoCompressController) this.target;
                ((VideoCompressController.QueryListener) this.callback).onVideosLoaded(controller.queryVideos((ArrayList<String>) this.arg));
                return;
            }
            default:
                throw new IllegalStateException("Unknown step " + this.which);
        }
    }
}
