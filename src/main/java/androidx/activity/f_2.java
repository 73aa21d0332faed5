package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class f_2 implements Function0 {
    public final ComponentActivity a;

    public f_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    /**
     * Calls ComponentActivity.A5 with the captured activity on every call.
     */
    @Override
    public final Object invoke() {
        return ComponentActivity.A5(this.a);
    }
}
