/*
 * Serves several unrelated callbacks from one object. The constructor stores a target and a kind,
 * and each callback method casts the target to the type that callback needs. Only the click
 * handler reads the kind: kind 5 fills the photo detail panel and any other kind offers the
 * shortcut dialog. The remaining methods forward straight to their target. A callback invoked on
 * an instance built with a different target type throws ClassCastException at the cast.
 */
package app.media3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingController;
import app.billing.ConsumeAllTask;
import app.device.SizeFormatter;
import app.ui.click.ThinkItemView;

import browser.web.file.ora.R;

import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import io.bidmachine.Executable;
import io.bidmachine.TargetingParams;
import io.bidmachine.protobuf.sdk.App;
import io.bidmachine.utils.lazy.LazyValue;

import license.LicenseController;

import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

import photoview.PhotoInfo;
import photoview.PhotoViewFragment;

import util.ListenerSet;

public final class ActionDispatcher implements ListenerSet.Event, com.google.android.exoplayer2.source.rtsp.b_2.a_2,
        ThinkItemView.OnItemClickListener, LazyValue, Executable, TitleBar.ButtonClickListener {
    /**
     * Selects the branch in onClick; no other method reads it.
     */
    public final int kind;
    /**
     * The object the active callback works on; its real type is fixed by the callback this
     * instance is registered for.
     */
    public final Object target;

    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Item id 1 consumes all purchases and item id 3 opens the demo upgrade screen; other ids and
     * the first argument are ignored.
     */
    @Override
    public void onItemClick(int i, int i2) {
        LicenseDebugActivity licenseDebugActivity = (LicenseDebugActivity) this.target;
        int i3 = LicenseDebugActivity.MODE_NONE;
        if (i2 == 1) {
            // A result of 0 is ConnectionResult.SUCCESS; without Play services the click does
            // nothing.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(licenseDebugActivity) == 0) {
                LicenseController.getInstance();
                LicenseDebugActivity.ConsumeAllCallback callback = new LicenseDebugActivity.ConsumeAllCallback(licenseDebugActivity);
                BillingController billingController = BillingController.getInstance();
                // The consume task waits until the billing client is ready and then reports back
                // through the activity's callback.
                billingController.runWhenReady(new ConsumeAllTask(billingController, callback));
            }
        } else if (i2 == 3) {
            Intent intent = new Intent(licenseDebugActivity, DemoLicenseUpgradeActivity.class);
            String stringExtra = licenseDebugActivity.getIntent().getStringExtra("sku_config");
            // Without the sku_config extra the upgrade screen is not started, and a long toast
            // (length 1) says why.
            if (TextUtils.isEmpty(stringExtra)) {
                Toast.makeText(licenseDebugActivity, "Must set INTENT_SKU_CONFIG when start LicenseDebugActivity.", 1).show();
                return;
            }
            // The value moves from the sku_config extra to the sku_config_json extra of the
            // started activity.
            intent.putExtra("sku_config_json", stringExtra);
            licenseDebugActivity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 5:
                PhotoViewFragment photoViewFragment = (PhotoViewFragment) this.target;
                // Reads the photo on the pager's current page; when the provider yields null the
                // click is ignored and the panel is left as it was.
                PhotoInfo photoInfo = photoViewFragment.provider.getItem(photoViewFragment.pager.getCurrentItem());
                // Fills name, path, size, dimensions and date taken before the panel is revealed.
                // DateUtils flags 21 are show time 1, show year 4 and show date 16.
                if (photoInfo != null) {
                    ((TextView) photoViewFragment.detailView.findViewById(R.id.tv_name_value)).setText(photoInfo.getTitle());
                    ((TextView) photoViewFragment.detailView.findViewById(R.id.tv_path_value)).setText(photoInfo.getPath());
                    ((TextView) photoViewFragment.detailView.findViewById(R.id.tv_file_size_value)).setText(SizeFormatter.format(1, photoInfo.getSize()));
                    ((TextView) photoViewFragment.detailView.findViewById(R.id.tv_dimension_value)).setText(photoViewFragment.detailView.getContext().getString(R.string.image_size, Integer.valueOf(photoInfo.getWidth()), Integer.valueOf(photoInfo.getHeight())));
                    ((TextView) photoViewFragment.detailView.findViewById(R.id.tv_taken_time_value)).setText(DateUtils.formatDateTime(photoViewFragment.detailView.getContext(), photoInfo.getDateAdded(), 21));
                    // The panel is shown only after every field is filled.
                    photoViewFragment.detailView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Every kind other than 5 treats the target as the game activity and offers the
            // shortcut dialog.
            default:
                SelmeMexMainActivity selmeMexMainActivity = (SelmeMexMainActivity) this.target;
                Bundle bundle = new Bundle();
                // Arguments are attached before showDialog, because a fragment's arguments cannot
                // be set once it is added; the dialog gets should_finish_if_cancel = false.
                bundle.putBoolean("should_finish_if_cancel", false);
                SelmeMexMainActivity.SuggestCreateShortcutDialog suggestCreateShortcutDialog = new SelmeMexMainActivity.SuggestCreateShortcutDialog();
                suggestCreateShortcutDialog.setArguments(bundle);
                suggestCreateShortcutDialog.showDialog(selmeMexMainActivity, "SuggestCreateGameShortcutDialogFragment");
        }
    }

    /**
     * Passes the target app builder and the argument, cast to String[], to TargetingParams.
     */
    @Override
    public void execute(Object obj) {
        TargetingParams.a((App.Builder) this.target, (String[]) obj);
    }

    /**
     * The target is cast and handed to a static helper on each get; this class caches nothing.
     */
    @Override
    public Object get() {
        return io.bidmachine.c_2.d_2.h((io.bidmachine.c_2) this.target);
    }

    /**
     * The listener set applies this to one listener at a time, and each call reports the same
     * stored player info.
     */
    @Override
    public void invoke(Object obj) {
        PlayerInfo playerInfo = (PlayerInfo) this.target;
        ((PlayerEvents.Listener) obj).onPlayerInfoChanged(playerInfo);
    }
}
