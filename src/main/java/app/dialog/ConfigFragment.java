package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.listener2.MultiActionClickListener2;
import browser.web.file.ora.R;

/**
 * Progress dialog of long tasks (decompress, backup, clean, restore). Its settings travel in the
 * arguments under "parameter" as DecompressOptions, so it survives recreation; the host finds it
 * again by tag and feeds it progress through setProgress.
 */
public class ConfigFragment extends BaseDialogFragment<Object> {

    /** Told when the user confirms cancelling the task. */
    public interface Listener {
        void onCancelled();
    }

    /**
     * Runs when the cancel button is tapped and the task stops without asking. Screens implement
     * it under either name; the dialog calls onComplete.
     */
    public interface DecompressCallback {
        default void onComplete() {
            onCancel();
        }

        default void onCancel() {
        }
    }

    /** A host activity that keeps the callbacks of its progress dialogs by their key. */
    public interface FragmentHost {
        DecompressCallback getFragment(String id);

        boolean isFragmentActive(String id);
    }

    /** What the dialog shows. Several fields have two names, as set by different screens. */
    public static class DecompressOptions implements Parcelable {
        public String title;
        public String message;
        public boolean cancelable;
        public boolean indeterminate = true;
        public boolean showProgress;
        public long count;
        public long total;
        public String id;
        public String key;
        public String dialogKey;
        public String selectedValue;
        public String linkTarget;
        /** The dialog stays up at least this long (ms), so a quick task does not just flash it. */
        public long minDisplayDuration;

        public DecompressOptions() {
        }

        protected DecompressOptions(Parcel in) {
            title = in.readString();
            message = in.readString();
            cancelable = in.readInt() != 0;
            indeterminate = in.readInt() != 0;
            showProgress = in.readInt() != 0;
            count = in.readLong();
            total = in.readLong();
            id = in.readString();
            key = in.readString();
            dialogKey = in.readString();
            selectedValue = in.readString();
            linkTarget = in.readString();
            minDisplayDuration = in.readLong();
        }

        /** The key the host knows this dialog's callback by. */
        public String getKey() {
            return key != null ? key : dialogKey != null ? dialogKey : id;
        }

        public long getTotal() {
            return total > 0 ? total : count;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeInt(cancelable ? 1 : 0);
            dest.writeInt(indeterminate ? 1 : 0);
            dest.writeInt(showProgress ? 1 : 0);
            dest.writeLong(count);
            dest.writeLong(total);
            dest.writeString(id);
            dest.writeString(key);
            dest.writeString(dialogKey);
            dest.writeString(selectedValue);
            dest.writeString(linkTarget);
            dest.writeLong(minDisplayDuration);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DecompressOptions> CREATOR = new Creator<DecompressOptions>() {
            @Override
            public DecompressOptions createFromParcel(Parcel in) {
                return new DecompressOptions(in);
            }

            @Override
            public DecompressOptions[] newArray(int size) {
                return new DecompressOptions[size];
            }
        };
    }

    /** Shows the dialog from a fragment, in the fragment's child manager. */
    public final class ShowHelper {
        public void show(Fragment fragment, String tag) {
            showSafely(fragment, tag);
        }
    }

    public final ShowHelper showHelper = new ShowHelper();
    public DecompressOptions params = new DecompressOptions();
    /** The same options, under the names some screens use. */
    public DecompressOptions options = params;
    public DecompressOptions parameter = params;
    public Listener listener;
    public DecompressCallback callback;
    public DialogInterface.OnDismissListener dismissListener;
    /** Set once the task's result is in, so a late cancel confirmation reports nothing. */
    public boolean confirmed;
    public int resultCode;
    public AlertDialog cancelDialog;
    public long showStartTime;
    public TextView messageView;
    public ProgressBar progressBar;
    public TextView progressText;
    public Button cancelButton;
    public long progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        DecompressOptions given = args == null ? null : args.getParcelable("parameter");
        if (given != null) {
            params = given;
            options = given;
            parameter = given;
        }
        if (savedInstanceState != null) {
            progress = savedInstanceState.getLong("progress");
        }
        // After recreation the callback is gone; the host keeps it under the dialog's key.
        FragmentActivity activity = getActivity();
        if (callback == null && activity instanceof FragmentHost && params.getKey() != null) {
            callback = ((FragmentHost) activity).getFragment(params.getKey());
        }
        setCancelable(params.cancelable);
        showStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        content.setPadding(padding, padding / 2, padding, padding / 2);

        messageView = new TextView(requireContext());
        content.addView(messageView);
        boolean horizontal = params.showProgress || !params.indeterminate;
        progressBar = horizontal
                ? new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(requireContext());
        content.addView(progressBar);
        progressText = new TextView(requireContext());
        content.addView(progressText);
        if (params.cancelable) {
            cancelButton = new Button(requireContext());
            cancelButton.setText(R.string.cancel);
            cancelButton.setOnClickListener(new CancelClick());
            content.addView(cancelButton);
        }

        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(requireContext());
        if (params.title == null) {
            builder.titleVisibility = View.GONE;
        } else {
            builder.title = params.title;
        }
        builder.customView = content;
        builder.cancelable = params.cancelable;
        updateViews();
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("progress", progress);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /** Progress as a count of items (or a percent when no total was given). */
    public void setProgress(long value) {
        progress = value;
        updateViews();
    }

    /** Shows the progress, or once the task is done (resultCode set) its result message. */
    public void updateViews() {
        if (messageView == null) {
            return;
        }
        if (resultCode != 0) {
            messageView.setText(params.selectedValue != null ? params.selectedValue : params.message);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            if (cancelButton == null) {
                cancelButton = new Button(requireContext());
                ((LinearLayout) messageView.getParent()).addView(cancelButton);
            }
            cancelButton.setText(R.string.ok);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new DispatchingClickListener(this, 0));
            setCancelable(true);
            return;
        }
        messageView.setText(params.message);
        messageView.setVisibility(params.message == null ? View.GONE : View.VISIBLE);
        long total = params.getTotal();
        if (progressBar.isIndeterminate()) {
            progressText.setVisibility(View.GONE);
        } else {
            int percent = total > 0 ? (int) (progress * 100 / total) : (int) Math.min(progress, 100);
            progressBar.setMax(100);
            progressBar.setProgress(percent);
            progressText.setText(total > 0 ? progress + "/" + total : percent + "%");
        }
        if (cancelButton != null) {
            // A finished task can no longer be cancelled.
            cancelButton.setVisibility(confirmed ? View.GONE : View.VISIBLE);
        }
    }

    /** Cancel stops a task with a callback at once, and asks first otherwise. */
    private final class CancelClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onComplete();
            } else {
                new MultiActionClickListener2(ConfigFragment.this, 1).onClick(view);
            }
        }
    }
}
