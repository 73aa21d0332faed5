package com.applovin.impl;

import app.browser.core.DesktopModeManager;

/**
 * The app's merged step with a target and an argument: 4 forgets that a host is never shown in
 * desktop mode.
 */
public final class eb_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public eb_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                DesktopModeManager manager = (DesktopModeManager) target;
                manager.nonDesktopStore.dbHelper.getWritableDatabase()
                        .delete("non_desktop_mode", "host=?", new String[]{(String) arg});
                break;
            }
        }
    }
}
