/*
 * A result-list card that holds a native ad. The constructor inflates the card layout, flattens
 * the card and keeps its ad container, placeholder and remove-ads view. bind asks AdsManager for a
 * native ad presenter and stores it in ad. showAd then swaps the placeholder for the container and
 * shows the ad with the given string. bind must run before showAd, because showAd uses ad without
 * a null check. destroy releases the presenter if one was stored, and the show listener hides the
 * whole card when its callback fires.
 */
package app.taskresult.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import browser.web.file.ora.R;

import app.core3.Logger2;

import app.ui.listener4.DispatchClickListener;

import display.model.ValueItem;

import io.bidmachine.n0_2;
import com.velvotra.core.AdsManager;

public final class AdResultCardView extends BaseResultCardView<ValueItem> {
    public static final Logger2 LOG = Logger2.forClass(AdResultCardView.class);
    /**
     * This stays null until bind runs, which is why destroy checks it.
     */
    public AdsManager.NativeAdPresenter ad;
    public final ViewGroup adContainer;

    public final ViewGroup nativeAdPlaceholder;
    public final View removeAdsView;
    public AdResultCardView(Context context) {
        super(context, null, 0);
        // The layout is inflated without a parent, and addView below attaches it at full width and
        // wrapped height.
        View viewInflate = View.inflate(getContext(), R.layout.view_task_result_ads_card_view, null);
        setCardElevation(0.0F);
        setRadius(0.0F);
        this.adContainer = (ViewGroup) viewInflate.findViewById(R.id.ll_ad_container);
        this.nativeAdPlaceholder = (ViewGroup) viewInflate.findViewById(R.id.rl_native_ad_placeholder_1);
        this.removeAdsView = viewInflate.findViewById(R.id.remove_ads_view);
        // Clicks on the remove-ads view go to a DispatchClickListener built with this card and
        // code 2.
        this.removeAdsView.setOnClickListener(new DispatchClickListener(this, 2));
        // The remove-ads view starts hidden.
        this.removeAdsView.setVisibility(View.GONE);
        addView(viewInflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override // app.taskresult.ui.BaseResultCardView
    public final void destroy() {
        AdsManager.NativeAdPresenter nativeAdPresenter = this.ad;
        if (nativeAdPresenter != null) {
            nativeAdPresenter.destroy();
        }
    }

    @Override // app.taskresult.ui.BaseResultCardView
    public final void bind() {
        // The n0_2 callback is built with this card. The returned presenter is kept so that showAd
        // and destroy can reach it.
        this.ad = AdsManager.getInstance().loadNativeAd(new n0_2(this));

    }

    public final void showAd(String str) {
        // The placeholder and the container trade visibility before show is called, so the ad is
        // drawn into a visible container.
        this.nativeAdPlaceholder.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
        // The card hides itself when the ad cannot be shown.
        this.ad.show(this.adContainer, ads.NativeAdLayouts.defaultLayout(), str, new AdsManager.AdShowListener() {
            // onAdStarted is what the presenters send when the ad cannot be shown.
            @Override
            public final void onAdStarted() {
                AdResultCardView.LOG.log("==> onAdFailedToShow", null);
                // A GONE card takes no space in TaskResultListView's vertical LinearLayout, so the
                // cards below it move up.
                AdResultCardView.this.setVisibility(View.GONE);
            }
        });
    }
}
