/*
 * Runs the license upgrade screen. It supplies the product list JSON, builds the views, and reacts
 * to presenter callbacks that switch between loading, product options and already-upgraded states.
 * When products arrive, the adapter receives the list and the price result, and the preselected
 * entry is derived from that result. The purchase button, details and claim text are then filled
 * from that product. Leaving the screen without a pro license can chain into
 * SuggestOneSaleActivity, and back presses by non-pro users go through ConfirmExitDialog first.
 */
package ora.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import app.ads5.AnalyticsScreen;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import dispatch.DispatchClickListener;
import app.dialog.BaseDialogFragment;
import app.listeners2.PurchaseBaseActivity;
import app.main.listener.DialogButtonClickListener;
import app.main.listener.NoScrollLinearLayoutManager;
import app.media3.CallbackAdapter2;
import app.remoteconfig.RemoteConfigManager2;
import app.ui.handlers.DialogClickListener2;
import app.ui.handlers.RecycleBinCallback;
import app.ui.handlers.UpgradeClickListener;
import app.ui.listener.MultiPageClickListener;
import app.util.LicenseChecker;

import billing.Sku;
import billing.SkuQueryResult;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import adapters.SkuListAdapter;

import app.groupedlist.SpacingItemDecoration;

import upgrade.UpgradePresenter;

import pricing.PriceTextHelper;

import compat.ColorResolver;

import mvp.PresenterBinding;

import java.net.URLDecoder;
import java.util.List;

@PresenterBinding(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends PurchaseBaseActivity<UpgradePresenter> implements AnalyticsScreen {

    public View upgradeOptionsView;
    public View loadingPriceView;
    public View upgradedView;
    public TextView claimView;
    public ThinkRecyclerView optionsRecyclerView;
    public SkuListAdapter adapter;
    public TextView detailsView;
    public FlashButton purchaseButton;
    public TitleBar titleBar;
    /**
     * Set in onProductsLoaded, and null when no entry is preselected.
     */
    public Sku selectedProduct;

    public static final Logger2 log = new Logger2("AppLicenseUpgradeActivity");

    /**
     * The scenario travels as the purchase_scene extra. An extra intent flag is added only when
     * the caller is not an Activity.
     */
    public static void start(Context context, String scenario) {
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
        intent.putExtra("purchase_scene", scenario);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }


    @Override
    public final String getSkuListJson() {
        // A remote config value, when present, is URL-decoded before use. An empty or missing
        // value falls back to the built-in list: three subscriptions (one month, three months, and
        // one year with a three-day trial) and one lifetime in-app item, with the yearly item
        // recommended.
        String iabProductItemsJsonString = RemoteConfigManager2.getInstance().getString("PlayIabProductItems", null);

        if (TextUtils.isEmpty(iabProductItemsJsonString)) {
            return "{\n" +
                    "  \"iab_product_items\": [\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.1m.01\",\n" +
                    "      \"subscription_period\": \"1m\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.3m.01\",\n" +
                    "      \"subscription_period\": \"3m\",\n" +
                    "      \"discount_percent\": 0.35\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.1y.01\",\n" +
                    "      \"subscription_period\": \"1y\",\n" +
                    "      \"support_free_trial\": true,\n" +
                    "      \"free_trial_days\": 3,\n" +
                    "      \"discount_percent\": 0.7\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"iap\",\n" +
                    "      \"product_item_id\": \"iap.vip.lifetime.01\",\n" +
                    "      \"discount_percent\": 0.75\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n" +
                    "}";
        } else {
            return URLDecoder.decode(iabProductItemsJsonString);
        }
    }


    @Override
    public final void initViews() {
        setContentView(R.layout.activity_upgrade_license);
        // The title bar gets an item labelled with the restore-purchased string, handled by
        // CallbackAdapter2, and a back icon handled by MultiPageClickListener.
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        TitleBar.j_2 item = new TitleBar.j_2();
        item.a = 1;
        item.c = new TitleBar.e_2(R.string.btn_restore_purchased);
        item.j = new CallbackAdapter2(this);
        configure.a(item);

        TitleBar titleBar2 = titleBar;
        titleBar2.D = 0.0f;
        titleBar2.i = ColorResolver.getColor(AppLicenseUpgradeActivity.this, R.color.transparent);
        configure.e(true);

        TitleBar titleBar3 = titleBar2;
        titleBar3.j = ColorResolver.getColor(titleBar2.getContext(), R.color.black);
        configure.k(R.drawable.th_ic_vector_arrow_back, new MultiPageClickListener(this, 2));
        titleBar2.e();
        this.titleBar = titleBar3;


        this.upgradeOptionsView = findViewById(R.id.ll_upgrade_options);
        this.loadingPriceView = findViewById(R.id.v_loading_price);
        this.upgradedView = findViewById(R.id.v_upgraded);

        this.claimView = findViewById(R.id.tv_claim);

        this.optionsRecyclerView = (findViewById(R.id.rv_upgrade_options));
        this.detailsView = (findViewById(R.id.tv_details));

        this.purchaseButton = (findViewById(R.id.btn_purchase));

        // A fixed size lets the list skip relayout when only item content changes.
        this.optionsRecyclerView.setHasFixedSize(true);

        findViewById(R.id.btn_upgraded).setOnClickListener(new DispatchClickListener(this, 5));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new DialogClickListener2(this, 2));


        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this, 1);
        this.optionsRecyclerView.setLayoutManager(linearLayoutManager);


        // The 8 dp spacing is converted to pixels for the item decoration.
        int spaceSizePx = DensityUtil.dpToPx(8.0f);
        this.optionsRecyclerView.addItemDecoration(new SpacingItemDecoration(spaceSizePx));

        SkuListAdapter subscriptionItemAdapter = new SkuListAdapter(this, new RecycleBinCallback(this));
        this.adapter = subscriptionItemAdapter;
        // Stable ids let RecyclerView match items across the full refresh done in
        // onProductsLoaded.
        subscriptionItemAdapter.setHasStableIds(true);
        this.optionsRecyclerView.setAdapter(subscriptionItemAdapter);

        this.purchaseButton.setFlashEnabled(true);
        this.purchaseButton.setOnClickListener(new UpgradeClickListener(this, 1));

    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onProductsLoaded(List<Sku> iabProductItemList, SkuQueryResult iabPriceInfo) {
        // Swaps the loading state for the options list; the adapter's previous list and selection
        // are replaced wholesale.
        this.loadingPriceView.setVisibility(View.GONE);
        this.upgradeOptionsView.setVisibility(View.VISIBLE);

        SkuListAdapter subscriptionItemAdapter = this.adapter;
        subscriptionItemAdapter.skuList = iabProductItemList;
        subscriptionItemAdapter.skuQueryResult = iabPriceInfo;
        int i = -1;
        // The preselected index is taken from the result's responseCode, or -1 when there is no
        // result.
        subscriptionItemAdapter.selectedIndex = iabPriceInfo != null ? iabPriceInfo.responseCode : -1;


        subscriptionItemAdapter.notifyDataSetChanged();

        SkuListAdapter subscriptionItemAdapter2 = this.adapter;

        // The same index is read back from the adapter. For example, responseCode 2 with four
        // products selects the third, while -1, or 4 with four products, leaves selectedProduct
        // null.
        if (subscriptionItemAdapter2.skuQueryResult != null) {
            i = subscriptionItemAdapter2.skuQueryResult.responseCode;
        }

        Sku selectedProduct = null;
        if (i >= 0) {
            SkuQueryResult iabPriceInfo2 = subscriptionItemAdapter2.skuQueryResult;
            int i2 = iabPriceInfo2.responseCode;
            if (i2 >= 0 && subscriptionItemAdapter2.skuList != null && subscriptionItemAdapter2.skuList.size() > i2) {
                selectedProduct = subscriptionItemAdapter2.skuList.get(iabPriceInfo2.responseCode);
            }
        }

        this.selectedProduct = selectedProduct;

        // With a null product both helpers return at once, so the button, details and claim keep
        // whatever they showed before.
        updatePurchaseUi(selectedProduct);
        updateClaimText(selectedProduct);


    }

    public final void updatePurchaseUi(Sku iabProductItem) {
        if (iabProductItem == null) {
            return;
        }
        String purchaseButtonText;
        // Trial products show the days_trial string formatted with the value of
        // getIntroductoryPrice(); others show the plain upgrade text.
        if (!iabProductItem.hasFreeTrial()) {
            purchaseButtonText = getString(R.string.upgrade_to_pro);
        } else {
            purchaseButtonText = getString(R.string.days_trial, Integer.valueOf(iabProductItem.getIntroductoryPrice()));
        }

        this.purchaseButton.setText(purchaseButtonText);

        String details = PriceTextHelper.getOfferFullTips(this, iabProductItem);
        if (!TextUtils.isEmpty(details)) {
            this.detailsView.setVisibility(View.VISIBLE);
            this.detailsView.setText(details);
        } else {
            // INVISIBLE rather than GONE keeps the space, so the layout does not shift between
            // products with and without details.
            this.detailsView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateClaimText(Sku iabProductItem) {

        if (iabProductItem == null) {
            return;
        }
        String claimText = PriceTextHelper.getClaimText(this, iabProductItem);
        if (!TextUtils.isEmpty(claimText)) {
            this.claimView.setVisibility(View.VISIBLE);
            this.claimView.setText(claimText);
        } else {
            this.claimView.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public final void showLoading() {
        // Shows the loading view and hides the upgraded view and the claim text while prices are
        // fetched.
        this.loadingPriceView.setVisibility(View.VISIBLE);
        this.upgradedView.setVisibility(View.GONE);
        this.claimView.setVisibility(View.GONE);
        this.titleBar.k(true);
    }

    @Override
    public final void hideLoading() {
        // Only the loading view is hidden; which content appears next is left to onProductsLoaded
        // or showUpgraded.
        this.loadingPriceView.setVisibility(View.GONE);

    }

    @Override
    public final void showUpgraded() {
        this.loadingPriceView.setVisibility(View.GONE);
        this.upgradedView.setVisibility(View.VISIBLE);
        this.upgradeOptionsView.setVisibility(View.GONE);
        this.titleBar.k(false);
    }


    @Override
    public final void finish() {
        super.finish();
        // The suggestion screen opens after this one finishes, for non-pro users only. It is
        // skipped when the main preference shud_show_suggest_one_off_sale is stored as false, and
        // opens when the preferences or the key are missing.
        if (!LicenseChecker.isProLicense()) {

            SharedPreferences sharedPreferences = getSharedPreferences("main", 0);

            if (!(sharedPreferences == null || false != sharedPreferences.getBoolean("shud_show_suggest_one_off_sale", true))) {
                return;
            }

            SuggestOneSaleActivity.start(this);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is tinted to match the upgrade background.
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(AppLicenseUpgradeActivity.this, R.color.upgradeLicenseBg));
        // Pro users leave directly; everyone else is asked to confirm before the screen closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (LicenseChecker.isProLicense()) {
                    finish();
                    return;
                }
                new ConfirmExitDialog().show(AppLicenseUpgradeActivity.this, "ConfirmExitLicenseUpgradeDialogFragment");
            }
        });
    }


    public static class ConfirmExitDialog extends BaseDialogFragment.ActionTarget<AppLicenseUpgradeActivity> {


        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getActivity());
            dialogBuilder.setTitle(R.string.title_confirm_exit_license_upgrade);
            dialogBuilder.setMessage(R.string.msg_confirm_exit_license_upgrade);
            // Continue has no listener of its own; the abort button is handled by
            // DialogButtonClickListener, which receives this fragment.
            dialogBuilder.setPositiveButton(R.string.th_continue, null, true);
            dialogBuilder.setNegativeButton(R.string.abort_confirm_exit_license_upgrade, new DialogButtonClickListener(this, 0));
            return dialogBuilder.build();
        }
    }
}
