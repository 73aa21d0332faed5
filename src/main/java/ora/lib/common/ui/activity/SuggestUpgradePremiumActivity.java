/*
 * Shows a premium upgrade offer. It supplies the product list JSON, from remote config or a
 * built-in default, and formats the try button and a claim line when products load. Every creation
 * clears "should_show_suggest_remove_ads" in the "main" preferences. On finish, a user without Pro
 * is sent to the one-off sale screen unless "shud_show_suggest_one_off_sale" was stored as false.
 * The loading callbacks do nothing.
 */
package ora.lib.common.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import app.listeners2.PurchaseBaseActivity;
import mvp.PresenterBinding;
import app.remoteconfig.RemoteConfigManager2;
import app.ui.handlers.CloseClickListener;
import app.ui.listener.GeneralActionClickListener;
import app.util.LicenseChecker;

import browser.web.file.ora.R;

import billing.PriceInfo;
import billing.Sku;
import billing.SkuQueryResult;
import billing.BillingPeriod;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.net.URLDecoder;
import java.util.List;

import pricing.PriceTextHelper;
import upgrade.UpgradePresenter;

import ora.lib.main.ui.activity.SuggestOneSaleActivity;

@PresenterBinding(LicenseUpgradePresenter.class)
public class SuggestUpgradePremiumActivity extends PurchaseBaseActivity<UpgradePresenter> {

    public FlashButton tryButton;
    public TextView claimText;
    /**
     * This holds the first SKU from the most recent non-empty load and is null until one arrives.
     */
    public Sku selectedProduct = null;

    @Override
    public final String getSkuListJson() {
        // A remote value is URL-decoded before use. A missing or empty value falls back to the
        // built-in JSON below.
        String json = RemoteConfigManager2.getInstance().getString("PlayIabPromotionProductItems", null);
        if (TextUtils.isEmpty(json)) {
            // The fallback lists one yearly subscription, subs.vip.1y.01, with a 3-day free trial,
            // and names the same item as recommended.
            json = "{\n" +
                    "  \"iab_product_items\": [\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.1y.01\",\n" +
                    "      \"subscription_period\": \"1y\",\n" +
                    "      \"support_free_trial\": true,\n" +
                    "      \"free_trial_days\": 3\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n" +
                    "}";
        } else {
            json = URLDecoder.decode(json);
        }
        return json;
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_suggest_upgrade_premium);

        TextView descTextView = findViewById(R.id.tv_desc);
        descTextView.setText(Html.fromHtml(getString(R.string.desc_start_premium_features)));
        tryButton = findViewById(R.id.btn_try);

        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this, 4));

        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new GeneralActionClickListener(this, 3));

        claimText = findViewById(R.id.tv_claim);
    }

    @Override
    public final void showLoading() {
        // ignore
    }

    @Override
    public final void hideLoading() {
        // ignore
    }

    @Override
    public final void onProductsLoaded(List<Sku> skus, SkuQueryResult result) {
        // A null or empty list returns early, leaving the button and the claim text unchanged.
        if (skus == null || skus.isEmpty()) {
            return;
        }
        selectedProduct = skus.get(0);
        // Without a free trial the button reads "upgrade now". With a trial but a day count of
        // zero or less, the button text is left as it was.
        if (selectedProduct == null || !selectedProduct.hasFreeTrial())    {
            tryButton.setText(R.string.upgrade_now);
        } else {
            PriceInfo priceInfo = selectedProduct.getPriceInfo();
            BillingPeriod trialInfo = selectedProduct.getTrialInfo();
            int trialDays = selectedProduct.getIntroductoryPrice();
            if (trialDays > 0) {
                String days = getString(R.string.days_trial, trialDays);
                // The button gets two lines joined by "\n": the trial line, then the price line
                // built from the trial period and the formatted price.
                String price = days + "\n" + (getString(R.string.desc_price_trail, PriceTextHelper.formatPrice(this, trialInfo, priceInfo.formattedPrice)));
                tryButton.setText(price);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tryButton.getText().toString());
                // The spans split at days.length(). If days is "3 days free" (11 chars) and price
                // is 30 chars, chars 0-10 are bold at 16dp, and chars 11-29, including the
                // newline, are 11dp.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, days.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(11, true), days.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, days.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The #CC alpha is 204/255, so the price line is white at about 80% opacity.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), days.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tryButton.setText(spannableStringBuilder);
            }
        }

        String claim = PriceTextHelper.getClaimText(this, selectedProduct);
        if (!TextUtils.isEmpty(claim)) {
            claimText.setVisibility(View.VISIBLE);
            claimText.setText(claim);
        } else {
            // INVISIBLE rather than GONE keeps the claim line's space, so the layout does not
            // shift when no claim is available.
            claimText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestUpgradePremium";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Opening has no transition animation; finish() does the same for closing.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            // This runs on every creation, including recreation, so the remove-ads suggestion is
            // marked as no longer due once this screen has been opened.
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Called right after super.finish() so the closing transition also has no animation.
        overridePendingTransition(0, 0);

        if (!LicenseChecker.isProVersion()) {
            // 没买 Pro 版时，显示 one sale 推荐页
            SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
            // The flag defaults to true, so the sale screen opens unless false was explicitly
            // stored. A null preferences object also opens it.
            if (sharedPreferences == null || sharedPreferences.getBoolean("shud_show_suggest_one_off_sale", true)) {
                SuggestOneSaleActivity.start(this);
            }
        }
    }
}
