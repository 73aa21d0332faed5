/*
 * Completion screen shown after a cleanup. start passes a tag_date string, and onCreate marks two
 * interstitial placements prepared, colours the window, shows the reminder message and starts the
 * completion animation, whose listener gets the same date and message. onResumeAfterAd reads a
 * title and message from titleMessage and adds a TaskResultFragment over R.id.main, passing along
 * the ad scene and the OK icon's vertical position on screen.
 */
package ora.lib.fenbevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.TaskCompleteListener;
import app.ads5.AnalyticsScreen;
import app.base.AdBaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.device.AndroidUtils;

import browser.web.file.ora.R;

import compat.ColorResolver;

import display.model.NamedItem;
import display.model.ServiceHolder;

import lornetia.TaskResultFragment;

import ora.lib.main.ui.view.TaskCompleteAnimView;

import admodel.AdType;
import com.velvotra.core.AdsManager;

public class FenbeVexCompletedActivity extends AdBaseActivity<PresenterLifecycle> implements AnalyticsScreen {

    public ImageView okImage;
    /**
     * Its notifier and appContext fields are cast to String for the result title and message, so
     * by the time onResumeAfterAd runs both must hold strings or null, or the cast throws.
     */
    public ServiceHolder titleMessage;
    /**
     * The native ad scene id is handed to the result fragment under the key
     * ad_scene_id_native_top_card.
     */
    public final NamedItem adScene = new NamedItem("N_TR_FenbeVex");

    public static final int resultCode = 0;

    public static void start(Context context, String tagDate) {
        Intent intent = new Intent(context, FenbeVexCompletedActivity.class);
        intent.putExtra("tag_date", tagDate);
        context.startActivity(intent);
    }

    @Override
    public String getInterstitialPlacementOnBack() {
        // This placement and the one returned below are the two marked prepared in onCreate.
        return "I_TRA_FenbeVex";
    }

    @Override
    public String getInterstitialPlacementBeforeResult() {
        return "I_TRB_FenbeVex";
    }

    @Override
    public void onResumeAfterAd() {
        String title = (String) titleMessage.notifier;
        String message = (String) titleMessage.appContext;
        View containerView = okImage;
        TaskResultFragment taskResultFragment = new TaskResultFragment();
        Bundle resultArguments = new Bundle();
        resultArguments.putInt("source", 14);
        resultArguments.putString("title", title);
        resultArguments.putString("message", message);
        if (adScene != null) {
            resultArguments.putString("ad_scene_id_native_top_card", adScene.name);
        }
        // Vertical screen position of the result icon, used by the result fragment
        int[] location = new int[2];
        containerView.getLocationOnScreen(location);
        resultArguments.putInt("result_view_y", location[1]);
        taskResultFragment.setArguments(resultArguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.main, taskResultFragment, null);
        // commitAllowingStateLoss lets the fragment be added even after the activity's state is
        // saved, but the add is then lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_clean_completed);

        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TRA_FenbeVex");
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TRB_FenbeVex");

        getWindow().setStatusBarColor(getColor(R.color.colorPrimary));
        // Passing 0 clears every system UI flag set earlier on the decor view, such as light
        // status bar or fullscreen flags.
        getWindow().getDecorView().setSystemUiVisibility(0);
        AndroidUtils.setNavigationBarColor(getWindow(), Color.WHITE, true);

        ImageView okImageView = findViewById(R.id.iv_ok);
        okImage = okImageView;

        // tag_date is null when the activity is opened without start; the value is formatted into
        // the reminder string as given.
        String tagDate = getIntent().getStringExtra("tag_date");
        String message = getString(R.string.clean_completed_reminder, tagDate);
        findViewById(R.id.main).setBackgroundColor(ColorResolver.getColor(this, R.color.colorPrimary));
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TaskCompleteAnimView taskCompleteAnimView = (TaskCompleteAnimView) findViewById(R.id.task_complete_anim_view);
        taskCompleteAnimView.setVisibility(View.VISIBLE);

        // The listener receives the same date and message that are shown on screen.
        taskCompleteAnimView.setTaskCompleteAnimViewListener(new TaskCompleteListener(tagDate, this, message));
        taskCompleteAnimView.startAnim();
    }
}
