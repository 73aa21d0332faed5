/*
 * A full-screen photo viewer that pages through photos supplied by a PhotoProvider. onViewCreated
 * takes the provider from the parent fragment, or else the activity. On first creation it records
 * the window's bar colors and switches them to the viewer color. It removes itself when there is
 * nothing to show; otherwise it builds the title bar and pager. The page callback keeps the
 * position and the "n/total" title in step. Back hides the detail view first and otherwise closes
 * the viewer. onDestroyView restores the bars and posts a fragment result to the parent manager.
 */
package cast.photo;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import browser.web.file.ora.R;

import app.ui6.DialogDismissListener;
import app.ui6.FragmentClickListener;
import compat.ColorResolver;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.eventstore.BindingHolder;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;
import app.fragment.MediaFragment;

import com.applovin.impl.md_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.ironsource.ix_2;
import com.welvelix.common.ui.view.TitleBar;

public class PhotoViewFragment extends MediaFragment {

  public static final int defaultFlag = 0;
  private static final String KEY_ORIGINAL_LIGHT_NAV_BAR = "original_is_light_navigation_bar";
  private static final String KEY_ORIGINAL_NAV_BAR_COLOR = "original_navigation_bar_color";
  private static final String KEY_ORIGINAL_STATUS_BAR_COLOR = "original_status_bar_color";
  /**
   * Starts at 0 and is updated by the page callback on every page change.
   */
  public int currentPosition = 0;
  public View detailView;
  public View bottomView;
  /**
   * Registered in onViewCreated and removed in onDestroyView. The title is the 1-based page over
   * the total, so the third of eight photos shows 3/8.
   */
  public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
    @Override
    public final void onPageSelected(int position) {
      PhotoViewFragment photoViewFragment = PhotoViewFragment.this;
      photoViewFragment.currentPosition = photoViewFragment.viewPager.getCurrentItem();
      photoViewFragment.titleBar.l((photoViewFragment.viewPager.getCurrentItem() + 1) + "/" + photoViewFragment.photoSource.getCount());
      photoViewFragment.titleBar.f();
    }
  };
  /**
   * The window settings from before the viewer changed them. They are recorded only on first
   * creation and carried through saved state, so onDestroyView can restore them after recreation.
   */
  public boolean originalLightNavBar;
  public int originalNavBarColor;
  public int originalStatusBarColor;
  public PhotoProvider photoSource;
  public TitleBar titleBar;
  public TitleBar.j_2 titleItem;
  public ViewPager2 viewPager;

  /**
   * Holds the PhotoView of one pager page; being inner, it needs a fragment instance to be
   * created.
   */
  public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final PhotoView photoView;

    public PhotoViewHolder(View view) {
      super(view);
      this.photoView = (PhotoView) view.findViewById(R.id.pv_photo);
    }
  }

  public interface CastRequestListener {
    void onCastRequested();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Registered with this fragment as the lifecycle owner, so it is active only while the
    // fragment is at least started and is removed when the fragment is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public final void handleOnBackPressed() {
        PhotoViewFragment photoViewFragment = PhotoViewFragment.this;
        View view = photoViewFragment.detailView;
        // A visible detail view takes the first back press by hiding itself; only the next press
        // leaves the viewer.
        if (view == null || view.getVisibility() != View.VISIBLE) {
          PhotoProvider photoProvider = photoViewFragment.photoSource;
          if (photoProvider != null) {
            // The provider learns which page was showing before the fragment is removed.
            photoProvider.onPageLeave(photoViewFragment.viewPager.getCurrentItem());
          }
          FragmentManager parentFragmentManager = photoViewFragment.getParentFragmentManager();
          // Remove this fragment from its parent
          FragmentTransaction transaction = parentFragmentManager.beginTransaction();
          transaction.remove(photoViewFragment);
          transaction.commit();
          return;
        }
        photoViewFragment.detailView.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.fragment_photo_cast, viewGroup, false);
  }

  @Override
  public final void onDestroyView() {
    ViewPager2 viewPager2 = this.viewPager;
    // The pager is null when onViewCreated returned early because there were no photos.
    if (viewPager2 != null) {
      viewPager2.unregisterOnPageChangeCallback(this.pageChangeListener);
    }
    FragmentActivity activity = getActivity();
    if (activity != null) {
      Window window = activity.getWindow();
      AndroidUtils.setStatusBarColor(window, this.originalStatusBarColor);
      AndroidUtils.setNavigationBarColor(window, this.originalNavBarColor, this.originalLightNavBar);
    }
    // Sent on every view teardown with an empty bundle, so a listener on this key learns the
    // viewer has closed.
    getParentFragmentManager().setFragmentResult("photoView://request", new Bundle());
    super.onDestroyView();
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Without these entries, a recreated fragment would have no original colors to restore.
    bundle.putInt(KEY_ORIGINAL_STATUS_BAR_COLOR, this.originalStatusBarColor);
    bundle.putInt(KEY_ORIGINAL_NAV_BAR_COLOR, this.originalNavBarColor);
    bundle.putBoolean(KEY_ORIGINAL_LIGHT_NAV_BAR, this.originalLightNavBar);
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    Fragment parentFragment = getParentFragment();
    // A parent fragment's provider takes priority over the activity's. If neither offers one,
    // photoSource stays null and the fragment removes itself below.
    if (parentFragment instanceof PhotoProviderOwner) {
      this.photoSource = ((PhotoProviderOwner) parentFragment).getPhotoProvider();
    } else {
      FragmentActivity activity = getActivity();
      if (activity instanceof PhotoProviderOwner) {
        this.photoSource = ((PhotoProviderOwner) activity).getPhotoProvider();
      }
    }
    FragmentActivity hostActivity = getActivity();
    // After recreation, the originals are read from the saved bundle in onViewStateRestored
    // instead of being recorded again.
    if (bundle == null && hostActivity != null) {
      Window window = hostActivity.getWindow();
      this.originalStatusBarColor = window.getStatusBarColor();
      this.originalNavBarColor = window.getNavigationBarColor();
      // The light navigation bar flag is read only on API 26 and up; on older versions it stays
      // false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.originalLightNavBar = (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
      }
      int color = ColorResolver.getColor(hostActivity, R.color.photo_view_title_bar_bg);
      // Clear FLAG_TRANSLUCENT_STATUS before setting the status bar color
      window.clearFlags(67108864);
      window.setStatusBarColor(color);
      AndroidUtils.setNavigationBarColor(window, ColorResolver.getColor(hostActivity, R.color.photo_view_title_bar_bg), true);
    }
    PhotoProvider photoProvider = this.photoSource;
    // Nothing to show: a missing provider, or a count of zero or less, removes the fragment and
    // skips all view setup, which leaves viewPager null.
    if (photoProvider == null || photoProvider.getCount() <= 0) {
      FragmentManager parentFragmentManager = getParentFragmentManager();
      // Remove this fragment from its parent
      FragmentTransaction transaction = parentFragmentManager.beginTransaction();
      transaction.remove(this);
      transaction.commit();
      return;
    }
    // The first title bar item carries the cast icon and is handled by a BindingHolder built with
    // this fragment.
    TitleBar.j_2 castItem = new TitleBar.j_2();
    castItem.d = new TitleBar.b_2(R.drawable.ic_vector_video_cast);
    castItem.h = true;
    castItem.j = new BindingHolder(this, 4);
    this.titleItem = castItem;
    TitleBar foundTitleBar = (TitleBar) view.findViewById(R.id.title_bar);
    this.titleBar = foundTitleBar;
    TitleBar.a_2 configure = foundTitleBar.getConfigure();
    configure.a(this.titleItem);
    configure.i(Typeface.DEFAULT_BOLD);
    // The second item carries the info icon and the detail label.
    TitleBar.j_2 infoItem = new TitleBar.j_2();
    infoItem.d = new TitleBar.b_2(R.drawable.ic_vector_info);
    infoItem.c = new TitleBar.e_2(R.string.detail_info);
    infoItem.j = new ix_2(this);
    configure.a(infoItem);
    int titleBarColor = ColorResolver.getColor(view.getContext(), R.color.photo_view_title_bar_bg);
    TitleBar configuredTitleBar = this.titleBar;
    configuredTitleBar.i = titleBarColor;
    configure.k(R.drawable.th_ic_vector_arrow_back, new FragmentClickListener(this, 3));
    configure.b();
    this.detailView = view.findViewById(R.id.v_detail);
    this.bottomView = view.findViewById(R.id.cl_bottom);
    this.viewPager = (ViewPager2) view.findViewById(R.id.vp_screenshot_pages);
    this.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    // Adjacent pages are kept 10 dp apart while swiping.
    this.viewPager.setPageTransformer(new MarginPageTransformer(DensityUtil.dpToPx(10.0f)));
    this.viewPager.registerOnPageChangeCallback(this.pageChangeListener);
    // Tapping the bottom bar goes through ActivityClickListener type 0, which asks the host
    // activity to start casting.
    this.detailView.setOnClickListener(new DialogDismissListener(this, 3));
    this.bottomView.setOnClickListener(new ActivityClickListener(this, 0));
    // Posted to the pager, so the task runs later on the main thread instead of during this setup.
    this.viewPager.post(new md_2(this, 3));
  }

  @Override
  public final void onViewStateRestored(Bundle bundle) {
    // On first creation the bundle is null, and the values recorded in onViewCreated are kept.
    if (bundle != null) {
      this.originalStatusBarColor = bundle.getInt(KEY_ORIGINAL_STATUS_BAR_COLOR);
      this.originalNavBarColor = bundle.getInt(KEY_ORIGINAL_NAV_BAR_COLOR);
      this.originalLightNavBar = bundle.getBoolean(KEY_ORIGINAL_LIGHT_NAV_BAR);
    }
    super.onViewStateRestored(bundle);
  }
}
