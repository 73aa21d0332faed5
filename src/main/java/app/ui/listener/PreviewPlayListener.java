/*
 * Either opens a URL in the help activity (type 0) or starts the video player for a previewed
 * video (any other type). activity and intent must match what the chosen case casts them to.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import app.base.BaseActivity;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class PreviewPlayListener implements View.OnClickListener{
    public final int type;
    public final BaseActivity activity;
    public final Serializable intent;

    public PreviewPlayListener(BaseActivity activity, Serializable intent, int type) {
        this.type = type;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v){
        switch(type){
            case 0:
                CastHelpActivity castHelpActivity = (CastHelpActivity) activity;
                String urlx = (String) intent;
                castHelpActivity.openUrl(urlx);
                break;
            default:
                VideoCompressPreviewActivity videoCompressPreviewActivity = (VideoCompressPreviewActivity) activity;
                // This cast reads the intent field. The local Intent declared two lines down
                // shadows the field only from that line on.
                VideoInfo videoInfo = (VideoInfo) intent;
                String str = videoInfo.data;
                Intent intent = new Intent(videoCompressPreviewActivity, VideoPlayerActivity.class);
                intent.putExtra("vpa://path", str);
                videoCompressPreviewActivity.startActivity(intent);
                break;
        }
    }
}
