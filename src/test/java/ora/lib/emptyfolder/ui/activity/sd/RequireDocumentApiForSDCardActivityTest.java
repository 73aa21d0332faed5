package ora.lib.emptyfolder.ui.activity.sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.Spanned;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

import browser.web.file.ora.R;

/**
 * The SD card request: its link shows the card in the Files app, and the card's top folder picked in the system
 * picker is kept under the key that EmptyFolderMainActivity reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RequireDocumentApiForSDCardActivityTest {

    @Test
    public void thePickedCardTopIsKeptForTheEmptyFolderCleaner() {
        Context context = RuntimeEnvironment.getApplication();
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd", new File("/storage/1234-5678"), "SD card",
                Process.myUserHandle(), "mounted").setIsRemovable(true).setFsUuid("1234-5678").build());

        RequireDocumentApiForSDCardActivity activity = Robolectric.buildActivity(RequireDocumentApiForSDCardActivity.class).setup().get();
        assertEquals("1234-5678", activity.sdcardUuid);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DocumentApiFolderLink");
        TextView message = dialog.getDialog().findViewById(R.id.tv_message);
        ClickableTextSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableTextSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(message);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://com.android.externalstorage.documents/root/1234-5678", shown.getDataString());

        activity.openDocumentTree();
        // The guide shows over the system folder picker (the latest start comes first).
        assertEquals(HowToEnableDocumentApiPermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri top = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(top));
        assertEquals(top.toString(), context.getSharedPreferences("empty_folder", Context.MODE_PRIVATE).getString("sdcard_top_tree_url", null));
        assertTrue(activity.isFinishing());
    }
}
