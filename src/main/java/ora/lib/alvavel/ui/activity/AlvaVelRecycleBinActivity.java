package ora.lib.alvavel.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.BaseActivity;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.dialog.DispatchingClickListener;
import app.dialog.DispatchingDialogClickListener;
import app.ui.listener2.ClickListener;
import app.ui.listener2.MultiActionClickListener2;
import app.view.contract.DetailView;
import browser.web.file.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import compat.ColorResolver;
import expandable.ItemPosition;
import mvp.PresenterBinding;
import ora.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;
import photomodel.PhotoRecycleBinGroup;
import recyclebin.AlvaVelRecycleBinAdapter;

/**
 * The similar photos recycle bin (opened from the similar photos title bar): the photos cleaned in
 * the last days, by days left, to restore or delete for good.
 */
@PresenterBinding(PhotoRecycleBinPresenter.class)
public class AlvaVelRecycleBinActivity extends BaseActivity<PhotoRecycleBinPresenter> implements DetailView {
    public AlvaVelRecycleBinAdapter adapter;
    public View emptyView;
    public View deleteButton;
    public View restoreButton;
    public GridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo_recycle_bin);

        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_recycle_bin);
        configure.k(R.drawable.th_ic_vector_arrow_back, new ClickListener(this, 6));
        configure.b();

        emptyView = findViewById(R.id.rl_empty_view);
        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton.setOnClickListener(new MultiActionClickListener2(this, 9));
        restoreButton.setOnClickListener(new DispatchingClickListener(this, 7));

        adapter = new AlvaVelRecycleBinAdapter();
        adapter.listener = new SelectionListenerImpl(this);
        RecyclerView recyclerView = findViewById(R.id.trv_recycled_photos);
        // Day headers take the whole row; photos fill a grid of 140dp cells, at least 3.
        int spanCount = Math.max(3, (int) AndroidUtils.getScreenWidthDp(this) / 140);
        layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == ItemPosition.GROUP ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.updateActionButtons();

        presenterDelegate.getPresenter().loadPhotos();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showGroups(List<PhotoRecycleBinGroup> groups) {
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setGroups(groups, false);
        adapter.expandAll();
        adapter.notifyDataSetChanged();
        adapter.updateActionButtons();
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /** The delete task started: code is the number of photos, message the task's id. */
    @Override
    public void showMessage(int code, String message) {
        ConfigFragment.DecompressOptions options = new ConfigFragment.DecompressOptions();
        options.message = getString(R.string.deleting);
        options.total = code;
        if (options.total > 0L) {
            options.indeterminate = false;
            options.cancelable = false;
        }
        options.id = message;
        ConfigFragment dialog = new ConfigFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", options);
        dialog.setArguments(args);
        dialog.listener = null;
        dialog.show(getSupportFragmentManager(), "delete_photos_progress_dialog");
    }

    @Override
    public void onItemRemoved(int position) {
        showProgress(position);
    }

    @Override
    public void showProgress(int progress) {
        ConfigFragment dialog = (ConfigFragment) getSupportFragmentManager().findFragmentByTag("delete_photos_progress_dialog");
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    @Override
    public void hideLoading() {
        dismissDialogSafely("delete_photos_progress_dialog");
    }

    @Override
    public void showError(int code, String message) {
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The adapter's selection listener; the adapter reads the activity from it. */
    public static final class SelectionListenerImpl implements AlvaVelRecycleBinAdapter.SelectionListener {
        public final AlvaVelRecycleBinActivity activity;

        public SelectionListenerImpl(AlvaVelRecycleBinActivity activity) {
            this.activity = activity;
        }
    }

    /** Asks before the selected photos are deleted for good. */
    public static class DeleteConfirmDialogFragment extends BaseDialogFragment.ActionTarget<AlvaVelRecycleBinActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DispatchingDialogClickListener(this, 1), true);
            builder.useAccentColor = true;
            builder.accentColor = ColorResolver.getColor(getActivity(), R.color.main_red);
            return builder.build();
        }
    }
}
