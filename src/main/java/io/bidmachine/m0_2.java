/*
 * Adapts one object to two callbacks: finishing a scan resumes the antivirus screen after an ad,
 * and an action asks the app list fragment's host activity to refresh its list visibility.
 */
package io.bidmachine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ui.appmanager.AppListFragment;



import listener.ActionHandler;

import host.ListVisibilityHost;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

import scan.ScanController;

public final class m0_2 implements ScanController.Callback, ActionHandler.Listener {
    /**
     * Each callback casts this to its own type, so an instance works only with the callback
     * matching its target; any other raises ClassCastException.
     */
    public final Object a;

    public m0_2(Object a) {
        this.a = a;
    }

    @Override
    public final void onComplete() {
        ((AntivirusMainActivity) a).onResumeAfterAd();
    }

    @Override
    public final void onAction() {
        Fragment fragment = (AppListFragment) this.a;
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment returns a null activity, which fails instanceof, so nothing runs
        // then.
        if (activity instanceof ListVisibilityHost) {
            ((ListVisibilityHost) activity).updateListVisibility();
        }
    }

    // execute (protobuf device model) and invoke (media3 player state event) were SDK internals that
    // no app code creates.
}
