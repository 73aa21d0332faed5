/*
 * Shows one recycled photo full screen. The uuid from the "recycled_photo_uuid" extra selects a
 * file through RecycleBinDirs.getWhatsappFile, its byte size is formatted into tv_size, and Glide
 * loads the file into a zoomable PhotoView. The back icon and the photo each get a click listener
 * built on this activity.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.applovin.impl.vb_2;
import com.github.chrisbanes.photoview.PhotoView;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.device.SizeFormatter;
import app.util.RecycleBinDirs;
import app.weather.developer.ViewClickDispatcher;

import com.bumptech.glide.Glide;
import java.io.File;

public class RecycledFilePreviewActivity extends BaseActivity<PresenterLifecycle> {
    public String photoUuid;
    public ViewGroup titleBar;
    public boolean isLoading = false;
    public boolean isVisible = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recycled_photo_preview);

        photoUuid = getIntent().getStringExtra("recycled_photo_uuid");

        titleBar = findViewById(R.id.title_bar);

        findViewById(R.id.iv_back).setOnClickListener(new ViewClickDispatcher(this, 5));

        TextView tvSize = findViewById(R.id.tv_size);
        File recycledPhotoFile = RecycleBinDirs.getWhatsappFile(this, photoUuid);
        // File.length() returns 0 for a file that does not exist, so a missing file shows a zero
        // size here instead of throwing.
        tvSize.setText(SizeFormatter.formatSize(1, recycledPhotoFile.length()));

        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new vb_2(this, 8));

        Glide.with(this).load(recycledPhotoFile).into(photoView);
    }
}
