package com.applovin.impl;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.uiutil.DateTimeUtils;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;

/** Dialog buttons; the type says which. Type 1: the big file's info dialog opens the file. */
public final class i9_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public i9_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 1: {
                ElviFenMainActivity.FileInfoDialogFragment fragment = (ElviFenMainActivity.FileInfoDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    DateTimeUtils.openFileWithIntent(activity, fragment.file.path, fragment.file.mimeType);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
