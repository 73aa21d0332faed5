/*
 * Base for bottom-sheet style tip dialogs. It inflates a layout with a title, content text and two
 * buttons, pins the window to the bottom at full width, and fills the texts from the argument
 * bundle. Both buttons get listeners built from this dialog and index 3. Subclasses supply
 * showContent.
 */
package app.browser.web;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import browser.web.file.ora.R;

import app.ui.handlers.DialogClickListener2;

import app.dialog.DelegatingDialogFragment;

import yf.IndexedClickListener;

public abstract class TipsBottomSheetDialog extends DelegatingDialogFragment {
    public static final int TAG_DEFAULT = 0;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sheet_tips, container, false);
    }

    @Override
    public final void onStart() {
        Dialog dialog = this.getDialog();
        // The window is changed only when both the dialog and its window exist. If either is
        // missing, super.onStart() is not called either.
        if (null != dialog && null != dialog.getWindow()) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Full width and bottom gravity make the dialog sit along the lower edge of the
            // screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(layoutParams);
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        Button positiveBtn = view.findViewById(R.id.btn_positive);
        Button negativeBtn = view.findViewById(R.id.btn_negative);
        Bundle bundle = this.getArguments();
        // Without arguments, the views keep their layout defaults and neither button gets a
        // listener.
        if (null != bundle) {
            tvTitle.setText(bundle.getString("args_title"));
            String content = bundle.getString("args_content");
            // A missing or empty content string hides the content view instead of leaving a blank
            // area.
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(content);
            }
            // A missing button-text key gives null, which the button shows as empty text.
            negativeBtn.setText(bundle.getString("args_negative_button_text"));
            positiveBtn.setText(bundle.getString("args_positive_button_text"));
            negativeBtn.setOnClickListener(new DialogClickListener2(this, 3));
            positiveBtn.setOnClickListener(new IndexedClickListener(this, 3));
        }
    }

    public abstract void showContent();
}
