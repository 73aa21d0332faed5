/*
 * Developer screen that shows the cached license state from LicenseManager for the "default" SKU
 * and offers five debug action rows. Status rows appear only when that SKU info exists, and
 * subscription dates are added only for type 1. All action rows share one click listener, which
 * tells them apart by their item ids.
 */
package ora.lib.main.ui.activity.developer;

import android.os.Bundle;

import browser.web.file.ora.R;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.ui.click.KeyValueItemView;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;
import app.ui3.ActionClickListener;

import billing.SkuJsonInfo;

import com.applovin.impl.sdk.d0_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import license.LicenseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class LicenseDeveloperActivity extends BaseActivity<PresenterLifecycle> {
    private static final int ITEM_ID_CLEAR_CACHED_LICENSE = 1;
    private static final int ITEM_ID_SHOW_ONE_TIME_DISCOUNT = 2;
    private static final int ITEM_ID_SHOW_CHRISTMAS_DISCOUNT = 3;
    private static final int ITEM_ID_SHOW_REMOVE_ADS_SUGGESTION = 4;
    /**
     * Ids 1 to 5 are handed to the shared click listener with each row so it can tell which action
     * was tapped.
     */
    private static final int ITEM_ID_LICENSE_DEBUG = 5;
    // Read by the shared ActionClickListener (mode 3) when it closes this screen.
    public static final int defaultIndex = 0;

    public LicenseManager licenseManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_simple_developer);
        
        // Assigned before anything else reads it. Both the status rows and the pro check below
        // depend on it.
        licenseManager = LicenseManager.getInstance();

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("License");
        // Mode 3 of the shared ActionClickListener is what closes this screen from the back
        // button.
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 3));
        configure.apply();

        SkuJsonInfo skuJsonInfo = licenseManager.getSkuJsonInfo("default");
        ArrayList itemList = new ArrayList<>();
        // With no SKU info, the screen shows only the five action rows.
        if (skuJsonInfo != null) {
            itemList.add(new KeyValueItemView(this, "License Status", skuJsonInfo.isActive() ? "Active" : "Inactive"));
            itemList.add(new KeyValueItemView(this, "is Pro License", licenseManager.isProLicense() ? "YES" : "NO"));
            if (skuJsonInfo.getType() == 1) {
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // timestamps are stored in seconds
                JSONObject json = skuJsonInfo.jsonObject;
                // optLong returns 0 for a missing key, so a missing timestamp prints as the epoch
                // start instead of failing.
                itemList.add(new KeyValueItemView(this, "Sub start & end time", formatter.format(json.optLong("purchase_timestamp") * 1000L) + "\n-\n" +
                        formatter.format(json.optLong("expires_timestamp") * 1000L)));
            }
        }

        ThinkItemView textOperationItemView = new TextOperationItemView(this, ITEM_ID_CLEAR_CACHED_LICENSE, "Clear Cached license");
        textOperationItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(textOperationItemView);

        textOperationItemView = new TextOperationItemView(this, ITEM_ID_SHOW_ONE_TIME_DISCOUNT, "Show One-time Discount");
        textOperationItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(textOperationItemView);

        textOperationItemView = new TextOperationItemView(this, ITEM_ID_SHOW_CHRISTMAS_DISCOUNT, "Show Christmas Sale");
        textOperationItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(textOperationItemView);

        textOperationItemView = new TextOperationItemView(this, ITEM_ID_SHOW_REMOVE_ADS_SUGGESTION, "Show Remove Ads Suggestion");
        textOperationItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(textOperationItemView);

        textOperationItemView = new TextOperationItemView(this, ITEM_ID_LICENSE_DEBUG, "License Debug");
        textOperationItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(textOperationItemView);

        ThinkList thinkList = this.findViewById(R.id.tl_main);
        ThinkListAdapter thinkListAdapter = new ThinkListAdapter(itemList);
        thinkList.setAdapter(thinkListAdapter);
    }


    /**
     * A field initializer, so it runs at construction before onCreate and is ready when the rows
     * above attach it.
     */
    public final d0_2 itemClickListener = new d0_2(this, 7);
}
