/*
 * Dispatches one click to one of seven actions picked by an integer set at construction. The
 * stored target is cast to the type each branch expects, so a mismatched pair throws
 * ClassCastException. The branches select tab position 3 of a MainTabView, call loadMedia on a
 * CastWebVideoActivity's presenter, or open a LockingTitleBar popup menu. Others forward a
 * cast-settings request to the hosting activity, build and show an album list sheet, or toggle one
 * screenshot's selection. Any action other than 0 to 5 reaches the default branch, which expects a
 * BrowserMessageBar.
 */
package app.indicator;

import app.ads.MultiActionCallback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import contract.CastWebVideoPresenterApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;


import app.device.DataCacheManager;

import app.gallery.Album;
import app.gallery.AlbumDraft;
import jalrivia.util.CompressLogs;

import cast.photo.CastDeviceDialogFragment;

import mvp.ActivityContext;

import ui.compress.JalriViaGalleryFragment;

import screenshot.model.ScreenshotGroup;
import screenshot.model.ScreenshotImage;
import screenshot.list.ScreenshotAdapter;

import app.groupedlist.GroupedAdapter;

import compat.ColorResolver;

import ora.browser.common.ui.view.MainTabView;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.applock.ui.view.LockingTitleBar;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

/**
 * Click listener used across dialogs and views that switches on the
 * {@code action} field to decide what to do when clicked.
 */
public final class DialogClickListener implements View.OnClickListener {
    private final int action;
    private final Object target;

    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainTabView view2 = (MainTabView) target;
                // Only a change of position notifies the listener and rehighlights, so a click on
                // tab 3 while it is current does nothing.
                if (view2.currentPosition != 3) {
                    view2.currentPosition = 3;
                    MainTabView.Listener listener = view2.listener;
                    if (listener != null) {
                        ((MultiActionCallback) listener).onTabSelected(3);
                    }
                    view2.highlightTab(view2.currentPosition);
                }
                return;
            }
            case 1: {
                ActivityContext activity = (CastWebVideoActivity) target;
                // The forward button: the TV's page goes ahead 15 s (CastWebSpaceBackTask sends FAST_FORWARD).
                ((CastWebVideoPresenterApi) activity.presenterHolder.getPresenter()).loadMedia();
                return;
            }
            case 2: {
                LockingTitleBar lockingTitleBar = (LockingTitleBar) target;
                PopupWindow popupWindow = lockingTitleBar.popupWindow;
                // A popup already on screen is left as it is, so repeated taps never stack a
                // second dropdown.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                // The popup is built once on first use and cached in the title bar's popupWindow
                // field, so later clicks reuse it.
                if (lockingTitleBar.popupWindow == null) {
                    ViewGroup viewGroup = lockingTitleBar.popupContainer;
                    LockingTitleBar.PopupMenuWindow popupMenuWindow = new LockingTitleBar.PopupMenuWindow(viewGroup);
                    popupMenuWindow.setFocusable(true);
                    popupMenuWindow.setTouchable(true);
                    popupMenuWindow.setOutsideTouchable(true);
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes to its
                    // content. The transparent background together with outside-touchable lets a
                    // tap outside close it.
                    popupMenuWindow.setWidth(-2);
                    popupMenuWindow.setHeight(-2);
                    popupMenuWindow.setBackgroundDrawable(ColorResolver.getDrawable(lockingTitleBar.getContext(), R.drawable.ic_transparent));
                    popupMenuWindow.setContentView(viewGroup);
                    lockingTitleBar.popupWindow = popupMenuWindow;
                }
                lockingTitleBar.popupWindow.showAsDropDown(lockingTitleBar.moreButton);
                return;
            }
            case 3: {
                CastDeviceDialogFragment fragment = (CastDeviceDialogFragment) target;
                FragmentActivity activity3 = fragment.getActivity();
                // An activity that does not implement CastDeviceDialogListener gets no callback,
                // and the dialog stays open.
                if (activity3 instanceof CastDeviceDialogFragment.CastDeviceDialogListener) {
                    ((CastDeviceDialogFragment.CastDeviceDialogListener) activity3).onCastSettingsRequested();
                }
                return;
            }
            case 4: {
                JalriViaGalleryFragment galleryFragment = (JalriViaGalleryFragment) target;
                // The click is ignored until the fragment reports loaded.
                if (galleryFragment.loaded) {
                    List albums = CompressLogs.groupAlbums(galleryFragment.presenterHolder.getPresenter().getAppItems(), galleryFragment.getString(R.string.all));
                    ArrayList arrayList = new ArrayList();
                    // The cache is cleared and refilled so each Album shown maps back to the draft
                    // it was built from, carrying that draft's name, cover and image count.
                    galleryFragment.cache.clear();
                    for (AlbumDraft draft : (List<AlbumDraft>) albums) {
                        Album album = new Album(draft.name, draft.cover, draft.images.size());
                        galleryFragment.cache.put(album, draft);
                        arrayList.add(album);
                    }
                    // If there are no drafts or the first draft has no images, the sheet opens
                    // without storing the list. Otherwise the Album list is first put into
                    // DataCacheManager under album_list.
                    if (albums.isEmpty() || ((AlbumDraft) albums.get(0)).images.isEmpty()) {
                        new JalriViaGalleryFragment.AlbumListSheet().delegate.showFragment(galleryFragment, "AlbumDialogFragment");
                    } else {
                        JalriViaGalleryFragment.AlbumListSheet albumListSheet = new JalriViaGalleryFragment.AlbumListSheet();
                        DataCacheManager.getInstance().putData(arrayList, "album_list");
                        albumListSheet.delegate.showFragment(galleryFragment, "AlbumDialogFragment");
                    }
                }
                return;
            }
            case 5: {
                ScreenshotAdapter.ImageViewHolder holder = (ScreenshotAdapter.ImageViewHolder) target;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                ScreenshotAdapter adapter = holder.adapter;
                GroupedAdapter.Position position = GroupedAdapter.GroupUtils.findPosition(bindingAdapterPosition - (adapter.hasHeader() ? 1 : 0), adapter.groups);
                ScreenshotGroup group = (ScreenshotGroup) adapter.getGroup(position.groupIndex);
                if (group != null) {
                    ScreenshotImage child = group.getImage(position.childIndex);
                    // An index with no image ends the click before the selection changes.
                    if (child == null) {
                        return;
                    }
                    HashSet selected = group.selectedImages;
                    // Each click flips the membership of this one image in the group's selected
                    // set.
                    if (selected.contains(child)) {
                        selected.remove(child);
                    } else {
                        selected.add(child);
                    }
                    // Refresh the image and its group header
                    adapter.notifyItemChanged(bindingAdapterPosition, 1);
                    // The header row sits childIndex + 1 rows above the image, so an image with
                    // childIndex 2 at row 7 refreshes header row 4.
                    adapter.notifyItemChanged(bindingAdapterPosition - position.childIndex - 1, 1);
                    adapter.updateSelectionUi();
                }
                return;
            }
            default:
                BrowserMessageBar view3 = (BrowserMessageBar) target;
                Runnable runnable = view3.dismissRunnable;
                // The posted runnable is removed first, then the callback runs, then the same
                // runnable is run directly. It therefore runs once and right away instead of
                // staying posted.
                view3.removeCallbacks(runnable);
                BrowserMessageBar.Callback callback = view3.callback;
                if (callback != null) {
                    callback.onActionClicked();
                }
                runnable.run();
        }
    }


}
