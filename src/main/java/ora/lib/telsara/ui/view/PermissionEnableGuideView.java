/*
 * Compound view that inflates the notification-access tutorial layout into itself. It lets callers
 * set the description text and the primary button's click action.
 */
package ora.lib.telsara.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.applovin.impl.vb_2;

public class PermissionEnableGuideView extends RelativeLayout {

    public static final int DEFAULT_STYLE = 0;

    public final TextView descView;
    public final Button primaryButton;

    public PermissionEnableGuideView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_STYLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views as children, so the lookups below
        // find them.
        inflater.inflate(R.layout.dialog_tutorial_open_noti_access, this);

        descView = findViewById(R.id.tv_desc);
        primaryButton = findViewById(R.id.btn_got_it);
    }

    public void setText(String text) {
        descView.setText(text);
    }

    public void setOnPrimaryButtonClicked(Runnable listener) {
        // Each call replaces the previous click listener, wrapping the given Runnable.
        primaryButton.setOnClickListener(new vb_2(listener, 7));
    }

}
