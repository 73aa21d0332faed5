/*
 * Switches the main activity to its clean-result state when the graffiti animation ends. It hides
 * the graffiti view, shows the result view and a pluralised message counting the junk
 * notifications, and recolours the status bar. It then stores the title and message in a new
 * holder and starts the task-complete animation.
 */
package ora.lib.telsara.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import browser.web.file.ora.R;

import compat.ColorResolver;

import app.device.AndroidUtils;

import display.model.ServiceHolder;

import eventstore.TaskCompleteListener;

import java.util.List;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

import app.packages2.RecentPackage;

public final class GraffitiAnimationListener extends AnimatorListenerAdapter {

  public final GraffitiView view;

  public GraffitiAnimationListener(GraffitiView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    GraffitiView.GraffitiListener listener = view.listener;
    // With no listener set the animation end is ignored, and the graffiti view stays visible.
    if (listener != null) {
      TelsaRaMainActivity mainActivity =
          ((com.vungle.ads.internal.platform.a_2) listener).a;
      // UI updates are skipped once the activity is finishing.
      if (!mainActivity.isFinishing()) {
        view.setVisibility(View.GONE);
        List<RecentPackage> junkNotifications = mainActivity.adapter.items;
        // A null list counts as zero. With 3 items, 3 both picks the plural form and fills its
        // placeholder.
        int junkCount = junkNotifications == null ? 0 : junkNotifications.size();

        mainActivity.cleanResultView.setVisibility(View.VISIBLE);

        AndroidUtils.setLightStatusBar(mainActivity.getWindow(), false);
        AndroidUtils.setStatusBarColor(mainActivity.getWindow(),ColorResolver.getColor(mainActivity, R.color.colorPrimary));

        String desc = mainActivity.getResources().getQuantityString(R.plurals.desc_clean_junk_notification_success, junkCount, junkCount);

        mainActivity.cleanResultText.setText(desc);
        mainActivity.cleanResultText.setVisibility(View.VISIBLE);

        // The same message shown on screen is passed into the holder alongside the screen title.
        mainActivity.adPresenter = new ServiceHolder(mainActivity.getString(R.string.title_notification_clean), desc);

        mainActivity.taskCompleteAnimView.setVisibility(View.VISIBLE);
        mainActivity.taskCompleteAnimView.setTaskCompleteAnimViewListener(new TaskCompleteListener(mainActivity, 5));
        mainActivity.taskCompleteAnimView.playAnimation();

      }
    }
  }
}
