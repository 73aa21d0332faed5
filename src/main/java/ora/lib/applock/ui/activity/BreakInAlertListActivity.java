/*
 * Lists the stored break-in alerts and lets the user select and delete them. The activity is an
 * MVP view: the bound presenter supplies cursors through four on-alert callbacks. Each callback
 * swaps the cursor into the adapter, refreshes the list and updates whether the edit button is
 * shown. Edit mode is state kept in the adapter. setEditMode clears the selection and swaps the
 * normal title bar for the edit bar, and a back press leaves edit mode before it leaves the
 * screen. Two confirm dialogs guard clearing all alerts and deleting the selected ones.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.lock.ui.BreakInAlertListDeleteDialogListener;
import app.lock.ui.BreakInAlertListSelectAllDialogListener;

import app.applock.ui.BreakInAlertAdapter;

import contract.BreakInAlertPresenter;
import contract.BreakInAlertListView;

import applock.data.BreakInReportCursor;

import browser.web.file.ora.R;

import app.guide.ActionClickListener;
import app.guide.DialogClickListener;

import com.applovin.impl.bc_2;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog.BaseDialogFragment;
import app.dialog.DispatchingClickListener;

import io.bidmachine.n0_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.lock.ImageSaver;

import app.core3.Logger2;

import mvp.PresenterBinding;

import app.ui.handlers.BackClickListener;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

/**
 * The annotation names the presenter class created for this view, and the activity is typed to the
 * BreakInAlertPresenter contract.
 */
@PresenterBinding(BreakInAlertListPresenter.class)
public class BreakInAlertListActivity extends BaseLockActivity<BreakInAlertPresenter> implements BreakInAlertListView {
    public static final Logger2 LOG;
    public static final int overlayColor;
    public BreakInAlertAdapter adapter;
    public TitleBar.TitleButton editItem;
    public ViewGroup editTitleBar;
    public ImageView deleteButton;
    public TextView selectedCountView;
    public PartialCheckBox selectCheckBox;
    public TitleBar titleBar;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(final Bundle savedBundle) {
        super.onCreate(savedBundle);
        this.setContentView(R.layout.activity_break_in_alert_list_edit);
        // The edit button starts hidden and is shown only once loaded alerts exist. The settings
        // button is always visible.
        final ArrayList<TitleBar.TitleButton> titleBar = new ArrayList<TitleBar.TitleButton>();
        (this.editItem = new TitleBar.TitleButton(new TitleBar.IconRes(R.drawable.ic_vector_edit), new TitleBar.TextRes(R.string.edit), new bc_2(this, 7))).visible = false;
        titleBar.add(this.editItem);
        titleBar.add(new TitleBar.TitleButton(new TitleBar.IconRes(R.drawable.ic_vector_setting), new TitleBar.TextRes(R.string.settings), new n0_2(this)));
        final TitleBar titleBar2 = (TitleBar)this.findViewById(R.id.title_bar);
        this.titleBar = titleBar2;
        final TitleBar.Configure configure = titleBar2.getConfigure();
        configure.titleBar.rightButtons = titleBar;
        configure.setTitle(R.string.title_break_in_alerts);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 4));
        configure.apply();
        final ThinkRecyclerView thinkRecyclerView = (ThinkRecyclerView)this.findViewById(R.id.trv_break_in_alerts);
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        thinkRecyclerView.setEmptyView(this.findViewById(R.id.ll_empty_view));
        // The adapter starts out of edit mode, with an empty selection map and a
        // BreakInReportCursor built from null, so it can be attached before any data arrives.
        final BreakInAlertAdapter breakInAlertAdapter = new BreakInAlertAdapter();
        breakInAlertAdapter.editMode = false;
        breakInAlertAdapter.selectedItems = new HashMap<>();
        breakInAlertAdapter.alertCursor = new BreakInReportCursor(null);
        this.adapter = breakInAlertAdapter;
        thinkRecyclerView.setAdapter(breakInAlertAdapter);
        // The listener must be a BreakInAlertSelectionListener, because setEditMode casts it to
        // that type.
        this.adapter.listener = new BreakInAlertSelectionListener(this);
        this.editTitleBar = (ViewGroup)this.findViewById(R.id.rl_edit_title_bar);
        this.findViewById(R.id.iv_turn_off_edit).setOnClickListener(new DispatchingClickListener(this, 4));
        (this.deleteButton = (ImageView)this.findViewById(R.id.iv_delete)).setOnClickListener(new DialogClickListener(this, 1));
        this.selectedCountView = (TextView)this.findViewById(R.id.tv_selected_count);
        (this.selectCheckBox = (PartialCheckBox)this.findViewById(R.id.cb_select)).setCheckState(2);
        this.selectCheckBox.setOnClickListener(new ActionClickListener(this, 3));
        // Opening the list marks the stored alerts as seen.
        ImageSaver.getInstance(this).markAlertsSeen();
    }

    @Override
    public final void onDestroy() {
        // Swapping in null before the activity is torn down detaches the last cursor from the
        // adapter.
        this.adapter.swapCursor(null);
        super.onDestroy();
    }

    @Override
    public final void onAlertsLoaded(final Cursor cursor) {
        this.adapter.swapCursor(cursor);
        this.adapter.notifyDataSetChanged();
        // A cursor with 3 rows makes the edit button visible and an empty one hides it. Unlike the
        // other callbacks, this one leaves edit mode unchanged.
        this.editItem.visible = (this.adapter.getItemCount() > 0);
        this.titleBar.refresh();
    }

    @Override
    public final void onAlertsReloaded(final Cursor cursor) {
        this.adapter.swapCursor(cursor);
        this.adapter.notifyDataSetChanged();
        // The button is only ever hidden here; while rows remain, it keeps its current visibility.
        if (cursor.getCount() <= 0 && this.editItem != null) {
            this.editItem.visible = false;
            this.titleBar.refresh();
        }
        // Every reload ends edit mode, which also empties the selection.
        this.setEditMode(false);
    }

    @Override
    public final void onAlertRemoved(final Cursor cursor, final int position) {
        this.adapter.swapCursor(cursor);
        // notifyItemRemoved updates only the removed row, so position must be that row's index
        // from before the removal.
        this.adapter.notifyItemRemoved(position);
        if (cursor.getCount() <= 0 && this.editItem != null) {
            this.editItem.visible = false;
            this.titleBar.refresh();
        }
        this.setEditMode(false);
    }

    @Override
    public final void onAlertsCleared() {
        // Clearing leaves the adapter with no cursor and always hides the edit button.
        this.adapter.swapCursor(null);
        this.adapter.notifyDataSetChanged();
        if (this.editItem != null) {
            this.editItem.visible = false;
            this.titleBar.refresh();
        }
        this.setEditMode(false);
    }

    @Override
    public final void onBackPressed() {
        if (this.adapter.editMode) {
            this.setEditMode(false);
        }
        else {
            super.onBackPressed();
        }
    }

    public final void setEditMode(final boolean editMode) {
        final BreakInAlertAdapter adapter = this.adapter;
        final HashMap selectedItems = adapter.selectedItems;
        // The selection is cleared both on entering and on leaving edit mode, so every edit
        // session starts with nothing selected.
        selectedItems.clear();
        adapter.editMode = editMode;
        adapter.notifyDataSetChanged();
        // Let the listener refresh the selection state for the now empty selection
        final BreakInAlertAdapter.BreakInSelectionListener listener = adapter.listener;
        if (listener != null) {
            ((BreakInAlertSelectionListener)listener).onSelectionChanged(selectedItems);
        }
        // The two title bars are swapped so that exactly one is visible at a time.
        if (editMode) {
            this.titleBar.setVisibility(View.GONE);
            this.editTitleBar.setVisibility(View.VISIBLE);
        }
        else {
            this.titleBar.setVisibility(View.VISIBLE);
            this.editTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Confirms removing every alert. The delete button is handled by
     * BreakInAlertListSelectAllDialogListener, and cancel has no listener.
     */
    public static class ConfirmClearDialog extends BaseDialogFragment.ActionTarget<BreakInAlertListActivity>
    {
        public static final int DEFAULT_FLAG;

        static {
            DEFAULT_FLAG = 0;
        }

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            final BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(this.getActivity());
            dialogBuilder.setTitle(R.string.confirm);
            dialogBuilder.setMessage(R.string.dialog_content_confirm_clear_break_in_alerts);
            dialogBuilder.setPositiveButton(R.string.delete, new BreakInAlertListSelectAllDialogListener(this), true);
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            return dialogBuilder.create();
        }
    }

    /**
     * Confirms deleting the selected alerts. The delete button is handled by
     * BreakInAlertListDeleteDialogListener, and cancel has no listener.
     */
    public static class ConfirmDeleteDialog extends BaseDialogFragment.ActionTarget<BreakInAlertListActivity>
    {
        public static final int DEFAULT_FLAG;

        static {
            DEFAULT_FLAG = 0;
        }

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            final BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(this.getActivity());
            dialogBuilder.setTitle(R.string.confirm);
            dialogBuilder.setMessage(R.string.dialog_content_confirm_delete_break_in_alert);
            dialogBuilder.setPositiveButton(R.string.delete, new BreakInAlertListDeleteDialogListener(this), true);
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            return dialogBuilder.create();
        }
    }

    static {
        LOG = new Logger2("BreakInAlertListActivity");
        // A semi-transparent black, parsed once when the class loads.
        overlayColor = Color.parseColor("#1A000000");
    }
}
