package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.applock.contract.BreakInAlertsView;
import app.applock.ui.BreakInAfterUnlockAdapter;
import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.lock.ui.BreakInAlertsAfterUnlockCloseListener;
import app.lock.ui.BreakInAlertsAfterUnlockSettingListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import mvp.PresenterBinding;

import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

/**
 * The latest break-in alerts, shown once the user unlocked: each opens its detail, and "check
 * more" the full list.
 */
@PresenterBinding(BreakInAlertsAfterUnlockPresenter.class)
public class BreakInAlertsAfterUnlockActivity extends BaseActivity<PresenterLifecycle> implements BreakInAlertsView {
    public BreakInAfterUnlockAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alerts_after_unlock);

        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.TitleButton> buttons = new ArrayList<>();
        buttons.add(new TitleBar.TitleButton(new TitleBar.IconRes(R.drawable.ic_vector_setting),
                new TitleBar.TextRes(R.string.settings), new BreakInAlertsAfterUnlockSettingListener(this)));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.titleBar.rightButtons = buttons;
        configure.setTitle(R.string.title_break_in_alerts);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BreakInAlertsAfterUnlockCloseListener(this));
        configure.apply();

        RecyclerView recyclerView = findViewById(R.id.rv_alerts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BreakInAfterUnlockAdapter();
        adapter.activity = this;
        adapter.unlockListener = new ItemActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Nothing to show (or the alerts are gone): the screen closes. */
    @Override
    public void showAlerts(BreakInAfterUnlockAdapter.AlertData data) {
        if (data == null) {
            finish();
            return;
        }
        adapter.data = data;
        adapter.notifyDataSetChanged();
    }

    /** The alert rows reach this screen through this. */
    public static final class ItemActionListener implements BreakInAfterUnlockAdapter.UnlockActionListener {
        public final BreakInAlertsAfterUnlockActivity activity;

        public ItemActionListener(BreakInAlertsAfterUnlockActivity activity) {
            this.activity = activity;
        }
    }
}
