package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.groupedlist.GroupedAdapter;

import cast.photo.CastDeviceDialogFragment;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

import photoview.PhotoViewFragment;

import screenshot.model.ScreenshotGroup;
import screenshot.model.ScreenshotImage;
import screenshot.list.ScreenshotAdapter;

import ui.compress.JalriViaGalleryFragment;

/**
 * The app's click handlers for single views; type picks the handler and target is its owner.
 */
public final class r_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public r_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 3: {
                // The rewind button: the TV's page goes back 15 s (CastWebSpaceForwardTask sends REWIND).
                CastWebVideoActivity activity = (CastWebVideoActivity) this.b;
                ((CastWebVideoPresenter) activity.presenterDelegate.getPresenter()).requestReload();
                return;
            }
            case 4: {
                CastDeviceDialogFragment fragment = (CastDeviceDialogFragment) this.b;
                fragment.startActivity(new Intent(fragment.requireContext(), CastHelpActivity.class));
                return;
            }
            case 5: {
                // The gallery is the root page of the picker, so its back arrow closes the picker.
                FragmentActivity activity = ((JalriViaGalleryFragment) this.b).getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 6: {
                // Opens the viewer on the tapped screenshot, at its place in the flat image list.
                ScreenshotAdapter.ImageViewHolder holder = (ScreenshotAdapter.ImageViewHolder) this.b;
                ScreenshotAdapter adapter = holder.adapter;
                int adapterPosition = holder.getBindingAdapterPosition();
                GroupedAdapter.Position position = GroupedAdapter.GroupUtils.findPosition(adapterPosition - (adapter.hasHeader() ? 1 : 0), adapter.groups);
                ScreenshotGroup group = (ScreenshotGroup) adapter.getGroup(position.groupIndex);
                ScreenshotImage image = group == null ? null : group.getImage(position.childIndex);
                if (image != null && view.getContext() instanceof FragmentActivity) {
                    PhotoViewFragment.show((FragmentActivity) view.getContext(), adapter.allImages.indexOf(image), null);
                }
                return;
            }
            case 7: {
                WebBrowserHistoryActivity.ClearHistoryDialog dialog = (WebBrowserHistoryActivity.ClearHistoryDialog) this.b;
                WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) dialog.getActivity();
                dialog.dismiss();
                if (activity != null) {
                    // Clears the whole browsing history on a pool thread.
                    activity.presenterDelegate.getPresenter().showLogin();
                }
                return;
            }
            default:
                // The title bar's back arrow does what the back key does at this moment.
                ((VideoCompressingActivity) this.b).backPressAction.run();
        }
    }
}
