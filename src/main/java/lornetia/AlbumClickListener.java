package lornetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;

import app.completed.model.Album;

public final class AlbumClickListener implements View.OnClickListener {

    public final TaskResultFragment fragment;
    public final Album album;
    public final Context context;

    public AlbumClickListener(TaskResultFragment fragment, Album album, Context context) {
        this.fragment = fragment;
        this.album = album;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        Intent intent;
        Activity activity;

        TaskResultFragment fragment = this.fragment;
        fragment.getClass();

        Album album = this.album;
        // Example: 40 processed of 40 opens FenbeVexRecycleBinActivity; 39 of 40 opens
        // FenbeVexOperationActivity.
        boolean isRecycleBinAlbum = album.getTotalCount() == album.getProcessedCount();

        context = this.context;
        if (isRecycleBinAlbum) {
            intent = new Intent(context, FenbeVexRecycleBinActivity.class);
        } else {
            intent = new Intent(context, FenbeVexOperationActivity.class);
        }

        intent.putExtra("album_id", album.getId());
        context.startActivity(intent);

        // getActivity is null once the fragment is detached, so finish is skipped then.
        activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
