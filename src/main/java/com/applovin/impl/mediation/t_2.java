package com.applovin.impl.mediation;

import com.google.firebase.perf.metrics.Trace;
import com.velvotra.core.AdsManager;

import app.main.listener.LandingAppOpenAdListener;
import app.main.listener.LandingAppOpenTimer;

/** UI-thread steps of the landing app open ad; the type says which one. */
public final class t_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public t_2(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 7: {
                // The ad became ready in time: the load trace ends and the ad is shown under the
                // landing placement; the listener finishes the landing screen afterwards.
                LandingAppOpenTimer timer = (LandingAppOpenTimer) target;
                Trace trace = (Trace) payload;
                trace.putAttribute("Format", "AppOpen");
                trace.stop();
                AdsManager.getInstance().appOpenPresenter.show(timer.activity, timer.activity.adPlacement,
                        new LandingAppOpenAdListener(timer));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
