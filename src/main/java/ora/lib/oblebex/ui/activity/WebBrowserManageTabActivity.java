/*
 * Tab switcher screen: a title bar with add-tab and close-all actions and a middle TabLayout, a
 * ViewPager2 for normal and incognito tab pages, and a thumbnail of the current tab that animates
 * on exit. onCreate opens the page that matches incognito mode, registers a tab-count listener
 * with TabController and a local receiver for "close_incognito_tabs" that finishes the screen;
 * onDestroy removes both. Back runs startExitAnimation, which finds the selected tab's thumbnail
 * on screen and hands its location to startEnterAnimation, or finishes at once when none is found.
 * While that animation runs, isAnimatingOut blocks touches and further back presses. A nested
 * dialog confirms closing all tabs.
 */
package ora.lib.oblebex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import browser.web.file.ora.R;

import com.applovin.impl.n9_2;
import com.applovin.impl.p9_2;
import com.applovin.impl.sdk.ad.s_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.ActivityClickListener;

import java.io.File;
import java.util.ArrayList;

import app.browser.core.TabController;
import app.browser.core.TabFiles;
import app.browser.web.IncognitoTabsFragment;
import app.browser.web.TabsFragment;
import app.ads5.CallbackWrapper;
import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.cache.CachedBitmap;
import app.dialog.BaseDialogFragment;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.ui.listener.ToolbarClickListener;
import com.bumptech.glide.signature.ObjectKey;

import browserui.TabsPagerAdapter;
import browserui.TabPageChangeCallback;

import compat.ColorResolver;

public class WebBrowserManageTabActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Shared TabController instance; its inIncognitoMode picks the starting page and decides which
     * fragment type startExitAnimation searches.
     */
    public TabController tabManager;
    public TitleBar titleBar;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImageView thumbnailView;

    public TabsFragment normalTabsFragment;
    public IncognitoTabsFragment incognitoTabsFragment;

    public TextView normalTabCountText;
    public TextView incognitoTabCountText;
    public TitleBar.MenuItem closeAllItem;
    /**
     * True from the start to the end of the exit animation in startEnterAnimation;
     * dispatchTouchEvent and the back callback both check it.
     */
    public boolean isAnimatingOut = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; any "close_incognito_tabs" broadcast
     * closes this screen.
     */
    public final BroadcastReceiver closeIncognitoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Close-all is judged by the page in view: with 3 normal and 0 incognito tabs, page 0 enables
     * it and page 1 disables it.
     */
    public final TabController.TabCountListener tabCountListener = new TabController.TabCountListener() {
        @Override
        public void onTabCountChanged(int normalTabCount, int incognitoTabCount) {
            normalTabCountText.setText(String.valueOf(normalTabCount));
            incognitoTabCountText.setText(String.valueOf(incognitoTabCount));

            if (viewPager.getCurrentItem() == 0) {
                closeAllItem.disabled = normalTabCount == 0;
            } else {
                closeAllItem.disabled = incognitoTabCount == 0;
            }
            titleBar.refresh();

            if (incognitoTabCount == 0) {
                // When the last incognito tab is gone, the mode falls back to normal, so a later
                // exit searches the normal tabs page.
                tabManager.inIncognitoMode = false;
            }
        }
    };

    @Override
    public final void finish() {
        super.finish();
        // Passing 0, 0 right after finish drops the default window exit animation on every finish
        // path, including the broadcast receiver and the end of the thumbnail animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate so that opening this screen also runs with no window enter
        // animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // If the base class already finished the activity, the rest of setup is skipped and
        // tabManager stays null, which onDestroy checks for.
        if (isFinishing()) {
            return;
        }

        tabManager = TabController.getInstance(this);

        // Prepare the activity layout containing the ViewPager
        setContentView(R.layout.activity_web_browser_manage_tab);

        // TitleBar
        titleBar = findViewById(R.id.title_bar);

        //// menu items
        final ArrayList<TitleBar.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new TitleBar.MenuItem(
                        new TitleBar.IconResource(R.drawable.ic_vector_browser_add_tab),
                        new TitleBar.TextResource(R.string.add_new_tab),
                        new n9_2(this, 6)
                )
        );

        closeAllItem = new TitleBar.MenuItem(
                new TitleBar.IconResource(R.drawable.ic_vector_browser_delete),
                new TitleBar.TextResource(R.string.close_all_tabs),
                new CallbackWrapper(this)
        );
        menuItems.add(closeAllItem);

        //// mid tab layout
        View midTabsLayout = LayoutInflater.from(this).inflate(R.layout.view_browser_manage_tab_mid_title, null);
        tabLayout = midTabsLayout.findViewById(R.id.tab_layout);

        final TitleBar.Configure titleBar1 = titleBar.getConfigure();

        titleBar.elevation = 0.0F;
        titleBar1.setLeftButton(R.drawable.th_ic_vector_arrow_back, new p9_2(this, 9));
        titleBar.buttonColor = ColorResolver.getColor(this, R.color.browser_title);
        titleBar.backgroundColor = ColorResolver.getColor(this, R.color.bg_browser);
        // Menu items and middle view are assigned as fields and only take effect in the apply call
        // below.
        titleBar.menuItems = menuItems;
        titleBar.middleView = midTabsLayout;
        titleBar1.apply();

        thumbnailView = findViewById(R.id.iv_thumbnail);

        // ViewPager
        // The container for the fragments (TabsFragment and IncognitoTabsFragment)
        viewPager = findViewById(R.id.viewpage);
        // With only two pages, a limit of 2 keeps both fragments created, so the lookup by tag in
        // startExitAnimation can find either page.
        viewPager.setOffscreenPageLimit(2);

        loadThumbnail();

        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);

        // TabLayout, linked with the viewpager
        new TabLayoutMediator(tabLayout, viewPager, true, new s_2(this, 8)).attach();

        // Listen to page changes
        viewPager.registerOnPageChangeCallback(new TabPageChangeCallback(this));
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(tabManager.inIncognitoMode ? 1 : 0, false);

        // Listen to changes in the tab count
        if (!tabManager.pendingTabs.contains(tabCountListener)) {
            tabManager.pendingTabs.add(tabCountListener);
        }

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_incognito_tabs");
        // A LocalBroadcastManager receiver only gets broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeIncognitoReceiver, intentFilter);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A second back press during the animation is ignored, so the animation is not
                // started twice.
                if (isAnimatingOut) return;
                startExitAnimation();
            }
        });
    }

    /**
     * The in-memory bitmap is used only if it belongs to the current tab id. Otherwise the
     * thumbnail file is loaded, keyed with its modification time through a Glide ObjectKey, with a
     * placeholder drawable.
     */
    public final void loadThumbnail() {
        final long tabId = TabController.getInstance(this).getCurrentTabId();
        final Bitmap cachedBitmap;
        if (CachedBitmap.cacheTime == tabId) {
            cachedBitmap = CachedBitmap.cachedBitmap;
        } else {
            cachedBitmap = null;
        }
        if (cachedBitmap != null) {
            thumbnailView.setImageBitmap(cachedBitmap);
            return;
        }
        File file = TabFiles.getThumbnailFile(tabId, this);
        Glide.with(this)
                .load(file)
                .signature(new ObjectKey(file.lastModified()))
                .placeholder(R.drawable.ic_browser_no_tab_thumbnail)
                .priority(Priority.HIGH)
                .into(thumbnailView);
    }

    /**
     * Shrinks the full thumbnail onto targetView, title bar fading in, and hides it at the end; a
     * null target just hides it. Scaling uses the default center pivot, so the offsets correct for
     * it: a 1000×1600 thumbnail at (0,200) and a 300 px wide target at (40,300) give scale 0.3, dx
     * = 40 + (300 − 1000)/2 = −310 and dy = 100 − 1600 × 0.7 / 2 = −460, which puts the scaled
     * top-left corner on the target's top-left corner.
     */
    public final void animateCollapseTo(ImageView targetView) {
        if (targetView == null) {
            thumbnailView.setVisibility(View.GONE);
            return;
        }

        int thumbW = thumbnailView.getWidth();      // 圖 1 原寬
        int thumbH = thumbnailView.getHeight();     // 圖 1 原高
        int targetW = targetView.getWidth();        // 圖 2 原寬

        // 計算出圖 2 在圖 1 原大小下的目標縮放比
        float targetScale = (float) targetW / thumbW;

        // 取得絕對座標
        int[] thumbLocation = new int[2];
        int[] targetLocation = new int[2];
        thumbnailView.getLocationOnScreen(thumbLocation);
        targetView.getLocationOnScreen(targetLocation);

        // 計算目標的絕對座標與原始圖 1 座標的橫向差距
        float dx = (targetLocation[0] - thumbLocation[0]);
        
        // 把圖 1 縮小後「真實寬度」差距，除以 2，也是為了讓圖 1「左側邊線」完美對齊圖 2「左側邊線」
        dx += (targetW - thumbW) / 2f;

        // 垂直方向依然需要平移，並扣除因為「縮放效應」對頂部帶來的多餘位移
        float shrinkDiffY = thumbH * (1.0f - targetScale);
        float dy = (targetLocation[1] - thumbLocation[1]) - (shrinkDiffY * 0.5f);

        // 尋找並建立 TitleBar 的透明度動畫
        ObjectAnimator titleBarAlphaAnim = ObjectAnimator.ofFloat(titleBar, "alpha", 0f, 1f);
        
        // 建立縮放與平移動畫，動畫終點為 targetScale 與絕對定位計算出的 dx, dy
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(thumbnailView, "scaleX", targetScale);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(thumbnailView, "scaleY", targetScale);
        ObjectAnimator transXAnim = ObjectAnimator.ofFloat(thumbnailView, "translationX", dx);
        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(thumbnailView, "translationY", dy);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim, transXAnim, transYAnim, titleBarAlphaAnim);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden at the end so the shrunken thumbnail does not stay drawn over the tab
                // list.
                thumbnailView.setVisibility(View.GONE);
            }
        });
        
        animatorSet.start();
    }

    /**
     * Shifts the thumbnail by translation so its top-left corner sits at targetLocation, then
     * animates scale back to 1 and translation to 0 while the title bar fades out, and finishes
     * when the animation ends. Example: thumbnail at (0,200) and target at (40,300) start at
     * translation (40,100) and move to (0,0). Below Android O or with no location, it finishes at
     * once.
     */
    public final void startEnterAnimation(int[] targetLocation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetLocation != null) {
            int[] thumbLocation = new int[2];
            thumbnailView.getLocationOnScreen(thumbLocation);

            thumbnailView.setTranslationX(thumbnailView.getTranslationX() + targetLocation[0] - thumbLocation[0]);
            thumbnailView.setTranslationY(thumbnailView.getTranslationY() + targetLocation[1] - thumbLocation[1]);

            loadThumbnail();
            thumbnailView.setVisibility(View.VISIBLE);
            
            ObjectAnimator titleBarAlphaAnim = ObjectAnimator.ofFloat(titleBar, "alpha", 1f, 0f);
            
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(thumbnailView, "scaleX", 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(thumbnailView, "scaleY", 1.0f);
            ObjectAnimator transXAnim = ObjectAnimator.ofFloat(thumbnailView, "translationX", 0f);
            ObjectAnimator transYAnim = ObjectAnimator.ofFloat(thumbnailView, "translationY", 0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnim, scaleYAnim, transXAnim, transYAnim, titleBarAlphaAnim);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new DecelerateInterpolator());
                
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Set at the start of the animation, so touches and back presses are ignored
                    // until onAnimationEnd clears it.
                    isAnimatingOut = true;
                }
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimatingOut = false;
                    finish();
                }
            });
            
            animatorSet.start();
        } else {
            finish();
        }
    }

    public final void startExitAnimation() {
        // The tag "f" plus the position matches how ViewPager2's FragmentStateAdapter tags its
        // fragments when item ids equal positions.
        String tag = "f" + viewPager.getCurrentItem();
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        
        int[] targetLocation = null;
        // If the user swiped to the page that does not match the current mode, neither branch
        // runs, no target is found and the screen finishes without animating.
        boolean isIncognitoSelected = tabManager.inIncognitoMode;
        
        // A target is looked up only when the shown page matches the current mode and the selected
        // position lies within the first to last visible items. An off-screen or unbound item leaves
        // targetLocation null.
        if (isIncognitoSelected && currentFragment instanceof IncognitoTabsFragment) {
            IncognitoTabsFragment f = (IncognitoTabsFragment) currentFragment;
            // findFirstVisibleItemPosition and findLastVisibleItemPosition are defined on
            // LinearLayoutManager, which GridLayoutManager extends.
            LinearLayoutManager lm = (GridLayoutManager) f.recyclerView.getLayoutManager();
            if (lm != null) {
                int first = lm.findFirstVisibleItemPosition();
                int last = lm.findLastVisibleItemPosition();
                int sel = f.selectedPosition;
                if (sel >= first && sel <= last) {
                    // The holder can be null when the item at that position has not been laid out
                    // yet; then targetLocation stays null.
                    RecyclerView.ViewHolder holder = f.recyclerView.findViewHolderForAdapterPosition(sel);
                    if (holder != null) {
                        View targetView = holder.itemView.findViewById(R.id.iv_thumbnail);
                        targetLocation = new int[2];
                        targetView.getLocationOnScreen(targetLocation);
                    }
                }
            }
        } else if (!isIncognitoSelected && currentFragment instanceof TabsFragment) {
            TabsFragment f = (TabsFragment) currentFragment;
            // Same lookup as the incognito branch, run against the normal tabs fragment's list and
            // selected position.
            LinearLayoutManager lm = (GridLayoutManager) f.recyclerView.getLayoutManager();
            if (lm != null) {
                int first = lm.findFirstVisibleItemPosition();
                int last = lm.findLastVisibleItemPosition();
                int sel = f.selectedPosition;
                if (sel >= first && sel <= last) {
                    RecyclerView.ViewHolder holder = f.recyclerView.findViewHolderForAdapterPosition(sel);
                    if (holder != null) {
                        View targetView = holder.itemView.findViewById(R.id.iv_thumbnail);
                        targetLocation = new int[2];
                        targetView.getLocationOnScreen(targetLocation);
                    }
                }
            }
        }
        
        if (targetLocation != null && targetLocation.length == 2) {
            // The on-screen position of the selected item's thumbnail view is where the exit
            // animation begins.
            startEnterAnimation(targetLocation);
        } else {
            finish();
        }
    }

    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to any view, so taps during the
        // animation do nothing.
        if (isAnimatingOut) {
            return true; // 攔截所有事件，防止穿透
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDestroy() {
        if (tabManager != null) {
            // Removed so TabController's shared list stops holding a listener that writes to this
            // destroyed activity's views.
            tabManager.pendingTabs.remove(tabCountListener);
        }
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeIncognitoReceiver);
        super.onDestroy();
    }

    /**
     * Confirmation dialog for closing all tabs, built from the same confirm layout with close-tabs
     * text and buttons.
     */
    public static class CloseAllTabsDialog extends BaseDialogFragment.ActionTarget<WebBrowserManageTabActivity> {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            final View dialogView = inflater.inflate(R.layout.dialog_browser_confirm, container, false);

            final TextView titleTextView = dialogView.findViewById(R.id.tv_title);
            titleTextView.setText(R.string.close_all_tabs);

            final TextView contentTextView = dialogView.findViewById(R.id.tv_content);
            contentTextView.setText(R.string.msg_browser_confirm_close_all_tabs);

            final TextView btnNegative = dialogView.findViewById(R.id.btn_negative);
            btnNegative.setText(R.string.cancel);
            btnNegative.setOnClickListener(new ToolbarClickListener(this, 8));

            final TextView btnPositive = dialogView.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.close);
            btnPositive.setOnClickListener(new ActivityClickListener(this, 5));

            return dialogView;
        }

        @Override
        public final void onStart() {
            super.onStart();

            if (getContext() == null || getDialog() == null) {
                return;
            }

            Window window = getDialog().getWindow();
            // Returns before any sizing if the dialog has no window.
            if (window == null) {
                return;
            }
            int margin = DensityUtil.dpToPx(30.0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final Point point = AndroidUtils.getScreenSize(getContext());
            // The width is the screen width minus 30 dp on each side, e.g. 1080 − 2 × 90 = 900 px
            // at density 3; -2 is WRAP_CONTENT for the height.
            window.setLayout(point.x - 2 * margin, -2);
        }
    }
}
