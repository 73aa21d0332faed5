/*
 * Builds a tools screen from four ToolsGridView sections (general, network, security and
 * free-up-space) holding 21 feature items in total. onCreateView inflates the layout and keeps the
 * grids in fields. It also ties a divider's visibility to the scroll position and puts click
 * listeners on the premium and settings icons. onViewCreated then adds the items to each grid and
 * gives every grid the same featureListener. Because onViewCreated reads the grid fields, it
 * depends on onCreateView having found them.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import baseui.BaseFragment;
import app.core3.Logger2;
import app.dispatch2.ClickActionListener;
import app.playback.glue.DelegatingCallback;
import app.base.presenter.PresenterLifecycle;
import app.ui.ViewActionClickListener;

import browser.web.file.ora.R;

import ora.browser.common.ui.view.ToolsGridView;

public class ToolsFragment extends BaseFragment<PresenterLifecycle> {

    /**
     * Shared logger; ScrollVisibilityListener also reads this static field.
     */
    public static final Logger2 log = Logger2.create(ToolsFragment.class);

    public ToolsGridView generalGrid;
    public ToolsGridView securityGrid;
    public ToolsGridView networkGrid;
    public ToolsGridView freeUpSpaceGrid;

    /**
     * One DelegatingCallback, built from this fragment and the value 3, is handed to all four
     * grids, so item events from every section reach this single object.
     */
    public final DelegatingCallback featureListener = new DelegatingCallback(this, 3);

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_tools, container, false);

        // These fields are assigned only here and are dereferenced in onViewCreated. A layout
        // lacking one of these ids would leave a null field that fails there.
        generalGrid = root.findViewById(R.id.grid_view_general);
        networkGrid = root.findViewById(R.id.grid_view_network);
        securityGrid = root.findViewById(R.id.grid_view_security);
        freeUpSpaceGrid = root.findViewById(R.id.grid_view_free_up_space);

        // The divider's visibility follows the vertical scroll of the tools ScrollView via
        // ScrollVisibilityListener. View.setOnScrollChangeListener needs API level 23 or later.
        View split = root.findViewById(R.id.v_divide);
        ScrollView toolsView = root.findViewById(R.id.sv_tools);
        toolsView.setOnScrollChangeListener(new ScrollVisibilityListener(split));

        // The premium icon's listener gets the root view and the value 1, while the settings
        // icon's listener gets the fragment and 1. Their behaviour lives in those listener
        // classes.
        View premiumView = root.findViewById(R.id.iv_premium);
        premiumView.setOnClickListener(new ViewActionClickListener(root, 1));

        View settingsView = root.findViewById(R.id.iv_settings);
        settingsView.setOnClickListener(new ClickActionListener(this, 1));

        return root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each call passes the grid's own inflater, the slot from getLine, a string key, an icon
        // drawable, a color resource and a title. The title is resolved through the grid's
        // context, which exists once the layout is inflated. The getLine index counts up by one
        // from 0 within each grid, so inserting or reordering items means renumbering the
        // following calls. The general section gets eight items in slots 0 to 7.
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(0),
                "game_assistant",
                R.drawable.ic_vector_feature_game_assistant,
                R.color.feature_icon_blue,
                generalGrid.getContext().getString(R.string.title_game_boost)
        );
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(1),
                "app_manager",
                R.drawable.ic_vector_feature_app_manager,
                R.color.feature_icon_green,
                generalGrid.getContext().getString(R.string.title_app_manager)
        );
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(2),
                "app_diary",
                R.drawable.ic_vector_feature_app_diary,
                R.color.feature_icon_purple,
                generalGrid.getContext().getString(R.string.title_app_diary)
        );
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(3),
                "device_status",
                R.drawable.ic_vector_feature_device_status,
                R.color.feature_icon_orange,
                generalGrid.getContext().getString(R.string.title_device_info)
        );
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(4),
                "notification_cleaner",
                R.drawable.ic_vector_feature_notification_cleaner,
                R.color.feature_icon_baby_blue,
                generalGrid.getContext().getString(R.string.title_notification_clean)
        );
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(5),
                "recent_apps",
                R.drawable.ic_vector_feature_recent_apps,
                R.color.feature_icon_red,
                generalGrid.getContext().getString(R.string.title_recent_apps)
        );
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(6),
                "antivirus",
                R.drawable.ic_vector_feature_antivirus,
                R.color.feature_icon_purple,
                generalGrid.getContext().getString(R.string.title_antivirus)
        );
        generalGrid.addFeatureItem(
                generalGrid.inflater,
                generalGrid.getLine(7),
                "torch",
                R.drawable.ic_vector_title_torch,
                R.color.feature_icon_green,
                generalGrid.getContext().getString(R.string.torch)
        );

        // Network section: three items, slots 0 to 2, numbered independently of the general grid.
        networkGrid.addFeatureItem(
                networkGrid.inflater,
                networkGrid.getLine(0),
                "network_traffic",
                R.drawable.ic_vector_feature_network_traffic,
                R.color.feature_icon_blue,
                networkGrid.getContext().getString(R.string.title_network_traffic)
        );
        networkGrid.addFeatureItem(
                networkGrid.inflater,
                networkGrid.getLine(1),
                "network_speed_test",
                R.drawable.ic_vector_feature_speed_test,
                R.color.feature_icon_green,
                networkGrid.getContext().getString(R.string.title_network_speed_test)
        );
        networkGrid.addFeatureItem(
                networkGrid.inflater,
                networkGrid.getLine(2),
                "wifi_security",
                R.drawable.ic_vector_feature_wifi_security,
                R.color.feature_icon_baby_blue,
                networkGrid.getContext().getString(R.string.title_wifi_security)
        );

        // Security section: two items, slots 0 and 1.
        securityGrid.addFeatureItem(
                securityGrid.inflater,
                securityGrid.getLine(0),
                "app_lock",
                R.drawable.ic_vector_feature_app_lock,
                R.color.feature_icon_red,
                securityGrid.getContext().getString(R.string.title_app_lock)
        );
        securityGrid.addFeatureItem(
                securityGrid.inflater,
                securityGrid.getLine(1),
                "permission_manager",
                R.drawable.ic_vector_feature_permission_manager,
                R.color.feature_icon_orange,
                securityGrid.getContext().getString(R.string.title_permission_manager)
        );

        // Free-up-space section: eight items, slots 0 to 7, the same count as the general section.
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(0),
                "similar_photos",
                R.drawable.ic_vector_feature_similar_photos,
                R.color.feature_icon_green,
                freeUpSpaceGrid.getContext().getString(R.string.title_similar_photos)
        );
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(1),
                "big_files",
                R.drawable.ic_vector_feature_big_files,
                R.color.feature_icon_purple,
                freeUpSpaceGrid.getContext().getString(R.string.title_big_files)
        );
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(2),
                "whatsapp_cleaner",
                R.drawable.ic_vector_feature_whatsapp_cleaner,
                R.color.feature_icon_orange,
                freeUpSpaceGrid.getContext().getString(R.string.title_whatsapp_cleaner)
        );
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(3),
                "duplicate_files_cleaner",
                R.drawable.ic_vector_feature_duplicate_files,
                R.color.feature_icon_baby_blue,
                freeUpSpaceGrid.getContext().getString(R.string.title_duplicate_files_cleaner)
        );
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(4),
                "empty_folder_cleaner",
                R.drawable.ic_vector_feature_empty_folder,
                R.color.feature_icon_red,
                freeUpSpaceGrid.getContext().getString(R.string.title_empty_folder_cleaner)
        );
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(5),
                "screenshot_clean",
                R.drawable.ic_vector_feature_screenshots_clean,
                R.color.feature_icon_blue,
                freeUpSpaceGrid.getContext().getString(R.string.title_screenshot_clean)
        );
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(6),
                "photo_compress",
                R.drawable.ic_vector_feature_photo_compress,
                R.color.feature_icon_purple,
                freeUpSpaceGrid.getContext().getString(R.string.title_photo_compress)
        );
        freeUpSpaceGrid.addFeatureItem(
                freeUpSpaceGrid.inflater,
                freeUpSpaceGrid.getLine(7),
                "video_compress",
                R.drawable.ic_vector_feature_video_compress,
                R.color.feature_icon_orange,
                freeUpSpaceGrid.getContext().getString(R.string.title_video_compress)
        );

        // Listeners are set once every grid has its items, with one call per grid, all pointing at
        // the shared featureListener.
        generalGrid.setFeatureItemListener(featureListener);
        networkGrid.setFeatureItemListener(featureListener);
        securityGrid.setFeatureItemListener(featureListener);
        freeUpSpaceGrid.setFeatureItemListener(featureListener);
    }

}
