/*
 * Offers a developer screen with a single "Create Junks" item, whose clicks go to a
 * CallbackForwarder built around this activity. It also holds the WhatsApp folder lists grouped by
 * media kind, each filled once when the class loads and read through static fields.
 * createFixedSizeFile is a static helper that opens a file for writing and sets it to a fixed
 * size, logging I/O failures instead of throwing them.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.os.Bundle;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.device.Preconditions2;

import app.player.floating.ActionClickListener;

import app.base.BaseActivity;

import app.core3.Logger2;

import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;

import gam.mediation.CallbackForwarder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class WhatsAppCleanerDeveloperActivity extends BaseActivity {

    public static final Logger2 LOG = Logger2.create(WhatsAppCleanerDeveloperActivity.class);

    /**
     * Every path begins with a slash, and each media kind has an entry for both the top-level
     * /WhatsApp tree and the /Android/media/com.whatsapp tree; the image list also includes the
     * profile photo folder.
     */
    public static final ArrayList<String> imagePaths = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Images");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Profile Photos");
    }};

    public static final ArrayList<String> videoPaths = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Video");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video");
    }};

    public static final ArrayList<String> voicePaths = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Voice Notes");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes");
    }};

    public static final ArrayList<String> audioPaths = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Audio");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio");
    }};

    public static final ArrayList<String> documentPaths = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Documents");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents");
    }};

    /**
     * Final but assigned in the static block below, which runs once at class load; it ends up with
     * the four /WhatsApp folders followed by the eight /Android/media ones, twelve entries in that
     * order.
     */
    public static final ArrayList<String> allJunkPaths;

    static {
        ArrayList<String> waDirs = new ArrayList<String>() {{
            add("/WhatsApp/.trash");
            add("/WhatsApp/.Shared");
            add("/WhatsApp/Media/wallpaper");
            add("/WhatsApp/Backups/wallpaper.bkup");
        }};

        ArrayList<String> androidDirs = new ArrayList<String>() {{
            add("/Android/media/com.whatsapp/WhatsApp/.Shared");
            add("/Android/media/com.whatsapp/WhatsApp/.Thumbs");
            add("/Android/media/com.whatsapp/WhatsApp/.trash");
            add("/Android/media/com.whatsapp/WhatsApp/Media/.Links");
            add("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WallPaper");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs");
        }};

        allJunkPaths = new ArrayList<String>() {{
            addAll(waDirs);
            addAll(androidDirs);
        }};
    }

    /**
     * One forwarder per activity instance; the list item built in onCreate hands its clicks to it.
     */
    public final CallbackForwarder mCallbackForwarder = new CallbackForwarder(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.h("WhatsApp Developer");
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 6));
        configure.b();

        // The list holds one item, with id 1; the adapter is built from it and attached to the
        // ThinkList.
        ArrayList<ThinkItemView> thinkItemViews = new ArrayList<>();

        {
            TextOperationItemView itemView = new TextOperationItemView(this, 1, "Create Junks");
            itemView.setThinkItemClickListener(mCallbackForwarder);
            thinkItemViews.add(itemView);
        }

        ThinkListAdapter thinkListAdapter = new ThinkListAdapter(thinkItemViews);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(thinkListAdapter);
    }

    // Sets the given file to a length of 10 MB, creating it if needed.
    public static void createFixedSizeFile(File file) {
        // Declared outside the try so the finally block can close it; it stays null if the
        // constructor throws, which the null check below covers.
        RandomAccessFile raf = null;

        try {
            // Mode "rw" creates the file when it is absent, and throws an IOException if the path
            // cannot be opened, for example when a parent folder does not exist.
            raf = new RandomAccessFile(file, "rw");
            // 10 * 1024 * 1024 = 10,485,760 bytes, and the product fits in an int before widening
            // to long. setLength grows a shorter file and truncates a longer one to exactly this
            // size.
            long length = 10 * 1024 * 1024;
            raf.setLength(length);
        } catch (IOException e) {
            // Failures are only logged, so the caller gets no signal that the file was not sized.
            LOG.error(null, e);
        } finally {
            if (raf != null) {
                Preconditions2.closeQuietly(raf);
            }
        }
    }

}
