package navigation;

import android.view.View;

import ora.lib.main.ui.activity.PrivacyPolicyActivity;

/** Back arrows of title bars; the type says whose. */
public final class BackArrowClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public BackArrowClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 5:
                // The privacy policy page has no history of its own to go back through.
                ((PrivacyPolicyActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
