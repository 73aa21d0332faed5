package ads;

import adsupport.NativeAdViewConfig;
import browser.web.file.ora.R;

/**
 * Native ad templates shared by the screens that show one.
 */
public final class NativeAdLayouts {

    private NativeAdLayouts() {
    }

    /** The standard template: media, icon, title, body, options and call-to-action. */
    public static NativeAdViewConfig defaultLayout() {
        return new NativeAdViewConfig(R.layout.view_ads_native_4, R.id.v_mediaViewContainer, R.id.iv_icon,
                R.id.tv_title, R.id.tv_body, R.id.v_options, R.id.btn_cta);
    }
}
