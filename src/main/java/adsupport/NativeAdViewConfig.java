package adsupport;

/**
 * The layout a native ad is rendered into and the ids of its asset views inside that layout.
 * The media container is optional; the others must be in the layout.
 */
public final class NativeAdViewConfig {
    public final int layoutId;
    public final int mediaContainerId;
    public final int iconId;
    public final int headlineId;
    public final int bodyId;
    public final int optionsId;
    public final int ctaId;

    public NativeAdViewConfig(int layoutId, int mediaContainerId, int iconId, int headlineId, int bodyId, int optionsId, int ctaId) {
        this.layoutId = layoutId;
        this.mediaContainerId = mediaContainerId;
        this.iconId = iconId;
        this.headlineId = headlineId;
        this.bodyId = bodyId;
        this.optionsId = optionsId;
        this.ctaId = ctaId;
    }
}
