package ora.lib.main.ui.activity.developer;

import android.os.Bundle;
import android.widget.Toast;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import push.PushDispatcher;

/**
 * Developer screen that hands each push action the app knows to PushDispatcher, as if a push had
 * brought it, so its handling can be tried without a server.
 */
public class PushDeveloperActivity extends BaseActivity<PresenterLifecycle> {
    // The actions PushDispatcher recognises; the row id is the index here.
    private static final String[] ACTIONS = {"reminder", "load_ads", "christmas_sale"};

    public final ThinkItemView.OnItemClickListener itemClickListener = (position, id) -> {
        boolean handled = new PushDispatcher().handlePush(this, ACTIONS[id], false);
        Toast.makeText(this, handled ? "Handled" : "Not handled", Toast.LENGTH_SHORT).show();
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle("Push Notifications");
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, v -> finish());
        titleBarConfigure.apply();
        ArrayList thinkItemList = new ArrayList();
        for (int i = 0; i < ACTIONS.length; i++) {
            TextOperationItemView operationItemView = new TextOperationItemView(this, i, "Push: " + ACTIONS[i]);
            operationItemView.setThinkItemClickListener(itemClickListener);
            thinkItemList.add(operationItemView);
        }
        ThinkList thinkList = findViewById(R.id.tl_main);
        thinkList.setAdapter(new ThinkListAdapter(thinkItemList));
    }
}
