/*
 * Shows a privacy screen whose list refreshList rebuilds from scratch, both on create and after
 * each change of the data-collection toggle. The list holds a privacy policy row, plus a privacy
 * options row only when the User Messaging Platform reports those options as required. It ends
 * with a toggle backed by the is_collect_user_data_allowed key in the "main" preferences, which
 * defaults to true. Turning the toggle off also logs a disable_allow_collect_data analytics event.
 */
package ora.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import browser.web.file.ora.R;

import com.applovin.impl.m9_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import analytics.AnalyticsTracker;
import app.base.BaseActivity;
import app.consent.UmpHelper;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;
import app.indicator.ActivityClickListener;
import app.base.presenter.PresenterLifecycle;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends BaseActivity<PresenterLifecycle> {

    /**
     * Attached to both text rows, ids 1 and 2.
     */
    public final m9_2 itemClickListener = new m9_2(this, 8);

    /**
     * Stores the new state first and only then calls refreshList, so the rebuilt toggle reads the
     * value just written. apply updates memory at once, so that read sees the new value before the
     * disk write finishes.
     */
    public final ToggleItemView.ToggleButtonClickListener collectDataToggleListener = new ToggleItemView.ToggleButtonClickListener() {
        @Override
        public boolean isToggleAllowed(final int key, final boolean isOn) {
            return true;
        }

        @Override
        public void onToggleChanged(final int key, final boolean isOn) {
            Context context = PrivacyActivity.this;
            SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("is_collect_user_data_allowed", isOn);
                editor.apply();
            }

            refreshList();

            // Only switching off is logged; switching on sends no event.
            if (!isOn) {
                AnalyticsTracker.getInstance().trackEvent("disable_allow_collect_data", null);
            }
        }
    };

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.privacy);
        configure.setNavigationButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 6));
        configure.apply();

        refreshList();
    }

    /**
     * Creates new row views and a new adapter on every call and replaces the old adapter. No row
     * state survives a refresh except what is held in preferences or in the consent information.
     */
    public final void refreshList() {
        List<ThinkItemView> thinkItemViewList = new ArrayList<>();
        TextOperationItemView item = new TextOperationItemView(this, 1, getString(R.string.privacy_policy));
        item.setThinkItemClickListener(this.itemClickListener);
        thinkItemViewList.add(item);

        boolean isDebugEnabled = UmpHelper.isDebugEnabled;
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The consent status is read again on each refresh, so this row appears or disappears to
        // match it.
        if (consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            item = new TextOperationItemView(this, 2, getString(R.string.privacy_options));
            item.setThinkItemClickListener(this.itemClickListener);
            thinkItemViewList.add(item);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        // An unset key and null preferences both count as allowed, so a fresh install shows the
        // toggle on.
        boolean isCollectUserDataAllowed = sharedPreferences == null ? true : sharedPreferences.getBoolean("is_collect_user_data_allowed", true);
        ToggleItemView toggleItem = new ToggleItemView(this, 3, getString(R.string.desc_allow_collect_user_data), isCollectUserDataAllowed);
        toggleItem.setComment(getString(R.string.desc_allow_collect_user_data_details));
        toggleItem.setToggleButtonClickListener(this.collectDataToggleListener);
        thinkItemViewList.add(toggleItem);

        ThinkListAdapter thinkListAdapter = new ThinkListAdapter(thinkItemViewList);
        ThinkList tlList = (ThinkList) findViewById(R.id.tl_list);
        tlList.setAdapter(thinkListAdapter);
    }
}
