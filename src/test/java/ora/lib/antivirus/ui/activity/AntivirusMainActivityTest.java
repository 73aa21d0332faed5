package ora.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;


import browser.web.file.ora.R;
import standin.VirusPatternServer;
import testsupport.Apps;
import testsupport.ClipboardSingletons;
import testsupport.MainThread;
import testsupport.Singletons;

/**
 * The scan screen's title-bar back while a scan runs: it asks before leaving, as the system back does; a scan that
 * finds an infected app turns to the threat list, where the clipboard's row keeps to a row's size and shows its more button
 * and a Clean button without a fill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AntivirusMainActivityTest {

    @Test
    public void backDuringTheScanAsksFirstAndAThreatFoundIsListed() throws Exception {
        Singletons.clear(display.model.ServiceHolder.class, scanner.ScanResultCallback.class,
                antivirus.IgnoredAppManager.class, app.antivirus.AntivirusDatabase.class);
        // An app whose APK is the EICAR test file, the pattern server's one virus.
        Context context = RuntimeEnvironment.getApplication();
        VirusPatternServer server = new VirusPatternServer();
        server.start(context);
        PackageInfo info = Apps.install(context, "com.example.infected", Apps.EICAR);
        ClipboardSingletons.reset();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("note", "a copied note"));
        ShadowChoreographer.setPaused(true);
        ActivityController<AntivirusMainActivity> screen = Robolectric.buildActivity(AntivirusMainActivity.class).setup();
        AntivirusMainActivity activity = screen.get();
        // A scan thread slower than the screen's start posts its start behind the window's first layout, which waits
        // for a frame: the clock moves on.
        MainThread.awaitLaidOut(() -> activity.scanning);

        backArrow(activity.findViewById(R.id.title_bar)).performClick();
        MainThread.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmExitScanDialogFragment") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmExitScanDialogFragment"));
        assertFalse(activity.isFinishing());
        assertTrue(activity.scanning);

        // The scan's end closes the prompt and the flipper turns to the threat list.
        ViewFlipper flipper = activity.findViewById(R.id.flipper);
        MainThread.awaitLaidOut(() -> flipper.getDisplayedChild() == 1);
        assertSame(flipper.getCurrentView(), activity.findViewById(R.id.rv_threats).getParent());
        assertFalse(activity.findViewById(R.id.tv_result_message).isShown());
        // The clipboard's row: its icon takes a small part of the screen.
        ViewGroup threats = activity.findViewById(R.id.rv_threats);
        String clipboardTitle = context.getString(R.string.desc_clipboard_privacy);
        MainThread.awaitLaidOut(() -> clipboardIcon(threats, clipboardTitle) != null);
        int iconHeight = clipboardIcon(threats, clipboardTitle).getHeight();
        assertTrue(iconHeight > 0 && iconHeight < threats.getRootView().getHeight() / 4);
        assertTrue(((View) clipboardIcon(threats, clipboardTitle).getParent()).findViewById(R.id.iv_more).getHeight() > 0);
        // Its Clean button is not filled, so the button's text in the colour the list gives it reads.
        View clean = ((View) clipboardIcon(threats, clipboardTitle).getParent()).findViewById(R.id.btn_action);
        assertEquals(0, Color.alpha(clean.getBackgroundTintList().getColorForState(clean.getDrawableState(), 0)));
        screen.pause().stop().destroy();
        server.stop();
    }

    /** The icon of the laid-out threat row with the given title, or null. */
    private static View clipboardIcon(ViewGroup threats, String title) {
        for (int i = 0; i < threats.getChildCount(); i++) {
            View row = threats.getChildAt(i);
            TextView rowTitle = row.findViewById(R.id.tv_title);
            if (row.getHeight() > 0 && rowTitle != null && title.equals(rowTitle.getText().toString())) {
                return row.findViewById(R.id.iv_icon);
            }
        }
        return null;
    }

    /** The title bar's first clickable image: its back arrow. */
    private static View backArrow(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = backArrow(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
