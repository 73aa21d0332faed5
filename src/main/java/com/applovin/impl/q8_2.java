package com.applovin.impl;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * The app's dialog button actions, merged into one listener that switches on the kind.
 */
public final class q8_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public q8_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
            default: {
                // HowToEnableDocumentUIActivity: "got it" opens the system Files app's details,
                // where MIUI users switch it back on.
                Fragment fragment = (Fragment) target;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.android.documentsui"));
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No settings screen for it on this device: the dialog just closes.
                }
                break;
            }
        }
    }
}
