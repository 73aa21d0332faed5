package ora.browser.filebrowser.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.function.Consumer;

import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import model.OperationResult;
import browser.web.file.ora.R;

/**
 * The rows of the file screens' small action sheets: one tappable line of text each, whose
 * listener is the app's click dispatcher for that action.
 */
final class SheetRows {
    private SheetRows() {
    }

    static LinearLayout create(Context context) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        return rows;
    }

    static void add(LinearLayout rows, int textRes, View.OnClickListener listener) {
        TextView row = new TextView(rows.getContext());
        int padding = DensityUtil.dpToPx(16.0f);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16.0f);
        row.setText(textRes);
        row.setOnClickListener(listener);
        rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    // The orders FileListLoadTask knows: by name, date and size, each ascending then descending.
    static final int[] SORT_ORDERS = {1, 2, 5, 6, 7, 8};

    static CharSequence[] sortNames(Context context) {
        CharSequence[] names = new CharSequence[SORT_ORDERS.length];
        for (int i = 0; i < SORT_ORDERS.length; i++) {
            int label = i < 2 ? R.string.name : i < 4 ? R.string.date : R.string.size;
            names[i] = context.getString(label) + (SORT_ORDERS[i] % 2 == 1 ? " \u2191" : " \u2193");
        }
        return names;
    }

    static int sortIndex(int sortOrder) {
        for (int i = 0; i < SORT_ORDERS.length; i++) {
            if (SORT_ORDERS[i] == sortOrder) {
                return i;
            }
        }
        return -1;
    }

    /** Saves the picked order where the listings read it (file_browser / file_sort_order). */
    static void saveSortOrder(Context context, int index) {
        context.getSharedPreferences("file_browser", Context.MODE_PRIVATE).edit().putInt("file_sort_order", SORT_ORDERS[index]).apply();
    }

    /**
     * The sort sheet of both file screens (argument sort_order, the saved one): the pick is saved,
     * the sheet closes and the screen lists again.
     */
    static Dialog sortDialog(BaseDialogFragment<?> fragment, Consumer<FragmentActivity> relist) {
        int current = fragment.requireArguments().getInt("sort_order", 6);
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(fragment.getActivity());
        builder.setTitle(R.string.sort);
        builder.setSingleChoiceItems(sortNames(fragment.requireContext()), sortIndex(current), (dialog, which) -> {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            saveSortOrder(activity, which);
            fragment.dismissSafely(activity);
            relist.accept(activity);
        });
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    /** The view sheet of the file screens: the given rows (grid, list, ...) under the title View, and Cancel. */
    static Dialog viewDialog(Context context, LinearLayout rows) {
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
        builder.setTitle(R.string.view);
        builder.customView = rows;
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    /** Tells the outcome of a file operation: its message, or how many of the files it moved or copied. */
    static void toastOutcome(Context context, OperationResult result) {
        if (result.message != 0) {
            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();
        } else if (result.code == 3) {
            Toast.makeText(context, result.successCount + " / " + (result.successCount + result.failureCount), Toast.LENGTH_SHORT).show();
        }
    }
}
