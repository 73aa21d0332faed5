/*
 * A single click handler shared by several screens. The integer type is fixed at construction and
 * picks both the action and the class the target is cast to when a click arrives. Type 0 passes a
 * cast request from a PhotoViewFragment on to its host activity. Type 2 either buys the selected
 * product or opens the upgrade screen. Types 1 and 3, and any other value, close the matching
 * activity.
 */
package cast.photo;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

public final class ActivityClickListener implements View.OnClickListener {

  /**
   * Set once and must match the class of target, or the cast in onClick throws ClassCastException
   * on the first click.
   */
  public final int type;
  public final Object target;

  public ActivityClickListener(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    int i = this.type;
    Object obj = this.target;
    switch (i) {
      case 0:
        PhotoViewFragment photoViewFragment = (PhotoViewFragment) obj;
        FragmentActivity activity = photoViewFragment.getActivity();
        // If the host activity does not implement the listener, the click does nothing.
        if (activity instanceof PhotoViewFragment.CastRequestListener) {
          ((PhotoViewFragment.CastRequestListener) activity).onCastRequested();
          return;
        }
        return;
      case 1:
        DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) obj;
        deviceStatusActivity.finish();
        return;
      case 2:
        SuggestRemoveAdsActivity suggestRemoveAdsActivity = (SuggestRemoveAdsActivity) obj;
        // With no product loaded, the click falls back to the upgrade screen, tagged with the
        // source name "SuggestRemoveAds", and this screen is closed.
        if (suggestRemoveAdsActivity.currentProduct != null) {
          suggestRemoveAdsActivity.presenterDelegate.getPresenter().purchase(suggestRemoveAdsActivity.currentProduct);
          return;
        }
        AppLicenseUpgradeActivity.start(suggestRemoveAdsActivity, "SuggestRemoveAds");
        suggestRemoveAdsActivity.finish();
        return;
      case 3:
        TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) obj;
        telsaRaMainActivity.finish();
        return;
      // Every type other than 0 to 3 lands here, so a new type needs its own case or its target
      // will be cast to WifiSecurityWhiteListActivity.
      default:
        WifiSecurityWhiteListActivity wifiSecurityWhiteListActivity = (WifiSecurityWhiteListActivity) obj;
        wifiSecurityWhiteListActivity.finish();
        return;
    }
  }
}
