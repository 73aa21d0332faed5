/*
 * Keeps the image-view activity in a final field so the photo pager's image-click callback can
 * reach that screen.
 */
package ora.lib.whatsappcleaner.ui.activity;

public final class WhatsAppCleanerImageViewListener implements WhatsAppCleanerImageViewActivity.PhotoPagerAdapter.OnImageClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public WhatsAppCleanerImageViewListener(WhatsAppCleanerImageViewActivity imageViewActivity) {
        this.activity = imageViewActivity;
    }
}
