/*
 * Shows the saved Wi-Fi white list and a dialog for adding networks to it, both using ListAdapters
 * diffed with WhiteListItem.DiffCallback. onCreate binds the list and asks the presenter to load
 * it. The presenter answers through showWhiteList and removeFromWhiteList, which switch between
 * the header-plus-list and empty states and keep the count text in step. The dialog asks for a
 * refresh when it starts. showAlternativeList and removeFromAlternativeList reach the dialog only
 * by looking it up under its tag, and do nothing when it is absent or has no views.
 */
package ora.lib.wifisecurity.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.facebook.login.w_2;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.handlers.BackClickListener;

import app.base.BaseActivity;

import app.dialog.DelegatingDialogFragment;

import mvp.PresenterBinding;

import clicks.AddWifiClickListener;
import clicks.RemoveWifiClickListener;

import contract.WifiSecurityWhiteListPresenterView;
import contract.WifiSecurityWhiteListView;

import model.WhiteListItem;

import java.util.ArrayList;
import java.util.List;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

@PresenterBinding(WifiSecurityWhiteListPresenter.class)
public class WifiSecurityWhiteListActivity extends BaseActivity<WifiSecurityWhiteListPresenterView> implements WifiSecurityWhiteListView {
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * ListAdapter diffs each submitted list against the current one on a background thread, so
     * rows change only where items differ.
     */
    private final class WhiteListAdapter extends ListAdapter<WhiteListItem, WhiteListViewHolder> {

        WhiteListAdapter() {
            super(new WhiteListItem.DiffCallback());
        }

        @Override
        public WhiteListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WhiteListViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(WhiteListViewHolder holder, int position) {
            WhiteListItem item = getItem(position);
            holder.bind(item);
        }
    }

    public final class WhiteListViewHolder extends RecyclerView.ViewHolder {
        public final TextView wifiNameTextView;
        public final View removeButton;

        public WhiteListViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_white_list_wifi, parent, false));
            wifiNameTextView = itemView.findViewById(R.id.tv_label);
            removeButton = itemView.findViewById(R.id.btn_remove);
        }

        /**
         * The remove listener is set on every bind because a recycled holder may now show a
         * different item; the listener captures this holder and the current item.
         */
        void bind(WhiteListItem whiteListItem) {
            wifiNameTextView.setText(whiteListItem.name);
            removeButton.setOnClickListener(new RemoveWifiClickListener(this, whiteListItem));
        }
    }

    public View headerView;
    public View emptyView;
    public TextView countText;
    public RecyclerView whiteListView;
    /**
     * One adapter serves the activity's whole lifetime; every list update goes through its
     * submitList rather than through a new adapter.
     */
    public final WhiteListAdapter whiteListAdapter = new WhiteListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_white_list_main);

        ArrayList<TitleBar.MenuItem> titleButtons = new ArrayList<>();
        // The add button is the title bar's only menu entry, since assigning menuItems below
        // replaces any list the bar already had.
        TitleBar.MenuItem buttonAddCustomWifi = new TitleBar.MenuItem(
                new TitleBar.Icon(R.drawable.ic_vector_add),
                new TitleBar.Label(R.string.add)
        , new w_2(this));
        titleButtons.add(buttonAddCustomWifi);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_white_list);
        configure.titleBar.menuItems = titleButtons;
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 4));
        configure.apply();
        
        headerView = findViewById(R.id.v_header);
        emptyView = findViewById(R.id.v_empty_view);
        countText = findViewById(R.id.tv_count);
        whiteListView = findViewById(R.id.rv_wifi_white_list);
        // A fixed size lets the RecyclerView skip re-measuring itself when its contents change.
        whiteListView.setHasFixedSize(true);
        whiteListView.setLayoutManager(new LinearLayoutManager(this));
        whiteListView.setAdapter(whiteListAdapter);

        // Loading starts only after the adapter is attached, so the first showWhiteList has an
        // adapter to submit to.
        presenterDelegate.getPresenter().loadWhiteList();
    }

    @Override
    public void showLoading() {
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void showWhiteList(List<WhiteListItem> whiteList) {
        // The spinner is hidden on every outcome. A null or empty list shows the empty view, hides
        // the header and list and sets the count to 0 without touching the adapter, which keeps
        // whatever it last held.
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        if (whiteList == null || whiteList.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
            countText.setText("0");
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        whiteListView.setVisibility(View.VISIBLE);
        countText.setText(String.valueOf(whiteList.size()));
        // A fresh copy is submitted because ListAdapter ignores a list that is the same instance
        // as its current one.
        List<WhiteListItem> list = new ArrayList<>(whiteList);
        whiteListAdapter.submitList(list);
    }

    @Override
    public void removeFromWhiteList(WhiteListItem whiteListItem) {
        // getCurrentList is read-only, so removal works on a copy. remove matches by equals and
        // drops only the first match; if the item is absent, the copy is still submitted and the
        // count rewritten.
        List<WhiteListItem> list = new ArrayList<>(whiteListAdapter.getCurrentList());
        list.remove(whiteListItem);
        whiteListAdapter.submitList(list);
        countText.setText(String.valueOf(list.size()));
        // Visibility follows the new size, so removing the last entry (count 1 to 0) switches to
        // the empty view.
        if (list.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        whiteListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAlternativeList(final List<WhiteListItem> listItems) {
        // The dialog is found by tag rather than held in a field, so the lookup also reaches a
        // dialog the fragment manager has recreated. Nothing happens if no such dialog is showing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (!(fragment instanceof AddWhiteListBottomSheetDialog)) {
            return;
        }
        AddWhiteListBottomSheetDialog dialog = (AddWhiteListBottomSheetDialog) fragment;
        // loadingView is set in onCreateView, so null means the dialog has no views yet and there
        // is nothing to update.
        if (dialog.loadingView == null) {
            return;
        }
        dialog.loadingView.setVisibility(View.GONE);

        if (listItems == null || listItems.isEmpty()) {
            dialog.emptyView.setVisibility(View.VISIBLE);
            dialog.alternativeListView.setVisibility(View.GONE);
            return;
        }
        dialog.emptyView.setVisibility(View.GONE);
        dialog.alternativeListView.setVisibility(View.VISIBLE);
        List<WhiteListItem> list = new ArrayList<>(listItems);
        dialog.alternativeAdapter.submitList(list);
    }

    @Override
    public void removeFromAlternativeList(WhiteListItem item) {
        // The main list is reloaded even when the dialog is gone. Only then is the item dropped
        // from a copy of the dialog's list, removing only the first equals match.
        presenterDelegate.getPresenter().loadWhiteList();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (!(fragment instanceof AddWhiteListBottomSheetDialog)) {
            return;
        }
        AddWhiteListBottomSheetDialog dialog = (AddWhiteListBottomSheetDialog) fragment;
        if (dialog.alternativeListView == null) {
            return;
        }
        List<WhiteListItem> items = new ArrayList<>(dialog.alternativeAdapter.getCurrentList());
        items.remove(item);
        dialog.alternativeAdapter.submitList(items);
    }

    /**
     * Dialog listing networks that can be added. Its view fields stay null until onCreateView,
     * which is why the activity checks them before use.
     */
    public static class AddWhiteListBottomSheetDialog extends DelegatingDialogFragment.HostActivityDelegate<WifiSecurityWhiteListActivity> {
        private final class AlternativeWifiAdapter extends ListAdapter<WhiteListItem, AlternativeWifiViewHolder> {
            AlternativeWifiAdapter() {
                super(new WhiteListItem.DiffCallback());
            }

            @Override
            public AlternativeWifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AlternativeWifiViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(final AlternativeWifiViewHolder holder, final int position) {
                WhiteListItem whiteListItem = getItem(position);
                holder.bind(whiteListItem);
            }
        }

        public final class AlternativeWifiViewHolder extends RecyclerView.ViewHolder {
            public final TextView wifiName;
            public final View addButton;

            public AlternativeWifiViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alternative_wifi, parent, false));
                wifiName = itemView.findViewById(R.id.tv_label);
                addButton = itemView.findViewById(R.id.btn_add);
            }

            void bind(WhiteListItem whiteListItem) {
                wifiName.setText(whiteListItem.name);
                addButton.setOnClickListener(new AddWifiClickListener(this, whiteListItem));
            }
        }

        public final AlternativeWifiAdapter alternativeAdapter = new AlternativeWifiAdapter();
        public View loadingView;
        public View emptyView;
        public RecyclerView alternativeListView;

        /**
         * The fragment manager needs this public no-argument constructor to recreate the fragment
         * after a configuration change or process death.
         */
        public AddWhiteListBottomSheetDialog() {
        }

        @Override
        public void onStart() {
            super.onStart();
            // getActivity returns null once the fragment is detached, and then no refresh is
            // requested; the cast expects the host to be WifiSecurityWhiteListActivity.
            WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) getActivity();
            if (activity == null) {
                return;
            }
            // Requested on every onStart, so each return to the dialog asks the presenter for
            // fresh data.
            activity.presenterDelegate.getPresenter().refreshWhiteList();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.dialog_wifi_add_white_list, container, false);
            loadingView = v.findViewById(R.id.pb_loading);
            emptyView = v.findViewById(R.id.v_empty_view);

            // alternativeListView is the field removeFromAlternativeList checks to tell whether
            // the views exist yet.
            alternativeListView = v.findViewById(R.id.rv_wifi_alternative_list);
            alternativeListView.setLayoutManager(new LinearLayoutManager(v.getContext()));
            alternativeListView.setAdapter(alternativeAdapter);

            return v;
        }
    }
}
