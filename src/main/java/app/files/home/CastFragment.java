/*
 * Runs the cast home screen: a Wi-Fi status banner, a grid of four media category icons, and a
 * bottom bar for the item being cast. After the grid is built, the presenter bound by the
 * annotation is asked to checkWifi. The CastView callbacks restyle the banner. Every callback
 * except onWifiConnected also stops PlayManager, calls LinkTextUtils.runInBackground and stops
 * ThinkCastController. onResume ties the bottom bar to PlayManager through a listener, but only
 * while the HTTP service runs and playback isn't stopped. Views are looked up once in onCreateView
 * and kept in fields, so the callbacks rely on that having run.
 */
package app.files.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baseui.BaseFragment;

import callbacks.IconClickHandler;

import app.cast.ThinkCastController;

import app.ui.listener2.ActionClickListener;
import app.ui.listener2.DispatchClickListener;
import app.ui.listener2.TrackItemClickListener;

import contract.CastPresenter;
import contract.CastView;
import host.FilesHost;

import handlers.ViewClickListener;

import file.browser.FileIconUtils;

import app.ui.listener.ContentClickListener;

import model.FileItem;

import mvp.PresenterBinding;

import playback.PlayManager;

import androidx.core.content.res.ResourcesCompat;

import app.web.HttpServiceManager;
import app.web.LinkTextUtils;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.pb_2;

import java.util.ArrayList;

import ora.browser.filebrowser.ui.presenter.CastFragmentPresenter;

@PresenterBinding(CastFragmentPresenter.class)
public class CastFragment extends BaseFragment<CastPresenter> implements CastView {

    /**
     * Set only in onAttach when the host implements FilesHost; it stays null for any other host.
     */
    public FilesHost listener;
    public RecyclerView iconRecycler;
    public LinearLayout wifiLayout;
    public ImageView wifiIcon;
    public TextView wifiText;
    public LottieAnimationView connectingAnim;
    /**
     * True only after onWifiConnected; each of the other three Wi-Fi callbacks resets it to false.
     */
    public boolean wifiConnected = false;
    public View castingView;
    public ImageView bottomIcon, bottomPlay;
    public TextView bottomTitle, bottomSub;
    /**
     * Mirrors the last value passed to the PlayManager listener's onPlayingChanged; it stays false
     * until that listener fires.
     */
    public boolean playing = false;
    public View playButtonContainer;

    @Override
    public final void onWifiConnecting(){
        // Shows the connecting animation in place of the Wi-Fi icon, then runs the same teardown
        // as onWifiOff and onVpnOff.
        wifiConnected = false;
        connectingAnim.setVisibility(View.VISIBLE);
        wifiText.setTextColor(getResources().getColor(R.color.wifi_connecting, null));
        wifiText.setText(R.string.connecting);
        wifiLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_wifi_on, null));
        wifiIcon.setVisibility(View.GONE);
        // Teardown order shared by three callbacks: local playback first, then
        // LinkTextUtils.runInBackground, then the cast controller with this fragment's context.
        PlayManager.getInstance().stop();
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(getContext());
    }

    @Override
    public final void onWifiConnected(){
        // This is the only state that leaves playback and casting running. The text reuses the
        // connecting color with the connected message and the Wi-Fi-on icon.
        wifiConnected = true;
        connectingAnim.setVisibility(View.GONE);
        wifiIcon.setVisibility(View.VISIBLE);
        wifiText.setText(R.string.wifi_connected);
        wifiText.setTextColor(getResources().getColor(R.color.wifi_connecting, null));
        wifiLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_wifi_on, null));
        wifiIcon.setImageResource(R.drawable.ic_vector_wifi_on);
    }

    @Override
    public final void onWifiOff(){
        // Red text, off background and error icon; the only difference from onVpnOff is the
        // message string.
        wifiConnected = false;
        connectingAnim.setVisibility(View.GONE);
        wifiIcon.setVisibility(View.VISIBLE);
        wifiText.setTextColor(getResources().getColor(R.color.download_fail_red, null));
        wifiText.setText(R.string.wifi_is_off);
        wifiLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_wifi_off, null));
        wifiIcon.setImageResource(R.drawable.ic_vector_wifi_error);
        PlayManager.getInstance().stop();
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(getContext());
    }

    @Override
    public final void onVpnOff(){
        // Same styling and teardown as onWifiOff, but the text asks the user to turn off the VPN.
        wifiConnected = false;
        connectingAnim.setVisibility(View.GONE);
        wifiIcon.setVisibility(View.VISIBLE);
        wifiText.setTextColor(getResources().getColor(R.color.download_fail_red, null));
        wifiText.setText(R.string.turn_off_vpn);
        wifiLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_wifi_off, null));
        wifiIcon.setImageResource(R.drawable.ic_vector_wifi_error);
        PlayManager.getInstance().stop();
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(getContext());
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FilesHost) {
            listener = (FilesHost) context;
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Every view field is filled here; the Wi-Fi callbacks use them without null checks.
        View root = inflater.inflate(R.layout.fragment_cast, container, false);

        connectingAnim = root.findViewById(R.id.lav_wifi_connecting);

        RelativeLayout rlCast = root.findViewById(R.id.rl_cast);
        // Each click is delegated to a separate listener object built with this fragment, or with
        // the root view, and an integer code.
        rlCast.setOnClickListener(new ViewClickListener(this, 2));
        castingView = root.findViewById(R.id.cl_casting);
        bottomIcon = root.findViewById(R.id.iv_bottom);
        bottomPlay = root.findViewById(R.id.iv_bottom_play);
        bottomTitle = root.findViewById(R.id.tv_bottom_title);
        bottomSub = root.findViewById(R.id.tv_bottom_sub);
        playButtonContainer = root.findViewById(R.id.rl_play_button_container);
        root.findViewById(R.id.iv_settings).setOnClickListener(new ContentClickListener(this, 1));
        iconRecycler = root.findViewById(R.id.rv_icons);

        wifiLayout = root.findViewById(R.id.ll_wifi);
        wifiIcon = root.findViewById(R.id.iv_wifi);
        wifiText = root.findViewById(R.id.tv_wifi);

        View ivPremium = root.findViewById(R.id.iv_premium);
        ivPremium.setOnClickListener(new DispatchClickListener(root, 2));

        playButtonContainer.setOnClickListener(new ActionClickListener(this, 2));

        castingView.setOnClickListener(new pb_2(this, 3));

        return root;
    }

    @Override
    public final void onPause(){
        super.onPause();
    }

    @Override
    public final void onResume(){
        super.onResume();
        // Three conditions must all hold. For example, a running service with PlayManager in STOP
        // takes the else branch and hides the casting bar.
        if(HttpServiceManager.getInstance().isRunning() && HttpServiceManager.getInstance().service != null &&
                PlayManager.getInstance().state != PlayManager.PlayState.STOP) {
            // Assigning replaces any earlier listener, so PlayManager reports to the fragment that
            // resumed most recently.
            PlayManager.getInstance().playListener = new PlayManager.PlayListener() {
                @Override
                public final void onPlayingChanged(boolean playing) {
                    CastFragment.this.playing = playing;
                    if(bottomPlay != null)
                        bottomPlay.setImageResource(playing ? R.drawable.ic_vector_bottom_pause : R.drawable.ic_vector_bottom_play);
                }

                @Override
                public final void onItemChanged(FileItem fileItem) {
                    // Only bottomIcon is null-checked; bottomTitle and bottomSub are assumed to be
                    // set alongside it in onCreateView.
                    if(bottomIcon != null) {
                            bottomTitle.setText(fileItem.file.getName());
                            bottomSub.setText(getString(R.string.title_web_browser_cast));
                            FileIconUtils.loadFileIcon(fileItem, bottomIcon);
                    }
                }

                @Override
                public final void show() {
                    if(castingView != null)
                        castingView.setVisibility(View.VISIBLE);
                }

                @Override
                public final void hide() {
                    if(castingView != null)
                        castingView.setVisibility(View.GONE);
                }
            };
            // The listener is installed before play() is called, so callbacks raised by play()
            // reach it.
            PlayManager.getInstance().play();
        }else{
            if(castingView != null)
                castingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // The grid is built only while an activity is attached, but checkWifi is requested either
        // way.
        if(activity != null) {
            // The column count comes from an integer resource, so it can vary by configuration.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, getResources().getInteger(R.integer.icon_span_count_items));
            IconAdapter adapter = new IconAdapter(new IconClickHandler(this, activity));
            iconRecycler.setLayoutManager(layoutManager);
            iconRecycler.setAdapter(adapter);
            iconRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        presenterDelegate.getPresenter().checkWifi();
    }

    /**
     * Fixed list of four category entries. Each bound row gets a click listener holding this
     * adapter and its position, so the click can find the item.
     */
    public static final class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

        public static final class IconViewHolder extends RecyclerView.ViewHolder {

            public final ImageView iconView;
            public final TextView titleView;

            public IconViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_title);
            }
        }

        public interface OnIconClickListener {
        }

        /**
         * The constructor assigns an IconClickHandler here, so that class must implement this
         * interface.
         */
        public final OnIconClickListener listener;
        public final ArrayList<IconItem> items = new ArrayList<>();

        public IconAdapter(@NonNull IconClickHandler listener) {
            // Category codes are 0, 1, 2 and 10. Insertion order sets grid position, so position 3
            // maps to category 10.
            items.add(new IconItem(R.drawable.ic_vector_root_image, R.string.image, 0));
            items.add(new IconItem(R.drawable.ic_vector_root_video, R.string.video, 1));
            items.add(new IconItem(R.drawable.ic_vector_root_audio, R.string.audio, 2));
            items.add(new IconItem(R.drawable.ic_vector_root_download, R.string.download, 10));

            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
            IconItem item = items.get(position);
            holder.iconView.setImageResource(item.iconRes);
            holder.titleView.setText(item.titleRes);
            // A new listener is made on every bind, so a recycled holder always carries its
            // current position.
            holder.itemView.setOnClickListener(new TrackItemClickListener(this, position, 1));
        }

        @NonNull
        @Override
        public final IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_file_icon, parent, false);
            return new IconViewHolder(view);
        }

        /**
         * Immutable grid entry pairing a drawable id and a string id with a category code.
         */
        public static final class IconItem {

            @DrawableRes
            public final int iconRes;

            @StringRes
            public final int titleRes;

            public final int category;

            public IconItem(
                    @DrawableRes int iconRes,
                    @StringRes int titleRes,
                    int category) {
                this.iconRes = iconRes;
                this.titleRes = titleRes;
                this.category = category;

            }
        }
    }
}
