package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;

import app.barcodescanner.GmsBarcodeScannerImpl;
import codescan.ModuleInstallCompleteListener;
import codescan.ModuleInstallStatusListener;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import scanneroptions.BarcodeScannerOptions;

/**
 * The app's own dialog button (not the ad SDK's); type picks the caller. 1: the code scanner asked
 * to install the missing barcode module, so its install is requested (progress and the end are
 * told by toasts).
 */
public final class c_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public c_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 1: {
                CodeScanMainActivity activity = (CodeScanMainActivity) target;
                ModuleInstallRequest request = ModuleInstallRequest.newBuilder()
                        .addApi(new GmsBarcodeScannerImpl(activity, new BarcodeScannerOptions(0, false)))
                        .setListener(new ModuleInstallStatusListener(activity.getApplicationContext()))
                        .build();
                ModuleInstall.getClient(activity).installModules(request)
                        .addOnCompleteListener(new ModuleInstallCompleteListener(activity.getApplicationContext()));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
