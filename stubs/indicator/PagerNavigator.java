// Stand-in for MagicIndicator's IPagerNavigator (the app's renamed copy): what a MagicIndicator shows.
package indicator;

public interface PagerNavigator {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset);
}
