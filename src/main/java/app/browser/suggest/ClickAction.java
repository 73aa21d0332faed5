/*
 * Click listener serving two unrelated actions, chosen by kind. Kind 0 is a chip in the history
 * screen's tag row: the target is its ClearAllHolder and the payload the tag text. Any other kind
 * plays a video: the target is a VideoCompressState or null, and the payload is a VideoInfo.
 */
package app.browser.suggest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import app.mvp.MainView;
import app.video.model.VideoCompressState;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity.ClearHistoryCallback;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import mvp.PresenterHolder;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public ClickAction(Object obj, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = serializable;
    }

    public final void onClick(View view) {
        Serializable serializable = this.payload;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Kind 0 needs a ClearAllHolder target and a String payload, or these casts fail.
                // A null history listener makes the tap do nothing.
                SearchHistoryAdapter.ClearAllHolder clearAllHolder = (SearchHistoryAdapter.ClearAllHolder) obj;
                String query = (String) serializable;
                SearchHistoryAdapter.HistoryActionListener historyActionListener = clearAllHolder.adapter.listener;
                if (historyActionListener != null) {
                    ClearHistoryCallback callback = (ClearHistoryCallback) historyActionListener;
                    WebBrowserEditUrlActivity activity = callback.activity;
                    // The tag text is resolved by the edit-URL activity and opened through its
                    // presenter. When the MainView is not active, the text is also shown as its
                    // title.
                    activity.presenterHolder.get().openUrl(WebBrowserEditUrlActivity.resolveUrlInput(activity, query));
                    PresenterHolder presenterHolder = activity.presenterHolder;
                    if (!((MainView) presenterHolder.get()).isActive()) {
                        ((MainView) presenterHolder.get()).showTitle(query);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any kind other than 0 takes this branch and needs a VideoInfo payload.
                VideoCompressState videoCompressState = (VideoCompressState) obj;
                VideoInfo videoInfo = (VideoInfo) serializable;
                Context context = view.getContext();
                // A present compress state plays its output path. With a null state, the
                // VideoInfo's own data path is played.
                String path = videoCompressState == null ? videoInfo.data : videoCompressState.outputPath;
                int playerDefault = VideoPlayerActivity.DEFAULT_INT;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // The path goes to VideoPlayerActivity as a string extra, started from the clicked
                // view's context.
                intent.putExtra("vpa://path", path);
                context.startActivity(intent);
        }
    }
}
