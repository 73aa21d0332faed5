package com.applovin.impl;

import model.RiskItem;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/** The app's delayed step with one argument. Type 6: the Wi-Fi security screen reveals its network access check. */
public final class t9_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public t9_2(int type, Object target, Object arg) {
        this.a = type;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void run() {
        WifiSecurityMainActivity activity = (WifiSecurityMainActivity) b;
        WifiSecurityMainActivity.updateStateIcon(activity.netAccessStateIcon, false, ((RiskItem) c).state == 0);
    }
}
