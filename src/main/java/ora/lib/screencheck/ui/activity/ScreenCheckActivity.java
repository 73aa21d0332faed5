/*
 * Runs a full-window screen check: a coloured background, a main overlay that can fade in, and a
 * colour palette panel. onCreate sets the window flags, adds a palette action to the title bar,
 * shows the screen size in pixels and finally calls setMainVisible(false). The flags animating,
 * mainVisible and paletteVisible are shared: animating blocks setMainVisible while a fade runs,
 * and back hides the palette before leaving. finish always tries an interstitial and closes either
 * way.
 */
package ora.lib.screencheck.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import admodel.AdType;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import app.ui.handlers.MenuClickListener;

import compat.ColorResolver;

import com.welvelix.common.ui.view.TitleBar;

import app.core3.Logger2;

import app.device.AndroidUtils;

import app.interstitial.InterstitialAds;

import java.util.ArrayList;

import handlers.ViewClickListener;

import app.ads.MultiActionCallback;

import app.base.presenter.PresenterLifecycle;

import ora.lib.screencheck.ui.view.PaletteView;

import selection.PaletteSelectionListener;
import com.velvotra.core.AdsManager;

public class ScreenCheckActivity extends BaseActivity<PresenterLifecycle> {
    public boolean mainVisible = true;
    public boolean animating = false;

    public View backgroundView;
    public View mainView;

    public PaletteView paletteView;
    public boolean paletteVisible = false;

    public final void setMainVisible(final boolean value) {
        // animating can be set by this method or by hidePalette, so any call during either fade is
        // dropped.
        if (animating) {
            return;
        }

        // true fades the main view in and sets mainVisible only when the fade ends. false sets
        // alpha to 1 at once. Both paths leave mainVisible true.
        if (value) {
            animating = true;
            mainView.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mainVisible = true;
                    animating = false;
                }
            }).start();
        } else {
            mainView.setAlpha(1f);
            mainVisible = true;
        }

        Logger2 logger = AndroidUtils.logger;
        // Both paths clear FLAG_FULLSCREEN, even when the call only set alpha directly.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void finish() {
        InterstitialAds.showInterstitial(this, "I_ScreenCheck", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // While the palette is shown, back only hides it; the next back press leaves the screen.
        if (paletteVisible) {
            hidePalette();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen_check);

        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_ScreenCheck");


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, such as under
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        AndroidUtils.setLightStatusBar(getWindow(), false);

        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.j_2> actions = new ArrayList<>();
        actions.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_palette), new TitleBar.e_2(R.string.title_bad_point_detection), new MultiActionCallback(this)));
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_screen_check);
        configure.d(R.color.half_transparent_gray);
        int color = getResources().getColor(R.color.white, null);
        titleBar.m_2 = color;
        titleBar.j = ColorResolver.getColor(titleBar.getContext(), R.color.white);
        titleBar.f = actions;
        configure.k(R.drawable.th_ic_vector_arrow_back, new MenuClickListener(this, 5));
        configure.b();

        backgroundView = findViewById(R.id.v_background);
        // The screen starts on red.
        backgroundView.setBackgroundColor(getColor(R.color.red));
        mainView = findViewById(R.id.v_main);
        paletteView = findViewById(R.id.v_palette);
        paletteView.setListener(new PaletteSelectionListener(this, 5));

        View viewById = findViewById(R.id.v_mask);
        viewById.setOnClickListener(new ViewClickListener(this, 4));

        // The text reads as width, then " × ", then height, each formatted by how_many_pixels. For
        // example, a 1080×2400 screen formats 1080 and 2400 separately.
        Point screenSize = AndroidUtils.getScreenSize(this);
        ((TextView) findViewById(R.id.tv_pixel)).setText(new StringBuilder().append(getString(R.string.how_many_pixels, new Object[]{Integer.valueOf(screenSize.x)})).append(" × ").append(getString(R.string.how_many_pixels, new Object[]{Integer.valueOf(screenSize.y)})).toString());

        AndroidUtils.setStatusBarColor(getWindow(), getColor(R.color.half_transparent_gray));
        // This must run after mainView is assigned; with false it sets alpha to 1 without any
        // animation.
        setMainVisible(false);
    }

    public final void hidePalette() {
        // paletteVisible stays true until the fade ends, so a back press during the fade calls
        // hidePalette again. Until then, setMainVisible calls are ignored.
        animating = true;
        paletteView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                paletteVisible = false;
                animating = false;
            }
        }).start();
    }
}
