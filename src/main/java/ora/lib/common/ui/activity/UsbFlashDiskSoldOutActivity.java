/*
 * Shows a sold-out page for the USB flash disk offer. A close icon and a confirm text each get a
 * click listener built with this activity. A page-view event is logged on first creation only, and
 * a close event on every call to finish(), whatever triggers it. Override configurations are not
 * applied on Android 7.1 and below.
 */
package ora.lib.common.ui.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.ui.click.ActionClickListener;
import app.ui.click.ActionClickListener2;

import browser.web.file.ora.R;

public class UsbFlashDiskSoldOutActivity extends BaseActivity<PresenterLifecycle> {

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_usb_flash_disk_sold_out);

		ImageView closeImageView = findViewById(R.id.iv_close);
		closeImageView.setOnClickListener(new ActionClickListener(this, 3));

		TextView confirmTextView = findViewById(R.id.tv_confirm);
		confirmTextView.setOnClickListener(new ActionClickListener2(this, 5));

		// A null bundle means first creation, so recreation does not count another view.
		if (savedInstanceState == null) {
			AnalyticsTracker.getInstance().trackEvent("PGV_USB_FlashDiskSoldOutPage", null);
		}
	}

	@Override
	public final void finish() {
		// Logged before super.finish() in this override, so every route that finishes the page is
		// counted.
		AnalyticsTracker.getInstance().trackEvent("OTH_USB_CloseFlashDiskSoldOutPage", null);
		super.finish();
	}

	@Override
	public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
		// 在 Android 7.1 及以下不应用覆盖配置
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
			return;
		}

		super.applyOverrideConfiguration(overrideConfiguration);
	}
}
