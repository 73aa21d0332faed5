/*
 * Dispatches a click to one of several unrelated screens, choosing the branch by an integer id
 * fixed at construction. The target is held as a plain Object and cast inside each branch to the
 * type that branch expects, so whoever creates the listener must pair the id with a target of the
 * right class. The branches restore the floating player, open the downloads screen, report a
 * root-path click, check a lock-reset answer, close screens, or open a clean confirmation carrying
 * the count and total size of the selected photos.
 */
package app.player.floating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import java.util.HashSet;
import java.util.Iterator;

import app.lock.LockKeys;
import app.util.hash.CryptoUtils;
import app.files.home.FilesFragment;
import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.ChooseLockPatternActivity;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;
import analytics.AnalyticsTracker;
import photomodel.PhotoItem;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Screen, view or controller the click acts on; the class it must have depends on actionId.
     */
    public final Object target;
    /**
     * Branch selector: ids 0 to 5 have their own cases, and every other value falls to the default
     * branch.
     */
    public final int actionId;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0: {
                FloatingVideoWidgetController floatingView = (FloatingVideoWidgetController) target;
                // After logging, it reaches the presenter by casting the floating window to
                // FloatingPlayerPresenter.WindowCallback and calls onRestore on its manager
                // callback; the cast throws ClassCastException for any other window type.
                AnalyticsTracker.getInstance().trackEvent("click_full_screen_in_float", null);
                ((FloatingPlayerPresenter.WindowCallback) floatingView.floatingWindow).presenter.managerCallback
                        .onRestore();
                return;
            }
            case 1: {
                FilesFragment fragment = (FilesFragment) target;
                fragment.startActivity(new Intent(fragment.getActivity(), WebBrowserDownloadsActivity.class));
                return;
            }
            case 2: {
                DirectoryPathView path = (DirectoryPathView) target;
                DirectoryPathView.Listener listener = path.listener;
                // The listener is optional; with none set, the click is ignored.
                if (listener != null) {
                    listener.onRootClicked();
                }
                return;
            }
            case 3: {
                AppLockResetPasswordActivity activity = (AppLockResetPasswordActivity) target;
                String input = activity.answerEditText.getText()
                        .toString();
                // The security answer is stored encrypted; decrypt it before comparing.
                SharedPreferences preferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                // A missing preferences object or a missing key both yield null here, and that
                // null is passed on to decryptDes as is.
                String encryptedAnswer = preferences != null
                        ? preferences.getString("encrypted_security_answer", null) : null;
                String answer = CryptoUtils.decryptDes(LockKeys.ANSWER_KEY, encryptedAnswer);
                // The match ignores case, so "Blue" equals "blue"; a null decrypted answer never
                // matches, and a mismatch shakes the input field instead of navigating.
                if (input != null && input.equalsIgnoreCase(answer)) {
                    SharedPreferences lockPreferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    Intent intent;
                    // Only lock type 1, which is also the default when the key is unset, opens the
                    // pattern screen; any other stored value, such as 2, opens the PIN screen, and
                    // both carry to_reset=true.
                    int lockType = lockPreferences == null ? 1 : lockPreferences.getInt("lock_type", 1);
                    if (lockType == 1) {
                        intent = new Intent(activity, ChooseLockPatternActivity.class);
                        intent.putExtra("to_reset", true);
                    } else {
                        intent = new Intent(activity, ChooseLockPinActivity.class);
                        intent.putExtra("to_reset", true);
                    }
                    activity.startActivity(intent);
                    // Finishing the reset screen keeps it off the back stack once the new lock
                    // screen is open.
                    activity.finish();
                } else {
                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.th_shake);
                    activity.answerEditText.startAnimation(shake);
                }
                return;
            }
            case 4: {
                RecentAppMainActivity activity = (RecentAppMainActivity) target;
                activity.finish();
                return;
            }
            case 5: {
                AlvaVelMainActivity activity = (AlvaVelMainActivity) target;
                HashSet<PhotoItem> selectedItems = activity.photoAdapter.getSelectedPhotos();
                long totalSize = 0,
                        groupSize;
                PhotoItem group;
                // The update clause adds each item's size after the body has read it, so photos of
                // sizes 100 and 250 give totalSize 350; an empty selection gives 0.
                for (Iterator iterator = selectedItems.iterator(); iterator.hasNext(); totalSize += groupSize) {
                    group = (PhotoItem) iterator.next();
                    groupSize = group.size;
                }
                int itemCount = selectedItems.size();

                AlvaVelMainActivity.ConfirmCleanDialogFragment confirmCleanDialogFragment =
                        new AlvaVelMainActivity.ConfirmCleanDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog gets clean_group=false with the item count and summed size, for
                // example count 2 and size 350 for the photos above.
                bundle.putBoolean("clean_group", false);
                bundle.putInt("count", itemCount);
                bundle.putLong("size", totalSize);
                confirmCleanDialogFragment.setArguments(bundle);

                confirmCleanDialogFragment.showDialog(activity, "ConfirmCleanPhotosDialogFragment");
                return;
            }
            default: {
                // Any id other than 0 to 5 reaches here, so target must then be a
                // WhatsAppCleanerDeveloperActivity or the cast throws ClassCastException.
                WhatsAppCleanerDeveloperActivity activity = (WhatsAppCleanerDeveloperActivity) target;
                activity.finish();
            }
        }
    }
}
