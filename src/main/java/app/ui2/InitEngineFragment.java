/*
 * Shows one of three pages, each built from a background image, a foreground image, an optional
 * extra foreground image, a title and a description, chosen by an integer fragment argument.
 * onCreateView inflates the layout and keeps the five views in fields. onViewCreated then reads
 * the argument, records it in selectedIndex and fills the views. For pages 1 and 2 it parks the
 * foreground invisible at 80% scale and the extra image one slide distance to the left, which are
 * the start values of fadeIn and slideInExtra. Those animations and resetViews read the view
 * fields, so they need onCreateView to have run first.
 */
package app.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.fragment.MediaFragment;

import browser.web.file.ora.R;

public class InitEngineFragment extends MediaFragment {

    public static final Logger2 log = new Logger2("InitEngineFragment");

    public ImageView backgroundView;
    public ImageView fgView;
    public ImageView fgExtraView;
    public TextView titleView;
    public TextView descView;

    /**
     * -1 until onViewCreated reads the argument, and it stays -1 when there are no arguments.
     * Out-of-range values are stored as given, including those later logged as unknown.
     */
    public int selectedIndex = -1;

    /**
     * Over 250 ms with a linear curve, fades the view from opaque to transparent while shrinking
     * it to 80% on both axes. No end listener is attached, so the view keeps alpha 0 and scale 0.8
     * until resetViews or fadeIn changes it.
     */
    public static void fadeOut(ImageView view) {
        long duration = 250;
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 0.8f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 0.8f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    /**
     * Mirror of fadeOut. After a 167 ms delay it grows the view from 80% to full size and fades it
     * in over 333 ms, so it ends 500 ms after the call. ViewResetListener writes alpha 1 and scale
     * 1 at the end, and Animator also calls onAnimationEnd after a cancel, so the view rests at
     * full values either way.
     */
    public static void fadeIn(ImageView view) {
        long duration = 333;
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.addListener(new ViewResetListener(view));
        animatorSet.setStartDelay(167);
        animatorSet.start();
    }

    /**
     * Half the screen width in dp plus 20 dp, converted to pixels. On a 360 dp wide screen that is
     * 180 + 20 = 200 dp passed to dpToPx. With no context (fragment not attached) it logs and
     * returns 0, so the slide then moves nothing.
     */
    public final float getSlideDistance() {
        Context context = getContext();
        if (context == null) {
            log.error("no context", null);
            return 0;
        }
        float extra = 20;
        return DensityUtil.dpToPx(AndroidUtils.getScreenWidthDp(context) / 2f + extra);
    }

    /**
     * Slides the extra image from one slide distance left of its place back to 0 over 333 ms,
     * starting 267 ms after the call. It therefore ends at 600 ms, 100 ms after fadeIn when both
     * are started together. TranslationResetListener then forces translation 0, even after a
     * cancel.
     */
    public final void slideInExtra() {
        ObjectAnimator tx = ObjectAnimator.ofFloat(fgExtraView, View.TRANSLATION_X, -getSlideDistance(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(333);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(tx);
        animatorSet.addListener(new TranslationResetListener(this));
        animatorSet.setStartDelay(267);
        animatorSet.start();
    }

    /**
     * Puts both foreground images back at full opacity and size, undoing fadeOut or the parked
     * state of pages 1 and 2. Translation is left unchanged.
     */
    public final void resetViews() {
        fgView.setAlpha(1);
        fgView.setScaleX(1);
        fgView.setScaleY(1);
        fgExtraView.setAlpha(1);
        fgExtraView.setScaleX(1);
        fgExtraView.setScaleY(1);
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View root = inflater.inflate(R.layout.fragment_init_engine, container, false);
        backgroundView = root.findViewById(R.id.iv_background);
        fgView = root.findViewById(R.id.iv_fg);
        fgExtraView = root.findViewById(R.id.iv_fg_extra);
        titleView = root.findViewById(R.id.tv_title);
        descView = root.findViewById(R.id.tv_desc);
        return root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the views keep their layout defaults and selectedIndex stays -1.
        if (getArguments() == null) {
            return;
        }
        // Bundle.getInt returns 0 for an absent key, so arguments lacking this key show page 0.
        int i = getArguments().getInt("0x101");
        selectedIndex = i;
        if (i < 0) {
            return;
        }
        switch (i) {
            // Page 0 has no extra image; GONE also removes it from layout.
            case 0:
                backgroundView.setImageResource(R.drawable.img_vector_init_engine_bg_1);
                fgView.setImageResource(R.drawable.img_vector_init_engine_fg_1);
                fgExtraView.setVisibility(View.GONE);
                titleView.setText(R.string.title_init_engine_1);
                descView.setText(R.string.desc_init_engine_1);
                break;
            case 1:
                backgroundView.setImageResource(R.drawable.img_vector_init_engine_bg_2);
                fgView.setImageResource(R.drawable.img_vector_init_engine_fg_2);
                // Hidden and shrunk to match fadeIn's start values, and the extra image is pushed
                // left to match slideInExtra's start.
                fgView.setAlpha(0f);
                fgView.setScaleX(0.8f);
                fgView.setScaleY(0.8f);
                fgExtraView.setImageResource(R.drawable.img_vector_init_engine_extra_fg_2);
                fgExtraView.setTranslationX(-getSlideDistance());
                fgExtraView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.title_init_engine_2);
                descView.setText(R.string.desc_init_engine_2);
                break;
            case 2:
                backgroundView.setImageResource(R.drawable.img_vector_init_engine_bg_3);
                fgView.setImageResource(R.drawable.img_vector_init_engine_fg_3);
                fgView.setAlpha(0f);
                fgView.setScaleX(0.8f);
                fgView.setScaleY(0.8f);
                fgExtraView.setImageResource(R.drawable.img_vector_init_engine_extra_fg_3);
                fgExtraView.setTranslationX(-getSlideDistance());
                fgExtraView.setVisibility(View.VISIBLE);
                fgExtraView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.title_init_engine_3);
                descView.setText(R.string.desc_init_engine_3);
                break;
            // Indexes above 2 are only logged; the views are left untouched.
            default:
                log.error("Unknown index: " + i, null);
        }
    }

}
