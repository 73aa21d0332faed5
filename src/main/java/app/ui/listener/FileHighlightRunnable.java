/*
 * Blinks the list row at a given adapter position in the cast file chooser by fading its alpha in
 * and out. If that row is not laid out when run() executes, findViewHolderForAdapterPosition
 * returns null and nothing happens.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.RecyclerView;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;

public final class FileHighlightRunnable implements Runnable {
    public final CastChooseFileActivity activity;
    public final int position;

    public FileHighlightRunnable(CastChooseFileActivity castChooseFileActivity, int position) {
        this.activity = castChooseFileActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView.ViewHolder viewHolder = this.activity.recyclerView.findViewHolderForAdapterPosition(this.position);
        if (viewHolder != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.itemView, "alpha", 1.0f, 0.0f);
            animator.setDuration(700);
            animator.setRepeatCount(3);
            // Mode 2 is ValueAnimator.REVERSE. With 3 repeats the alpha runs 1→0, 0→1, 1→0, 0→1:
            // four passes of 700 ms, 2.8 s in all, ending fully visible.
            animator.setRepeatMode(2);
            animator.start();
        }
    }
}
