/*
 * Builds a dialog in the bottom-sheet theme with a name field and clear, OK and cancel buttons.
 * The field is prefilled from the "title" argument. Each button gets a handler created with this
 * fragment and a fixed number. renameInput is set in onCreateView and read in onViewCreated, so
 * the field exists before it is prefilled. Most lifecycle overrides only call through to the
 * superclass; onSaveInstanceState also writes a debug log line.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core3.Logger2;
import app.dialog.DelegatingDialogFragment;
import app.listeners2.SettingsClickListener;
import app.ui.handlers.AnimatedClickListener;
import app.ui.handlers.MenuClickListener;

import browser.web.file.ora.R;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public class RenameDownloadVideoDialogFragment extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserActivity> {
    public static final Logger2 LOG = new Logger2(RenameDownloadVideoDialogFragment.class.getSimpleName());
    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public EditText renameInput;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with the bottom-sheet theme. It is set in onCreate so that it is in place before
        // the dialog is built.
        this.setStyle(0, R.style.BottomSheetTheme);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_download_video_rename, container);
        Button buttonOk = (Button)view.findViewById(R.id.btn_ok);
        Button buttonCancel = (Button)view.findViewById(R.id.btn_negative);
        view.findViewById(R.id.iv_clear).setOnClickListener(new MenuClickListener(this, 6));
        this.renameInput = (EditText)view.findViewById(R.id.et_rename);
        buttonOk.setOnClickListener(new SettingsClickListener(this, 5));
        buttonCancel.setOnClickListener(new AnimatedClickListener(this, 3));
        return view;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LOG.debug("==> onSaveInstanceState");
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // A missing "title" key gives an empty string, so the field is emptied. With no
            // arguments at all, the field keeps whatever the layout gives it.
            String videoName = args.getString("title", "");
            this.renameInput.setText(videoName);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Callback that receives a new file name as a string.
     */
    public interface RenameCallback {
        void onRename(String newFileName);
    }
}
