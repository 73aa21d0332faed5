/*
 * Base row for a list: a vertical LinearLayout that inflates the subclass layout, keeps a
 * position, an id and extra data, and shows an optional icon, comment and red dot.
 * ThinkListAdapter calls bind on each row. For clickable rows, bind installs a ClickDispatcher
 * with action 0, which passes position and id to the OnItemClickListener. The adapter then asks
 * for a divider, which a posted DividerLayoutRunnable adds or hides later.
 */
package app.ui.click;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import browser.web.file.ora.R;

public abstract class ThinkItemView extends LinearLayout {
    public View dividerView;
    public int position;
    public Object extraData;
    public OnItemClickListener clickListener = null;
    public final ImageView iconView;
    public final TextView commentView;
    public final View redDotView;

    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }

    public ThinkItemView(Context context, int id) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // getLayout is called here, before any subclass field is assigned, so it must return a
        // constant and must not read subclass state.
        LayoutInflater.from(context).inflate(getLayout(), this);
        // This id is what OnItemClickListener receives and what ThinkListAdapter.findById matches.
        setId(id);
        this.iconView = findViewById(R.id.iv_list_item_icon);
        this.commentView = findViewById(R.id.th_tv_list_item_comment);
        // setRedDot checks its view for null, so a layout may leave the red dot out. setIcon,
        // setIconColorFilter and setComment do not check, so those views must be in the layout.
        this.redDotView = findViewById(R.id.v_red_dot);
        AppCompatTextView remarkView = findViewById(R.id.tv_remark);
    }

    public void bind() {
        // Each bind installs a new ClickDispatcher in place of the old one, so binding twice still
        // leaves a single listener.
        if (hasClickAction()) {
            setOnClickListener(new ClickDispatcher(this, 0));
            setBackgroundResource(R.drawable.th_bg_ripple_select);
        }
    }

    public boolean hasClickAction() {
        // KeyValueItemView is the only row type that is not clickable.
        return !(this instanceof KeyValueItemView);
    }

    public Object getExtraData() {
        return this.extraData;
    }

    public int getPosition() {
        return this.position;
    }

    public abstract int getLayout();

    public void setComment(CharSequence charSequence) {
        TextView textView = this.commentView;
        textView.setText(charSequence);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * The divider changes on a later UI-thread turn, not during this call.
     */
    public void setDividerVisible(boolean visible) {
        post(new DividerLayoutRunnable(this, visible));
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setIcon(int resId) {
        ImageView imageView = this.iconView;
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setIconColorFilter(int color) {
        this.iconView.setColorFilter(color);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRedDot(boolean visible) {
        View view = this.redDotView;
        if (visible) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setThinkItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setIcon(Drawable drawable) {
        ImageView imageView = this.iconView;
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
    }
}
