package app.guide;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welvelix.thvideoplayer.activity.Guide.GuideActivity;

public final class GuidePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final GuideActivity guideActivity;

    public GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    // Shows the finishing button only on the last guide page.
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        GuideActivity guideActivity = this.guideActivity;
        // A missing adapter counts as not the last page. With the three-page adapter only position
        // 2 shows the done button.
        if (guideActivity.viewPager.getAdapter() == null || i != guideActivity.viewPager.getAdapter().getItemCount() - 1) {
            guideActivity.nextButton.setVisibility(View.VISIBLE);
            guideActivity.doneButton.setVisibility(View.GONE);
            return;
        }
        guideActivity.nextButton.setVisibility(View.GONE);
        guideActivity.doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
