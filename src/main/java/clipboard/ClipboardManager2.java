package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.clipboard.db.ClipContentDao;
import app.clipboard.model.ClipboardItem;
import app.core3.Logger2;

/**
 * Watches the system clipboard and keeps its history in clip_content. Monitoring follows the
 * "clipboard_manager_enabled" setting (on when unset), which the clipboard screens write.
 */
public final class ClipboardManager2 {
    public static final Logger2 LOG = Logger2.forClass(ClipboardManager2.class);

    private static volatile ClipboardManager2 instance;

    public final Context context;
    public final ClipboardManager clipboardManager;
    public boolean monitoring;

    /** Stores each new clip text; the app's own clears carry no text and are skipped. */
    public final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = () -> {
        final String text = getClipboardText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new Thread(() -> saveClip(text)).start();
    };

    private ClipboardManager2(Context context) {
        this.context = context.getApplicationContext();
        this.clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardManager2.class) {
                if (instance == null) {
                    instance = new ClipboardManager2(context);
                }
            }
        }
        return instance;
    }

    public boolean isSupported() {
        return clipboardManager != null;
    }

    /** The text of the current primary clip, or null when there is none. */
    public String getClipboardText() {
        if (clipboardManager == null) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() <= 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public void startMonitoring() {
        if (monitoring || clipboardManager == null) {
            return;
        }
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
        monitoring = true;
        LOG.debug("Start monitoring clipboard");
    }

    /** Starts or stops monitoring to match the setting. */
    public void refresh() {
        SharedPreferences prefs = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        if (prefs == null || prefs.getBoolean("clipboard_manager_enabled", true)) {
            startMonitoring();
        } else if (monitoring && clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
            monitoring = false;
        }
    }

    private void saveClip(String text) {
        ClipContentDao dao = new ClipContentDao(context);
        // The system may report one change twice; the same text on top of the history is kept once.
        ClipboardItem latest = dao.getLatest();
        if (latest != null && text.equals(latest.content)) {
            return;
        }
        if (dao.insert(text, System.currentTimeMillis()) >= 0) {
            EventBus.getDefault().post(new ClipboardContentChangedEvent());
        }
    }
}
