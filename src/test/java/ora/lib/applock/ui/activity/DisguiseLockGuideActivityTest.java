package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import browser.web.file.ora.R;

/**
 * The disguise guide: "Try" slides up the fake force-stop dialog a locked app would show; a long
 * press on its OK (the hidden way in) ends the guide and opens the disguise settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DisguiseLockGuideActivityTest {

    @Test
    public void tryShowsTheDisguiseAndALongPressOnOkGoesOn() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DisguiseLockGuideActivity.class)
                .putExtra("should_open_disguise_lock_after_done", true);
        DisguiseLockGuideActivity guide = Robolectric.buildActivity(DisguiseLockGuideActivity.class, intent).setup().get();

        guide.findViewById(R.id.btn_try).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, guide.translationView.getVisibility());
        View ok = guide.findViewById(R.id.btn_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals(0f, ((View) ok.getParent()).getTranslationY(), 0.1f);

        ok.performLongClick();
        assertTrue(guide.isFinishing());
        assertEquals(DisguiseLockActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean("shown_disguise_lock_guide", false));
    }
}
