/*
 * Shows the regular tabs as a grid sized to the screen width, with a placeholder when empty and a
 * message bar for closed-tab notices with undo. showGroup loads the list from the bound presenter.
 * On the first load with a found tab, it posts a ScrollToTabRunnable that reveals the grid and
 * centres that tab. setColumns and scrollTo announce closed tabs, and setSelection starts the
 * host's enter animation. Card taps and closes flow back through TabListener.
 */
package app.browser.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.browser.model.MediaFile;
import app.browser.suggest.TabsAdapter;
import app.device.AndroidUtils;
import baseui.BaseFragment;
import app.mvp.BackupProgressView;
import app.mvp.GridView;
import app.playback.glue.DelegatingCallback;
import mvp.PresenterBinding;

import androidx.recyclerview.widget.GridLayoutManager;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.stream.IntStream;

import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

@PresenterBinding(WebBrowserManageTabPresenter.class)
public class TabsFragment extends BaseFragment<BackupProgressView> implements GridView {

    /**
     * Position of the selected tab in the last list, or -1 if it is absent. ScrollToTabRunnable is
     * given a copy of the index rather than reading this field.
     */
    public int selectedPosition = -1;
    public ThinkRecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public BrowserMessageBar messageBar;
    public TabsAdapter tabAdapter;
    public View emptyView;

    @Override // app.mvp.GridView
    public final void setColumns(int count) {
        // Shows the plural closed-tabs notice for count, filled with that number; a count of 3
        // picks the quantity form for 3. The undo action's handler is built with this fragment and
        // a fixed number.
        this.messageBar.show(getResources().getQuantityString(R.plurals.msg_browser_tabs_closed, count, Integer.valueOf(count)), getString(R.string.undo), new DelegatingCallback(this, 7));
    }

    @Override // app.mvp.GridView
    public final void setSelection(int[] location) {
        // Does nothing unless the host is a WebBrowserManageTabActivity that is not finishing.
        Activity activity = getActivity();
        if (activity instanceof WebBrowserManageTabActivity) {
            if (!activity.isFinishing()) {
                ((WebBrowserManageTabActivity) activity).startEnterAnimation(location);
            }
        }
    }

    @Override // app.mvp.GridView
    public final void scrollTo(MediaFile mediaFile) {
        // Names the single closed tab by its title for the current context, beside an undo action.
        this.messageBar.show(getString(R.string.msg_browser_tab_closed, mediaFile.getTitle(getContext())), getString(R.string.undo),
                new io.bidmachine.ads.networks.adaptiverendering.e_2(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_web_browser_manage_tab, viewGroup, false);
        ThinkRecyclerView thinkRecyclerView = inflate.findViewById(R.id.rv_tabs);
        this.recyclerView = thinkRecyclerView;
        // Columns are the screen width in dp divided by 200, truncated, with a minimum of two. For
        // example, 600dp gives 3 and 320dp gives 2.
        int max = Math.max(2, (int) (AndroidUtils.getScreenWidthDp(inflate.getContext()) / 200.0f));
        this.layoutManager = new GridLayoutManager(getContext(), max);
        this.recyclerView.setLayoutManager(layoutManager);
        TabsAdapter tabAdapter2 = new TabsAdapter(getContext());
        this.tabAdapter = tabAdapter2;
        tabAdapter2.listener = new TabListener(this);
        this.recyclerView.setAdapter(tabAdapter);
        this.emptyView = inflate.findViewById(R.id.ll_empty_tabs);
        // messageBar is only assigned here, so setColumns and scrollTo need the view to have been
        // created first.
        this.messageBar = ((BrowserMessageBar) inflate.findViewById(R.id.message_bar));
        return inflate;
    }

    @Override // app.mvp.GridView
    public final void showGroup(long tabId, ArrayList tabs) {
        // On first load the list stays hidden until it is scrolled to the selected tab
        boolean firstLoad = this.tabAdapter.items.size() == 0;
        if (firstLoad) {
            // INVISIBLE keeps the grid in layout so it can be measured for the pending scroll,
            // while its unscrolled first frame stays hidden.
            this.recyclerView.setVisibility(View.INVISIBLE);
        }
        this.tabAdapter.setData(tabId, tabs);
        int size = tabs.size();
        // VISIBLE when empty, GONE otherwise.
        this.emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        // Finds the first index whose tab id equals tabId. For example, ids [7, 3, 3] with tabId 3
        // give 1, and no match gives -1.
        int orElse = IntStream.range(0, tabs.size()).filter(new TabIdPredicate(tabs, tabId)).findFirst().orElse(-1);
        this.selectedPosition = orElse;
        if (firstLoad) {
            // Without a selected tab there is nothing to scroll to, so the grid is revealed at
            // once.
            if (this.selectedPosition < 0 || orElse >= size) {
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                // Posted so that it runs after the new items are laid out; the runnable is what
                // makes the grid visible again.
                this.recyclerView.post(new ScrollToTabRunnable(this, orElse));
            }
        }
    }
}
