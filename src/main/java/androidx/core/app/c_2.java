package androidx.core.app;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import app.function.ThrowingConsumer;
import app.packages.AppEntry;
import contract.DisguiseLockView;
import ora.browser.filebrowser.ui.activity.CastServiceActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.cysarel.ui.activity.CysaRelSettingsActivity;

/**
 * The app's own callbacks (merged under this name), one case per caller (kind a, target b). Not
 * part of AndroidX.
 */
public final class c_2 implements CastServiceActivity.IconAdapter.ClickListener, ThrowingConsumer<Object>, TitleBar.i_2 {
    public final int a;
    public final Object b;

    public c_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }
    // Kind 5: the cast service screen's icon list; the icon's click listener
    // (StoragePermissionClickListener 0) reads the screen from b and opens the file chooser.

    /** Kind 7: disguise lock "deselect all" is done; the list shows the new flags. */
    @Override
    public void accept(Object result) {
        if (a != 7) {
            throw new IllegalStateException("Unknown kind " + a);
        }
        DisguiseLockView view = (DisguiseLockView) ((DisguiseLockPresenter) b).view;
        if (view != null) {
            view.refreshDisguiseApps((List<AppEntry>) result);
        }
    }

    /** Kind 6: the app diary's settings button in its title bar. */
    @Override
    public void onClick(View view) {
        if (a != 6) {
            throw new IllegalStateException("Unknown kind " + a);
        }
        CysaRelActivity activity = (CysaRelActivity) b;
        activity.startActivity(new Intent(activity, CysaRelSettingsActivity.class));
    }
}
