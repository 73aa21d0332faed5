/*
 * Builds an update prompt dialog from a SessionState read from the arguments under versionInfo: a
 * title, three buttons, an optional image and a changelog list taken from its tags. Without
 * arguments, an activity or that parcelable, createEmptyDialog is returned instead. The
 * screen-size test isLargeScreen decides whether the image is loaded at all and how the buttons
 * sit relative to the changelog, and onConfigurationChanged reapplies both when the configuration
 * changes. The views are kept in fields so those later layout passes can reach them.
 */
package app.ui6;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import app.media3.TaskRunnable;
import app.parcel.SessionState;
import app.ui.listener2.SwitchRunnable;

import browser.web.file.ora.R;

import com.ironsource.xw_2;
import ora.lib.oblebex.ui.view.AspectRatioRoundedImageView;

import app.dialog.BaseDialogFragment.DialogBuilder;

import java.io.File;

public class UpdateDialogFragment extends BaseDialogFragment {

    public static final int FLAG_NONE = 0;

    /**
     * All five are assigned in onCreateDialog and stay null when the empty dialog is built.
     */
    public RecyclerView changelogList;
    public TextView titleView;
    public Button positiveButton;
    public AspectRatioRoundedImageView indicatorImage;
    public View buttonsLayout;

    @Nullable
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = null;
        Bundle bundle = getArguments();
        if (bundle != null && getActivity() != null) {
            SessionState appVersion = bundle.getParcelable("versionInfo");
            if (appVersion != null) {
                view = View.inflate(getActivity(), R.layout.dialog_update, null);

                positiveButton = view.findViewById(R.id.btn_positive);
                positiveButton.setText(R.string.update);
                positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                // Each button's listener is given this fragment; the update listener also gets
                // appVersion.
                positiveButton.setOnClickListener(new UpdateClickListener(0, this, appVersion));

                TextView notNowBtn = view.findViewById(R.id.btn_not_now);
                notNowBtn.setOnClickListener(new MultiActionClickListener(this, 0));

                View skipBtn = view.findViewById(R.id.btn_skip);
                skipBtn.setOnClickListener(new UpdateDialogClickListener(this, 0));

                // A pinned version hides the whole negative-buttons row and isSkippable is then
                // not consulted; otherwise only skip is hidden when the controller reports it is
                // not skippable.
                if (appVersion.pinned) {
                    LinearLayout negativeButtons = view.findViewById(R.id.ll_negative_buttons);
                    negativeButtons.setVisibility(View.GONE);
                } else if (!UpdateController.getInstance().isSkippable()) {
                    skipBtn.setVisibility(View.GONE);
                }

                titleView = view.findViewById(R.id.tv_title);
                // A non-empty summary becomes the title; otherwise the update_title_with_version
                // string is formatted with appVersion.url.
                if (!TextUtils.isEmpty(appVersion.summary)) {
                    titleView.setText(appVersion.summary);
                } else {
                    titleView.setText(getActivity().getString(R.string.update_title_with_version, appVersion.url));
                }

                buttonsLayout = view.findViewById(R.id.ll_buttons);
                indicatorImage = view.findViewById(R.id.iv_indicate_image);
                // showChangeList runs at once on small screens or when there is no image path;
                // otherwise it is handed to the DetachSafeTask created for the image load.
                SwitchRunnable showChangeList = new SwitchRunnable(this, 2);
                if (!isLargeScreen()) {
                    showChangeList.run();
                } else {
                    if (!TextUtils.isEmpty(appVersion.path)) {
                        indicatorImage.setVisibility(View.VISIBLE);
                        indicatorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup.MarginLayoutParams params
                                = (ViewGroup.MarginLayoutParams) indicatorImage.getLayoutParams();
                        // The 5dp bottom margin is converted to pixels, and requestLayout applies
                        // the changed params.
                        params.setMargins(0, 0, 0, DensityUtil.dpToPx(5.0F));
                        indicatorImage.requestLayout();

                        UpdateController.ImageCache imageCache = UpdateController.getInstance().imageCache;
                        String imagePath = appVersion.path;
                        DetachSafeTask task = new DetachSafeTask(this, showChangeList);
                        if (imagePath == null) {
                            task.onLoadFailed();
                        }
                        // Use the locally cached file when it exists
                        String localPath = imageCache.getImageCachePath(imagePath);
                        // Both branches start a new thread, so the load does not run on the thread
                        // building the dialog; the cached local path and the original path each
                        // use their own runnable.
                        if (new File(localPath).exists()) {
                            new Thread(new xw_2(2, localPath, task)).start();
                        } else {
                            new Thread(new TaskRunnable(2, imagePath, task)).start();
                        }
                    } else {
                        showChangeList.run();
                    }
                }

                changelogList = view.findViewById(R.id.rv_update);
                String[] changelog = appVersion.tags;
                // Null or empty tags hide the list rather than showing an empty one.
                if (changelog != null && changelog.length > 0) {
                    ChangelogAdapter adapter = new ChangelogAdapter(changelog);
                    changelogList.setAdapter(adapter);
                    changelogList.setVisibility(View.VISIBLE);
                } else {
                    changelogList.setVisibility(View.GONE);
                }
            }
        }

        if (view == null) {
            return createEmptyDialog();
        } else {
            // updateButtonLayout dereferences buttonsLayout and changelogList, so it runs only on
            // this branch, where both were assigned.
            updateButtonLayout();
            Dialog dialog = (new DialogBuilder(requireContext())).setCustomView(view).create();
            dialog.setOnShowListener(new AutoUpdateShowListener(this));
            return dialog;
        }
    }

    /**
     * Uses the smaller of width and height in landscape and the height in portrait, both in dp.
     * Example: landscape at 800 by 480 gives 480, below 500, so false; portrait with height 640
     * gives true. No activity or no configuration also gives false.
     */
    public final boolean isLargeScreen() {
        Context activity = getActivity();
        if (activity == null) {
            return false;
        } else {
            Logger2 logger = AndroidUtils.logger;
            Configuration configuration = activity.getResources().getConfiguration();
            float size = configuration == null ? 0.0F
                    : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
                    : configuration.screenHeightDp;
            return size >= 500.0F;
        }
    }

    /**
     * Small screens pin the buttons to the parent's bottom with the changelog above them; large
     * screens drop those rules and place the buttons below the changelog. Each branch removes the
     * other's rule first, since both act on the same params across configuration changes.
     */
    public final void updateButtonLayout() {
        if (!isLargeScreen()) {
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) changelogList.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_buttons);
        } else {
            ((RelativeLayout.LayoutParams) changelogList.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rv_update);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The views are null when the empty dialog was built, so the layout pass is skipped then.
        if (buttonsLayout != null && changelogList != null) {
            updateButtonLayout();
        }
        if (indicatorImage != null) {
            // On a large screen the image is made visible only if a drawable was already loaded,
            // so the view shows only when it has something to display.
            if (!isLargeScreen()) {
                indicatorImage.setVisibility(View.GONE);
            } else if (indicatorImage.getDrawable() != null) {
                indicatorImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public static final class ChangelogViewHolder extends RecyclerView.ViewHolder {
        public final TextView contentView;

        public ChangelogViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_list_item_update_content);
            ImageView dotView = view.findViewById(R.id.dot_view);
        }
    }

    /**
     * An inner class, so onCreateViewHolder can use the fragment's requireContext, which throws if
     * the fragment is not attached.
     */
    public final class ChangelogAdapter extends RecyclerView.Adapter {

        public final String[] items;

        public ChangelogAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            // items is the non-empty tags array passed in by onCreateDialog.
            return items.length;
        }

        @Override
        public final long getItemId(int position) {
            return items[position].hashCode();
        }

        /**
         * Every holder comes from onCreateViewHolder below, which always builds a
         * ChangelogViewHolder, so the cast holds.
         */
        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ChangelogViewHolder) holder).contentView.setText(items[position]);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) UpdateDialogFragment.this.requireContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the RecyclerView attaches the row itself; parent is
            // still passed so the row's layout params are generated for it.
            View view = inflater.inflate(R.layout.dialog_update_item, parent, false);
            return new ChangelogViewHolder(view);
        }
    }
}
