/*
 * Shows a developer screen with a back-enabled title bar and a list holding one "Reset" row.
 * Tapping the row goes to itemClickListener, an e0_2 built with this activity.
 */
package ora.lib.applock.ui.activity;

import android.os.Bundle;

import handlers.PlayRequestCallback;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.e0_2;

import java.util.ArrayList;

public class AppLockDeveloperActivity extends BaseLockActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Made once per activity instance and attached to the Reset row in onCreate.
     */
    public final e0_2 itemClickListener = new e0_2(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_developer);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_lock);
        configure.k(R.drawable.th_ic_vector_arrow_back, new PlayRequestCallback(this, 4));
        configure.b();

        ArrayList arrayList = new ArrayList<>();

        // A text row with the label "Reset", built with the value 1, that uses the shared click
        // listener.
        ThinkItemView thinkItemView = new TextOperationItemView(this, 1, "Reset");
        thinkItemView.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkItemView);

        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkListAdapter(arrayList));
    }
}
