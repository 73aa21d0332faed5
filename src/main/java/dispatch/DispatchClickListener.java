package dispatch;

import android.view.View;

import app.ui.handlers.DialogClickListener2;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import recyclebin.AlvaVelRecycleBinAdapter;

/** Click handlers bound to a target; the type says which one. */
public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DispatchClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 5:
                // The button under "already upgraded" closes the upgrade screen.
                ((AppLicenseUpgradeActivity) target).finish();
                break;
            case 7:
                // Tapping a photo in the recycle bin selects or unselects it, as its check box does.
                new DialogClickListener2((AlvaVelRecycleBinAdapter.ChildViewHolder) target, 4).onClick(view);
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
