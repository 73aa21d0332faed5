package com.applovin.mediation.adapters;

import android.view.View;
import android.widget.ImageView;

import app.dialog.BaseDialogFragment;
import app.permission.AppNameProvider;
import app.util.AllFilesAccessHelper;
import browser.web.file.ora.R;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.SlideDownListener;
import com.welvelix.common.permissionguide.activity.SlideUpListener;

/**
 * Binds the MIUI guide's title art: this app's icon, and the sliding panel and arrow that the
 * dialog's slide loop moves.
 */
public final class i_2 implements BaseDialogFragment.DialogBuilder.ViewBinder {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiGuideDialog dialog;
    public final AppNameProvider appNameProvider;

    public i_2(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiGuideDialog dialog, AppNameProvider appNameProvider) {
        this.dialog = dialog;
        this.appNameProvider = appNameProvider;
    }

    @Override
    public final void bindView(View view) {
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(((AllFilesAccessHelper.AppInfo) appNameProvider).getAppDrawable());
        dialog.contentView = view.findViewById(R.id.v_content);
        dialog.arrowView = view.findViewById(R.id.iv_arrow);
        // The two halves of the loop hand over to each other; onStart starts the first.
        dialog.slideDownAnimation.setAnimationListener(new SlideDownListener(dialog));
        dialog.slideUpAnimation.setAnimationListener(new SlideUpListener(dialog));
    }
}
