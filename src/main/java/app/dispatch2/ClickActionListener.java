/*
 * Handles clicks for several unrelated screens through one listener class. The action number given
 * at construction picks the branch, and that branch casts target to the one type it expects, so a
 * mismatched pair throws ClassCastException on click. Actions 1 to 5 open settings, a file detail
 * dialog, the photo viewer, a delete confirmation or the compress-replace step. Any other value
 * finishes the Wi-Fi security screen.
 */
package app.dispatch2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import browser.web.file.ora.R;

import app.gallery.ImageModel;
import app.gallery.ImageSection;
import app.groupedlist.GroupedAdapter;
import app.interstitial.CollectionUtils2;
import app.ui2.ToolsFragment;
import app.video.model.VideoCompressState;
import details.FileDetailDialogFragment;
import model.FileEntry;
import model.FileItem;
import media.RequestResultListener;
import jalrivia.ui.GroupedImageAdapter;
import photoview.PhotoProviderOwner;
import photoview.PhotoViewFragment;
import ui.compress.GalleryPageListener;

import java.util.ArrayList;
import java.util.Collection;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target comes first and the action second.
     */
    public ClickActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // 0 (InMobi view click) was an SDK internal that no app code creates.
            case 1: {
                ToolsFragment toolsFragment = (ToolsFragment) this.target;
                FragmentActivity fragmentActivity = toolsFragment.getActivity();
                // When the fragment is detached, getActivity is null and the instanceof test
                // fails, so the click does nothing; a host of another activity type does nothing
                // too.
                if (fragmentActivity instanceof BrowserMainActivity) {
                    BrowserMainActivity activity = (BrowserMainActivity) fragmentActivity;
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    // Launching through the activity's settingsLauncher delivers the settings
                    // result back to that activity.
                    activity.settingsLauncher.launch(intent);
                }
                break;
            }
            case 2: {
                // The media screen's more sheet (MediaViewFragment, also named its page fragment).
                MediaViewActivity.MediaViewFragment pageFragment = (MediaViewActivity.MediaViewFragment) target;
                // getActivity is null when the sheet is detached, and then neither a dialog nor
                // the dismiss runs.
                MediaViewActivity activity = (MediaViewActivity) pageFragment.getActivity();
                if (activity != null) {
                    if (activity.isFoldersOnly()) {
                        // The folder level decides which list and entry type apply. Only the first
                        // selected item is used, and an empty selection shows no dialog.
                        FileEntry fileEntry = activity.folderAdapter.selectedItems.stream().findFirst().orElse(null);
                        if (fileEntry != null) {
                            FileDetailDialogFragment dialog = new FileDetailDialogFragment();
                            Bundle bundle = new Bundle();
                            // Only the path is handed over, as a string argument under the key
                            // file_path.
                            bundle.putString("file_path", fileEntry.path);
                            dialog.setArguments(bundle);
                            dialog.show(activity, "FileDetailDialogFragment");
                        }
                    } else {
                        FileItem fileItem = activity.fileAdapter.selectedItems.stream().findFirst().orElse(null);
                        if (fileItem != null) {
                            FileDetailDialogFragment dialog = new FileDetailDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", fileItem.path);
                            dialog.setArguments(bundle);
                            dialog.show(activity, "FileDetailDialogFragment");
                        }
                    }
                    // The sheet is dismissed whether or not a detail dialog was shown.
                    pageFragment.dismissSafely(activity);
                }
                break;
            }
            case 3: {
                GroupedImageAdapter.ImageViewHolder holder = (GroupedImageAdapter.ImageViewHolder) target;
                // getBindingAdapterPosition returns NO_POSITION (-1) for a holder that is not
                // currently bound.
                int position = holder.getBindingAdapterPosition();
                GroupedImageAdapter adapter = (GroupedImageAdapter) holder.getBindingAdapter();
                // The flat adapter position is mapped to a group index and a child index, which
                // then select the section and the image inside it.
                GroupedAdapter.Position myPosition = GroupedAdapter.GroupUtils.findPosition(position, adapter.groups);
                ImageSection section = (ImageSection) adapter.getGroup(myPosition.groupIndex);
                if (section != null) {
                    ImageModel item = section.getItem(myPosition.childIndex);
                    if (item != null) {
                        GroupedImageAdapter.SelectionListener itemListener = adapter.listener;
                        if (itemListener != null) {
                            // indexOf gives -1 when the item is not in displayedItems, and that -1
                            // is then passed on as the starting photo index.
                            int previewIndex = adapter.displayedItems.indexOf(item);
                            // Assumes every selection listener set on this adapter is a
                            // GalleryPageListener; any other type throws here.
                            GalleryPageListener listener = (GalleryPageListener) itemListener;
                            Fragment hostFragment = listener.fragment;
                            // A host that is not a PhotoProviderOwner gets only an error log and
                            // no viewer.
                            if (!(hostFragment instanceof PhotoProviderOwner)) {
                                String message = "hostFragment is not an instance of AdapterProvider, activity: "
                                        .concat(hostFragment.getClass().getSimpleName());
                                PhotoViewFragment.LOGGER.error(message, null);
                            } else {
                                // Show the photo viewer over the host fragment, starting at the tapped image
                                Fragment photoViewFragment = new PhotoViewFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("photo_view://current_photo_index", previewIndex);
                                photoViewFragment.setArguments(bundle);
                                FragmentManager childFragmentManager = hostFragment.getChildFragmentManager();
                                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                // Only the enter animation is a fade; the exit and pop animations
                                // are 0, meaning none.
                                transaction.setCustomAnimations(R.anim.fade_in, 0, 0, 0);
                                // The viewer is added into v_photo_view_container inside the
                                // host's own view, through the host's child fragment manager.
                                transaction.add(R.id.v_photo_view_container, photoViewFragment, "PhotoViewFragment");
                                transaction.commit();
                                hostFragment.getChildFragmentManager().setFragmentResultListener("photoView://request",
                                        hostFragment, new RequestResultListener(null, 4));
                            }
                        }
                    }
                }
                break;
            }

            case 4: {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                // A new confirmation dialog is created on every click, so repeated taps can show
                // it more than once.
                new ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment()
                        .show(activity, "ConfirmDeleteScreenshotDialogFragment");
                break;
            }

            case 5: {
                // Replace button of the compress result: only completed compressions are saved over
                // the originals. When isNotEmpty is false, the presenter still receives an empty list.
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                app.videocompress2.VideoCompressMainView presenter = activity.presenterDelegate.getPresenter();
                Collection<VideoCompressState> values = activity.progressMap.values();
                ArrayList<VideoCompressState> completed = new ArrayList<>();
                // For example, three states with two marked completed give a list of two; a null
                // or empty collection gives an empty list.
                if (CollectionUtils2.isNotEmpty(values)) {
                    for (VideoCompressState state : values) {
                        if (state.completed) {
                            completed.add(state);
                        }
                    }
                }
                // The true flag is passed with every call from this button.
                presenter.saveCompressResult(completed, true);
                break;
            }

            // Any other action closes the Wi-Fi security screen.
            default: {
                // Finishing the activity closes the screen.
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                activity.finish();
                break;
            }
        }
    }
}
