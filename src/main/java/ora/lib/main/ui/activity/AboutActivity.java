package ora.lib.main.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.text.InputType;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.dialog.BaseDialogFragment;
import app.guide.ActionClickListener;
import app.interstitial.AppEnabledSettings;
import app.main.listener.AboutActivityLongClickListener;
import app.main.listener.DeveloperPasswordDialogShowListener;
import app.util.CleanTimeStore;

import browser.web.file.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResolver;

public class AboutActivity extends BaseActivity<PresenterLifecycle> {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.about);
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 4));
        configure.b();

        initViews();
    }

    public final void initViews() {
        TextView versionTextView = findViewById(R.id.tv_version);
        String versionName = AppEnabledSettings.getVersionName(getApplicationContext());
        int GetVersionCode = AppEnabledSettings.getVersionCode(getApplicationContext());
        // With format "%s %s%s", a label "Version", name "2.1" and code 45 give "Version 2.1-45"
        // when enabled, otherwise "Version 2.1".
        versionTextView.setText(String.format("%s %s%s", versionTextView.getText(), versionName, CleanTimeStore.isEnabled(this) ? "-" + GetVersionCode : ""));
        ImageView imageView = findViewById(R.id.iv_icon);
        imageView.setClickable(true);
        TextView copyrightTextView = findViewById(R.id.tv_copy_right);
        copyrightTextView.setClickable(true);
        copyrightTextView.setOnLongClickListener(new AboutActivityLongClickListener(this));

    }


    public static class OpenDoorDialog extends BaseDialogFragment.ActionTarget<AboutActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The field is built in code rather than from a layout, with margins taken from the
            // shared dialog padding dimensions so it lines up with the message.
            final MaterialEditText inputEditText = new MaterialEditText(getActivity());
            inputEditText.setMetTextColor(ColorResolver.getColor(getContext(), R.color.th_dialog_content_text));
            inputEditText.setFloatingLabel(2);
            inputEditText.setHint("Hello?");
            inputEditText.setFloatingLabelText(null);
            inputEditText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));

            inputEditText.setLayoutParams(layoutParams);
            // The password variation masks what is typed.
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getActivity());
            dialogBuilder.message = "Should I open the door for you?";
            dialogBuilder.customView = inputEditText;
            // No click listener is passed here; the show listener receives the dialog, the field
            // and this fragment and handles the input once the dialog is visible.
            dialogBuilder.setPositiveButton(R.string.ok, null, true);
            final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setOnShowListener(new DeveloperPasswordDialogShowListener(alertDialog, inputEditText, this));
            return alertDialog;
        }
    }
}
