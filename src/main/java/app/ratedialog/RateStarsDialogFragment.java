/*
 * Dialog asking the user to rate the app with one to five stars. onCreateDialog inflates the
 * layout, loads a smile and a cry Lottie animation and gives each star a StarClickListener that
 * writes selectedRating. StarAnimationRunnable later reads that field to pick the face.
 * onRatingSelected acts on the chosen rating, and onStart sizes the window and logs each showing.
 */
package app.ratedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import analytics.AnalyticsTracker;
import app.ads3.ActionClickListener;
import app.ads3.DeveloperClickListener;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import app.interstitial.AppEnabledSettings;
import app.uiutil.MarketLauncher;

import org.jetbrains.annotations.NotNull;

public class RateStarsDialogFragment extends BaseDialogFragment {
    /**
     * Zero means no star has been picked yet.
     */
    public static final int DEFAULT_RATING;

    static {
        DEFAULT_RATING = 0;
    }

    public View rootView;
    /**
     * Holds 1 to 5 once a star is tapped, as its index plus one; written by StarClickListener and
     * read by StarAnimationRunnable.
     */
    public volatile int selectedRating = DEFAULT_RATING;

    public void onRatingSelected(int rating) {
        FragmentActivity activity = getActivity();

        // With no star chosen the dialog stays open and shakes as a hint, and no preference is
        // written.
        if (rating == 0) {
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.th_shake);
            rootView.startAnimation(shake);
        } else {
            SharedPreferences SP = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = SP == null ? null : SP.edit();
            if (editor != null) {
                // Any nonzero rating sets rate_never_show in the main preferences before
                // branching, so both the high and low paths record it.
                editor.putBoolean("rate_never_show", true);
                editor.apply();
            }

            // Only 5 takes the market path; 1 to 4 take the low-rating path.
            if (rating >= 5) {
                MarketLauncher.launch(activity, activity.getPackageName(), null, null);
                AnalyticsTracker.getInstance().trackEvent("click_rate_stars_5", null);
            } else {
                AppEnabledSettings.handleLowRating(getActivity());
                AnalyticsTracker.getInstance().trackEvent("click_rate_stars_not_5", null);
            }

            dismissSafely(activity);
        }
    }

    @Override
    @NotNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(this.getContext(), R.layout.fragment_dialog_rate_star, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(this.getString(R.string.th_dialog_title_rate_stars, this.getString(R.string.app_name)));
        TextView ratingText = view.findViewById(R.id.tv_content);
        LottieAnimationView smileAnim = view.findViewById(R.id.lav_anim_smile);
        smileAnim.setImageAssetsFolder("lottie/rate/rate_smile/images");
        smileAnim.setAnimation("lottie/rate/rate_smile/data.json");
        LottieAnimationView cryAnim = view.findViewById(R.id.lav_anim_cry);
        cryAnim.setImageAssetsFolder("lottie/rate/rate_cry/images");
        cryAnim.setAnimation("lottie/rate/rate_cry/data.json");
        // Pivot type 1 is relative to the view itself, so each star scales about its centre from
        // 1.0 to 1.2.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
        // Mode 2 reverses and the one repeat plays it back, so a tap grows a star for 180 ms and
        // shrinks it for another 180 ms, 360 ms in all.
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(180L);
        rootView = view.findViewById(R.id.v_rate_container);
        Integer[] starViewIds = new Integer[]{R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};

        // Map the star ids to their views with an Rx pipeline and wait for the resulting list
        io.bidmachine.l0_2 findView = new io.bidmachine.l0_2(view);
        // fromArray emits synchronously on this thread, so blockingGet returns at once with the
        // views in the same order as starViewIds.
        List<ImageView> starViews = Observable.fromArray(starViewIds)
                .map(id -> (ImageView) findView.apply(id)).toList().blockingGet();

        for (int i = 0; i < starViews.size(); ++i) {
            // Index i stands for rating i plus one, so the fifth star gives 5; all listeners share
            // the one scale animation and the two Lottie views.
            starViews.get(i).setOnClickListener(new StarClickListener(this, i, ratingText, starViews, scaleAnimation, smileAnim, cryAnim));
        }

        View submitBtn = view.findViewById(R.id.btn_primary);
        submitBtn.setOnClickListener(new ActionClickListener(this, 6));
        View closeBtn = view.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(new DeveloperClickListener(this, 5));
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent);
        return builder.setView(view).create();
    }


    @Override
    public final void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dpToPx(30.0F);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        // The transparent background leaves only the inflated layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Point screenSize = AndroidUtils.getScreenSize(getContext());
        // For example, if dpToPx(30) gives 90 pixels on a screen 1080 pixels wide, the window is
        // 1080 minus 180, that is 900 pixels wide, centred.
        window.setLayout(screenSize.x - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Logged on every onStart, so coming back to a dialog that is still showing counts again.
        AnalyticsTracker.getInstance().trackEvent("shown_rate_stars", null);
    }
}
