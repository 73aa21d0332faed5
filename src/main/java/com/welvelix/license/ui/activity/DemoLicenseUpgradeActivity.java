/*
 * Implements the purchase screen for the licence upgrade flow, with its presenter bound through
 * @PresenterBinding. initViews builds the title bar, the product list and the buttons, and stores
 * the views in fields. The presenter then switches the screen between three states:
 * showPriceLoading, showSkuList and showUpgraded, with hideLoading also available. showSkuList
 * fills the adapter, picks the starting product and calls updateClaimTv to update the button text
 * and the offer and claim notes. The product list configuration comes from the launching intent.
 */
package com.welvelix.license.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.listeners2.ActionClickListener;
import app.listeners2.NonScrollingLinearLayoutManager;
import app.listeners2.PurchaseBaseActivity;
import app.listeners2.MenuClickListener;
import app.listeners2.SettingsClickListener;
import callbacks.RestorePurchaseListener;
import callbacks.SkuItemClickListener;

import com.facebook.internal.n0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import billing.Sku;
import billing.SkuQueryResult;

import java.util.List;

import adapters.SkuListAdapter;
import ui.spacing.SpacingItemDecoration;
import upgrade.UpgradePresenter;

import compat.ColorResolver;

import mvp.PresenterBinding;

import pricing.PriceTextHelper;

@PresenterBinding(LicenseUpgradePresenter.class)
public class DemoLicenseUpgradeActivity extends PurchaseBaseActivity<UpgradePresenter> {

    public static final Logger2 LOG = new Logger2("LicenseUpgradeActivity");

    public TitleBar titleBar;
    public View loadingPriceView;
    public View upgradedView;
    public View priceListView;
    public SkuListAdapter skuAdapter;
    public Button purchaseButton;
    public TextView claimView;
    public TextView offerFullTipsView;
    /**
     * The product the purchase button acts on. showSkuList sets it and may set it to null.
     */
    public Sku currentSku;

    /**
     * Returns null when the launching intent lacks the "sku_config_json" extra.
     */
    @Override
    public final String getSkuListJson() {
        return getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public final void initViews() {
        AndroidUtils.setStatusBarColor(getWindow(), -16777216);
        AndroidUtils.setLightStatusBar(getWindow(), false);
        setContentView(R.layout.activity_demo_license_upgrade);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Adds a mode-1 "restore purchased" button. showPriceLoading and showUpgraded hide it, and
        // showSkuList shows it again.
        TitleBar.ButtonItem titleMode1 = new TitleBar.ButtonItem();
        titleMode1.mode = 1;
        titleMode1.text = new TitleBar.ButtonText(R.string.btn_restore_purchased);
        titleMode1.clickListener = new RestorePurchaseListener(this);
        titleBar.buttonItems.add(titleMode1);

        titleBar.titleElevation = 0.0F;

        titleBar.backgroundColor = ColorResolver.getColor(this, R.color.th_content_bg);
        titleBar.titleTextColor = ColorResolver.getColor(this, R.color.th_text_primary);
        configure.setBackButtonShown(true);
        configure.setBackIcon(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 0));
        titleBar.update();

        // Kept in a field because the state methods later toggle its buttons.
        this.titleBar = titleBar;

        loadingPriceView = findViewById(R.id.v_loading_price);
        upgradedView = findViewById(R.id.v_upgraded);
        priceListView = findViewById(R.id.price_list_view);

        // Stable ids let the RecyclerView match rows across the notifyDataSetChanged calls below.
        skuAdapter = new SkuListAdapter(this, new SkuItemClickListener(this));
        skuAdapter.setHasStableIds(true);
        ThinkRecyclerView skuRecyclerView = findViewById(R.id.rv_upgrade_options);
        skuRecyclerView.setHasFixedSize(true);
        skuRecyclerView.setLayoutManager(new NonScrollingLinearLayoutManager(1));
        // A 10 dp value converted to pixels for the item spacing decoration.
        int halfSpaceSize = DensityUtil.dpToPx(10.0F);
        SpacingItemDecoration dividerItemDecoration = new SpacingItemDecoration(halfSpaceSize);
        skuRecyclerView.addItemDecoration(dividerItemDecoration);
        skuRecyclerView.setAdapter(skuAdapter);

        offerFullTipsView = findViewById(R.id.tv_offer_full_tips);
        claimView = findViewById(R.id.tv_claim);


        purchaseButton = findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new MenuClickListener(this, 0));

        View v = findViewById(R.id.btn_upgraded);
        v.setOnClickListener(new SettingsClickListener(this, 0));

        View manageSubscription = findViewById(R.id.tv_manage_subscription);
        manageSubscription.setOnClickListener(new n0_2(this, 1));
    }

    /**
     * A null product is logged and ignored, which leaves the button text and notes as they were.
     * Otherwise, each note is shown only when PriceTextHelper returns non-empty text, and hidden
     * when it returns empty text.
     */
    public final void updateClaimTv(Sku selectedSku) {

        if (selectedSku == null) {
            LOG.error("updateClaimTv sku == null", null);
            return;
        }

        // update button text
        purchaseButton.setText(getString(selectedSku.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));

        String tips = PriceTextHelper.getOfferFullTips(this, selectedSku);
        if (!TextUtils.isEmpty(tips)) {
            offerFullTipsView.setVisibility(View.VISIBLE);
            offerFullTipsView.setText(tips);
        } else {
            offerFullTipsView.setVisibility(View.GONE);
        }

        String claimText = PriceTextHelper.getClaimText(this, selectedSku);
        if (!TextUtils.isEmpty(claimText)) {
            claimView.setVisibility(View.VISIBLE);
            claimView.setText(claimText);
        } else {
            claimView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the product list, the upgraded panel and the claim note, and hides the title buttons
     * so that restore cannot be tapped while prices load.
     */
    @Override
    public final void showPriceLoading() {
        loadingPriceView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        priceListView.setVisibility(View.GONE);
        claimView.setVisibility(View.GONE);

        titleBar.setButtonsVisible(false);
    }

    /**
     * Clearing both adapter fields and notifying empties the list before the upgraded panel is
     * shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showUpgraded() {
        skuAdapter.skuList = null;
        skuAdapter.skuQueryResult = null;
        skuAdapter.notifyDataSetChanged();

        upgradedView.setVisibility(View.VISIBLE);
        claimView.setVisibility(View.GONE);
        loadingPriceView.setVisibility(View.GONE);

        titleBar.setButtonsVisible(false);
    }

    @Override
    public final void hideLoading() {
        loadingPriceView.setVisibility(View.GONE);
    }

    /**
     * The adapter data is replaced first, because the starting product is then read back from the
     * adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showSkuList(List<Sku> skuList, SkuQueryResult queryResult) {
        loadingPriceView.setVisibility(View.GONE);
        priceListView.setVisibility(View.VISIBLE);

        titleBar.setButtonsVisible(true);

        skuAdapter.skuList = skuList;
        skuAdapter.skuQueryResult = queryResult;
        skuAdapter.notifyDataSetChanged();

        Sku selectedSku = null;
        // The query result's responseCode serves as the starting index. For example, a
        // responseCode of 1 with three products picks the second one. A responseCode of -1, a null
        // result or a list of size 1 leaves the selection null.
        int selectedSkuIndex = skuAdapter.skuQueryResult != null ? skuAdapter.skuQueryResult.responseCode : -1;
        if (selectedSkuIndex >= 0 && skuAdapter.skuQueryResult.responseCode >= 0) {
            if (skuAdapter.skuList != null && skuAdapter.skuList.size() > selectedSkuIndex) {
                selectedSku = skuAdapter.skuList.get(selectedSkuIndex);
            }
        }
        // The recommended product is the one the purchase button buys until the user picks another.
        currentSku = selectedSku;
        // With a null selection, updateClaimTv only logs, so the button text stays as it was.
        updateClaimTv(selectedSku);
    }
}
