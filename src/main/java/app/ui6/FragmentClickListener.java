/*
 * One click handler shared by several screens; the type selects how the held target is cast and
 * acted on. The cases complete an in-app update, step the cast player back, close a news or
 * settings screen, or close the photo viewer after telling its provider which page was left. A
 * type that doesn't match the target's class throws ClassCastException on click.
 */
package app.ui6;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import app.core3.Logger2;

import gpupdate.InAppUpdateHelper;

import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.webbrowser.ui.activity.NewsShowActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

import cast.photo.PhotoViewFragment;

import photoview.PhotoProvider;

public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Selects the branch; 0 to 3 have their own cases, and any other value treats the target as a
     * WebBrowserSettingsActivity.
     */
    public final int type;

    public FragmentClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // requireContext throws IllegalStateException if the dialog fragment is no longer
                // attached when the button is clicked.
                InAppUpdateHelper.getInstance(((FlexibleUpdateByGpDialogActivity.UpdateDialogFragment) obj).requireContext()).completeUpdate();
                return;
            case 1:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) obj;
                Logger2 logger2 = CastWebVideoActivity.LOG;
                ((CastWebVideoPresenter) castWebVideoActivity.presenterDelegate.getPresenter()).requestPrevious();
                return;
            case 2:
                NewsShowActivity newsShowActivity = (NewsShowActivity) obj;
                newsShowActivity.finish();
                return;
            case 3:
                PhotoViewFragment photoViewFragment = (PhotoViewFragment) obj;
                PhotoProvider photoProvider = photoViewFragment.photoSource;
                // The provider learns which page is being left, taken from the pager's current
                // index, before the fragment is removed; without a provider this step is skipped.
                if (photoProvider != null) {
                    photoProvider.onPageLeave(photoViewFragment.viewPager.getCurrentItem());
                }
                // Take this fragment off its parent fragment manager
                FragmentManager parentFragmentManager = photoViewFragment.getParentFragmentManager();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.remove(photoViewFragment);
                // commit applies the removal later on the main thread, and it throws
                // IllegalStateException if the host's state has already been saved.
                transaction.commit();
                return;
            default:
                WebBrowserSettingsActivity webBrowserSettingsActivity = (WebBrowserSettingsActivity) obj;
                webBrowserSettingsActivity.finish();
                return;
        }
    }
}
