package com.applovin.impl;

import android.os.Bundle;

import cast.photo.PhotoPagerAdapter;
import cast.photo.PhotoViewFragment;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class md_2 implements Runnable {
    public final int a;
    public final Object b;

    public md_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3: {
                // Once the pager is laid out it gets its pages and opens at the photo that was
                // tapped (the first one when none is given).
                PhotoViewFragment fragment = (PhotoViewFragment) this.b;
                fragment.viewPager.setAdapter(new PhotoPagerAdapter(fragment));
                Bundle arguments = fragment.getArguments();
                int index = arguments == null ? 0 : arguments.getInt("photo_view://current_photo_index", 0);
                fragment.viewPager.setCurrentItem(index, false);
                fragment.currentPosition = fragment.viewPager.getCurrentItem();
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
