/*
 * When an animation ends, this switches the compressing screen to its result layout. It restores
 * the title bar, hides the compressing view and shows the result view, then writes a summary
 * message built from the activity's progress map. It sizes the summary view from the screen size
 * in dp and starts the completion animation, with the stored callback wrapped as that animation's
 * listener. Every view and map it touches belongs to the activity passed to the constructor.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResolver;
import app.video.model.VideoCompressState;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.core3.Logger2;
import app.interstitial.CollectionUtils2;

import java.util.HashMap;

public final class ResultAnimatorListener extends AnimatorListenerAdapter {
    public static final int DEFAULT_INT;
    public final VideoCompressingActivity activity;
    public final Runnable callback;
    public final View view;

    static {
        DEFAULT_INT = 0;
    }

    /**
     * The callback arrives as a DelayedStartRunnable but is kept only as a plain Runnable.
     */
    public ResultAnimatorListener(VideoCompressingActivity activity, View view, DelayedStartRunnable callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        VideoCompressingActivity videoCompressingActivity = this.activity;
        // The title text and the three title bar fields are all changed between getConfigure() and
        // configure.b().
        TitleBar.a_2 configure = videoCompressingActivity.titleBar.getConfigure();
        configure.g(R.string.title_video_compress);
        TitleBar titleBar = videoCompressingActivity.titleBar;
        titleBar.m_2 = -1;
        titleBar.j = -1;
        titleBar.i = ColorResolver.getColor(videoCompressingActivity.titleBar.getContext(), R.color.colorPrimary);
        configure.b();
        // The view given to the constructor is hidden along with the compressing panel before the
        // result panel is shown.
        this.view.setVisibility(View.GONE);
        videoCompressingActivity.findViewById(R.id.v_compressing).setVisibility(View.GONE);
        videoCompressingActivity.findViewById(R.id.v_result).setVisibility(View.VISIBLE);
        HashMap<?, VideoCompressState> progressMap = videoCompressingActivity.progressMap;
        // successCount counts the progress entries whose completed flag is set; an empty map
        // leaves it at 0.
        int successCount = 0;
        if (!CollectionUtils2.isEmpty(progressMap.values())) {
            for (VideoCompressState progress : progressMap.values()) {
                if (progress.completed) {
                    successCount++;
                }
            }
        }
        // The all-finished message is used only when every entry completed. An empty map also
        // takes this branch, since 0 equals a size of 0. For example, 5 entries with 3 completed
        // take the other branch.
        if (successCount == progressMap.size()) {
            videoCompressingActivity.resultMessageText.setText(videoCompressingActivity.getResources().getQuantityString(R.plurals.video_compress_finish_hint, progressMap.size(), new Object[]{Integer.valueOf(progressMap.size())}));
        } else {
            // The plural form follows the success count, not the failure count. With 5 entries and
            // 3 completed, the quantity is 3 and the arguments are 3 and 2.
            videoCompressingActivity.resultMessageText.setText(videoCompressingActivity.getResources().getQuantityString(R.plurals.video_compress_finish_with_failed_hint, successCount, new Object[]{Integer.valueOf(successCount), Integer.valueOf(progressMap.size() - successCount)}));
        }
        ViewGroup.LayoutParams resultSummaryViewParams = videoCompressingActivity.resultSummaryView.getLayoutParams();
        Context context = videoCompressingActivity.resultSummaryView.getContext();
        Logger2 logger = AndroidUtils.logger;
        // A null configuration gives a height of 0 px. Orientation 2 is the landscape constant; in
        // any other orientation the full screenHeightDp is converted. For example, 800 x 400 dp in
        // landscape gives 400 dp.
        Configuration configuration = context.getResources().getConfiguration();
        // In landscape the shorter screen side is used as the height in dp
        resultSummaryViewParams.height = DensityUtil.dpToPx(configuration == null ? 0.0F
                : configuration.orientation == 2 ? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
                : configuration.screenHeightDp);
        videoCompressingActivity.resultSummaryView.setLayoutParams(resultSummaryViewParams);
        // The listener is set before startAnim() so it is in place when the animation begins.
        videoCompressingActivity.okayAnimView.setVisibility(View.VISIBLE);
        videoCompressingActivity.okayAnimView.setTaskCompleteAnimViewListener(new com.applovin.impl.sdk.ad.k_2(this.callback, 8));
        videoCompressingActivity.okayAnimView.startAnim();
    }
}
