/*
 * Compound view for one scan item, built from an inflated fixed-size square layout holding a
 * spinning circle over an icon, a progress counter and a result panel. startScanAnimation and
 * stopScanAnimation toggle the spinner and the icon dimming, and they share one lazily built
 * animator. setProgressNum updates the counter during a scan, and setNumber swaps from the scan
 * panel to the result panel using two loaded flip animators.
 */
package app.ui.scan;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.device.DensityUtil;

/**
 * 扫描项视图: 扫描时显示旋转动画和进度, 结束后翻转显示结果数字
 */
public final class ScanProgressView extends LinearLayout  {
    public final Context context;

    public final ImageView circleView;
    public final ImageView iconView;
    public final RelativeLayout scanLayout;
    public final RelativeLayout resultLayout;
    public final TextView numberView;
    public final FrameLayout progressLayout;
    public final TextView progressNumView;

    /**
     * Created on the first startScanAnimation and reused after that; until then it stays null,
     * which stopScanAnimation tolerates.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Milliseconds for one turn of the spinner.
     */
    public final long duration = 1_000;

    public ScanProgressView(Context context) {
        super(context, null, 0);
        this.context = context;

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);

        // Inflated with no parent and then attached below as a square; the findViewById calls
        // after addView search this view's own children.
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.view_item_scan, null);

        int size1 = DensityUtil.dpToPx(50.0f);
        LinearLayout.LayoutParams layoutParams1 = new LayoutParams(size1, size1);
        this.addView(relativeLayout, layoutParams1);

        circleView = findViewById(R.id.iv_circle);
        iconView = findViewById(R.id.iv_icon);
        scanLayout = findViewById(R.id.rl_scan);
        resultLayout = findViewById(R.id.rl_result);
        numberView = findViewById(R.id.tv_num);

        progressLayout = findViewById(R.id.fl_progress);
        progressNumView = findViewById(R.id.tv_progress_num);
    }

    public void startScanAnimation() {
        progressLayout.setVisibility(View.VISIBLE);

        circleView.setVisibility(View.VISIBLE);
        iconView.setAlpha(1.f);

        // Built only once, so repeated starts reuse the same animator instead of stacking new
        // ones.
        if (null == rotationAnimator) {
            rotationAnimator = ObjectAnimator.ofFloat(circleView, View.ROTATION, 0, 359);
            rotationAnimator.setDuration(duration);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setInterpolator(new LinearInterpolator());
        }

        // The isStarted check keeps a running animator from being restarted, which would jump the
        // circle back to 0 degrees.
        if (null != rotationAnimator && !rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    /**
     * Leaves progressLayout visible; only the spinner is hidden, and the icon is dimmed to 40%
     * opacity.
     */
    public void stopScanAnimation() {
        circleView.setVisibility(View.GONE);
        iconView.setAlpha(.4f);

        if (null != rotationAnimator && rotationAnimator.isStarted()) {
            rotationAnimator.cancel();
        }
    }

    @Deprecated
    public void setNumber(int number) {
        numberView.setText(String.valueOf(number));

        AnimatorSet set_in = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_in);
        AnimatorSet set_out = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_out);
        
        // Camera distance scales with density, for example 4800 at density 3, which keeps the
        // perspective of the flip mild on every screen.
        final float scale = getResources().getDisplayMetrics().density;
        float distance = scale * 1600f;
        scanLayout.setCameraDistance(distance);
        resultLayout.setCameraDistance(distance);
        set_out.setTarget(scanLayout);
        set_in.setTarget(resultLayout);
        set_out.start();
        set_in.start();
        resultLayout.setVisibility(View.VISIBLE);
    }

    public void setProgressNum(int num) {
        progressNumView.setText(String.valueOf(num));
    }

    public void setProgressNumColor(int color) {
        progressNumView.setTextColor(color);
    }
}
