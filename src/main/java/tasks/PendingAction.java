package tasks;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;

/** A task posted for later, chosen by kind. Kind 5: the player's back press, tried again after a seek. */
public final class PendingAction implements Runnable {
    public final Object target;
    public final int kind;

    public PendingAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                Context context = ((VideoPlayManagerImpl) target).context;
                if (context instanceof ComponentActivity && !((ComponentActivity) context).isFinishing()) {
                    ((ComponentActivity) context).getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
