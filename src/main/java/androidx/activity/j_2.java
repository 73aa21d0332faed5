package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class j_2 implements Runnable {
    public final ActivityResultRegistry c;
    public final int a;
    public final ActivityResultContract.SynchronousResult b;

    /**
     * Delivers a result by request code. A code with no mapped key drops the result.
     */
    public j_2(ActivityResultRegistry componentActivity$a, int requestCode, ActivityResultContract.SynchronousResult result) {
        this.c = componentActivity$a;
        this.a = requestCode;
        this.b = result;
    }

    @Override
    public final void run() {
        // The registry hands the result to the live callback for this request code, or keeps it
        // until one is registered.
        this.c.dispatchResult(this.a, this.b.getValue());
    }
}
