/*
 * One click handler shared by several screens, with each instance bound to a target object and a
 * kind. Depending on the kind, it finishes a settings screen, toggles one image in a grouped image
 * grid, restores selected screenshots, saves finished video compressions, or opens the selected
 * file from the media view and closes its dialog. The instance holds no changing state; every
 * effect goes through the target's own fields and presenters.
 */
package app.ui.listener;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import model.FileItem;
import app.files.FileOperations;
import app.gallery.ImageModel;
import app.gallery.ImageSection;
import app.groupedlist.GroupedAdapter;
import app.interstitial.CollectionUtils2;
import app.videocompress2.VideoCompressMainView;
import app.video.model.VideoCompressState;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.cysarel.ui.activity.CysaRelSettingsActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import jalrivia.ui.GroupedImageAdapter;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        // kind selects both the action and the class target is cast to, so a mismatched target
        // throws ClassCastException. Kinds 0 to 3 are explicit; all others save the compressed
        // videos as copies.
        switch (kind) {
            case 1: {
                CysaRelSettingsActivity cysaRelSettingsActivity = (CysaRelSettingsActivity) target;
                int code = CysaRelSettingsActivity.DEFAULT_CODE;
                // Kind 1 closes the settings screen and does nothing else.
                cysaRelSettingsActivity.finish();
                break;
            }
            case 2: {
                GroupedImageAdapter.ImageViewHolder imageViewHolder = (GroupedImageAdapter.ImageViewHolder) target;
                int type = GroupedImageAdapter.ImageViewHolder.viewType;
                // findPosition maps the flat row index to a group index and a child index within
                // that group, using the adapter's groups.
                int bindingAdapterPosition = imageViewHolder.getBindingAdapterPosition();
                GroupedImageAdapter outer = (GroupedImageAdapter) imageViewHolder.getBindingAdapter();
                GroupedAdapter.Position findPosition = GroupedAdapter.GroupUtils.findPosition(bindingAdapterPosition, outer.groups);
                ImageSection imageSection = (ImageSection) outer.getGroup(findPosition.groupIndex);
                // A missing section or child leaves both the selection and the UI unchanged.
                if (imageSection != null) {
                    ImageModel child = imageSection.getItem(findPosition.childIndex);
                    if (child != null) {
                        // Toggle the item's selection
                        HashSet hashSet = imageSection.selectedIds;
                        if (!hashSet.contains(child)) {
                            hashSet.add(child);
                        } else {
                            hashSet.remove(child);
                        }
                        // Payload 1 asks for a partial rebind of the clicked row instead of a full
                        // redraw.
                        outer.notifyItemChanged(bindingAdapterPosition, 1);
                        // This is the row just before the group's first child. For example, a
                        // child at row 8 with childIndex 2 gives 8 - 2 - 1 = 5, the row above that
                        // group's children at 6, 7 and 8.
                        outer.notifyItemChanged(bindingAdapterPosition - findPosition.childIndex - 1, 1);
                        // Called after the toggle, so it sees the updated selection set.
                        outer.updateSelectionUi();
                    }
                }
                break;
            }
            case 3: {
                ScreenshotRecycleBinActivity screenshotRecycleBinActivity = (ScreenshotRecycleBinActivity) target;
                // The restore button: hands the adapter's current selection to the presenter.
                screenshotRecycleBinActivity.presenterDelegate.getPresenter().restoreScreenshots(screenshotRecycleBinActivity.adapter.getSelectedItems());
                break;
            }
            default: {
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) target;
                int defaultInt = VideoCompressingActivity.DEFAULT_INT;
                VideoCompressMainView videoCompressMainView = videoCompressingActivity.presenterDelegate.getPresenter();
                // The save button of the compress result: only completed compressions are saved,
                // as copies beside the originals. An empty map still hands over an empty list.
                Collection collection = videoCompressingActivity.progressMap.values();
                ArrayList list = new ArrayList<>();
                // For example, three entries with two completed give a list of two; the values
                // view is walked in the map's own iteration order.
                if (CollectionUtils2.isNotEmpty(collection)) {
                    for (Object state : collection) {
                        if (((VideoCompressState) state).completed) {
                            list.add(state);
                        }
                    }
                }
                videoCompressMainView.saveCompressResult(list, false);
                break;
            }
            case 0: {
                MediaViewActivity.MediaViewFragment fragment = (MediaViewActivity.MediaViewFragment) target;
                int defaultInt = MediaViewActivity.MediaViewFragment.DEFAULT_FLAG;
                // A detached fragment returns null here; the click then does nothing and the
                // dialog stays open.
                MediaViewActivity mediaViewActivity = (MediaViewActivity) fragment.getActivity();
                if (mediaViewActivity != null) {
                    // Only the first element the selection's stream yields is used; with several
                    // items selected, which one that is depends on the collection's order.
                    FileItem item = mediaViewActivity.fileAdapter.selectedItems.stream().findFirst().orElse(null);
                    if (item != null) {
                        File file = item.file;
                        // A file that is null or no longer on disk is skipped without notice, but
                        // the dialog below is still dismissed.
                        if (file != null && file.exists()) {
                            FileOperations.openFile(mediaViewActivity, file);
                        }
                    }
                    fragment.dismissSafely(mediaViewActivity);
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
