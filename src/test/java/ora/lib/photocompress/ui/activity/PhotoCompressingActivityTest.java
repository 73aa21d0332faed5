package ora.lib.photocompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.device.DataCacheManager;
import browser.web.file.ora.R;
import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenterTest.MediaImages;
import testsupport.MainThread;

/** The compressing screen ends on the task result page, which shows what the compress saved. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class PhotoCompressingActivityTest {

    @Test
    public void theResultPageShowsWhatTheCompressSaved() throws Exception {
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        DataCacheManager.getInstance().put(new long[]{media.add("DCIM/Camera/a.jpg", "image/jpeg", 20_000, 20_000)},
                "photo_compress://images");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCompressingActivity.class)
                .putExtra(PhotoCompressingActivity.EXTRA_COMPRESS_QUALITY, 60);
        PhotoCompressingActivity activity = Robolectric.buildActivity(PhotoCompressingActivity.class, intent).setup().get();

        // The result page shows: it takes room on the screen.
        MainThread.awaitLaidOut(() -> activity.resultFragment != null && activity.resultFragment.getView() != null
                && activity.resultFragment.getView().getHeight() > 0);
        assertSame(activity.findViewById(R.id.root), activity.resultFragment.getView().getParent());
        TextView message = activity.resultFragment.getView().findViewById(R.id.tv_result_message);
        assertEquals(activity.resultText.getText().toString(), message.getText().toString());
        // The message reads the size saved (the string's placeholder), not "freed" alone.
        assertTrue(message.getText().toString(), message.getText().toString().matches(".*\\d.*B freed"));
        media.shutdown();
    }
}
