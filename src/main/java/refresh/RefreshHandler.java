package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh listener of the privacy policy page. The page keeps the pull gesture disabled, so the
 * layout never reports a refresh and there is nothing to reload here.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh() {
        // Unreachable while the gesture is disabled.
    }
}
