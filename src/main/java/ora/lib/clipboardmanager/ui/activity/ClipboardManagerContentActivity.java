/*
 * Shows one saved clip, passed in the intent as "clip_board_content", with its relative time and
 * full text, plus copy and delete buttons. The screen closes at once when no clip arrives in the
 * intent, and finishListener closes it once a delete task reports a result. Copy and delete tasks
 * kept in the fields have their callbacks detached and are cancelled in onDestroy.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.clipboard.task.DeleteClipContentTask;
import app.clipboard.task.SetClipContentTask;
import buttons.ButtonClickListener;
import app.ui.listener.ActionClickListener;
import app.uiutil.DateTimeUtils;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.clipboard.model.ClipboardItem;

import cliplisteners.ContentBackListener;
import cliplisteners.ContentSettingsClickListener;

import java.util.ArrayList;

public class ClipboardManagerContentActivity extends BaseActivity implements AnalyticsScreen {

    public static final int INITIAL_VALUE = 0;

    public DeleteClipContentTask deleteTask;
    public SetClipContentTask copyTask;
    public ClipboardItem clipItem;
    public final EmptyContentActionListener emptyListener = new EmptyContentActionListener();

    public final DeleteClipContentTask.DeleteCallback finishListener = new DeleteClipContentTask.DeleteCallback() {

        @Override
        public final void onResult(boolean result) {
            finish();
        }

        @Override
        public final void onCancelled() {

        }

    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the full clip text out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_clipboard_manager_content);
        Intent intent = getIntent();
        if (null != intent) {
            clipItem = intent.getParcelableExtra("clip_board_content");
            // A missing extra finishes and returns before any view is bound or any listener is
            // set.
            if (clipItem == null) {
                finish();
                return;
            }
        }

        ArrayList<TitleBar.j_2> titleBarConfigures = new ArrayList<>();
        titleBarConfigures.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_setting),
                new TitleBar.e_2(R.string.settings),
                new ContentSettingsClickListener(ClipboardManagerContentActivity.this)));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_clipboard_manager);
        configure.k(R.drawable.th_ic_vector_arrow_back,
                new ContentBackListener(ClipboardManagerContentActivity.this));
        titleBar.f = titleBarConfigures;
        configure.f(1);
        configure.e(true);
        configure.b();

        TextView timeTextView = findViewById(R.id.tv_time);
        TextView contentTextView = findViewById(R.id.tv_content);
        Button copyButton = findViewById(R.id.btn_copy);
        Button deleteButton = findViewById(R.id.btn_delete);
        String tempTime = DateTimeUtils.formatTimeAgo(clipItem.timestamp, this);
        timeTextView.setText(tempTime);
        contentTextView.setText(clipItem.content);
        copyButton.setOnClickListener(new ButtonClickListener(this, 1));
        deleteButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        // Each task's callback is cleared before cancel(true), so a task that ends during teardown
        // has nothing here to call; the field is then dropped.
        if (deleteTask != null) {
            deleteTask.callback = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
        if (copyTask != null) {
            copyTask.callback = null;
            copyTask.cancel(true);
            copyTask = null;
        }
        super.onDestroy();
    }
}
