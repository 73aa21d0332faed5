package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import app.browser.model.DownloadItem;
import browser.web.file.ora.R;
import app.core3.Logger2;
import file.browser.FileIconUtils;
import filetype.FileTypeDetector;
import model.DownloadTask;

/**
 * The icon at the start of a download row: the file's thumbnail or type icon, with a progress arc
 * while it downloads or is paused, and a waiting spinner while it waits.
 */
public class DownloadFileIndicator extends FrameLayout {
    public static final Logger2 LOG = Logger2.getLogger(DownloadFileIndicator.class);

    public final ImageView iconView;
    public final ArcProgressView progressView;
    public final WaitingProgressView waitingView;

    public DownloadFileIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress views read their colours and icons from their attributes in the layout.
        inflate(context, R.layout.view_download_file_indicator, this);
        iconView = findViewById(R.id.iv_file_icon);
        progressView = findViewById(R.id.v_arc_progress);
        waitingView = findViewById(R.id.v_waiting_progress);
    }

    public void bind(DownloadItem item) {
        DownloadTask task = item.info;
        int state = task.state;
        boolean downloading = state == 4 || state == 5 || state == 12;
        boolean paused = state == 6 || state == 7;
        boolean waiting = state == 1 || state == 2 || state == 3 || state == 11;

        File file = item.getFile();
        int category = FileTypeDetector.getCategory(file.getName());
        // Images and videos show their own picture once the file is there; the rest a type icon.
        if (item.isCompleted() && file.exists() && (category == 1 || category == 2)) {
            Glide.with(this).load(file).placeholder(FileIconUtils.getFileIconRes(file.getPath())).into(iconView);
        } else {
            Glide.with(this).clear(iconView);
            iconView.setImageResource(FileIconUtils.getFileIconRes(file.getPath()));
        }

        progressView.setVisibility(downloading || paused ? View.VISIBLE : View.GONE);
        if (downloading || paused) {
            // The primary colours mark a running download, the secondary ones a paused one.
            progressView.setDisplayPrimary(downloading);
            float progress = task.totalSize > 0 ? task.downloadedSize * 100F / task.totalSize : task.percentage;
            progressView.setProgress(progress);
        }
        waitingView.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }
}
