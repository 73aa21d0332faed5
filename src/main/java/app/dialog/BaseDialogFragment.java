package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's dialogs. Shows and dismisses through a DialogShowDismissDelegate, so a
 * ThinkActivity host replaces an earlier dialog of the same tag and a show after state loss waits
 * for resume. HOST names the activity or fragment the dialog belongs to.
 */
public class BaseDialogFragment<HOST> extends ThemedDialogFragment {

    public final DialogShowDismissDelegate showDelegate = new DialogShowDismissDelegate(this);

    public final void showSafely(FragmentActivity activity, String tag) {
        showDelegate.showDialog(activity, tag);
    }

    public final void showSafely(Fragment fragment, String tag) {
        showDelegate.showFragment(fragment, tag);
    }

    public final void showDialog(FragmentActivity activity, String tag) {
        showDelegate.showDialog(activity, tag);
    }

    public final void showDialog(Fragment fragment, String tag) {
        showDelegate.showFragment(fragment, tag);
    }

    public final void show(FragmentActivity activity, String tag) {
        showDelegate.showDialog(activity, tag);
    }

    /** For a dialog that has nothing to show (its arguments are missing): a bare dialog the user closes. */
    public final AlertDialog createEmptyDialog() {
        return new AlertDialog.Builder(requireContext()).create();
    }

    public final void dismissSafely(FragmentActivity activity) {
        showDelegate.dismissSafely(activity);
    }

    public final void dismissDialog(FragmentActivity activity) {
        showDelegate.dismissSafely(activity);
    }

    /** A dialog that belongs to an activity. */
    public static class ActionTarget<HOST_ACTIVITY> extends BaseDialogFragment<HOST_ACTIVITY> {
    }

    /** The same activity-owned dialog, under the name some screens use. */
    public static class DialogFragment<HOST_ACTIVITY> extends ActionTarget<HOST_ACTIVITY> {
    }

    /** A dialog that belongs to a fragment. */
    public static class HostedDialog<HOST_FRAGMENT> extends BaseDialogFragment<HOST_FRAGMENT> {
    }

    public static class Content<HOST_FRAGMENT> extends HostedDialog<HOST_FRAGMENT> {
    }

    public static class ItemDialogFragment<HOST_FRAGMENT> extends HostedDialog<HOST_FRAGMENT> {
    }

    public enum TitleSize {
        NORMAL, BIG
    }

    public enum ChoiceMode {
        List, SingleChoice
    }

    /** One row of a dialog list. */
    public static class ListItem {
        public CharSequence text;
        public boolean checked;

        public ListItem(CharSequence text) {
            this.text = text;
        }
    }

    /** A row of a pick-one list (security questions, share targets, test pages ...). */
    public static class SecurityQuestionItem extends ListItem {
        public SecurityQuestionItem(CharSequence text) {
            super(text);
        }
    }

    /** Rows of the dialog list: plain text, or a checkable row in single-choice mode. */
    public static final class ItemListAdapter extends BaseAdapter {
        public final List<ListItem> items;
        public final ChoiceMode choiceMode;

        public ItemListAdapter(List<ListItem> items, ChoiceMode choiceMode) {
            this.items = items;
            this.choiceMode = choiceMode;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                int layout = choiceMode == ChoiceMode.SingleChoice
                        ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
                view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            }
            ListItem item = items.get(position);
            ((TextView) view).setText(item.text);
            if (view instanceof CheckedTextView) {
                ((CheckedTextView) view).setChecked(item.checked);
            }
            return view;
        }
    }

    /**
     * Collects what a dialog shows and builds the AlertDialog. Screens name some settings
     * differently (title visibility, button colors, the list listener); each name is read here.
     */
    public static class DialogBuilder {

        /** Fills in a custom title layout once it is inflated. */
        public interface ViewBinder {
            void bindView(View view);
        }

        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public boolean messageSelectable;
        public View customView;
        public View contentView;
        public boolean cancelable = true;

        // Visibility of the title (View.GONE hides it).
        public int titleVisibility = View.VISIBLE;

        public int customTitleLayoutResId;
        public ViewBinder customTitleListener;
        public TitleSize titleSize = TitleSize.NORMAL;

        // A list: items of ListItem, tapped rows go to one of the listeners.
        public List<? extends ListItem> items;
        public List<? extends ListItem> listItems;
        public DialogInterface.OnClickListener listener;
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnClickListener onItemClickListener;
        public DialogInterface.OnClickListener listItemClickListener;
        public DialogInterface.OnClickListener choiceItemClickListener;
        public ItemListAdapter adapter;

        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public boolean dismissOnPositiveClick = true;
        public boolean showPositiveButton;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;

        // Button colors. ButtonShowListener reads the first three pairs; the others are the
        // names screens set and are folded into them on create.
        public boolean hasPositiveButtonTextColor;
        public int positiveButtonTextColor;
        public boolean hasNegativeButtonTextColor;
        public int negativeButtonTextColor;
        public int defaultNegativeButtonTextColor = Color.GRAY;
        public boolean positiveButtonColorSet;
        public boolean positiveButtonColored;
        public int positiveButtonColor;
        public boolean positiveColorSet;
        public int positiveColor;
        public boolean customButtonColorEnabled;
        public int customButtonColor;
        public boolean useAccentColor;
        public int accentColor;
        public boolean useHighlightColor;
        public int highlightColor;
        public boolean hasCustomTextColor;
        public int customTextColor;
        public boolean negativeButtonColorSet;
        public boolean hasNegativeButtonColor;
        public int negativeButtonColor;
        public boolean negativeColorSet;
        public int negativeColor;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public final DialogBuilder setTitle(int resId) {
            title = context.getString(resId);
            return this;
        }

        public final DialogBuilder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public final DialogBuilder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public final DialogBuilder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public final DialogBuilder setCustomView(View view) {
            customView = view;
            return this;
        }

        /** dismiss false keeps the dialog open on a tap; the listener then closes it. */
        public final DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClick, boolean dismiss) {
            positiveButtonText = context.getString(resId);
            positiveButtonListener = onClick;
            dismissOnPositiveClick = dismiss;
            return this;
        }

        public final DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClick) {
            return setPositiveButton(resId, onClick, true);
        }

        public final DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClick) {
            negativeButtonText = context.getString(resId);
            negativeButtonListener = onClick;
            return this;
        }

        public final DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClick, boolean dismiss) {
            return setNegativeButton(resId, onClick);
        }

        public final DialogBuilder setItems(CharSequence[] texts, DialogInterface.OnClickListener onClick) {
            items = toItems(texts, -1);
            listItemClickListener = onClick;
            return this;
        }

        public final DialogBuilder setSingleChoiceItems(CharSequence[] texts, int checkedIndex, DialogInterface.OnClickListener onClick) {
            items = toItems(texts, checkedIndex);
            choiceItemClickListener = onClick;
            return this;
        }

        private static List<ListItem> toItems(CharSequence[] texts, int checkedIndex) {
            List<ListItem> list = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                ListItem item = new ListItem(texts[i]);
                item.checked = i == checkedIndex;
                list.add(item);
            }
            return list;
        }

        public final AlertDialog build() {
            return create();
        }

        @SuppressWarnings("unchecked")
        public final AlertDialog create() {
            foldColors();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (titleVisibility == View.VISIBLE) {
                if (customTitleLayoutResId != 0 || titleSize == TitleSize.BIG) {
                    builder.setCustomTitle(buildTitleView());
                } else if (title != null) {
                    builder.setTitle(title);
                }
            }

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(20);
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextIsSelectable(messageSelectable);
                messageView.setPadding(padding, padding / 2, padding, padding / 2);
                content.addView(messageView);
            }
            if (customView != null) {
                content.addView(customView);
            }
            if (contentView != null) {
                content.addView(contentView);
            }
            ListView listView = null;
            List<? extends ListItem> rows = items != null ? items : listItems;
            if (rows != null) {
                boolean anyChecked = false;
                for (ListItem item : rows) {
                    anyChecked |= item.checked;
                }
                // A list with a checked row, or one built by setSingleChoiceItems, picks one row.
                ChoiceMode mode = anyChecked || choiceItemClickListener != null ? ChoiceMode.SingleChoice : ChoiceMode.List;
                DialogInterface.OnClickListener rowListener = firstOf(choiceItemClickListener, listener,
                        itemClickListener, onItemClickListener, listItemClickListener);
                if (mode == ChoiceMode.SingleChoice) {
                    choiceItemClickListener = rowListener;
                } else {
                    listItemClickListener = rowListener;
                }
                adapter = new ItemListAdapter((List<ListItem>) rows, mode);
                listView = new ListView(context);
                listView.setAdapter(adapter);
                content.addView(listView);
            }
            if (content.getChildCount() > 0) {
                builder.setView(content);
            }

            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }
            if (neutralButtonText != null) {
                builder.setNeutralButton(neutralButtonText, neutralButtonListener);
            }
            builder.setCancelable(cancelable);
            AlertDialog dialog = builder.create();
            if (listView != null) {
                listView.setOnItemClickListener(adapter.choiceMode == ChoiceMode.SingleChoice
                        ? new SingleChoiceItemClickListener(this, dialog) : new ItemClickDismissListener(this, dialog));
            }
            dialog.setOnShowListener(new ButtonShowListener(this, dialog));
            return dialog;
        }

        private void foldColors() {
            if (positiveButtonColorSet || positiveButtonColored) {
                setPositiveColor(positiveButtonColor);
            }
            if (positiveColorSet) {
                setPositiveColor(positiveColor);
            }
            if (customButtonColorEnabled) {
                setPositiveColor(customButtonColor);
            }
            if (useAccentColor) {
                setPositiveColor(accentColor);
            }
            if (useHighlightColor) {
                setPositiveColor(highlightColor);
            }
            if (hasCustomTextColor) {
                setPositiveColor(customTextColor);
            }
            if (negativeButtonColorSet || hasNegativeButtonColor) {
                hasNegativeButtonTextColor = true;
                negativeButtonTextColor = negativeButtonColor;
            }
            if (negativeColorSet) {
                hasNegativeButtonTextColor = true;
                negativeButtonTextColor = negativeColor;
            }
        }

        private void setPositiveColor(int color) {
            hasPositiveButtonTextColor = true;
            positiveButtonTextColor = color;
        }

        private View buildTitleView() {
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            if (customTitleLayoutResId != 0) {
                View custom = LayoutInflater.from(context).inflate(customTitleLayoutResId, header, false);
                if (customTitleListener != null) {
                    customTitleListener.bindView(custom);
                }
                header.addView(custom);
            }
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize == TitleSize.BIG ? 22 : 18);
                int padding = dp(20);
                titleView.setPadding(padding, padding, padding, 0);
                header.addView(titleView);
            }
            return header;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        private static DialogInterface.OnClickListener firstOf(DialogInterface.OnClickListener... listeners) {
            for (DialogInterface.OnClickListener l : listeners) {
                if (l != null) {
                    return l;
                }
            }
            return null;
        }
    }

    /** The same builder under the name some screens use. */
    public static class Builder extends DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
