/*
 * Handles clicks that need a second payload: the constructor takes kind, target and extra, and
 * onClick casts both according to kind. Kind 0 is a tap on a row built by CastDeviceAdapter and
 * hands the chosen device back as a fragment result. Any other kind treats target as a suggestion
 * holder and extra as the suggestion text, and copies the text into the URL field.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.View;

import app.browser.suggest.AssociateAdapter;
import cast.photo.CastDeviceDialogFragment;
import castcore.CastDevice;

import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

public final class MultiFieldClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    /**
     * The per-click payload, whose type follows kind: a CastDevice for kind 0 and a String
     * otherwise.
     */
    public final Object extra;

    public MultiFieldClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                CastDeviceAdapter castDeviceAdapter = (CastDeviceAdapter) target;
                CastDevice castDevice = (CastDevice) extra;
                // Read when the tap happens, so whichever listener is set on the adapter at that
                // moment is used. When it is null, the tap is ignored.
                CastDeviceAdapter.CastDeviceListener castDeviceListener = castDeviceAdapter.selectionListener;
                if (castDeviceListener != null) {
                    // Assumes the adapter's listener is a CastDeviceListenerImpl wrapping a
                    // CastDeviceDialogFragment. The dialog is dismissed first, and the device then
                    // travels in a Bundle under "tv_data" with the key "cast_data_selected".
                    CastDeviceDialogFragment castDeviceDialog = (CastDeviceDialogFragment) ((CastDeviceListenerImpl) castDeviceListener).target;
                    castDeviceDialog.dismiss();
                    Bundle extras = new Bundle();
                    extras.putParcelable("tv_data", castDevice);
                    // The result is set on the dialog's parent fragment manager under
                    // "cast_data_selected". A listener registered there for that key receives it,
                    // and if none is registered the manager keeps the latest result until one is.
                    castDeviceDialog.getParentFragmentManager().setFragmentResult("cast_data_selected", extras);
                    return;
                }
                return;
            default:
                AssociateAdapter.AssociateHolder associateHolder = (AssociateAdapter.AssociateHolder) target;
                String str = (String) extra;
                // Reached through the holder's adapter. When no listener is set, the suggestion is
                // not copied.
                AssociateAdapter.AssociateListener associateListener = associateHolder.adapter.listener;
                if (associateListener != null) {
                    // The cast assumes the listener is
                    // WebBrowserEditUrlActivity.AssociateCallback, and the text goes to that
                    // callback's activity.
                    WebBrowserEditUrlActivity webBrowserEditUrlActivity = ((WebBrowserEditUrlActivity.AssociateCallback) associateListener).activity;
                    webBrowserEditUrlActivity.urlInput.setText(str);
                    // Focus is requested before selectAll, so the selection is made in the field
                    // that now has focus.
                    webBrowserEditUrlActivity.urlInput.requestFocus();
                    webBrowserEditUrlActivity.urlInput.selectAll();
                    return;
                }
                return;
        }
    }
}
