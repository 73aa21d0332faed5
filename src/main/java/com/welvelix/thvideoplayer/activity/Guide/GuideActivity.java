/*
 * Sets up a three-page onboarding screen. It paints the system bars black and looks up its views.
 * It fills a GuidePagerAdapter with one fragment per page and links the pager to a circle
 * indicator. Page changes go to a GuidePageChangeListener, and each button gets a listener built
 * from this activity and an int code. onCreate needs the views to exist, so it wires them only
 * after setContentView.
 */
package com.welvelix.thvideoplayer.activity.Guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.DispatchingClickListener;
import app.guide.ActionClickListener;
import app.guide.DialogClickListener;
import app.guide.GuideFirstFragment;
import app.guide.GuidePageChangeListener;
import app.guide.GuidePagerAdapter;
import app.guide.GuideSecondFragment;
import app.guide.GuideThirdFragment;

import browser.web.file.ora.R;

import me.relex.circleindicator.CircleIndicator3;

public class GuideActivity extends AppCompatActivity {
    public static final int INITIAL_PAGE = 0;

    public ViewPager2 viewPager;
    public CircleIndicator3 pagerIndicator;
    public Button nextButton;
    public Button doneButton;
    public ImageButton closeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.th_activity_guide);

        // Both system bars become opaque black; SYSTEM_UI_FLAG_VISIBLE clears any earlier
        // immersive or low-profile flags on the decor view.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#000000"));
        window.setNavigationBarColor(Color.parseColor("#000000"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        nextButton = (Button) findViewById(R.id.btn_guide_next);
        doneButton = (Button) findViewById(R.id.btn_guide_done);
        closeButton = (ImageButton) findViewById(R.id.btn_guide_close);
        pagerIndicator = (CircleIndicator3) findViewById(R.id.pager_indicator);
        viewPager = (ViewPager2) findViewById(R.id.pager_guide);

        // All three page fragments are assigned to the adapter before it is handed to the pager,
        // so the pager never asks for a page whose fragment is still null.
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        adapter.firstFragment = new GuideFirstFragment();
        adapter.secondFragment = new GuideSecondFragment();
        adapter.thirdFragment = new GuideThirdFragment();

        viewPager.setAdapter(adapter);

        // The indicator is attached after setAdapter so it reads the pager's pages when it builds
        // its dots.
        pagerIndicator.setViewPager(viewPager);
        viewPager.registerOnPageChangeCallback(new GuidePageChangeListener(this));
        // Each listener receives this activity plus an int that picks which action it performs;
        // the meaning of each code lives in the listener class.
        nextButton.setOnClickListener(new DispatchingClickListener(this, 1));
        doneButton.setOnClickListener(new DialogClickListener(this, 0));
        closeButton.setOnClickListener(new ActionClickListener(this, 0));
    }

}
