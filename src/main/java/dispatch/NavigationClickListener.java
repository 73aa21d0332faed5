package dispatch;

import android.view.View;

import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/** Title bar navigation clicks; action picks the case and target must match it. */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public NavigationClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 6:
                // Speed test back arrow: the same as Back, which asks first while a test runs.
                ((NetworkSpeedTestMainActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}
