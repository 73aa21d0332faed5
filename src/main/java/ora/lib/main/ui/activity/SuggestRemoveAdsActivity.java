/*
 * Shows a free-trial subscription pitch with a try button and a close control. getSkuListJson
 * reads the product list from remote config and falls back to one yearly subscription with a 3-day
 * free trial. onProductsLoaded turns the first product into a two-line button label: the price
 * after the trial in large bold text, and the trial length smaller and tinted below it. Creating
 * the screen clears should_show_suggest_remove_ads. Finishing it chains to SuggestOneSaleActivity
 * for non-pro users while that screen's flag is still set.
 */
package ora.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import browser.web.file.ora.R;

import buttons.ButtonClickListener;
import billing.PriceInfo;
import billing.Sku;
import billing.SkuQueryResult;
import billing.BillingPeriod;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import compat.ColorResolver;
import app.device.AndroidUtils;
import app.util.LicenseChecker;
import app.ui6.DialogDismissListener;
import mvp.PresenterBinding;
import pricing.PriceTextHelper;
import app.listeners2.PurchaseBaseActivity;
import app.remoteconfig.RemoteConfigManager2;
import upgrade.UpgradePresenter;

import java.net.URLDecoder;
import java.util.List;

@PresenterBinding(LicenseUpgradePresenter.class)
public class SuggestRemoveAdsActivity extends PurchaseBaseActivity<UpgradePresenter> {

    private static final int NO_FLAGS = 0;

    public TextView claimView;
    public Button tryButton;
    /**
     * Holds the first product from the latest non-empty load, or null before any load delivers
     * one.
     */
    public Sku currentProduct = null;

    @Override
    public final String getSkuListJson() {
        RemoteConfigManager2 remoteConfigManager = RemoteConfigManager2.getInstance();
        // A null or empty remote value selects the fallback JSON; any other value is URL-decoded
        // before use.
        String productJsonString = remoteConfigManager.getString("PlayIabPromotionProductItems", null);
        if (TextUtils.isEmpty(productJsonString)) {
            productJsonString = "{\n" +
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
            productJsonString = URLDecoder.decode(productJsonString);
        }
        return productJsonString;
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_suggest_remove_ads);
        TextView tvDesc = findViewById(R.id.tv_desc);
        // The description string is parsed as HTML, so its markup becomes styled text.
        tvDesc.setText(Html.fromHtml(getString(R.string.desc_start_free_trial_no_color)));
        tryButton = findViewById(R.id.btn_try);
        findViewById(R.id.iv_close).setOnClickListener(new DialogDismissListener(this, 4));
        tryButton.setOnClickListener(new ButtonClickListener(this, 2));
        claimView = findViewById(R.id.tv_claim);
    }

    /**
     * This screen has no loading placeholder, so neither loading hook changes any view.
     */
    @Override
    public final void showLoading() {

    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);

        //Check Pro
        boolean isPro = LicenseChecker.isPro();
        // The pro check runs after this screen has closed; pro users never see the follow-up
        // offer.
        if(!isPro){
            SharedPreferences preferences = this.getSharedPreferences("main", NO_FLAGS);
            // A missing preferences object or a flag that was never written counts as true, so the
            // one-sale screen opens until it has cleared the flag itself.
            boolean showSuggestOneOffSale = (preferences == null) || preferences.getBoolean("shud_show_suggest_one_off_sale", true);
            if(showSuggestOneOffSale){
                SuggestOneSaleActivity.start(this);
            }
        }
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestRemoveAds";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the screen records that it has been shown by writing false under
        // should_show_suggest_remove_ads.
        SharedPreferences preferences = this.getSharedPreferences("main", NO_FLAGS);
        SharedPreferences.Editor editor = (preferences == null) ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }

        Window window = this.getWindow();
        int color = ColorResolver.getColor(this, R.color.transparent_black);
        AndroidUtils.setStatusBarColor(window, color);
    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void onProductsLoaded(List<Sku> products, SkuQueryResult failedPurchases) {
        // A null or empty list leaves the try button's label and the claim view unchanged.
        if (products == null || products.isEmpty()) {
            return;
        }
        Sku product = products.get(0);
        this.currentProduct = product;

        // Products without a free trial, or a null first product, get the plain try-for-free label
        // instead of pricing.
        if (currentProduct != null && currentProduct.hasFreeTrial()) {

            PriceInfo priceInfo = currentProduct.getPriceInfo();
            BillingPeriod trialInfo = currentProduct.getTrialInfo();
            // The value from getIntroductoryPrice is used as the day count in the trial line, e.g.
            // 3 gives the days_trial string for 3.
            int introductoryDays = currentProduct.getIntroductoryPrice();

            // A day count of zero or less leaves the button with its label from the layout.
            if (introductoryDays > 0) {
                String freeTrialDays = getString(R.string.days_trial, introductoryDays);
                String price = PriceTextHelper.formatPrice(this, trialInfo, priceInfo.formattedPrice);
                String afterTrial = getString(R.string.after_trial, price);
                // The label becomes afterTrial, then a line break, then the trial line, and
                // afterTrial.length() is the boundary both span ranges depend on.
                String text = afterTrial + "\n" + freeTrialDays;
                tryButton.setText(text);

                // The spans are applied to a plain copy of the label just set, so the offsets
                // computed from afterTrial and text line up with it.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tryButton.getText().toString());
                AbsoluteSizeSpan mSpanSizeBig = new AbsoluteSizeSpan(16, true);
                AbsoluteSizeSpan mSpanSizeSmall = new AbsoluteSizeSpan(11, true);
                ForegroundColorSpan mSpanColorSmall = new ForegroundColorSpan(getColor((R.color.disable_mask)));

                // Characters 0 to afterTrial.length() get 16dip; for example, a 20-character
                // afterTrial gets the large, bold styling on characters 0 to 19.
                spannableStringBuilder.setSpan(mSpanSizeBig, 0, afterTrial.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // From afterTrial.length() to the end, which covers the line break and the trial
                // line, the text is 11dip and tinted with the disable_mask color.
                spannableStringBuilder.setSpan(mSpanSizeSmall, afterTrial.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(mSpanColorSmall, afterTrial.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                //Set price bold
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, afterTrial.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tryButton.setText(spannableStringBuilder);
            }
        } else {
            tryButton.setText(R.string.try_for_free);
        }

        // The claim text is built from currentProduct whether or not it has a free trial; an empty
        // result hides the view but keeps its space.
        String claimText = PriceTextHelper.getClaimText(this, currentProduct);
        if(!TextUtils.isEmpty(claimText)){
            claimView.setVisibility(View.VISIBLE);
            claimView.setText(claimText);
        }else{
            claimView.setVisibility(View.INVISIBLE);
        }
    }
}
