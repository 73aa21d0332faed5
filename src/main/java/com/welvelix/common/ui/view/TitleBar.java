package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.TitleBarClearClickListener;
import app.ui.TitleBarDismissListener;
import app.ui.TitleBarEditorActionListener;
import app.ui.TitleBarItemClickListener;
import app.ui.TitleBarLongClickListener;
import app.ui.TitleBarMenuItemClickListener;
import app.ui.ViewActionClickListener;
import browser.web.file.ora.R;

/**
 * The bar at the top of a screen: a back button, a title (with an optional subtitle or a middle view),
 * and buttons on the right. Buttons past the visible count go into an overflow menu. In search mode
 * the title gives way to a search field.
 *
 * A screen takes the Configure from getConfigure(), sets it up and calls apply(). The screens name the
 * same settings in several ways (descriptive names and short ones such as a_2, j_2, b_2, e_2); each of
 * those names is kept here and leads to the same setting.
 */
public class TitleBar extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    /** Marks a colour or count field the screen has not set. */
    public static final int UNSET = Integer.MIN_VALUE;
    private static final int DEFAULT_VISIBLE_BUTTONS = 2;

    // ---- Modes ------------------------------------------------------------------------------------

    public enum TitleMode implements l_2, Mode {
        View, Edit, Search
    }

    // The mode under the other names the screens use for it.
    public interface l_2 {
        TitleMode View = TitleMode.View;
        TitleMode Edit = TitleMode.Edit;
        TitleMode Search = TitleMode.Search;
    }

    public interface Mode {
        TitleMode View = TitleMode.View;
        TitleMode Edit = TitleMode.Edit;
        TitleMode Search = TitleMode.Search;
    }

    public enum ButtonLocation {
        Right, Menu
    }

    // ---- Listeners ----------------------------------------------------------------------------------

    /**
     * Click on a title bar button. The screens name the callback in several ways; whichever one an
     * implementation overrides is the one called, the others hand on to the next.
     */
    public interface i_2 {
        default void d(View view) {
            onClick(view);
        }

        default void onClick(View view) {
            onButtonClick(view);
        }

        default void onButtonClick(View view) {
            onTitleClick(view);
        }

        default void onTitleClick(View view) {
            onRecycleBinClick(view);
        }

        default void onRecycleBinClick(View view) {
            onAction();
        }

        default void onAction() {
        }
    }

    public interface ButtonClickListener extends i_2 {
    }

    public interface OnButtonClickListener extends i_2 {
    }

    public interface ClickListener extends i_2 {
    }

    public interface TitleButtonClickListener extends i_2 {
    }

    public interface TitleButtonListener extends i_2 {
    }

    public interface TitleClickListener extends i_2 {
        // Its own callback is onTitleClick; an onClick beside it serves another interface.
        @Override
        default void d(View view) {
            onTitleClick(view);
        }
    }

    public interface OnActionListener extends i_2 {
    }

    public interface ViewClickListener extends i_2 {
    }

    public interface MenuCallback extends i_2 {
    }

    /** Search text typed (b / onSearchTextChanged) and submitted (a / onSearch). */
    public interface g_2 {
        default void onSearch(String query) {
            a(query);
        }

        default void a(String query) {
            onSearchTextSubmitted(query);
        }

        default void onSearchTextSubmitted(String query) {
        }

        default void onSearchTextChanged(String text) {
            b(text);
        }

        default void b(String text) {
        }
    }

    public interface SearchListener extends g_2 {
    }

    /** The mode changed (View, Search ...). */
    public interface d_2 {
        void a(l_2 mode);
    }

    public interface ModeChangedListener extends d_2 {
        @Override
        default void a(l_2 mode) {
            onModeChanged((TitleMode) mode);
        }

        void onModeChanged(TitleMode mode);
    }

    /** The overflow menu opened (b) or closed (a). */
    public interface h_2 {
        default void a() {
        }

        default void b() {
        }
    }

    // ---- Icons and texts ----------------------------------------------------------------------------

    public static class IconRes {
        public final int resId;

        /** No icon: the button shows its text. */
        public IconRes() {
            this(0);
        }

        public IconRes(int resId) {
            this.resId = resId;
        }
    }

    public static class b_2 extends IconRes {
        public b_2() {
        }

        public b_2(int resId) {
            super(resId);
        }
    }

    public static class ButtonIcon extends IconRes {
        public ButtonIcon() {
        }

        public ButtonIcon(int resId) {
            super(resId);
        }
    }

    public static class IconResource extends IconRes {
        public IconResource() {
        }

        public IconResource(int resId) {
            super(resId);
        }
    }

    public static class Icon extends IconRes {
        public Icon() {
        }

        public Icon(int resId) {
            super(resId);
        }
    }

    public static class MenuIcon extends IconRes {
        public MenuIcon() {
        }

        public MenuIcon(int resId) {
            super(resId);
        }
    }

    public static class IconSpec extends IconRes {
        public IconSpec() {
        }

        public IconSpec(int resId) {
            super(resId);
        }
    }

    public static class IconInfo extends IconRes {
        public IconInfo() {
        }

        public IconInfo(int resId) {
            super(resId);
        }
    }

    public static class ActionIcon extends IconRes {
        public ActionIcon() {
        }

        public ActionIcon(int resId) {
            super(resId);
        }
    }

    /** A text given as a string resource or as a string. */
    public static class TextRes {
        public final int resId;
        public final String text;

        public TextRes(int resId) {
            this.resId = resId;
            this.text = null;
        }

        public TextRes(String text) {
            this.resId = 0;
            this.text = text;
        }

        public String get(Context context) {
            if (text != null) {
                return text;
            }
            return resId != 0 ? context.getString(resId) : "";
        }
    }

    public static class e_2 extends TextRes {
        public e_2(int resId) {
            super(resId);
        }

        public e_2(String text) {
            super(text);
        }
    }

    public static class ButtonText extends TextRes {
        public ButtonText(int resId) {
            super(resId);
        }

        public ButtonText(String text) {
            super(text);
        }
    }

    public static class TextResource extends TextRes {
        public TextResource(int resId) {
            super(resId);
        }

        public TextResource(String text) {
            super(text);
        }
    }

    public static class Label extends TextRes {
        public Label(int resId) {
            super(resId);
        }

        public Label(String text) {
            super(text);
        }
    }

    public static class TextSpec extends TextRes {
        public TextSpec(int resId) {
            super(resId);
        }

        public TextSpec(String text) {
            super(text);
        }
    }

    public static class TextInfo extends TextRes {
        public TextInfo(int resId) {
            super(resId);
        }

        public TextInfo(String text) {
            super(text);
        }
    }

    public static class ButtonLabel extends TextRes {
        public ButtonLabel(int resId) {
            super(resId);
        }

        public ButtonLabel(String text) {
            super(text);
        }
    }

    public static class ActionName extends TextRes {
        public ActionName(int resId) {
            super(resId);
        }

        public ActionName(String text) {
            super(text);
        }
    }

    // ---- Buttons ------------------------------------------------------------------------------------

    /**
     * One button of the bar. It shows its icon on the bar (or its text when it has no icon, or when
     * its style is 1), and its icon and text as a row of the overflow menu.
     */
    public static class TitleButton {
        public IconRes icon;
        public IconRes d;
        public TextRes label;
        public TextRes name;
        public TextRes text;
        public TextRes c;
        public Object listener;
        public Object clickListener;
        public Object onClickListener;
        public Object j;
        public MenuCallback callback;
        public View customView;
        public boolean visible = true;
        public boolean g = true;
        public boolean enabled = true;
        public boolean disabled;
        public boolean highlighted;
        public boolean h;
        /** 1 shows the text instead of the icon on the bar. */
        public int mode;
        public int a;

        public TitleButton() {
        }

        public TitleButton(IconRes icon, TextRes label, Object listener) {
            this.icon = icon;
            this.label = label;
            this.listener = listener;
        }

        public TitleButton(int iconRes, int textRes, Object listener) {
            this(iconRes != 0 ? new IconRes(iconRes) : null, textRes != 0 ? new TextRes(textRes) : null, listener);
        }

        public IconRes getIcon() {
            IconRes i = icon != null ? icon : d;
            return i != null && i.resId != 0 ? i : null;
        }

        public TextRes getLabel() {
            if (label != null) {
                return label;
            }
            if (name != null) {
                return name;
            }
            return text != null ? text : c;
        }

        public boolean isVisible() {
            return visible && g;
        }

        public boolean isEnabled() {
            return enabled && !disabled;
        }

        public boolean isHighlighted() {
            return highlighted || h;
        }

        public boolean showsText() {
            return mode == 1 || a == 1 || getIcon() == null;
        }

        public void handleClick(View view) {
            if (!isEnabled()) {
                return;
            }
            Object l = listener != null ? listener : clickListener != null ? clickListener
                    : onClickListener != null ? onClickListener : j != null ? j : callback;
            if (l instanceof i_2) {
                ((i_2) l).d(view);
            } else if (l instanceof View.OnClickListener) {
                ((View.OnClickListener) l).onClick(view);
            }
        }
    }

    // The button under the other names the screens use for it.
    public static class j_2 extends TitleButton {
        public j_2() {
        }

        public j_2(IconRes icon, TextRes label, Object listener) {
            super(icon, label, listener);
        }
    }

    public static class MenuItem extends TitleButton {
        public MenuItem() {
        }

        public MenuItem(IconRes icon, TextRes label, Object listener) {
            super(icon, label, listener);
        }

        public MenuItem(int iconRes, int textRes, Object listener) {
            super(iconRes, textRes, listener);
        }
    }

    public static class ButtonItem extends TitleButton {
        public ButtonItem() {
        }

        public ButtonItem(IconRes icon, TextRes label, Object listener) {
            super(icon, label, listener);
        }
    }

    public static class TitleMenuItem extends TitleButton {
        public TitleMenuItem() {
        }

        public TitleMenuItem(IconRes icon, TextRes label, Object listener) {
            super(icon, label, listener);
        }
    }

    public static class ActionItem extends TitleButton {
        public ActionItem() {
        }

        public ActionItem(IconRes icon, TextRes label, Object listener) {
            super(icon, label, listener);
        }
    }

    /** The views of the search mode. */
    public static class Item {
        public View root;
        public EditText searchEditText;
        public ImageView clearButton;
    }

    /** How many buttons show on the bar; the rest go into the overflow menu. */
    public static class Config {
        public int rightButtonCount = DEFAULT_VISIBLE_BUTTONS;
    }

    // ---- Configure ----------------------------------------------------------------------------------

    public static class Configurator {
        public final TitleBar titleBar;

        Configurator(TitleBar titleBar) {
            this.titleBar = titleBar;
        }

        public void apply() {
            titleBar.refresh();
        }

        public void setTitle(String title) {
            titleBar.title = title;
        }

        public void setBackButtonShown(boolean shown) {
            titleBar.backShown = shown;
        }
    }

    public static class Configure extends Configurator {
        Configure(TitleBar titleBar) {
            super(titleBar);
        }

        public void setTitle(int titleRes) {
            setTitle(titleBar.getContext().getString(titleRes));
        }

        public void setTitleRes(int titleRes) {
            setTitle(titleRes);
        }

        public void setTitleText(String title) {
            setTitle(title);
        }

        public void setTitleTypeface(Typeface typeface) {
            titleBar.titleTypeface = typeface;
        }

        public void setTitleCentered() {
            setTitleCentered(true);
        }

        public void setTitleCentered(boolean centered) {
            titleBar.titleCentered = centered;
        }

        /** Sets the back (left) button; the screens name this in several ways. */
        public void setBackButton(int iconRes, View.OnClickListener listener) {
            titleBar.backIconRes = iconRes;
            titleBar.backListener = listener;
            titleBar.backShown = true;
        }

        public void setLeftButton(int iconRes, View.OnClickListener listener) {
            setBackButton(iconRes, listener);
        }

        public void setLeftBackButton(int iconRes, View.OnClickListener listener) {
            setBackButton(iconRes, listener);
        }

        public void setNavigationButton(int iconRes, View.OnClickListener listener) {
            setBackButton(iconRes, listener);
        }

        public void showBackButton(int iconRes, View.OnClickListener listener) {
            setBackButton(iconRes, listener);
        }

        public void setBackIcon(int iconRes, View.OnClickListener listener) {
            setBackButton(iconRes, listener);
        }

        public void setBackgroundColorRes(int colorRes) {
            titleBar.backgroundColor = ContextCompat.getColor(titleBar.getContext(), colorRes);
        }

        /** How many buttons show on the bar before the overflow menu. */
        public void setVisibleButtonCount(int count) {
            titleBar.config.rightButtonCount = count;
        }

        public void setMode(int count) {
            setVisibleButtonCount(count);
        }

        public void setTitleMode(int count) {
            setVisibleButtonCount(count);
        }

        public void setRightButtonsVisible(boolean visible) {
            titleBar.buttonsVisible = visible;
        }

        @SuppressWarnings("unchecked")
        public void addMenuItem(TitleButton item) {
            titleBar.ownButtons.add(item);
        }

        public void prepareTitle() {
        }

        public void applyTitleColor() {
            titleBar.refresh();
        }

        public void updateTitleStyle() {
            titleBar.refresh();
        }
    }

    /** The same Configure with the short names. */
    public static class a_2 extends Configure {
        // Some screens reach the bar through this name.
        public final TitleBar this$0;

        a_2(TitleBar titleBar) {
            super(titleBar);
            this.this$0 = titleBar;
        }

        public void a(TitleButton item) {
            addMenuItem(item);
        }

        public void b() {
            apply();
        }

        public void d(int colorRes) {
            setBackgroundColorRes(colorRes);
        }

        public void e(boolean shown) {
            setBackButtonShown(shown);
        }

        public void f(int count) {
            setVisibleButtonCount(count);
        }

        public void g(int titleRes) {
            setTitle(titleRes);
        }

        public void h(String title) {
            setTitle(title);
        }

        public void i(Typeface typeface) {
            setTitleTypeface(typeface);
        }

        public void j() {
            setTitleCentered(true);
        }

        public void k(int iconRes, View.OnClickListener listener) {
            setBackButton(iconRes, listener);
        }
    }

    // ---- State set by the screens -------------------------------------------------------------------

    // The button list; a screen sets one of these names.
    public List f;
    public List menuItems;
    public List buttonItems = new ArrayList();
    public List rightButtons;
    public List rightButtonItems;
    public List actionItems;
    public List buttons;
    final List<TitleButton> ownButtons = new ArrayList<>();

    // Colours; UNSET leaves the default.
    public int i = UNSET;
    public int backgroundColor = UNSET;
    public int titleBackgroundColor = UNSET;
    public int j = UNSET;
    public int titleColor = UNSET;
    public int titleTextColor = UNSET;
    public int subtitleTextColor = UNSET;
    public int m_2 = UNSET;
    public int buttonColor = UNSET;
    public int iconColor = UNSET;
    public int menuIconColor = UNSET;
    public int buttonTintColor = UNSET;
    public float D = Float.NaN;
    public float elevation = Float.NaN;
    public float titleElevation = Float.NaN;
    public Drawable r;
    public Drawable popupBackground;
    public Drawable menuViewBackground;
    /** Visible button count by another name; UNSET leaves config alone. */
    public int titleMode = UNSET;

    // Listeners.
    public g_2 A;
    public g_2 searchTextListener;
    public SearchListener searchListener;
    public View.OnClickListener z;
    public View.OnClickListener clearSearchClickListener;
    public d_2 B;
    public d_2 modeChangedListener;
    public h_2 listener;
    public h_2 titleListener;
    public PopupWindow.OnDismissListener dismissListener;

    public final Config config = new Config();
    public final Config params = config;
    public PopupWindow popupWindow;
    public TitleMode mode = TitleMode.View;
    public TitleMode lastMode;
    public View middleView;
    public View titleView;

    String title;
    String subtitle;
    Typeface titleTypeface;
    boolean titleCentered;
    boolean backShown;
    int backIconRes;
    View.OnClickListener backListener;
    boolean buttonsVisible = true;

    // Views.
    public final LinearLayout titleLayout;
    private final ImageView backView;
    private final FrameLayout middleContainer;
    private final TextView titleTextView;
    private final TextView subtitleTextView;
    private final LinearLayout buttonsLayout;
    private final Item searchItem = new Item();
    private a_2 configure;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);

        backView = newButtonView();
        addView(backView);

        middleContainer = new FrameLayout(context);
        addView(middleContainer, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(VERTICAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setPadding(dp(12), 0, dp(12), 0);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleTextView = new TextView(context);
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleTextView.setSingleLine(true);
        subtitleTextView.setVisibility(GONE);
        titleLayout.addView(titleTextView);
        titleLayout.addView(subtitleTextView);
        middleContainer.addView(titleLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Search mode: a field with a clear button, in place of the title.
        LinearLayout searchRow = new LinearLayout(context);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchRow.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView clear = newButtonView();
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        searchRow.addView(clear);
        searchRow.setVisibility(GONE);
        middleContainer.addView(searchRow, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        searchItem.root = searchRow;
        searchItem.searchEditText = editText;
        searchItem.clearButton = clear;
        clear.setOnClickListener(new TitleBarClearClickListener(this, searchItem));
        editText.setOnEditorActionListener(new TitleBarEditorActionListener(this, searchItem));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mode == TitleMode.Search && searchListener != null) {
                    searchListener.onSearchTextChanged(s.toString());
                }
            }
        });

        buttonsLayout = new LinearLayout(context);
        buttonsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(buttonsLayout);
    }

    public a_2 getConfigure() {
        if (configure == null) {
            configure = new a_2(this);
        }
        return configure;
    }

    // ---- Drawing the bar ----------------------------------------------------------------------------

    private static int pick(int... values) {
        for (int v : values) {
            if (v != UNSET) {
                return v;
            }
        }
        return UNSET;
    }

    private static float pick(float... values) {
        for (float v : values) {
            if (!Float.isNaN(v)) {
                return v;
            }
        }
        return Float.NaN;
    }

    @SuppressWarnings("unchecked")
    private List<TitleButton> allButtons() {
        List<TitleButton> result = new ArrayList<>();
        // The player's own buttons (addButton: cast, playlist) come before the screen's list.
        for (List list : new List[]{buttonItems, f, menuItems, rightButtons, rightButtonItems, actionItems, buttons}) {
            if (list != null) {
                for (Object o : list) {
                    if (o instanceof TitleButton && !result.contains(o)) {
                        result.add((TitleButton) o);
                    }
                }
            }
        }
        for (TitleButton b : ownButtons) {
            if (!result.contains(b)) {
                result.add(b);
            }
        }
        return result;
    }

    private g_2 searchCallback() {
        return A != null ? A : searchTextListener;
    }

    private h_2 menuListener() {
        return listener != null ? listener : titleListener;
    }

    private d_2 modeListener() {
        return B != null ? B : modeChangedListener;
    }

    private int buttonTint() {
        int c = pick(m_2, buttonColor, iconColor, menuIconColor, buttonTintColor);
        return c != UNSET ? c : titleTint();
    }

    /** The bar's colour: the screen's, else the app's primary colour. */
    private int barColor() {
        int c = pick(i, backgroundColor, titleBackgroundColor);
        return c != UNSET ? c : ContextCompat.getColor(getContext(), R.color.colorPrimary);
    }

    /**
     * The screen's title colour, else one that reads on the bar: white on a dark bar, dark on a light one (a see-through
     * bar is taken over the white window).
     */
    private int titleTint() {
        int c = pick(j, titleColor, titleTextColor);
        if (c != UNSET) {
            return c;
        }
        int bar = ColorUtils.compositeColors(barColor(), Color.WHITE);
        return ColorUtils.calculateLuminance(bar) > 0.5 ? ContextCompat.getColor(getContext(), R.color.text_title) : Color.WHITE;
    }

    /** Redraws the bar from its current settings. */
    public void refresh() {
        setBackgroundColor(barColor());
        float elev = pick(D, elevation, titleElevation);
        if (!Float.isNaN(elev)) {
            setElevation(elev);
        }
        if (titleMode != UNSET) {
            config.rightButtonCount = titleMode;
        }
        // A search callback given under another name also serves the search field's own listener.
        final g_2 search = searchCallback();
        if (searchListener == null && search != null) {
            searchListener = new SearchListener() {
                @Override
                public void onSearch(String query) {
                    search.onSearch(query);
                }

                @Override
                public void onSearchTextChanged(String text) {
                    search.onSearchTextChanged(text);
                }
            };
        }

        int tint = buttonTint();
        backView.setVisibility(backShown ? VISIBLE : GONE);
        if (backIconRes != 0) {
            backView.setImageResource(backIconRes);
        }
        backView.setColorFilter(tint);
        backView.setOnClickListener(v -> {
            if (mode == TitleMode.Search) {
                // Back leaves search mode first (the first commit's ViewActionClickListener case 0).
                if (z != null) {
                    z.onClick(v);
                }
                new ViewActionClickListener(this, 0).onClick(v);
            } else if (backListener != null) {
                backListener.onClick(v);
            }
        });

        titleTextView.setText(title);
        titleTextView.setTextColor(titleTint());
        titleTextView.setTypeface(titleTypeface);
        titleTextView.setGravity(titleCentered ? Gravity.CENTER : Gravity.START);
        subtitleTextView.setText(subtitle);
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        int sub = subtitleTextColor != UNSET ? subtitleTextColor : titleTint();
        subtitleTextView.setTextColor(sub);
        View middle = middleView != null ? middleView : titleView;
        if (middle != null && middle.getParent() != middleContainer) {
            if (middle.getParent() instanceof ViewGroup) {
                ((ViewGroup) middle.getParent()).removeView(middle);
            }
            middleContainer.addView(middle);
        }
        titleLayout.setVisibility(mode != TitleMode.Search && middle == null ? VISIBLE : GONE);
        if (middle != null) {
            middle.setVisibility(mode != TitleMode.Search ? VISIBLE : GONE);
        }
        searchItem.root.setVisibility(mode == TitleMode.Search ? VISIBLE : GONE);
        refreshButtons();
    }

    public void refreshButtons() {
        buttonsLayout.removeAllViews();
        buttonsLayout.setVisibility(buttonsVisible && mode != TitleMode.Search ? VISIBLE : GONE);
        List<TitleButton> visibleButtons = new ArrayList<>();
        for (TitleButton b : allButtons()) {
            if (b.isVisible()) {
                visibleButtons.add(b);
            }
        }
        int shown = Math.max(config.rightButtonCount, 0);
        // With one button too many, the overflow would hold just one: show that one instead.
        if (visibleButtons.size() == shown + 1) {
            shown++;
        }
        final List<TitleButton> overflow = new ArrayList<>();
        int tint = buttonTint();
        for (int index = 0; index < visibleButtons.size(); index++) {
            TitleButton b = visibleButtons.get(index);
            if (index >= shown) {
                overflow.add(b);
                continue;
            }
            if (b.customView != null) {
                if (b.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) b.customView.getParent()).removeView(b.customView);
                }
                // A button with its own view (the player's playlist) is clicked on that view.
                b.customView.setOnClickListener(new TitleBarItemClickListener(b, ButtonLocation.Right, index));
                buttonsLayout.addView(b.customView);
                continue;
            }
            TextRes label = b.getLabel();
            String text = label != null ? label.get(getContext()) : null;
            View view;
            if (b.showsText()) {
                TextView tv = new TextView(getContext());
                tv.setText(text);
                tv.setTextColor(tint);
                tv.setPadding(dp(12), 0, dp(12), 0);
                tv.setGravity(Gravity.CENTER);
                view = tv;
            } else {
                ImageView iv = newButtonView();
                iv.setImageResource(b.getIcon().resId);
                iv.setColorFilter(tint);
                if (text != null) {
                    iv.setContentDescription(text);
                    iv.setOnLongClickListener(new TitleBarLongClickListener(this, text));
                }
                view = iv;
            }
            view.setEnabled(b.isEnabled());
            view.setAlpha(b.isEnabled() ? 1f : 0.4f);
            view.setOnClickListener(new TitleBarItemClickListener(b, ButtonLocation.Right, index));
            buttonsLayout.addView(view, new LayoutParams(
                    b.showsText() ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!overflow.isEmpty()) {
            ImageView more = newButtonView();
            more.setImageResource(android.R.drawable.ic_menu_more);
            more.setColorFilter(tint);
            more.setOnClickListener(v -> showMenu(v, overflow));
            buttonsLayout.addView(more, new LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void showMenu(View anchor, List<TitleButton> items) {
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        list.setPadding(0, dp(8), 0, dp(8));
        int index = 0;
        for (final TitleButton b : items) {
            // The menu row works through a MenuItem that hands the click back to the button.
            MenuItem item = new MenuItem();
            item.disabled = !b.isEnabled();
            item.callback = new MenuCallback() {
                @Override
                public void onClick(View view) {
                    b.handleClick(view);
                }
            };
            TextView row = new TextView(context);
            TextRes label = b.getLabel();
            row.setText(label != null ? label.get(context) : "");
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(24), 0);
            row.setMinHeight(dp(48));
            if (b.getIcon() != null) {
                Drawable d = ContextCompat.getDrawable(context, b.getIcon().resId);
                if (d != null) {
                    d.setTint(Color.DKGRAY);
                    row.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
                    row.setCompoundDrawablePadding(dp(16));
                }
            }
            row.setAlpha(b.isEnabled() ? 1f : 0.4f);
            row.setOnClickListener(new TitleBarMenuItemClickListener(this, item, index++));
            list.addView(row);
        }
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable background = r != null ? r : popupBackground != null ? popupBackground : menuViewBackground;
        popup.setBackgroundDrawable(background != null ? background : new ColorDrawable(Color.WHITE));
        popup.setElevation(dp(8));
        final h_2 menu = menuListener();
        final TitleBarDismissListener dismiss = new TitleBarDismissListener(this);
        popup.setOnDismissListener(() -> {
            dismiss.onDismiss();
            if (menu != null) {
                menu.a();
            }
        });
        popupWindow = popup;
        if (menu != null) {
            menu.b();
        }
        popup.showAsDropDown(anchor);
    }

    private ImageView newButtonView() {
        ImageView view = new ImageView(getContext());
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LayoutParams(dp(48), dp(48)));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ---- Calls from the screens ---------------------------------------------------------------------

    public void e() {
        refresh();
    }

    public void f() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void refreshLayout() {
        refresh();
    }

    public void refreshMenuItems() {
        refreshButtons();
    }

    public void setTitle(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /** A second line under the title, e.g. "3/10". */
    public void l(String subtitle) {
        this.subtitle = subtitle;
        subtitleTextView.setText(subtitle);
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setTitleBackgroundColor(int color) {
        this.backgroundColor = color;
        setBackgroundColor(color);
    }

    public void setButtonsVisible(boolean visible) {
        buttonsVisible = visible;
        refreshButtons();
    }

    public void k(boolean visible) {
        setButtonsVisible(visible);
    }

    public void setRightButtonCount(int count) {
        config.rightButtonCount = count;
        titleMode = UNSET;
        refreshButtons();
    }

    public void setRightButtons(List items) {
        rightButtons = items;
        refreshButtons();
    }

    public void addButton(TitleButton item) {
        buttonItems.add(item);
        refreshButtons();
    }

    public TitleMode getTitleMode() {
        return mode;
    }

    public void setTitleMode(Mode newMode) {
        switchToMode(newMode);
    }

    public void j(Mode newMode) {
        switchToMode(newMode);
    }

    public void setMode(Mode newMode) {
        switchToMode(newMode);
    }

    /** Switches between the title and the search field, telling the mode listener. */
    public void switchToMode(Mode newMode) {
        TitleMode target = (TitleMode) newMode;
        if (target == mode) {
            return;
        }
        lastMode = mode;
        mode = target;
        if (target == TitleMode.Search) {
            searchItem.searchEditText.requestFocus();
        }
        refresh();
        d_2 l = modeListener();
        if (l != null) {
            l.a(target);
        }
    }

    public void setSearchText(String text) {
        searchItem.searchEditText.setText(text);
    }

    public void hideWithAnimation(Animation animation) {
        if (animation != null) {
            startAnimation(animation);
        }
        setVisibility(GONE);
    }
}
