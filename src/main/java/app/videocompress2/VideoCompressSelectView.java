/*
 * View contract for a video selection screen that shows a loading state, then the videos.
 */
package app.videocompress2;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;

import ora.lib.videocompress.model.VideoInfo;

public interface VideoCompressSelectView extends BaseView {
    void showLoading();

    void showData(List<VideoInfo> list);

    Context getContext();
}
