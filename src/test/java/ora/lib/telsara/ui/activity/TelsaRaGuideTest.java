package ora.lib.telsara.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.telsara.business.StorageFactory;
import app.telsara.db.NotificationDatabase;
import browser.web.file.ora.R;

/** Notification clean opens on its guide the first time; the guide's button leads to the cleaner, which then stays. */
@RunWith(RobolectricTestRunner.class)
public class TelsaRaGuideTest {

    @Before
    public void newStorage() {
        // Process singletons holding the context they were first made with; each test has its own.
        ReflectionHelpers.setStaticField(StorageFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationDatabase.class, "instance", null);
    }

    @Test
    public void theFirstVisitShowsTheGuideWhoseButtonOpensTheCleaner() {
        TelsaRaMainActivity first = Robolectric.buildActivity(TelsaRaMainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(TelsaRaGuideActivity.class.getName(), guide.getComponent().getClassName());

        TelsaRaGuideActivity guideScreen = Robolectric.buildActivity(TelsaRaGuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_open_clean).performClick();
        Intent cleaner = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(TelsaRaMainActivity.class.getName(), cleaner.getComponent().getClassName());
        assertTrue(guideScreen.isFinishing());

        TelsaRaMainActivity second = Robolectric.buildActivity(TelsaRaMainActivity.class, cleaner).setup().get();
        assertFalse(second.isFinishing());
    }
}
