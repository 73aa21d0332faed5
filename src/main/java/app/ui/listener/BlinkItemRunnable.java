/*
 * Blinks one list row by animating its alpha. run() applies this to the file activity's list at
 * the position given at construction, and the static blink works on any RecyclerView.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import ora.browser.filebrowser.ui.activity.FileViewActivity;

public final class BlinkItemRunnable implements Runnable {
    public final FileViewActivity activity;
    public final int position;

    public BlinkItemRunnable(FileViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        blink(activity.recyclerView, position);
    }

    /** Blinks the row at position of any list; the downloads list uses it too. */
    public static void blink(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        // Rows that are off screen or not laid out yet have no holder, so nothing blinks for them.
        if (viewHolder != null){
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.itemView, "alpha", 1f, 0f);
            animator.setDuration(700);
            // Three reversing repeats give four 700 ms passes (1→0, 0→1, 1→0, 0→1), so the row
            // ends fully visible after 2.8 s.
            animator.setRepeatCount(3);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }

    }
}
