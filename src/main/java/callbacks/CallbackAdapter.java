package callbacks;

import android.content.SharedPreferences;

import java.util.List;

import app.function.ThrowingConsumer;
import app.lock2.AppLockPreferences;
import contract.DisguiseLockView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/**
 * Results the app's background chains deliver on the main thread, merged into one class; the kind
 * says which.
 */
public final class CallbackAdapter implements ThrowingConsumer<Object> {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 6: {
                // The disguise lock's first opening disguised every locked app: with any app, the
                // disguise is marked set up and on; the screen lists the apps either way.
                DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
                DisguiseLockView view = (DisguiseLockView) presenter.view;
                if (view == null) {
                    return;
                }
                List apps = (List) result;
                if (!(apps == null || apps.isEmpty())) {
                    SharedPreferences prefs = view.getContext().getSharedPreferences("app_lock", 0);
                    SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("is_disguise_lock_inited", true);
                        editor.apply();
                    }
                    AppLockPreferences.getInstance(view.getContext()).setDisguiseEnabled(true);
                    // Now on: the screen's switch shows it, over the list.
                    view.refreshDisguiseApps(apps);
                    return;
                }
                view.showDisguiseApps(apps);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
