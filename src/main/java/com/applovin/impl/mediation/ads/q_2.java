package com.applovin.impl.mediation.ads;

import photoview.PhotoPagerAdapter;
import photoview.PhotoViewFragment;

/**
 * The app's posted one-target steps, merged into one class; the type says which.
 */
public final class q_2 implements Runnable {
    public final Object target;
    public final int type;

    public q_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 7:
                // The web slideshow goes on after a pause (CastImagePresenter.resume): the first
                // commit's SingleArgDispatchRunnable case 7.
                new SingleArgDispatchRunnable(target, 7).run();
                break;
            case 8: {
                // Once the photo viewer is laid out: its pages, opened at the photo that was
                // tapped, with the title and checkbox of that page.
                PhotoViewFragment fragment = (PhotoViewFragment) target;
                if (fragment.getView() == null) {
                    return;
                }
                fragment.pager.setAdapter(new PhotoPagerAdapter(fragment));
                int index = fragment.getArguments() == null ? 0
                        : fragment.getArguments().getInt("photo_view://current_photo_index", 0);
                index = Math.max(0, Math.min(index, fragment.provider.getCount() - 1));
                fragment.pager.setCurrentItem(index, false);
                fragment.pageChangeCallback.onPageSelected(index);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
