/*
 * Bottom-sheet dialog for renaming a download. It shows the current name, without its suffix, in
 * an edit field, with clear, OK and negative controls whose listeners are all built with code 6.
 * The name and task id come from the arguments in onViewCreated, after onCreateView has bound the
 * edit field. RenameListener is the callback that receives the task id and the new name.
 */
package app.browser.web;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.core3.Logger2;
import app.dialog.DelegatingDialogFragment;
import app.ui.handlers.ConfirmClickListener;
import app.ui.listener.GeneralActionClickListener;
import app.ui.listener3.NavigationClickListener;

import browser.web.file.ora.R;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public class RenameVideoDialogFragment extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserDownloadsActivity> {
    public static final Logger2 LOG = new Logger2(RenameVideoDialogFragment.class.getSimpleName());

    /**
     * Name without its suffix, from the arguments; an empty string when the key is missing.
     */
    public String fileName;
    /**
     * -1 when the key is missing, 0 when no arguments were given.
     */
    public long taskId;
    public EditText nameEditText;

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_download_video_rename, container);

        Button okButton = rootView.findViewById(R.id.btn_ok);
        Button noButton = rootView.findViewById(R.id.btn_negative);
        rootView.findViewById(R.id.iv_clear).setOnClickListener(new NavigationClickListener(this, 6));
        // Kept as a field because onViewCreated fills it later.
        nameEditText = rootView.findViewById(R.id.et_rename);
        okButton.setOnClickListener(new ConfirmClickListener(this, 6));
        noButton.setOnClickListener(new GeneralActionClickListener(this, 6));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LOG.debug("==> onSaveInstanceState");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            fileName = args.getString("fileNameWithoutSuffix", "");
            taskId = args.getLong("taskId", -1);
            // The field is pre-filled only when arguments exist; otherwise it keeps whatever the
            // layout provides.
            nameEditText.setText(fileName);
        }
    }

    public interface RenameListener {
        void onRenameConfirmed(long taskId, String newFileName);
    }
}
