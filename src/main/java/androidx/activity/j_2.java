package androidx.activity;

import androidx.activity.result.g_2;

import contract.ResultContract;

public final class j_2 implements Runnable {
    public final ComponentActivity$a c;
    public final int a;
    public final ResultContract.SyncResult b;

    /**
     * Delivers a result by request code. A code with no mapped key drops the result.
     */
    public j_2(ComponentActivity$a componentActivity$a, int requestCode, ResultContract.SyncResult result) {
        this.c = componentActivity$a;
        this.a = requestCode;
        this.b = result;
    }

    @Override
    public final void run() {
        ResultContract.SyncResult result = this.b;
        Object obj = result.value;
        g_2 registry = this.c;
        String str = (String) registry.a.get(this.a);
        if (str != null) {
            g_2.a_2 holder = (g_2.a_2) registry.e.get(str);
            if (holder != null) {
                androidx.activity.result.ActivityResultCallback callback = holder.a;
                if (callback != null) {
                    // Only a key still in d is delivered, and removing it means a repeat result
                    // for that key is not delivered.
                    if (registry.d.remove(str)) {
                        callback.onActivityResult(obj);
                    }
                    // A live callback whose key was not pending discards the result.
                    return;
                }
            }
            // No live callback: keep the result until one is registered
            registry.g.remove(str);
            registry.f.put(str, obj);
        }
    }
}
