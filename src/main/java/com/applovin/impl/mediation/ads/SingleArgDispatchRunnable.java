/*
 * Holds one argument and a type code, and on run casts the argument and performs the action for
 * that code. Codes 0 to 6 each forward the argument to a single static call. Code 7 resumes an
 * image slideshow. Any other code rebuilds a photo pager and restores its position. A wrong
 * argument class for the code surfaces as a ClassCastException inside run.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.impl.t1_2;
import com.inmobi.media.Ba;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;

import app.cast.control.WebMediaController;
import photoview.PhotoViewFragment;

/** Runs one of several deferred calls, selected by {@code type}. */
public final class SingleArgDispatchRunnable implements Runnable {
    public final Object first;
    public final int type;

    /**
     * The same first slot carries different classes depending on type, from an ad object to a
     * fragment.
     */
    public SingleArgDispatchRunnable(Object first, int type) {
        this.type = type;
        this.first = first;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object first = this.first;
        // Values 0 to 7 have their own branches, and every other value, negative ones included,
        // takes the photo pager default.
        switch (type) {
            case 0:
                MaxFullscreenAdImpl.b_2.c((MaxFullscreenAdImpl.b_2) first);
                return;
            case 1:
                t1_2.z((t1_2) first);
                return;
            case 2:
                Ba.a((Ba) first);
                return;
            case 3:
                InMobiUnifiedIdService.a((InMobiUserDataModel) first);
                return;
            case 4:
                TestSuiteActivity.c((TestSuiteActivity) first);
                return;
            case 5:
                NativeAd$adPlayCallback$1.c((NativeAd) first);
                return;
            case 6:
                io.bidmachine.media3.ui.p_2.i((io.bidmachine.media3.ui.p_2) first);
                return;
            case 7: {
                // The slideshow goes on: the pause flag is cleared and the interval starts again.
                WebMediaController.ImageSlideshow slideshow = (WebMediaController.ImageSlideshow) first;
                slideshow.paused = false;
                slideshow.resetTimer();
                return;
            }
            default:
                PhotoViewFragment photoViewFragment = (PhotoViewFragment) first;
                // A new adapter is built from the fragment and replaces whatever the pager held
                // before.
                photoViewFragment.pager.setAdapter(new photoview.PhotoPagerAdapter(photoViewFragment));
                // The index is read from the fragment's argument bundle and defaults to 0 when the
                // key is absent.
                int currentIndex = photoViewFragment.getArguments().getInt("photo_view://current_photo_index", 0);
                // This runs after setAdapter so the pager has pages to move to. Passing false
                // jumps straight to the page instead of scrolling there.
                photoViewFragment.pager.setCurrentItem(currentIndex, false);
                return;
        }
    }
}
