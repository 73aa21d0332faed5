package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainThread.await;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import browser.web.file.ora.R;
import model.FileItem;
import photoview.PhotoViewFragment;

/**
 * A folder in the file browser: each row is a line, its icon beside its name; a picture opens the photo
 * viewer on the folder's pictures, a video the player on its videos, an APK the installer, and a long
 * press selects the row and counts the selection; the title bar searches and sorts, the selection's
 * bar copies (through the paste bar), deletes (after asking) and opens the more sheet. One test: the
 * screen keeps the storage root of the first run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FileViewActivityTest {

    @Test
    public void aFoldersFilesOpenAndTheBarsSearchSortCopyDeleteAndOpenTheMoreSheet() throws Exception {
        File root = folder("Docs", "photo.jpg", "clip.mp4", "app.apk", "notes.txt", "old.txt", "Trip/");
        FileViewActivity activity = open(root);
        // A row is a line of the list, far shorter than the screen: the text file's icon beside its name.
        View text = row(activity, "notes.txt");
        View icon = text.findViewById(R.id.iv_icon);
        int[] iconAt = new int[2];
        int[] nameAt = new int[2];
        icon.getLocationInWindow(iconAt);
        text.findViewById(R.id.tv_name).getLocationInWindow(nameAt);
        assertTrue(text.getHeight() * 4 < activity.getWindow().getDecorView().getHeight()
                && iconAt[0] + icon.getWidth() <= nameAt[0]);

        row(activity, "photo.jpg").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewFragment viewer = (PhotoViewFragment) activity.getSupportFragmentManager().findFragmentByTag("PhotoViewFragment");
        layOut(viewer.pager);
        RecyclerView pages = (RecyclerView) viewer.pager.getChildAt(0);
        // The viewer pages through the folder's pictures alone.
        assertEquals(1, pages.getAdapter().getItemCount());
        assertNotNull(((PhotoViewFragment.PhotoViewHolder) pages.findViewHolderForAdapterPosition(viewer.pager.getCurrentItem())).photoView);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // A video opens the player with the folder's videos as its queue.
        row(activity, "clip.mp4").performClick();
        assertEquals(1, ((java.util.List<?>) app.device.DataCacheManager.getInstance().get("video_player://videos")).size());
        shadowOf(activity).getNextStartedActivity();

        // Without the right to install, the installer's settings page opens first.
        row(activity, "app.apk").performClick();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());

        titleButton(activity.titleBar, R.string.search).performClick();
        assertEquals(TitleBar.TitleMode.Search, activity.titleBar.getTitleMode());
        activity.titleBar.j(TitleBar.l_2.View);
        titleButton(activity.titleBar, R.string.sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SortByDialogFragment"));

        // A long press selects; copy shows the paste bar, which copies into the folder open when tapped.
        row(activity, "notes.txt").performLongClick();
        TextView count = activity.selectBar.findViewById(R.id.tv_selected);
        assertEquals(activity.getString(R.string.select_total_count, 1, 6), count.getText().toString());
        assertEquals(View.VISIBLE, activity.selectionBar.getVisibility());
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals(activity.getString(R.string.copy_here), activity.actionLabel.getText().toString());
        row(activity, "Trip").performClick();
        activity.actionLabel.performClick();
        // After an operation the folder is read again once (a second read at once would cut the first
        // short, and its part-list could be the one left shown): wait for the whole list.
        await(() -> new File(root, "Trip/notes.txt").exists() && activity.adapter.getItemCount() == 1);

        // The path bar's first name goes back up to that folder.
        layOut(activity.pathView);
        activity.pathView.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> activity.adapter.getItemCount() == 6);
        row(activity, "old.txt").performLongClick();
        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !new File(root, "old.txt").exists() && activity.adapter.getItemCount() == 5);

        row(activity, "notes.txt").performLongClick();
        activity.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment more = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FileActionDialogFragment");
        titleButton(more.getDialog().getWindow().getDecorView(), R.string.detail_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FileDetailDialogFragment"));
    }

    /** The button of that name in a title bar (or its overflow menu) or sheet. */
    static View titleButton(View bar, int name) {
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, bar.getContext().getString(name),
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty() && bar instanceof TitleBar) {
            // The buttons past the bar's room are in the menu of its last button.
            ViewGroup buttons = (ViewGroup) ((ViewGroup) bar).getChildAt(((ViewGroup) bar).getChildCount() - 1);
            buttons.getChildAt(buttons.getChildCount() - 1).performClick();
            return titleButton(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name);
        }
        return found.get(0);
    }

    /** A folder under the storage root with the files named; a name ending in / is a folder. */
    static File folder(String name, String... entries) throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // The screen's storage root is fixed when its class loads, maybe under an earlier test's storage.
        File root = new File(FileViewActivity.ROOT_PATH, name);
        root.mkdirs();
        for (String entry : entries) {
            File file = new File(root, entry);
            if (entry.endsWith("/")) {
                file.mkdirs();
            } else {
                Files.write(file.toPath(), entry.getBytes());
            }
        }
        return root;
    }

    static FileViewActivity open(File folder) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileViewActivity.class)
                .putExtra("file_path", folder.getPath());
        FileViewActivity activity = Robolectric.buildActivity(FileViewActivity.class, intent).setup().get();
        await(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    /** The row of the file named, laid out. */
    static View row(FileViewActivity activity, String name) {
        layOut(activity.recyclerView);
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            FileItem item = activity.adapter.items.get(i);
            if (item.file.getName().equals(name)) {
                return activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
