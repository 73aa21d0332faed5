/*
 * Full-screen photo pager added over an activity's content, taking its pages from a PhotoProvider
 * held by the parent fragment or the host activity. show() adds the fragment and registers the
 * host's listener for the result key that onDestroyView sets. onViewCreated records the window's
 * bar colors and light-navigation flag, then changes the bar flags and colors. It then builds the
 * title bar, pager and selection footer. onDestroyView clears those window flags and reapplies the
 * recorded values. The page callback keeps the title counter, star highlight and checkbox in step
 * with the current page, and the back callback closes the detail view before removing the
 * fragment.
 */
package photoview;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.MenuClickListener;

import app.fragment.MediaFragment;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.listeners2.SettingsClickListener;
import app.listeners2.ViewClickListener;
import app.core3.Logger2;
import media.RequestResultListener;
import app.media3.UiEventHandler;

import browser.web.file.ora.R;

import com.applovin.impl.adview.t_2;
import com.applovin.impl.mediation.ads.q_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import ora.lib.common.ui.view.ImageCheckBox;

import compat.ColorResolver;

public class PhotoViewFragment extends MediaFragment {
    public static final Logger2 LOGGER = new Logger2(PhotoViewFragment.class.getSimpleName());
    /**
     * Taken in onViewCreated from a PhotoProviderOwner parent fragment, or else from the activity;
     * it is null when neither is one, and the fragment then removes itself.
     */
    public PhotoProvider provider;
    /**
     * Created disabled; only its highlight changes, set by the page callback from
     * isPhotoSelectable.
     */
    public TitleBar.MenuItem starItem;
    public TitleBar titleBar;
    public ViewPager2 pager;
    public View backgroundView;
    public View bottomView;
    public ImageCheckBox selectCheckBox;
    public TextView selectText;
    public View detailView;
    /**
     * Bar colors and light-navigation flag as they were before this screen. They are captured only
     * on a fresh creation, saved across recreation and reapplied in onDestroyView.
     */
    public int originalStatusBarColor;
    public int originalNavigationBarColor;
    public boolean originalLightNavigationBar;
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            PhotoViewFragment fragment = PhotoViewFragment.this;
            PhotoProvider provider = fragment.provider;
            TitleBar.MenuItem item = fragment.starItem;
            boolean selectable = provider.isPhotoSelectable(position);
            item.highlighted = selectable;
            // The addition runs before the concatenation because it comes first: item 2 of 12
            // yields the title 3/12. The counter reads the pager's current item, not position.
            fragment.titleBar.setTitleText(fragment.pager.getCurrentItem() + 1 + "/" + fragment.provider.getCount());
            fragment.titleBar.refresh();
            // Non-selectable providers leave the checkbox untouched, since their footer is hidden.
            if (fragment.provider.isSelectable()) {
                fragment.selectCheckBox.setChecked(fragment.provider.isSelected(position));
            }
        }
    };

    /**
     * Only a PhotoProviderOwner host is accepted, since the fragment later asks it for the
     * provider; any other host gets a log entry and nothing is shown. The start index travels in
     * the arguments, and only the enter animation, a fade-in, is set.
     */
    public static void show(FragmentActivity hostActivity, int startPosition, t_2 mediaViewerListener) {
        if (!(hostActivity instanceof PhotoProviderOwner)) {
            String err = "hostActivity is not an instance of AdapterProvider, activity: " + hostActivity.getClass().getSimpleName();
            LOGGER.error(err, null);
            return;
        }
        PhotoViewFragment photoViewFragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putInt("photo_view://current_photo_index", startPosition);
        photoViewFragment.setArguments(args);

        androidx.fragment.app.FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, 0, 0, 0);
        transaction.add(android.R.id.content, photoViewFragment, "PhotoViewFragment");
        // commit() is asynchronous, so the listener below is registered before the fragment runs.
        // Registering again replaces any listener the host set earlier for this key.
        transaction.commit();

        // Tied to the host's lifecycle. onDestroyView sets an empty result under this same key.
        hostActivity.getSupportFragmentManager().setFragmentResultListener("photoView://request", hostActivity, new RequestResultListener(mediaViewerListener, 4));
    }

    /**
     * Switches to immersive viewing: the background fades from white to black over 200 ms, the
     * title bar is hidden, and for selectable providers the footer is hidden too. The activity
     * then goes fullscreen with its system bars hidden. onDestroyView clears the window's
     * fullscreen flag when the view goes away.
     */
    public final void hideUi() {
        ObjectAnimator animator = ObjectAnimator.ofObject(this.backgroundView, "backgroundColor", new ArgbEvaluator(),
                ColorResolver.getColor(this.titleBar.getContext(), R.color.white),
                ColorResolver.getColor(this.titleBar.getContext(), R.color.black));
        animator.setDuration(200);
        animator.start();
        this.titleBar.setAlpha(0);
        this.titleBar.setVisibility(View.GONE);
        if (this.provider.isSelectable()) {
            this.bottomView.setAlpha(0);
            this.bottomView.setVisibility(View.GONE);
        }
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AndroidUtils.setFullscreen(activity, true);
            AndroidUtils.hideSystemBars(activity);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Added with this fragment as lifecycle owner, so it is active only while the fragment is
        // started and is removed when the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                PhotoViewFragment fragment = PhotoViewFragment.this;
                // A visible detail view absorbs the first back press; the next one leaves the
                // photo viewer.
                if (fragment.detailView != null && fragment.detailView.getVisibility() == View.VISIBLE) {
                    fragment.detailView.setVisibility(View.GONE);
                    return;
                }
                // The provider learns which page was on screen before the removal, which leads to
                // onDestroyView and its result.
                if (fragment.provider != null) {
                    fragment.provider.onPageLeave(fragment.pager.getCurrentItem());
                }
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_view, container, false);
    }

    @Override
    public final void onDestroyView() {
        // pager stays null if onViewCreated left early; this call pairs with the register there.
        if (this.pager != null) {
            this.pager.unregisterOnPageChangeCallback(this.pageChangeCallback);
        }
        // Undoes the window changes made in onViewCreated: layout behind the bars is turned off,
        // the fullscreen and translucent flags are cleared, and the recorded colors are reapplied.
        // This also runs after an early exit there, since those changes came first.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AndroidUtils.setLayoutBehindSystemBars(activity, false);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window window = activity.getWindow();
            // The AND keeps only the visibility bits that this constant leaves set and drops the
            // rest from the current decor value.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -3841);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            Window activityWindow = activity.getWindow();
            AndroidUtils.setStatusBarColor(activityWindow, this.originalStatusBarColor);
            AndroidUtils.setNavigationBarColor(activityWindow, this.originalNavigationBarColor, this.originalLightNavigationBar);
        }
        FragmentManager fragmentManager = this.getParentFragmentManager();
        Bundle resultBundle = new Bundle();
        // Empty bundle: the host learns only that the viewer's view is gone, on every teardown,
        // recreation included.
        fragmentManager.setFragmentResult("photoView://request", resultBundle);
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed because onViewCreated captures these only when savedInstanceState is null.
        outState.putInt("original_status_bar_color", this.originalStatusBarColor);
        outState.putInt("original_navigation_bar_color", this.originalNavigationBarColor);
        outState.putBoolean("original_is_light_navigation_bar", this.originalLightNavigationBar);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment instanceof PhotoProviderOwner) {
            this.provider = ((PhotoProviderOwner) parentFragment).getPhotoProvider();
        } else {
            FragmentActivity activity = this.getActivity();
            if (activity instanceof PhotoProviderOwner) {
                this.provider = ((PhotoProviderOwner) activity).getPhotoProvider();
            }
        }
        Activity activity = this.getActivity();
        // Only a fresh creation reads the window. After recreation the originals come from
        // onViewStateRestored, and the recoloring below is skipped too.
        if (savedInstanceState == null && activity != null) {
            Window window = activity.getWindow();
            this.originalStatusBarColor = window.getStatusBarColor();
            this.originalNavigationBarColor = window.getNavigationBarColor();
            // The light navigation bar flag exists from API 26, so older versions keep false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.originalLightNavigationBar = (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
            }
            Window activityWindow = activity.getWindow();
            int systemUiVisibility = activityWindow.getDecorView().getSystemUiVisibility();
            // Lay out behind the system bars while keeping the light status/navigation bar appearance
            int uiFlags;
            // The preset is chosen by whether the light status bar flag is set now; the light
            // navigation flag is carried over separately on API 26 and up.
            if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                uiFlags = 12032;
            } else {
                uiFlags = 3840;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activityWindow.getDecorView().setSystemUiVisibility(uiFlags);
            activityWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activityWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int statusBarColor = ColorResolver.getColor(activity, R.color.photo_view_title_bar_bg);
            // window and activityWindow are the same object, so this undoes the translucent status
            // flag added above. setStatusBarColor has no effect while that flag is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
            // The true sits in the light-navigation slot, where onDestroyView later passes the
            // recorded flag.
            AndroidUtils.setNavigationBarColor(window, ColorResolver.getColor(activity, R.color.photo_view_title_bar_bg), true);
        }
        // With nothing to show, the fragment removes itself before any view field is set, after
        // the window changes were already made.
        if (this.provider == null || this.provider.getCount() <= 0) {
            FragmentManager fragmentManager = this.getParentFragmentManager();
            fragmentManager.beginTransaction().remove(this).commit();
            return;
        }
        this.starItem = new TitleBar.MenuItem();
        this.starItem.icon = new TitleBar.Icon(R.drawable.ic_vector_star);
        this.starItem.enabled = false;
        this.titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.addMenuItem(this.starItem);
        TitleBar.MenuItem item = new TitleBar.MenuItem();
        item.icon = new TitleBar.Icon(R.drawable.ic_vector_info);
        item.label = new TitleBar.Label(R.string.detail_info);
        item.clickListener = new UiEventHandler(this, 5);
        configure.addMenuItem(item);
        int photoViewTitleBarBgColor = ColorResolver.getColor(view.getContext(), R.color.photo_view_title_bar_bg);
        configure.titleBar.backgroundColor = photoViewTitleBarBgColor;
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 5));
        configure.apply();
        this.backgroundView = view.findViewById(R.id.v_background);
        this.bottomView = view.findViewById(R.id.v_bottom);
        this.detailView = view.findViewById(R.id.v_detail);
        this.pager = (ViewPager2) view.findViewById(R.id.vp_screenshot_pages);
        this.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // A 10 dp gap between neighbouring pages, converted to pixels.
        this.pager.setPageTransformer(new MarginPageTransformer(DensityUtil.dpToPx(10.0f)));
        // Registered only now, once provider, starItem and titleBar exist, because the callback
        // reads all three.
        this.pager.registerOnPageChangeCallback(this.pageChangeCallback);
        this.selectCheckBox = (ImageCheckBox) view.findViewById(R.id.cb_select);
        // The select row gets a click handler only for selectable providers, matching the footer
        // visibility set below.
        if (this.provider.isSelectable()) {
            view.findViewById(R.id.v_select).setOnClickListener(new MenuClickListener(this, 3));
        }
        this.selectText = (TextView) view.findViewById(R.id.tv_select);
        this.detailView.setOnClickListener(new SettingsClickListener(this, 3));
        this.bottomView.setVisibility(!this.provider.isSelectable() ? View.GONE : View.VISIBLE);
        if (this.provider.isSelectable()) {
            // The footer label is filled from the provider's current selected count.
            this.selectText.setText(this.getString(R.string.title_selected_count, this.provider.getSelectedCount()));
        }
        // The posted runnable runs after this method returns, once the pager is attached.
        this.pager.post(new q_2(this, 8));
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs after onViewCreated, so the saved originals replace whatever that method left
            // in these fields.
            this.originalStatusBarColor = savedInstanceState.getInt("original_status_bar_color");
            this.originalNavigationBarColor = savedInstanceState.getInt("original_navigation_bar_color");
            this.originalLightNavigationBar = savedInstanceState.getBoolean("original_is_light_navigation_bar");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * A non-static inner class, so each holder is created through a fragment instance, as
     * PhotoPagerAdapter does, and keeps that fragment in owner. Its constructor wires tap and
     * scale-change listeners on the page's PhotoView.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_PHOTO = 0;
        public final PhotoView photoView;
        /** The fragment, for the tap listener (app.listeners2.ViewClickListener 6). */
        public final PhotoViewFragment owner = PhotoViewFragment.this;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.photoView = itemView.findViewById(R.id.pv_photo);
            this.photoView.setOnClickListener(new ViewClickListener(this, 6));
            this.photoView.setOnScaleChangeListener(new io.bidmachine.e_2(this, 4));
        }
    }
}
