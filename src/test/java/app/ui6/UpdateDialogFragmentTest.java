package app.ui6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.parcel.SessionState;
import browser.web.file.ora.R;

/**
 * The new-version prompt: it names the version, lists what changed, and "not now" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogFragmentTest {

    @Test
    public void thePromptNamesTheVersionListsTheChangesAndNotNowClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionState version = new SessionState();
        version.enabled = true;
        version.url = "5.1.0";
        version.tags = new String[]{"Faster downloads", "Cast photos to the TV"};
        UpdateDialogFragment prompt = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("versionInfo", version);
        prompt.setArguments(args);
        prompt.showSafely(activity, "UpdateDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = prompt.getDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.update_title_with_version, "5.1.0"),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView changes = dialog.findViewById(R.id.rv_update);
        assertEquals(2, changes.getAdapter().getItemCount());

        dialog.findViewById(R.id.btn_not_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isAdded());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") == null);
    }
}
