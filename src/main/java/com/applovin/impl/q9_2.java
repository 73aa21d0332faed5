package com.applovin.impl;

import android.view.View;
import android.view.ViewParent;

import model.RiskItem;
import ora.browser.common.ui.view.ToolsGridView;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * The app's delayed step with one argument. Type 2: a tools tile's click, after its grow
 * animation. Type 4: the Wi-Fi security screen reveals its SSL strip check.
 */
public final class q9_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public q9_2(int type, Object target, Object arg) {
        this.a = type;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void run() {
        if (a == 2) {
            // The target is the grid's click listener; the grid is the tile's ancestor. It takes
            // taps again and hands the tile's key to its listener.
            View tile = (View) c;
            ViewParent parent = tile.getParent();
            while (parent != null && !(parent instanceof ToolsGridView)) {
                parent = parent.getParent();
            }
            // A tile taken off the screen meanwhile opens nothing.
            if (parent == null) {
                return;
            }
            ToolsGridView grid = (ToolsGridView) parent;
            grid.isClicking = false;
            if (grid.featureItemListener != null) {
                grid.featureItemListener.onFeatureItemClick(((ToolsGridView.FeatureItemTag) tile.getTag()).featureKey);
            }
            return;
        }
        WifiSecurityMainActivity activity = (WifiSecurityMainActivity) b;
        WifiSecurityMainActivity.updateStateIcon(activity.sslStripStateIcon, false, ((RiskItem) c).state == 0);
    }
}
