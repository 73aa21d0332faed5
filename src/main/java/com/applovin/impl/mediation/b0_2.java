package com.applovin.impl.mediation;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Vector;

import app.compat.TaskRunnable;
import browser.web.file.ora.R;
import model.RiskItem;
import ora.lib.wifisecurity.ui.activity.RiskAdapter;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * The app's delayed step with one argument. Type 7: the Wi-Fi security scan is over. With no risk
 * the safe result follows (after an interstitial where allowed); with risks the risk result shows.
 */
public final class b0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public b0_2(int type, Object target, Object arg) {
        this.a = type;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void run() {
        WifiSecurityMainActivity activity = (WifiSecurityMainActivity) b;
        Vector risks = (Vector) c;
        activity.scanAnimView.cancelAnimation();
        activity.flipper.showNext();
        if (risks == null || risks.isEmpty()) {
            activity.riskResultView.setVisibility(View.GONE);
            activity.safeResultLayout.setVisibility(View.VISIBLE);
            activity.okIcon.setVisibility(View.VISIBLE);
            new TaskRunnable(activity, 7).run();
        } else {
            activity.safeResultLayout.setVisibility(View.GONE);
            activity.riskResultView.setVisibility(View.VISIBLE);
            // The risk view lists what each failed check found.
            RecyclerView riskList = activity.riskResultView.findViewById(R.id.rv_risks);
            riskList.setLayoutManager(new LinearLayoutManager(activity));
            riskList.setAdapter(new RiskAdapter(new ArrayList<RiskItem>(risks)));
        }
    }
}
