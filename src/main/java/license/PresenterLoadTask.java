/*
 * Runnable whose opcode picks one of two actions on an untyped target and extra. Opcode 0, posted
 * by postChangeCallback, treats the target as the refresh callback and the extra as the change
 * type, and reports success with the pause info of the group. Any other opcode casts the target to
 * a Context and the extra to an Executable and passes them with skuGroup to IntentUtilsKt.b.
 */
package license;

import android.content.Context;

import io.bidmachine.Executable;
import io.bidmachine.util.appintents.IntentUtilsKt;

import billing.LicenseChangeType;
import billing.SkuJsonInfo;
import callback.LicenseRefreshCallback;

import org.json.JSONObject;

public final class PresenterLoadTask implements Runnable {
    public final int opcode;
    public final Object target;
    public final String skuGroup;
    public final Object extra;

    public PresenterLoadTask(Object target, String skuGroup, int opcode, Object extra) {
        this.opcode = opcode;
        this.target = target;
        this.skuGroup = skuGroup;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        String skuGroup = this.skuGroup;
        Object extra = this.extra;
        Object target = this.target;
        switch (opcode) {
            case 0: {
                LicenseRefreshCallback callback = (LicenseRefreshCallback) target;
                LicenseChangeType changeType = (LicenseChangeType) extra;
                SkuJsonInfo skuJsonInfo = LicenseManager.getInstance().getSkuJsonInfo(skuGroup);
                JSONObject jsonObject;
                String pauseInfo;
                // Pause info is read when the task runs, not when it is posted, so it reflects
                // what LicenseManager holds at that moment; it is null when no info is saved or
                // the purchase is not paused.
                if (skuJsonInfo != null && (jsonObject = skuJsonInfo.jsonObject).optBoolean("is_paused")) {
                    pauseInfo = jsonObject.optString("");
                } else {
                    pauseInfo = null;
                }
                callback.onRefreshSuccess(skuGroup, changeType, pauseInfo);
                return;
            }
            default:
                IntentUtilsKt.b((Context) target, skuGroup, (Executable) extra);
                return;
        }
    }
}
