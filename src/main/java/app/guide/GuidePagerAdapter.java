/*
 * Supplies the three pages of the guide pager, returning for positions 0, 1 and 2 the fragments
 * held in the three public fields. createFragment hands those fields back as they are, so they
 * must be assigned before the pager first asks for a page.
 */
package app.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class GuidePagerAdapter extends FragmentStateAdapter {
    public GuideFirstFragment firstFragment;
    public GuideSecondFragment secondFragment;
    public GuideThirdFragment thirdFragment;

    public GuidePagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i == 0) {
            return this.firstFragment;
        }
        if (i == 1) {
            return this.secondFragment;
        }
        if (i == 2) {
            return this.thirdFragment;
        }
        // Positions outside 0 to 2 throw IllegalArgumentException; getItemCount keeps the pager
        // from asking for them.
        throw new IllegalArgumentException(androidx.activity.b_2.a("position not supported:", i));
    }

    @Override
    public final int getItemCount() {
        return 3;
    }
}
