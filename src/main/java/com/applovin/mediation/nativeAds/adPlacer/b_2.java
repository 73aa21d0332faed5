package com.applovin.mediation.nativeAds.adPlacer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.web.DownloadListFragment;

/**
 * The app's merged main-thread step with a target and a position. 2: after the downloads list
 * scrolled to the task just downloaded, its row blinks.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int position;
    public final int type;

    public b_2(Object target, int position, int type) {
        this.target = target;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                // A row that is not laid out (off screen) has no holder, and nothing blinks.
                RecyclerView.ViewHolder holder = ((DownloadListFragment) target).recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    // Four passes of 700 ms (out, in, out, in), ending fully visible, as the file lists do.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 1f, 0f);
                    animator.setDuration(700);
                    animator.setRepeatCount(3);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                }
                break;
            }
            default:
                throw new IllegalStateException("adPlacer.b_2 case " + type + " is not written here");
        }
    }
}
