package androidx.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.Executor;

import org.junit.Test;

public class x_2Test {

    @Test
    public void keepsTheExecutorAndTheReportItIsBuiltWith() {
        Executor executor = Runnable::run;
        x_2 reporter = new x_2(executor, new f_2(null));
        assertSame(executor, reporter.getA());
        assertNotNull(reporter.getB());
    }
}
