/*
 * Shows one break-in alert full screen: the captured photo, the time it was taken, and which app
 * was being opened. All of this arrives as the intent extras "time", "photo_path" and
 * "package_name", which are read once in onCreate. Glide then loads both the app icon and the
 * photo into their views.
 */
package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import compat.ColorResolver;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import android.text.format.DateUtils;

import app.packages.PackageName;


import app.ui.listener2.ClickListener;
import com.bumptech.glide.Glide;
import app.ui.listener2.MultiActionClickListener2;

public class BreakInAlertDetailActivity extends BaseLockActivity
{
    public static final int DEFAULT_FLAG;
    public String packageName;
    public String photoPath;
    public RelativeLayout intruderInfoLayout;
    public boolean pendingLoad;
    public boolean showInfo;
    public TitleBar titleBar;
    public long time;
    
    public BreakInAlertDetailActivity() {
        this.showInfo = true;
        this.pendingLoad = false;
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar while the photo is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_break_in_alert_detail);
        final Intent intent = this.getIntent();
        // A missing "time" extra leaves time at 0, and that value is still formatted and shown.
        this.time = intent.getLongExtra("time", 0L);
        this.photoPath = intent.getStringExtra("photo_path");
        this.packageName = intent.getStringExtra("package_name");
        final TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        this.titleBar = titleBar;
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.titleBar.titleBackgroundColor = ColorResolver.getColor(this, R.color.bg_photo_image_view_bar);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new MultiActionClickListener2(this, 5));
        configure.apply();
        this.intruderInfoLayout = (RelativeLayout)this.findViewById(R.id.rl_intruder_info);
        final PhotoView photoView = (PhotoView)this.findViewById(R.id.photo_view);
        photoView.setOnClickListener(new ClickListener(this, 3));
        final ImageView imageView = (ImageView)this.findViewById(R.id.iv_app_icon);
        final TextView textView = (TextView)this.findViewById(R.id.tv_time);
        final TextView textView2 = (TextView)this.findViewById(R.id.tv_desc);
        // The label is looked up from the package name. An empty or missing label falls back to
        // the literal "App", so the tip never shows a blank app name.
        final PackageName packageName = new PackageName(this.packageName);
        packageName.loadLabel(this);
        String label = packageName.label;
        if (TextUtils.isEmpty(label)) {
            label = "App";
        }
        // The tip string is formatted with the label and then parsed as HTML, so markup in the
        // string resource is shown as styled text.
        textView2.setText(Html.fromHtml(this.getString(R.string.break_in_alert_tip, new Object[] { label })));
        // Both the date flag and the time flag are set, so the line shows the day and the clock
        // time together.
        textView.setText(DateUtils.formatDateTime(this, this.time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        // The PackageName object itself is the Glide load model for the icon, while the photo is
        // loaded from its file path string.
        Glide.with(this).load(packageName).into(imageView);
        Glide.with(this).load(this.photoPath).into(photoView);
    }
    
    static {
        DEFAULT_FLAG = 0;
    }
}
