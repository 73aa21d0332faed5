/*
 * Shows a full-screen, one-time discounted yearly subscription offer and suppresses the open and
 * close transition animations. getSkuListJson supplies the product list as JSON. showLoading and
 * hideLoading swap a placeholder for the price views. onProductsLoaded fills in the current price,
 * a discount badge and a struck-through original price that is worked back from the discount.
 * Opening the screen clears the shud_show_suggest_one_off_sale preference, which
 * SuggestRemoveAdsActivity.finish reads before it launches this screen. The nested dialog fragment
 * builds a continue or give-up dialog about leaving the offer.
 */
package ora.lib.main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import browser.web.file.ora.R;

import billing.PriceInfo;
import billing.Sku;
import billing.SkuQueryResult;
import billing.BillingPeriod;
import app.ui.listener.ViewClickListener;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import compat.ColorResolver;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import listener.ActivityClickListener;
import app.core3.Logger2;
import mvp.PresenterBinding;
import offer.ExitOfferListener;
import pricing.PriceTextHelper;
import app.listeners2.PurchaseBaseActivity;
import app.remoteconfig.RemoteConfigManager2;
import upgrade.UpgradePresenter;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

/**
 * The annotation binds LicenseUpgradePresenter as this activity's presenter, while the generic
 * type is the UpgradePresenter the base purchase activity works with.
 */
@PresenterBinding(LicenseUpgradePresenter.class)
public class SuggestOneSaleActivity extends PurchaseBaseActivity<UpgradePresenter> {
    private static final int NO_FLAGS = 0;

    private static final String TAG = Logger2.TAG;
    /**
     * Holds the first product from the latest non-empty load; it stays null until a load delivers
     * one.
     */
    public Sku mCurrentProduct = null;
    public View mLoadingPriceView;
    public TextView mPriceView;
    public TextView mOriginalPriceView;
    public FlashButton mTryButton;
    public View mDiscountNumberLayout;
    public TextView mDiscountView;
    public TextView mClaimView;

    public static void start(Context context) {
        Intent intent = new Intent(context, SuggestOneSaleActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK; OR-ing with NO_FLAGS leaves just that flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(NO_FLAGS | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        context.startActivity(intent);
    }

    @Override
    public final String getSkuListJson() {
        RemoteConfigManager2 remoteConfigManager = RemoteConfigManager2.getInstance();
        // A null or empty remote value falls back to the built-in JSON below; any other value is
        // treated as URL-encoded.
        String productJsonString = remoteConfigManager.getString("PlayIabOneSaleProductItems", null);
        if (TextUtils.isEmpty(productJsonString)) {
            // The fallback offers one yearly subscription with no free trial and a
            // discount_percent of 0.75, which is also the recommended item.
            productJsonString = "{\n" +
                    "  \"iab_product_items\": [\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.1y.05\",\n" +
                    "      \"subscription_period\": \"1y\",\n" +
                    "      \"support_free_trial\": false,\n" +
                    "      \"discount_percent\": 0.75\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"recommended_iab_item_id\": \"subs.vip.1y.05\"\n" +
                    "}";
        } else {
            productJsonString = URLDecoder.decode(productJsonString);
        }
        return productJsonString;
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_suggest_one_sale);
        mDiscountView = findViewById(R.id.tv_discount);
        mTryButton = findViewById(R.id.btn_try);
        mDiscountNumberLayout = findViewById(R.id.ll_discount_number);
        mLoadingPriceView = findViewById(R.id.v_loading_price);
        findViewById(R.id.iv_close).setOnClickListener(new ViewClickListener(this, 8));
        mTryButton.setFlashEnabled(true);
        mTryButton.setOnClickListener(new ActivityClickListener(this, 5));
        mClaimView = findViewById(R.id.tv_claim);
        mPriceView = findViewById(R.id.tv_price);
        mOriginalPriceView = findViewById(R.id.tv_original_price);
        // Striking through the paint marks this view as the pre-discount price.
        mOriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public final void showLoading() {
        // While prices load, the badge is removed from layout but both price views stay INVISIBLE
        // so their space is kept.
        mDiscountNumberLayout.setVisibility(View.GONE);
        mPriceView.setVisibility(View.INVISIBLE);
        mOriginalPriceView.setVisibility(View.INVISIBLE);
        mLoadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the closing transition is also suppressed.
        overridePendingTransition(0, 0);
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestOneSale";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that no entry animation plays.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = this.getSharedPreferences("main", NO_FLAGS);
        SharedPreferences.Editor editor = (preferences == null) ? null : preferences.edit();
        if (editor != null) {
            // Once this screen has been created, the flag is false, so
            // SuggestRemoveAdsActivity.finish stops launching it for as long as the flag stays
            // false.
            editor.putBoolean("shud_show_suggest_one_off_sale", false);
            editor.apply();
        }

        Window window = this.getWindow();
        int color = ColorResolver.getColor(this, R.color.suggest_one_sale_bg_color);
        AndroidUtils.setStatusBarColor(window, color);

        // Registered with this activity as lifecycle owner and enabled from the start, so back
        // presses go to this callback instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

    @Override
    public final void hideLoading() {
        mDiscountNumberLayout.setVisibility(View.VISIBLE);
        mPriceView.setVisibility(View.VISIBLE);
        mOriginalPriceView.setVisibility(View.VISIBLE);
        mLoadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void onProductsLoaded(List<Sku> products, SkuQueryResult failedPurchases) {
        // The try button is shown even when the list is empty or null, in which case the price
        // views keep their previous text.
        mTryButton.setVisibility(View.VISIBLE);
        if (products == null || products.isEmpty()) {
            return;
        }
        // Only the first product is used; a null first entry ends the method after it is stored.
        Sku product = products.get(0);
        this.mCurrentProduct = product;
        if (mCurrentProduct == null) {
            return;
        }

        PriceInfo priceInfo = mCurrentProduct.getPriceInfo();
        BillingPeriod trialInfo = mCurrentProduct.getTrialInfo();
        double discount;
        Format priceFormat = new DecimalFormat("0.00");

        String currentPrice = PriceTextHelper.formatPrice(this, trialInfo,priceInfo.formattedPrice);
        mPriceView.setText(currentPrice);

        // Without an intro price a fixed 20% discount is shown
        if(mCurrentProduct.hasIntroPrice()){
            // With an intro price, the product's own discountPercent is used as a fraction, e.g.
            // 0.75.
            discount = mCurrentProduct.discountPercent;
        }else{
            discount = 0.2f;
        }
        // The badge truncates to a whole percent, e.g. 0.75 gives "-75" and 0.2 gives "-20".
        mDiscountView.setText(String.format("-%s", (int) (discount * 100)));

        // The original price is worked back from the discounted one, e.g. 5.00 / (1 - 0.75) =
        // 20.00, or 8.00 / (1 - 0.2) = 10.00; the "0.00" format then rounds it to two decimals
        // after the currency symbol.
        Double originCurrentPrice = priceInfo.price / (1 - discount);
        String originPriceText = PriceTextHelper.formatPrice(this, trialInfo,priceInfo.getCurrencySymbol() + priceFormat.format(originCurrentPrice));
        mOriginalPriceView.setText(originPriceText);

        // An empty claim text hides the view with INVISIBLE, so the layout keeps its space.
        String claimText = PriceTextHelper.getClaimText(this, mCurrentProduct);
        if(!TextUtils.isEmpty(claimText)){
            mClaimView.setVisibility(View.VISIBLE);
            mClaimView.setText(claimText);
        }else{
            mClaimView.setVisibility(View.INVISIBLE);
        }
    }

    public static class ExitOfferDialogFragment extends BaseDialogFragment.ActionTarget<SuggestOneSaleActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_one_time_offer);
            builder.setMessage(R.string.dialog_msg_exit_one_time_offer);
            // The continue button has no listener of its own.
            builder.setPositiveButton(R.string.th_continue, null, true);
            // Only the give-up button gets a listener, which is built from this fragment.
            builder.setNegativeButton(R.string.give_up, new ExitOfferListener(this, 1));
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (null != context) {
                // The button exists only once the dialog is shown, which is why it is recolored in
                // onStart and not in onCreateDialog; the cast relies on the builder producing an
                // androidx AlertDialog.
                AlertDialog dialog = (AlertDialog) getDialog();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ColorResolver.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
