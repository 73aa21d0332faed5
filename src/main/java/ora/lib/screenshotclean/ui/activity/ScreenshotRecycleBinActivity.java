/*
 * Recycle-bin screen for screenshots removed by the cleaner. It shows them in an expandable
 * grouped grid and lets the user restore or permanently delete a selection. The presenter drives
 * the work through this view: showRecycledScreenshots fills the list, and the show/update progress
 * methods run dialogs that are located again by fragment tag. A successful restore sets restored,
 * and finish() turns that into result 257 so the main screen reloads. Selection made in the
 * full-screen viewer is mapped from a flat item index back to adapter rows in setSelected.
 */
package ora.lib.screenshotclean.ui.activity;

import app.ui.TypedClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.ClickActionListener;
import app.base.BaseActivity;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.dialog2.SettingsDialogClickListener;
import app.ui.listener.MultiActionClickListener;
import app.util.RecycleBinDirs;
import app.ads5.AnalyticsScreen;
import compat.ColorResolver;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import screenshot.model.RecycleBinGroup;
import screenshot.model.ScreenshotItem;

import screenshot.ui.RecycleBinSpanSizeLookup;

import screenshot.contract.ScreenshotRecycleBinPresenterContract;
import screenshot.contract.ScreenshotRecycleBinView;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import photoview.PhotoInfo;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;

import expandable.ExpandableGroup;

import screenshot.list.ScreenshotRecycleBinAdapter;

import mvp.PresenterBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("RedundantSuppression")
@PresenterBinding(ScreenshotRecycleBinPresenter.class)
public class ScreenshotRecycleBinActivity extends BaseActivity<ScreenshotRecycleBinPresenterContract> implements ScreenshotRecycleBinView, PhotoProviderOwner, AnalyticsScreen {

    /**
     * These ids go on the delete and restore progress dialogs' options, one per dialog.
     */
    public static final String DELETE_REQUEST_ID = String.valueOf(23082502);
    public static final String RESTORE_REQUEST_ID =  String.valueOf(23082503) ;

    public View buttonBar;
    public View  emptyView;
    public View restoreButton;
    public View deleteButton;
    /**
     * Set once any restore returns a positive count, and never reset. Read only by finish().
     */
    public boolean restored = false;

    public GridLayoutManager layoutManager;
    public ScreenshotRecycleBinAdapter adapter;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screenshot_recycle_bin);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_recycle_bin);
        configure.k(R.drawable.th_ic_vector_arrow_back, new TypedClickListener(this, 3));
        configure.b();

        // This view is treated as the button bar: it is hidden when the bin is empty and shown
        // otherwise.
        buttonBar = findViewById(R.id.v_main);
        emptyView = findViewById(R.id.v_empty_view);

        restoreButton = findViewById(R.id.btn_restore);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new ClickActionListener(this,4));
        restoreButton.setOnClickListener(new MultiActionClickListener(this,3));

        RecyclerView rvScreenshots = findViewById(R.id.rv_recycled_screenshots);
        // Same column rule as the main screen: one column per 140dp, but never fewer than three.
        int spanCount = Math.max(3, (int) AndroidUtils.getScreenWidthDp(this) / 140);
        layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this));

        rvScreenshots.setLayoutManager(layoutManager);

        adapter = new ScreenshotRecycleBinAdapter();
        // adapterListener is a field initializer, so it exists before onCreate hands it to the
        // adapter.
        adapter.listener = adapterListener;
        rvScreenshots.setAdapter(adapter);

        // The last step of setup calls the presenter's emptyRecycleBin, after the adapter is
        // attached so the results have a list to land in.
        presenterDelegate.getPresenter().emptyRecycleBin();
    }

    @Override
    public final void onRestoreFinished(int count) {


        // A restore that brought back nothing does not flip the result code.
        if(count > 0)
        {
            restored = true;
        }

        // Uses the same tag as showRestoreProgressDialog and updateRestoreProgress.
        dismissDialogSafely("restore_screenshots_progress_dialog");
    }

    @Override
    public final void onDeleteStarted() {
        // Dismisses the dialog tagged by showDeleteProgressDialog.
        dismissDialogSafely("delete_screenshots_progress_dialog");
    }



    @Override
    public final void showRecycledScreenshots(List<RecycleBinGroup> groups) {

        // An empty bin shows the empty view and hides the restore and delete buttons together.
        emptyView.setVisibility((groups.isEmpty())? View.VISIBLE : View.GONE);
        buttonBar.setVisibility((!groups.isEmpty())? View.VISIBLE : View.GONE);


        // All groups are expanded right after loading, so every item starts with its own row.
        // setSelected relies on that for row positions.
        adapter.setGroups(groups, false);
        adapter.expandAll();

        // The flat list, in group order, that photoGridListener indexes. It is cleared first so
        // reloads don't duplicate items.
        ArrayList allItems = adapter.allItems;
        allItems.clear();
        for(RecycleBinGroup group : groups)
        {
            allItems.addAll(group.items);
        }
        adapter.notifyDataSetChanged();
        adapter.updateSelectionUi();
    }

    @Override
    public final void showRestoreProgressDialog(int total) {
        Context applicationContext = getApplicationContext();
        ConfigFragment.DecompressOptions progressOptions = new ConfigFragment.DecompressOptions();
        progressOptions.message = applicationContext.getString(R.string.restoring);
        progressOptions.total = total;
        if(progressOptions.total > 0L)
        {
            progressOptions.cancelable = false;
        }
        progressOptions.id = RESTORE_REQUEST_ID;
        ConfigFragment fragment = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", progressOptions);
        fragment.setArguments(parameterArgs);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "restore_screenshots_progress_dialog");
    }

    @Override
    public final void showDeleteProgressDialog(int total) {

        Context applicationContext = getApplicationContext();
        ConfigFragment.DecompressOptions progressOptions = new ConfigFragment.DecompressOptions();
        progressOptions.message = applicationContext.getString(R.string.deleting);
        progressOptions.total = total;
        if(progressOptions.total > 0L)
        {
            progressOptions.cancelable = false;
        }
        progressOptions.id = DELETE_REQUEST_ID;
        ConfigFragment fragment = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", progressOptions);
        fragment.setArguments(parameterArgs);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "delete_screenshots_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(int progress) {
        // If the dialog is gone, the fragment is null and the update is skipped.
        ConfigFragment fragment = (ConfigFragment) getSupportFragmentManager().findFragmentByTag("delete_screenshots_progress_dialog");
        if(fragment != null)
        {
            fragment.setProgress(progress);
        }
    }

    @Override
    public final void updateRestoreProgress(int progress) {
        ConfigFragment fragment = (ConfigFragment) getSupportFragmentManager().findFragmentByTag("restore_screenshots_progress_dialog");
        if(fragment != null)
        {
            fragment.setProgress(progress);
        }
    }


    @Override
    public final void finish() {
        // The main screen reloads only on 257. Any other exit reports RESULT_CANCELED.
        setResult(restored? 257 : Activity.RESULT_CANCELED);
        super.finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null only before onCreate. Recomputes the column count after rotation.
        if(layoutManager != null)
        {
            int spanCount = Math.max(3, (int) AndroidUtils.getScreenWidthDp(this) / 140);
            layoutManager.setSpanCount(spanCount);
        }
    }

    public final ScreenshotRecycleBinListener adapterListener = new ScreenshotRecycleBinListener(this);

    /** The list's selection changes reach the screen (restore and delete buttons) through this. */
    public static final class ScreenshotRecycleBinListener implements ScreenshotRecycleBinAdapter.RecycleBinListener {
        public final ScreenshotRecycleBinActivity activity;

        public ScreenshotRecycleBinListener(ScreenshotRecycleBinActivity activity) {
            this.activity = activity;
        }
    }

    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final PhotoProvider getPhotoProvider() {
        return photoGridListener;
    }

    /**
     * Feeds the full-screen viewer. Positions index adapter.allItems, the flat list across all
     * groups.
     */
    public final PhotoProvider photoGridListener = new PhotoProvider() {
        @Override
        public final int getCount() {
            return adapter.allItems.size();
        }

        @Override
        public final int getSelectedCount() {
            return adapter.getSelectedItems().size();
        }

        @Override
        public final void bindPhoto(PhotoView view, int position) {
            ScreenshotItem image = (ScreenshotItem) adapter.allItems.get(position);
            Glide.with(view.getContext())
                    .load(new File(RecycleBinDirs.getScreenshotsRecycleBin(view.getContext()), image.fileName))
                    .into(view);
        }

        @Override
        public final PhotoInfo getPhotoInfo(int position) {
            // The cast requires every item to be a PhotoInfo.
            return (PhotoInfo) adapter.allItems.get(position);
        }

        @Override
        public final void setSelected(int position, boolean isSelected) {

            // Walks the groups while tracking the adapter row of each group header. A collapsed
            // group takes only its header row, and an expanded one takes its header plus one row
            // per item.
            Iterator<? extends ExpandableGroup> iterator = adapter.expandableList.groups.iterator();
            // Adapter position of the current group header
            int groupPosition = 0;
            int itemsBefore = 0;
            int itemPosition;
            RecycleBinGroup group;
            ScreenshotItem item;
            while(true)
            {
                boolean hasNext = iterator.hasNext();
                itemPosition = -1;
                if(!hasNext)
                {
                    group = null;
                    item = null;
                    groupPosition = -1;
                    break;
                }
                group = (RecycleBinGroup) iterator.next();
                int nextPosition = groupPosition + 1;
                int size = group.items.size();
                int itemsThrough = itemsBefore + size;
                // Skips groups that end at or before the position. With expanded groups of sizes
                // [2, 3] and position 3, the first group ends at itemsThrough 2, so groupPosition
                // becomes 1 + 2 = 3.
                if(itemsThrough <= position)
                {
                    if(adapter.isGroupExpanded(group))
                    {
                        nextPosition += size;
                    }
                    groupPosition = nextPosition;
                    itemsBefore = itemsThrough;
                    continue;
                }
                // Continuing that example, the second group has nextPosition 4, so item index 3 -
                // 2 = 1 sits at row 4 + 1 = 5. A collapsed group leaves itemPosition at -1.
                item = group.items.get(position - itemsBefore);
                if(adapter.isGroupExpanded(group))
                {
                    itemPosition = nextPosition + position - itemsBefore;
                }
                break;
            }
            // A position past every item leaves group and item null, and nothing changes.
            if(group != null && item != null)
            {
                HashSet selectedItems = group.selectedItems;
                if(isSelected)
                {
                    selectedItems.add(item);
                }
                else
                {
                    selectedItems.remove(item);
                }
                // The item row is refreshed with payload 1 only if it is visible. The group header
                // row is always refreshed so its state follows the selection.
                if(itemPosition >= 0)
                {
                    adapter.notifyItemChanged(itemPosition, Integer.valueOf(1));
                }
                adapter.notifyItemChanged(groupPosition);
                adapter.updateSelectionUi();
            }
        }

        @Override
        public final boolean isSelected(int position) {

            // Checked against the selection of all groups, so it agrees with what setSelected
            // stores in the owning group's set.
            ScreenshotItem image = (ScreenshotItem) adapter.allItems.get(position);
            return adapter.getSelectedItems().contains(image);
        }

        @Override
        public final boolean isSelectable() {
            // Every recycled item can be toggled from the viewer.
            return true;
        }
    };

    /**
     * Asks for confirmation before permanent deletion. The message resource is parsed as HTML, so
     * it may carry markup.
     */
    public static class ConfirmDeleteDialogFragment extends BaseDialogFragment.ActionTarget<ScreenshotRecycleBinActivity>
    {
        public static final int REQUEST_CODE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);

            String msg = getString(R.string.dialog_msg_delete_permanently);
            builder.message = Html.fromHtml(msg);
            builder.setNegativeButton(R.string.cancel, null);
            // Only the delete button has a listener. Cancel just dismisses.
            builder.setPositiveButton(R.string.delete, new SettingsDialogClickListener(this, 1), true);
            // The red accent marks permanent deletion as destructive.
            int color = ColorResolver.getColor(getActivity(), R.color.main_red);
            builder.useAccentColor = true;
            builder.accentColor = color;
            return builder.build();
        }
    }


}
