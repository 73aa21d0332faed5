package com.vungle.ads.internal.platform;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.telsara.ui.view.GraffitiView;

/** The notification clean's graffiti listener: its animation end shows the result on this screen. */
public final class a_2 implements GraffitiView.GraffitiListener {
    public final TelsaRaMainActivity a;

    public a_2(TelsaRaMainActivity activity) {
        this.a = activity;
    }
}
