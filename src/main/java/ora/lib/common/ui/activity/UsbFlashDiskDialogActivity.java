/*
 * Shows a non-cancelable USB flash disk suggestion dialog from an overlay activity. The dialog
 * uses a custom layout whose enable and close views get click listeners built with this fragment.
 * Each time the fragment starts it logs "PGV_USB_FlashDiskDialog". An activity-result launcher is
 * registered when the activity is constructed.
 */
package ora.lib.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsTracker;

import androidx.activity.result.contract.ActivityResultContracts;
import app.dialog.BaseDialogFragment;
import app.media3.EventForwarder;
import app.base.presenter.PresenterLifecycle;
import app.ui.click.ClickDispatcher;
import app.ui5.OverlayActivity;

import browser.web.file.ora.R;

import io.bidmachine.media3.ui.g_2;

public class UsbFlashDiskDialogActivity extends OverlayActivity<PresenterLifecycle> {
	/**
	 * Registered as a field initializer so it happens before the activity is started, as the
	 * result API requires.
	 */
	public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EventForwarder(this, 6));

	@Override
	public final void initViews() {
		try {
			DialogFragment activityRateStarsDialogFragment = new UsbFlashDiskDialogFragment();
			activityRateStarsDialogFragment.setCancelable(false);
			// An IllegalStateException from show() is swallowed, which leaves the overlay without
			// a dialog.
			activityRateStarsDialogFragment.show(getSupportFragmentManager(), "UsbFlashDiskDialogActivity");
		} catch (IllegalStateException ignored) {

		}
	}

	public static class UsbFlashDiskDialogFragment extends BaseDialogFragment.ActionTarget<UsbFlashDiskDialogActivity> {
		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			View view = View.inflate(getContext(), R.layout.dialog_suggest_usb_flash_disk_ad, null);
			view.findViewById(R.id.btn_enable).setOnClickListener(new g_2(this, 6));
			view.findViewById(R.id.iv_close).setOnClickListener(new ClickDispatcher(this, 2));
			BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
			// The builder is given the inflated view as its content instead of a title and
			// message.
			builder.customView = view;
			return builder.build();
		}

		@Override
		public final void onStart() {
			super.onStart();
			// onStart runs each time the dialog becomes visible again, so one dialog can log this
			// event more than once.
			AnalyticsTracker.getInstance().trackEvent("PGV_USB_FlashDiskDialog", null);
		}
	}
}
