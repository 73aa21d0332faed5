/*
 * View contract that shows a loading state, then a video list, and supplies a Context.
 */
package app.videocompress2;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;

import ora.lib.videocompress.model.VideoInfo;

public interface VideoCompressView extends BaseView {
    void showLoading();

    void showData(List<VideoInfo> list);

    Context getContext();
}
