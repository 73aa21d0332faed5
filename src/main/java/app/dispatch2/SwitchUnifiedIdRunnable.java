package app.dispatch2;

import com.inmobi.media.mc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

/**
 * 按分发码调用 {@code mc_2.b()} 或 {@code InMobiUnifiedIdService.a()} 的 Runnable。
 */
public final class SwitchUnifiedIdRunnable implements Runnable {

    public final int kind;

    /**
     * 构造 SwitchUnifiedIdRunnable。
     *
     * @param kind 分发码。
     */
    public SwitchUnifiedIdRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * 按分发码执行对应的调用。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        // Only 0 selects mc_2.b(). Any other value calls InMobiUnifiedIdService.a().
        if (caseCode == 0x0) {
            mc_2.b();
        } else {
            InMobiUnifiedIdService.a();
        }
    }
}
