package app.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import anim.GraffitiUpdateListener;
import browser.web.file.ora.R;
import download.notification.InAppNotificationHelper;
import ora.lib.telsara.ui.view.GraffitiAnimationListener;
import ora.lib.telsara.ui.view.GraffitiView;
import view.news.ContentView;

/**
 * View work posted to the main thread; the type says which. Type 8: the notification clean's
 * graffiti stroke scribbles over the list, wiping it away (it needs the laid-out view).
 */
public final class ViewRunnable implements Runnable {
    public final Object view;
    public final int type;

    public ViewRunnable(Object view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 8: {
                GraffitiView graffitiView = (GraffitiView) view;
                float width = graffitiView.getWidth();
                float height = graffitiView.getHeight();
                // A stroke a fifth of the width, so the zigzag covers the screen.
                float strokeWidth = width / 5f;
                float offset = strokeWidth / 2f;
                Path path = new Path();
                for (int i = 0; i < GraffitiView.points.size(); i++) {
                    PointF point = GraffitiView.points.get(i);
                    float x = offset + point.x * (width - strokeWidth);
                    float y = offset + point.y * (height - strokeWidth);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                graffitiView.path = path;
                graffitiView.paint.setStrokeWidth(strokeWidth);
                graffitiView.dashLength = new PathMeasure(path, false).getLength();
                graffitiView.setPhase(0f);
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(1500L);
                animator.addUpdateListener(new GraffitiUpdateListener(graffitiView, strokeWidth, offset));
                animator.addListener(new GraffitiAnimationListener(graffitiView));
                animator.start();
                break;
            }
            case 6: {
                // A download task was created from the main screen: a short toast says it runs.
                Context context = ((ContentView) view).getContext();
                if (context == null) {
                    return;
                }
                InAppNotificationHelper.showDownloadToast(context, context.getString(R.string.downloading), false);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
