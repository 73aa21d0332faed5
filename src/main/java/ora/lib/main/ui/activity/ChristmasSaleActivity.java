/*
 * Runs a holiday subscription sale screen on top of the purchase base class. Its overrides supply
 * the product list JSON, build the views, toggle a price-loading placeholder and, once products
 * arrive, fill in the price, the discount label, a crossed-out original price, the trial button
 * text and legal text. A back press is always intercepted and shows an exit confirmation dialog
 * instead of leaving. When the screen is not opened from a notification, onCreate stores the
 * current time in the "main" preferences.
 */
package ora.lib.main.ui.activity;

import app.ui.FinishActivityDialogClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import app.ui.handlers.ActivityClickListener;

import app.listeners2.MenuClickListener;
import app.listeners2.PurchaseBaseActivity;

import app.remoteconfig.RemoteConfigManager2;

import app.device.AndroidUtils;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import billing.PriceInfo;
import billing.Sku;
import billing.SkuQueryResult;
import billing.BillingPeriod;

import app.dialog.BaseDialogFragment;

import upgrade.UpgradePresenter;

import mvp.PresenterBinding;

import pricing.PriceTextHelper;

import compat.ColorResolver;

@PresenterBinding(LicenseUpgradePresenter.class)
public class ChristmasSaleActivity extends PurchaseBaseActivity<UpgradePresenter> {

    public static final int ZERO_VALUE = 0;
    /**
     * Stays null until updateProductInfo receives a non-empty product list, then holds the product
     * whose prices are on screen.
     */
    public Sku currentProduct = null;

    public View discountNumberLayout;
    public TextView priceView;
    public TextView discountView;
    public TextView originalPriceView;
    public TextView claimView;
    public FlashButton tryButton;
    public View loadingPriceView;

    public static void start(Context context, boolean isJumpFromNotification) {
        Intent intent = new Intent(context, ChristmasSaleActivity.class);
        intent.putExtra("intent_key_jump_from_notification", isJumpFromNotification);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final String getSkuListJson() {
        String skuListJson = RemoteConfigManager2
                .getInstance()
                .getString("PlayIabChristmasProductItems", null);

        // A null or empty remote value falls back to a built-in list with one yearly subscription,
        // which is also the recommended item.
        if (TextUtils.isEmpty(skuListJson)) {
            skuListJson = "{\n" +
                    "  \"iab_product_items\": [\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.1y.04\",\n" +
                    "      \"subscription_period\": \"1y\"\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"recommended_iab_item_id\": \"subs.vip.1y.04\"\n" +
                    "}";
        } else {
            // A non-empty remote value is URL-decoded first, so "+" becomes a space and %XX
            // escapes become characters before the JSON is parsed.
            skuListJson = URLDecoder.decode(skuListJson);
        }

        return skuListJson;
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_christmas_sale);

        discountNumberLayout = findViewById(R.id.ll_discount_number);
        priceView = findViewById(R.id.tv_price);
        discountView = findViewById(R.id.tv_discount);
        originalPriceView = findViewById(R.id.tv_original_price);
        // Draws the original price struck through so it reads as the pre-discount amount.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        claimView = findViewById(R.id.tv_claim);
        ImageView closeImageView = findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(new ActivityClickListener(this, 2));

        tryButton = findViewById(R.id.btn_try);
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new MenuClickListener(this, 4));

        loadingPriceView = findViewById(R.id.v_loading_price);
    }

    @Override
    public final void showLoadingPrice() {
        // The discount row collapses (GONE), while both price views only turn INVISIBLE and keep
        // their space, so the layout does not jump when hideLoadingPrice restores them.
        discountNumberLayout.setVisibility(View.GONE);
        priceView.setVisibility(View.INVISIBLE);
        originalPriceView.setVisibility(View.INVISIBLE);
        loadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoadingPrice() {
        discountNumberLayout.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        originalPriceView.setVisibility(View.VISIBLE);
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void updateProductInfo(List<Sku> products, SkuQueryResult skuQueryResult) {
        if (products == null || products.isEmpty()) {
            return;
        }

        currentProduct = products.get(skuQueryResult.responseCode);

        PriceInfo priceInfo = currentProduct.getPriceInfo();
        // The "0.00" pattern always gives two decimals, for example 49.9875 becomes "49.99".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        BillingPeriod trialInfo = currentProduct.getTrialInfo();
        String priceText = PriceTextHelper.formatPrice(this, trialInfo, priceInfo.formattedPrice);
        priceView.setText(priceText);

        double discount = currentProduct.discountPercent;
        if (!currentProduct.hasIntroPrice()) {
            // Without an intro price a 20% discount is shown
            discount = 0.2f;
        }

        // Truncates the fraction to whole percent. For example, 0.2f widens to about
        // 0.20000000298, times 100 gives 20.0000003, and the label reads "-20%".
        discountView.setText(String.format("-%s%%", (int) (discount * 100)));

        // Works the list price back from the discounted one as price / (1 - discount). For
        // example, 39.99 / 0.8 = 49.9875, shown as "49.99". The discount must stay below 1,
        // because at 1 the division yields Infinity.
        Double originalPriceDouble = priceInfo.price / (1 - discount);
        String originalPriceText = PriceTextHelper.formatPrice(this, trialInfo,
                priceInfo.getCurrencySymbol() + decimalFormat.format(originalPriceDouble));
        originalPriceView.setText(originalPriceText);

        if (currentProduct != null && currentProduct.hasFreeTrial()) {
            int introductoryPrice = currentProduct.getIntroductoryPrice();
            // The introductory value is passed to days_trial as the day count, and when it is 0 or
            // less the button keeps whatever text it already had.
            if (introductoryPrice > 0) {
                String trialDaysText = getString(R.string.days_trial, introductoryPrice);
                String tryText = trialDaysText + "\n" + (getString(R.string.desc_price_trail, PriceTextHelper.formatPrice(this, trialInfo, priceInfo.formattedPrice)));
                tryButton.setText(tryText);

                // Spans are laid over the button's two-line text: the trial-days line gets 18dp
                // bold, and everything from its end (the newline plus the price line) gets 10dp.
                // The span ends must match the lengths of the strings just joined.
                SpannableStringBuilder tryTextSpan = new SpannableStringBuilder(tryButton.getText().toString());
                AbsoluteSizeSpan sizeSpan18 = new AbsoluteSizeSpan(18, true);
                AbsoluteSizeSpan sizeSpan10 = new AbsoluteSizeSpan(10, true);
                tryTextSpan.setSpan(sizeSpan18, 0, trialDaysText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tryTextSpan.setSpan(sizeSpan10, trialDaysText.length(), tryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                tryTextSpan.setSpan(styleSpan, 0, trialDaysText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tryButton.setText(tryTextSpan);
            }
        } else {
            // Products without a free trial get a plain upgrade label instead of the two-line
            // trial text.
            tryButton.setText(getString(R.string.upgrade_now));
        }

        String trialLegal = PriceTextHelper.getClaimText(this, currentProduct);
        // An empty claim leaves the view INVISIBLE rather than GONE, so the space below the button
        // stays the same.
        if (!TextUtils.isEmpty(trialLegal)) {
            claimView.setVisibility(View.VISIBLE);
            claimView.setText(trialLegal);
        } else {
            claimView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final String getPurchaseScene() {
        return "ChristmasSale";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a fixed opaque status bar color and turns the light-status-bar mode off for this
        // screen.
        AndroidUtils.setStatusBarColor(getWindow(), 0xFFE54C34);
        AndroidUtils.setLightStatusBar(getWindow(), false);
        // The callback is enabled from the start, so every back press opens the confirmation
        // dialog instead of finishing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new ExitConfirmDialogFragment().show(ChristmasSaleActivity.this, "ConfirmExitDiscountDialogFragment");
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            boolean isJumpFromNotification = intent.getBooleanExtra("intent_key_jump_from_notification", false);
            // Only opens that do not come from a notification are timestamped under
            // last_show_christmas_sale_time. apply() writes asynchronously, and the early returns
            // on null only skip this write.
            if (!isJumpFromNotification) {
                long now = System.currentTimeMillis();
                SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                if (sharedPreferences == null) {
                    return;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor == null) {
                    return;
                }
                editor.putLong("last_show_christmas_sale_time", now);
                editor.apply();
            }
        }
    }

    /**
     * Exit confirmation shown on back press. The negative button only dismisses, and the positive
     * button's listener is given this fragment and 1.
     */
    public static class ExitConfirmDialogFragment extends BaseDialogFragment.ActionTarget<ChristmasSaleActivity> {
        public static final int ZERO_VALUE = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_christmas_discount);
            builder.setMessage(R.string.dialog_msg_exit_christmas_discount);

            builder.setNegativeButton(R.string.not_now, null, true);
            builder.setPositiveButton(R.string.give_up, new FinishActivityDialogClickListener(this, 1));

            return builder.create();
        }

        @Override
        public void onStart() {
            // AlertDialog buttons exist only once the dialog is shown, which DialogFragment does
            // in super.onStart(). So recoloring the negative button must come after that call, or
            // getButton returns null. The cast assumes the builder produced an androidx
            // AlertDialog.
            super.onStart();

            Context context = getContext();
            if (context != null) {
                AlertDialog dialog = (AlertDialog) getDialog();
                Objects.requireNonNull(dialog)
                        .getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ColorResolver.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
