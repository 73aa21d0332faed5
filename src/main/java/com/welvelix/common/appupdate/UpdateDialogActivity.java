package com.welvelix.common.appupdate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.activity.ThinkActivity;
import app.parcel.SessionState;
import app.ui6.ActionClickListener;
import app.ui6.UpdateController;
import app.ui6.UpdateDialogFragment;

/**
 * See-through screen that shows the update prompt where no activity of the app is open to host it;
 * without a known latest version it closes at once.
 */
public class UpdateDialogActivity extends ThinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = new FrameLayout(this);
        mainView.setOnClickListener(new ActionClickListener(this, 0));
        setContentView(mainView);
        if (savedInstanceState != null) {
            return;
        }
        SessionState versionInfo = UpdateController.getInstance().latestVersionInfo;
        if (versionInfo == null) {
            finish();
            return;
        }
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("versionInfo", versionInfo);
        dialog.setArguments(args);
        dialog.setCancelable(!versionInfo.pinned);
        dialog.showSafely(this, "UpdateDialogFragment");
    }
}
