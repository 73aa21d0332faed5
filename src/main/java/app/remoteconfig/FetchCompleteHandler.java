/*
 * When the startup fetch completes, successfully or not, this posts InitRunnable type 0, which
 * runs the first initialization.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core3.AppContext;

public final class FetchCompleteHandler implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        AppContext.post(new InitRunnable(0));
    }
}
