package ora.lib.telsara.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainThread.await;
import static testsupport.MainThread.awaitLaidOut;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.telsara.business.StorageFactory;
import app.telsara.db.NotificationDatabase;
import browser.web.file.ora.R;
import telsara.TelsaRaAdapter;
import telsara.TelsaRaUtils;

/**
 * Notification clean switched off: the screen offers to enable it, its button opens the settings whose switch turns
 * it on, and back on the screen it lists; a row opens the notification's detail sheet; Clean all ends on the result
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class TelsaRaEnableTest {

    @Before
    public void newStorage() {
        // Process singletons holding the context they were first made with; each test has its own.
        ReflectionHelpers.setStaticField(StorageFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationDatabase.class, "instance", null);
    }

    @Test
    public void theEnableButtonTurnsNotificationCleanOnAndListsWhatItHolds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_clean_show_guide", true).commit();
        StorageFactory storage = StorageFactory.getInstance(context);
        storage.deleteAllNotifications();
        storage.saveNotification(1, 1000L, "com.shop.app", "Sale", "Half price today");

        ActivityController<TelsaRaMainActivity> screen = Robolectric.buildActivity(TelsaRaMainActivity.class).setup();
        TelsaRaMainActivity activity = screen.get();
        await(() -> activity.enableView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.dataView.getVisibility());
        assertFalse(activity.findViewById(R.id.btn_clean_all).isShown());

        // Enable opens the settings, whose switch turns notification clean on; back on the screen, it lists.
        activity.findViewById(R.id.btn_enable).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelsaRaSettingsActivity.class.getName(), settings.getComponent().getClassName());
        screen.pause().stop();
        Robolectric.buildActivity(TelsaRaSettingsActivity.class, settings).setup().get()
                .findViewById(R.id.sw_enable).performClick();
        screen.restart().resume();
        await(() -> activity.dataView.getVisibility() == View.VISIBLE);
        assertTrue(TelsaRaUtils.isEnabled(context));
        assertEquals(View.GONE, activity.enableView.getVisibility());
        assertFalse(activity.findViewById(R.id.btn_enable).isShown());
        assertEquals(1, activity.adapter.items.size());

        // A row opens its notification's sheet, which holds the notification and its own buttons only.
        RecyclerView list = activity.findViewById(R.id.rv_junk_notifications);
        awaitLaidOut(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof TelsaRaAdapter.ItemViewHolder) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("NotificationInfoDialogFragment")).requireView();
        assertEquals("Sale", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertNull(sheet.findViewById(R.id.btn_clean_all));
        assertNull(activity.findViewById(R.id.btn_open));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NotificationInfoDialogFragment")).dismiss();

        // Clean all empties the list and ends on the task result page.
        activity.findViewById(R.id.btn_clean_all).performClick();
        awaitLaidOut(() -> activity.resultFragment != null && activity.resultFragment.getView() != null
                && activity.resultFragment.getView().getHeight() > 0);
        assertEquals(0, storage.loadJunkNotifications().size());
    }
}
