/*
 * Routes a tap by type: type 0 opens a URL in the help activity, and any other type closes out the
 * interstitial loading dialog. target and value must hold the types that their case casts them to,
 * or the click throws ClassCastException.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;

import photoview.InterstitialLoadingDialog;

public final class ConfigClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object value;

    public ConfigClickListener(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v){
        switch(type){
            case 0:
                CastHelpActivity castHelpActivity = (CastHelpActivity) target;
                String urlx = (String) value;
                castHelpActivity.openUrl(urlx);
                break;
            default:
                InterstitialLoadingDialog interstitialLoadingDialogFragment = (InterstitialLoadingDialog) target;
                Bundle bundle = (Bundle) value;
                interstitialLoadingDialogFragment.dismissOnStart = true;
                if(interstitialLoadingDialogFragment.animator.isRunning()){
                    interstitialLoadingDialogFragment.animator.pause();
                }
                interstitialLoadingDialogFragment.sendResult(258);
                // The bundle only decides cancelability, and a null bundle leaves the dialog's
                // cancelable setting as it was.
                if(bundle != null){
                    interstitialLoadingDialogFragment.setCancelable(true);
                }
                break;
        }
    }
}
