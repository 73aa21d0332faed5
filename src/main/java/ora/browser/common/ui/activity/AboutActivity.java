/*
 * Builds the about screen: the title bar gets a back arrow whose click finishes the activity, then
 * up to three rows (version, privacy policy, feedback) are collected in a list and handed to the
 * ThinkList through a ThinkListAdapter. The version row is only added when the app's own package
 * lookup succeeds; it reacts to long clicks. The other two rows share one click listener that is
 * bound to this activity.
 */
package ora.browser.common.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.core3.Logger2;

import action.AboutItemClickListener;

import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;

import app.ui.listeners2.AboutLongClickListener;

public class AboutActivity extends AppCompatActivity {

    public static final Logger2 LOG = new Logger2("AboutActivity");

    /**
     * One listener instance serves both the privacy-policy and feedback rows. It is created with
     * the activity, so it already exists when onCreate wires it to those rows.
     */
    public final AboutItemClickListener clickListener = new AboutItemClickListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // init titlebar
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.about);
        configure.k(R.drawable.th_ic_vector_arrow_back,
                v -> finish());
        configure.b();

        ArrayList<ThinkItemView> thinkItemViews = new ArrayList<>();
        // about app version
        try {
            // Looks up this app's own package with no flags. If NameNotFoundException is thrown,
            // the version row is skipped and the list starts with privacy policy.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Each row gets its own numeric id (257, 258, 259) as it is built.
            TextOperationItemView itemView = new TextOperationItemView(this,
                    257,
                    getString(R.string.version));
            itemView.setIcon(R.drawable.ic_vector_me_version);
            itemView.setValue(info.versionName);
            itemView.setOnLongClickListener(new AboutLongClickListener(this));
            thinkItemViews.add(itemView);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.log(null, e);
        }

        // about privacy policy
        TextOperationItemView privacyPolicyItem = new TextOperationItemView(this,
                258,
                getString(R.string.privacy_policy));
        privacyPolicyItem.setIcon(R.drawable.ic_vector_me_privacy_policy);
        privacyPolicyItem.setThinkItemClickListener(clickListener);
        thinkItemViews.add(privacyPolicyItem);

        // feedback
        TextOperationItemView feedbackItem = new TextOperationItemView(this,
                259,
                getString(R.string.suggestion_feedback));
        feedbackItem.setIcon(R.drawable.ic_vector_me_feedback);
        feedbackItem.setThinkItemClickListener(clickListener);
        thinkItemViews.add(feedbackItem);

        // Row order follows the add order: version (when present), privacy policy, feedback.
        // Dividers are switched off before the adapter is attached.
        ThinkListAdapter thinkListAdapter = new ThinkListAdapter(thinkItemViews);
        thinkListAdapter.showDividers = false;

        ThinkList mainTl = findViewById(R.id.tl_main);
        mainTl.setAdapter(thinkListAdapter);
    }
}
