/*
 * Top browser bar that inflates its own layout and wires every button to one click handler. That
 * handler turns a tap into a numeric action for the Listener or, for the URL area, asks the
 * hosting activity to open the current address. A second layout inside the bar holds an in-page
 * find box: typing there calls the owning fragment's web view directly, and setInSearchMode shows
 * or hides the box, handles focus and the soft keyboard, and clears highlights on exit. Page state
 * comes in through setProgress, setTitle and setTabButtonCount, which use the child views the
 * constructor looks up.
 */
package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import browser.web.file.ora.R;

import com.applovin.impl.jd_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.nestedwebview.NestedTopBarLayoutBehavior;

import app.browser.core.TabController;

import app.browser.web.BrowserFragment;
import app.browser.web.BrowserFragment.WebBrowserHost;

import app.browser.util2.WebBrowserUtils;

import app.ui8.LocationBarEditorListener;

import compat.ColorResolver;

/**
 * Top bar showing the page title, tab count and buttons, plus an in-page find mode. It must sit
 * inside a BrowserFragment's view: the URL and find actions reach that fragment's web view.
 */
public class BrowserLocationBar extends FrameLayout implements NestedTopBarLayoutBehavior.NestedTopBarListener {
    public static final int INITIAL_VALUE = 0;
    /**
     * Set through setBrowserLocationBarListener; while it is null, taps are dropped and typed find
     * text is not searched.
     */
    public Listener listener;

    // 按钮点击事件处理器，用于管理各个交互按钮的响应
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            BrowserLocationBar locationBar = BrowserLocationBar.this;

            // 检查监听器是否已设置，如果未设置则直接返回
            if (locationBar.listener == null) {
                return;
            }

            // 根据点击的不同视图执行相应操作
            if (view == locationBar.homeButton) {
                // 处理主页按钮点击
                listener.onAction(view, 0);
            } else if (view == locationBar.pauseButton) {
                // 处理暂停按钮点击
                listener.onAction(view, 2);
            } else if (view == locationBar.menuButton) {
                // 处理菜单按钮点击
                listener.onAction(view, 3);
            } else if (view == locationBar.urlContentLayout) {
                // 处理URL栏点击 - 请求宿主Activity打开当前URL
                // The listener is the fragment's own; the fragment is the one holding this bar.
                BrowserFragment fragment = FragmentManager.findFragment(locationBar);

                // 获取宿主Activity并处理URL打开请求
                FragmentActivity activity = fragment.getActivity();
                // Only a host activity that implements WebBrowserHost receives the request; with
                // any other activity the tap does nothing.
                if (activity instanceof WebBrowserHost) {
                    WebBrowserHost browserActivity = (WebBrowserHost) activity;
                    WebView webView = fragment.webView;
                    String url = webView.getUrl();
                    // The home-page address is replaced by null, so the host receives either the
                    // page's URL or null.
                    browserActivity.onOpenUrlRequested(WebBrowserUtils.isAboutHome(url) ? null : url);
                }
            } else if (view == locationBar.previousButton) {
                // 处理上一个匹配项按钮点击
                listener.onAction(view, 10);
            } else if (view == locationBar.nextButton) {
                // 处理下一个匹配项按钮点击
                listener.onAction(view, 11);
            } else if (view == locationBar.closeButton) {
                // 处理关闭搜索按钮点击
                listener.onAction(view, 12);
            } else if (view == locationBar.tabCountView) {
                // 处理标签计数视图点击
                listener.onAction(view, 1);
            } else {
                // 未知视图的点击事件 - 抛出异常指示代码错误
                throw new IllegalStateException("Unexpected button clicked!");
            }
        }
    };

    /**
     * setInSearchMode sets this back to false whenever the mode actually changes, in either
     * direction; whether the find box is showing is decided by its visibility, not by this field.
     */
    public boolean searchMode = false;

    /**
     * LocationBarEditorListener gets this bar and handles the soft keyboard's action key in the
     * find box.
     */
    private final TextView.OnEditorActionListener onEditorActionListener = new LocationBarEditorListener(this);

    //  用于监听搜索框内容变化的TextWatcher，实现实时搜索功能
    private final TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            BrowserLocationBar locationBar = BrowserLocationBar.this;

            if (locationBar.listener != null) {
                String searchText = locationBar.searchEditText.getText().toString();
                // findFragment walks up from this view to the fragment that owns it and throws
                // IllegalStateException when there is none; every edit, including clearing the
                // box, starts a new search of the whole page for the current text.
                BrowserFragment webBrowserFragment = FragmentManager.findFragment(locationBar);
                // 在WebView中异步查找所有匹配项
                webBrowserFragment.webView.findAllAsync(searchText);
            }
        }
    };
    //  网页加载进度条，显示页面加载状态
    public HorizontalProgressBar loadingProgressBar;

    // URL内容布局容器，包含URL相关的所有UI元素
    public View urlContentLayout;

    // 收藏图标，显示当前页面的网站图标
    public ImageView favIcon;

    // 搜索布局容器，包含搜索相关的所有UI元素
    public View searchLayout;

    // 搜索框，用户输入搜索关键词的文本框
    public EditText searchEditText;

    // 搜索结果索引文本
    public TextView searchIndexText;

    // 主页按钮
    public ImageButton homeButton;

    // 网页标题文本，显示当前页面的标题
    public TextView titleText;

    // 暂停按钮
    public View pauseButton;

    // 菜单按钮
    public View menuButton;

    // 上一个匹配项按钮
    public View previousButton;

    // 下一个匹配项按钮
    public View nextButton;

    // 关闭搜索按钮，退出搜索模式
    public View closeButton;

    // 标签计数文本，显示当前打开的标签页数量
    public TextView tabCountText;

    // 标签计数视图容器，包含标签计数相关的UI元素
    public View tabCountView;

    // 浏览器位置栏构造函数，初始化布局和UI组件
    // 加载布局文件并初始化各种UI组件的引用和事件监听器
    public BrowserLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // 获取布局服务，用于加载布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is missing, nothing is inflated and every view field stays null.
        if (inflater != null) {
            // 加载浏览器位置栏布局文件
            View locationBar = inflater.inflate(R.layout.view_browser_location_bar, this);

            // 获取URL内容布局引用，包含URL显示和输入界面
            urlContentLayout = locationBar.findViewById(R.id.rl_url_content);
            // 获取主页按钮引用
            homeButton = (ImageButton) locationBar.findViewById(R.id.ib_home);
            // 获取收藏图标引用，显示当前页面图标
            favIcon = (ImageView) locationBar.findViewById(R.id.iv_fav_icon);
            // 获取标题文本引用，显示页面标题
            titleText = (TextView) locationBar.findViewById(R.id.tv_title);
            // 获取暂停按钮引用
            pauseButton = locationBar.findViewById(R.id.btn_location_pause);
            // 获取菜单按钮引用
            menuButton = locationBar.findViewById(R.id.ib_location_menu);
            // 获取标签计数文本引用，显示打开的标签数量
            tabCountText = (TextView) locationBar.findViewById(R.id.tv_tab_count);
            // 获取标签计数视图引用
            tabCountView = locationBar.findViewById(R.id.v_tab_count);

            // 检测是否为无痕模式
            boolean inIncognitoMode = TabController.getInstance(context).inIncognitoMode;

            // 设置URL内容布局的背景，根据无痕模式选择不同样式
            urlContentLayout.setBackground(ColorResolver.getDrawable(getContext(),
                    inIncognitoMode ? R.drawable.bg_shape_browser_location_bar_incognito_edit_url : R.drawable.bg_shape_browser_et_url));
            // 设置标签计数文本的背景，根据无痕模式选择不同样式
            tabCountText.setBackground(ColorResolver.getDrawable(getContext(),
                    inIncognitoMode ? R.drawable.ic_vector_browser_incognito_tab_bg : R.drawable.bg_browser_tab_count));
            // 在无痕模式下，设置标签计数文本背景的主题色调
            if (inIncognitoMode) {
                // Only the incognito tab badge is tinted, with the title colour; the normal badge
                // keeps the colours of its own drawable.
                tabCountText.getBackground().setTint(ColorResolver.getColor(context, R.color.browser_title));
            }
            // 设置无痕模式标识的可见性，仅在无痕模式下显示
            locationBar.findViewById(R.id.iv_incognito).setVisibility(inIncognitoMode ? View.VISIBLE : View.GONE);
            // 为标签计数视图设置点击监听器
            tabCountView.setOnClickListener(onClickListener);
            // 为URL内容布局设置点击监听器
            urlContentLayout.setOnClickListener(onClickListener);
            // 为菜单按钮设置点击监听器
            menuButton.setOnClickListener(onClickListener);
            // 为暂停按钮设置点击监听器
            pauseButton.setOnClickListener(onClickListener);
            // 为主页按钮设置点击监听器
            homeButton.setOnClickListener(onClickListener);

            // 获取网页加载进度条引用
            loadingProgressBar = (HorizontalProgressBar) locationBar.findViewById(R.id.pb_loading);
            // 设置进度条最大值为100
            loadingProgressBar.setMax(100);
            // 隐藏进度条，只有加载时才显示
            loadingProgressBar.setVisibility(View.GONE);

            // 获取搜索布局容器引用
            searchLayout = locationBar.findViewById(R.id.v_search);

            // 获取搜索输入框引用，用于输入搜索关键词
            searchEditText = searchLayout.findViewById(R.id.et_search);
            // 获取搜索结果索引显示文本引用
            searchIndexText = searchLayout.findViewById(R.id.tv_search_index);
            // 获取上一个匹配项按钮引用
            previousButton = searchLayout.findViewById(R.id.btn_previous);
            // 获取下一个匹配项按钮引用
            nextButton = searchLayout.findViewById(R.id.btn_next);
            // 获取关闭搜索按钮引用
            closeButton = searchLayout.findViewById(R.id.btn_close);

            // 为搜索输入框设置编辑器动作监听器，处理软键盘操作
            searchEditText.setOnEditorActionListener(onEditorActionListener);
            // 为搜索输入框添加文本变化监听器，实现实时查找
            searchEditText.addTextChangedListener(searchTextWatcher);
            // 为上一个匹配项按钮设置点击监听器
            previousButton.setOnClickListener(onClickListener);
            // 为下一个匹配项按钮设置点击监听器
            nextButton.setOnClickListener(onClickListener);
            // 为关闭搜索按钮设置点击监听器
            closeButton.setOnClickListener(onClickListener);
        }
    }

    // 获取位置栏中加载进度条的当前值
    // 此方法供外部组件查询页面加载的实时进度
    public int getProgress() {
        // Reads the value the bar holds, even while it is hidden after a finished load.
        return loadingProgressBar.getProgress();
    }

    // 设置位置栏事件监听器
    // 将传入的监听器保存并用于处理位置栏的用户交互事件
    public void setBrowserLocationBarListener(Listener listener) {
        // Replaces any earlier listener; passing null turns off both the action callbacks and live
        // find.
        this.listener = listener;
    }

    // 设置搜索模式状态
    // 控制搜索界面的显示或隐藏，并管理搜索相关的UI状态
    public void setInSearchMode(boolean enableSearchMode) {
        // The visibility of searchLayout decides the current mode, and a request for the mode
        // already showing returns without side effects.
        boolean inSearchMode = searchLayout.getVisibility() == View.VISIBLE;
        // 如果当前状态与目标状态相同，则无需更改
        if (inSearchMode == enableSearchMode) {
            return;
        }
        // 根据参数显示或隐藏搜索布局
        searchLayout.setVisibility(enableSearchMode ? View.VISIBLE : View.GONE);
        // Entering keeps the last query in the box; because it is selected, the first key press
        // replaces it, which fires the TextWatcher and a new search.
        if (enableSearchMode) {
            // 进入搜索模式时的处理逻辑
            // 选中搜索框中的所有文本，便于用户直接输入新关键词
            searchEditText.selectAll();
            // 延迟500毫秒后执行回调
            searchEditText.postDelayed(new jd_2(this, 6), 500L);
            // 禁用搜索导航按钮
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else {
            // 退出搜索模式时的清理工作
            // 清除搜索框焦点
            searchEditText.clearFocus();
            // 获取输入法管理器，用于控制软键盘显示
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without the input service the keyboard is left as it is, but the rest of the exit
            // steps still run.
            if (imm != null) {
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
            }
            // 隐藏搜索结果索引显示
            searchIndexText.setVisibility(GONE);
        }
        // 重置搜索模式标志
        this.searchMode = false;

        // Highlights are cleared only on exit and only while a listener is set; findFragment
        // throws here too when no fragment owns the bar.
        if (this.listener != null) {
            BrowserFragment fragment = FragmentManager.findFragment(this);
            // 如果退出搜索模式，清除WebView中的匹配项高亮显示
            if (!enableSearchMode) {
                fragment.webView.clearMatches();
            }
        }
    }

    // 设置页面加载进度
    // 更新进度条的显示状态，并根据进度值控制进度条的可见性
    public void setProgress(int progress) {
        // 更新进度条的进度值
        loadingProgressBar.setProgress(progress);
        // 根据进度值控制进度条的显示/隐藏
        if (progress < 100) {
            // 加载未完成，显示进度条
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            // 加载完成，隐藏进度条
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    // 设置标签页计数显示
    // 更新标签计数文本，超过99时显示"99+"格式
    public void setTabButtonCount(int tabCount) {
        // 当标签数量超过99时，显示"99+"格式以保持界面整洁
        tabCountText.setText(tabCount > 99 ? "99+" : String.valueOf(tabCount));
    }

    // 设置标题文本
    // 更新位置栏中显示的页面标题
    public void setTitle(String title) {
        // A null title clears the text, since TextView shows null as empty.
        titleText.setText(title);
    }

    /**
     * Told which bar button was tapped: 0 home, 1 tab count, 2 stop, 3 menu, 10 and 11 find
     * previous and next, 12 leave search mode.
     */
    public interface Listener {
        /**
         * Called on the UI thread from the click handler with the tapped view and its code;
         * URL-area taps never reach it.
         */
        void onAction(View view, int action);
    }
}
