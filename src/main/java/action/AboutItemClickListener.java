package action;

import android.content.Intent;
import android.net.Uri;

import browser.web.file.ora.R;

import app.ui.click.ThinkItemView;
import ora.browser.common.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;

/**
 * The about screen's rows share this listener; the row id tells the privacy policy row (258) from
 * the feedback row (259).
 */
public final class AboutItemClickListener implements ThinkItemView.OnItemClickListener {
    public final AboutActivity activity;

    public AboutItemClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int id) {
        if (id == 258) {
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        } else if (id == 259) {
            // Feedback goes by mail to the help address, when a mail app is there.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_qa)));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
