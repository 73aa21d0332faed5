package com.applovin.impl.mediation.ads;



import app.pridaria.MediaDetector;
import display.model.ServiceHolder;
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;

public final class d_2 implements Runnable {
    // Selects which action run() performs on b, c and d.
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Arguments are stored as b, c, d in argument order. run() casts them per case, so the order
     * and types must match the case number.
     */
    public d_2(Object obj, Object obj2, Object obj3, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.d;
        Object obj2 = this.c;
        Object obj3 = this.b;
        switch (i) {
            // Cases 0 (AppLovin ad view) and 2 (media3 media source list) were SDK internals that no app
            // code creates.
            case 1:
                MediaDetector.MediaJsBridge mediaJsBridge = (MediaDetector.MediaJsBridge) obj3;
                String url = (String) obj2;
                String headers = (String) obj;
                mediaJsBridge.detector.bgLoader.addBgUrl(url, headers);
                return;
            // Any value other than 1 lands here.
            default:
                FenbeVexCompletedActivity artworkStack = (FenbeVexCompletedActivity) obj3;
                String appName = (String) obj2;
                String packageName = (String) obj;
                // Nothing is stored or scheduled once the activity is finishing.
                if (!artworkStack.isFinishing()) {
                    artworkStack.titleMessage = new ServiceHolder(appName, packageName);
                    // The interstitial (when the remote flag allows it) comes before the result page.
                    artworkStack.showInterstitialThen(artworkStack::onResumeAfterAd);
                }
                return;
        }
    }
}
