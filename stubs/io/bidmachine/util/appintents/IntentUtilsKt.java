// Stand-in for BidMachine's intent helper: opens an ad's link in the browser and tells whether it could.
package io.bidmachine.util.appintents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.bidmachine.Executable;

public final class IntentUtilsKt {
    private IntentUtilsKt() {
    }

    public static void b(Context context, String url, Executable<Boolean> result) {
        boolean opened;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            opened = true;
        } catch (Exception e) {
            opened = false;
        }
        if (result != null) {
            result.execute(opened);
        }
    }
}
