/*
 * Single click listener shared by eight screens, with action choosing both the branch and the type
 * target is cast to. The branches open the cast solution page, step back, offer the security
 * question choices, start a purchase or the upgrade page, close a settings page or a dialog, or
 * try to pin a widget.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.r8_2;

import app.core3.Logger2;
import app.main.listener.AddWidgetDialogFragment;
import app.browser.web.RenameVideoDialogFragment;

import ora.browser.filebrowser.ui.activity.CastGuideActivity;
import ora.browser.filebrowser.ui.activity.CastSolutionActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import ora.lib.common.ui.activity.SuggestUpgradePremiumActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;

public final class GeneralActionClickListener implements View.OnClickListener {
    public final Object target;
    // Selects which target type and behaviour onClick handles
    public final int action;

    public GeneralActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                CastGuideActivity castGuideActivity = (CastGuideActivity) target;
                int castGuideFlag = CastGuideActivity.DEFAULT_FLAG;
                castGuideActivity.getClass();
                castGuideActivity.startActivity(new Intent(castGuideActivity, CastSolutionActivity.class));
                return;
            case 1:
                MediaViewActivity mediaViewActivity = (MediaViewActivity) target;
                Logger2 mediaViewLog = MediaViewActivity.LOG;
                // Goes through the OnBackPressedDispatcher, so any registered back callbacks run
                // before the default back handling, just as a system back press would.
                mediaViewActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 2:
                SecurityQuestionActivity securityQuestionActivity = (SecurityQuestionActivity) target;
                int firstIndex = SecurityQuestionActivity.FIRST_INDEX;
                securityQuestionActivity.getClass();
                // A new dialog instance is shown under the ChooseQuestionsDialogFragment tag on
                // each click.
                new SecurityQuestionActivity.SecurityQuestionDialog().showDialog(securityQuestionActivity, "ChooseQuestionsDialogFragment");
                return;
            case 3:
                SuggestUpgradePremiumActivity suggestUpgradePremiumActivity = (SuggestUpgradePremiumActivity) target;
                // With no product chosen, the upgrade page opens with source SuggestUpgradePremium
                // and this page finishes; otherwise the chosen product is bought through the
                // presenter and the page stays open.
                if (suggestUpgradePremiumActivity.selectedProduct == null) {
                    AppLicenseUpgradeActivity.start(suggestUpgradePremiumActivity, "SuggestUpgradePremium");
                    suggestUpgradePremiumActivity.finish();
                    return;
                }
                suggestUpgradePremiumActivity.presenterDelegate.getPresenter().purchase(suggestUpgradePremiumActivity.selectedProduct);
                return;
            case 4:
                EmptyFolderSettingsActivity emptyFolderSettingsActivity = (EmptyFolderSettingsActivity) target;
                emptyFolderSettingsActivity.finish();
                return;
            case 5:
                AddWidgetDialogFragment addWidgetDialogFragment = (AddWidgetDialogFragment) target;
                int defaultState = AddWidgetDialogFragment.DEFAULT_STATE;
                FragmentActivity activity = addWidgetDialogFragment.getActivity();
                // A detached dialog has no activity to dismiss against, so the click does nothing.
                if (activity != null) {
                    addWidgetDialogFragment.dismissDialog(activity);
                    return;
                }
                return;
            case 6:
                RenameVideoDialogFragment renameVideoDialogFragment = (RenameVideoDialogFragment) target;
                Logger2 renameVideoLog = RenameVideoDialogFragment.LOG;
                FragmentActivity renameActivity = renameVideoDialogFragment.getActivity();
                // Same guard as the widget dialog: dismissal needs the hosting activity.
                if (renameActivity != null) {
                    renameVideoDialogFragment.dismissDialog(renameActivity);
                    return;
                }
                return;
            default:
                WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity) target;
                widgetFunctionActivity.getClass();
                // Pinning is gated by runIfPinSupported, which receives an r8_2 built from this
                // activity and 10.
                widgetFunctionActivity.runIfPinSupported(new r8_2(widgetFunctionActivity, 10));
                return;
        }
    }
}
