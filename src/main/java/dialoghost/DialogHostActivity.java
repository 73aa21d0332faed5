package dialoghost;

import android.os.Bundle;

import app.activity.ThinkActivity;

/**
 * An activity that only hosts a dialog fragment: it has no content of its own and opens and
 * closes without transition animations, so just the dialog shows.
 */
public abstract class DialogHostActivity extends ThinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
