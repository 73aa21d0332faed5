/*
 * A Runnable that, when run, calls the static M3.a with the held target, a null second argument
 * and the held flag.
 */
package app.dispatch2;

import com.inmobi.media.M3;

public final class ConfigApplyTask implements Runnable {
    public final M3 target;
    public final boolean flag;

    public ConfigApplyTask(M3 target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        M3.a(target, null, flag);
    }
}
