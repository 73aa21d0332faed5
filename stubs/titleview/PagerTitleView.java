// Stand-in for MagicIndicator's CommonPagerTitleView listener (the app's renamed copy).
package titleview;

public final class PagerTitleView {
    private PagerTitleView() {
    }

    /** Told when its tab becomes the selected one, stops being it, and while the pager moves. */
    public interface OnTitleStateListener {
        void onSortOrderShown(int position);

        void onSortOrderHidden();

        void onLeave();

        void onEnter();
    }
}
