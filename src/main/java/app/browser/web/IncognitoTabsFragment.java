/*
 * Shows the incognito tabs as a grid whose column count follows the screen width, with a
 * placeholder when there are none. The bound presenter pushes the list through showGroup.
 * showGroup fills the adapter and toggles the placeholder. On the first load with a found tab, it
 * keeps the grid invisible and posts a task with the tab's position. Card taps and closes go back
 * to the presenter through IncognitoTabListener. showSelection hands a tapped card's location to
 * the host activity's enter animation.
 */
package app.browser.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.core.ServiceHolder;
import app.browser.suggest.TabsAdapter;
import app.device.AndroidUtils;
import baseui.BaseFragment;
import app.mvp.BackupView;
import app.mvp.GalleryView;
import mvp.PresenterBinding;

import androidx.recyclerview.widget.GridLayoutManager;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.stream.IntStream;

import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

@PresenterBinding(WebBrowserManageIncognitoTabPresenter.class)
public class IncognitoTabsFragment extends BaseFragment<BackupView> implements GalleryView {

    /**
     * Index of the selected tab in the last list shown. It is -1 before any list arrives and when
     * that tab id is absent.
     */
    public int selectedPosition = -1;
    public ThinkRecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public TabsAdapter tabAdapter;
    public View emptyView;

    @Override // app.mvp.GalleryView
    public final void showSelection(int[] location) {
        // Only a WebBrowserManageTabActivity that is not finishing runs the animation. With any
        // other host, or none, the call does nothing.
        Activity activity = getActivity();
        if (activity instanceof WebBrowserManageTabActivity) {
            if (!activity.isFinishing()) {
                ((WebBrowserManageTabActivity) activity).startEnterAnimation(location);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_web_browser_manage_incognito_tab, viewGroup, false);
        ThinkRecyclerView thinkRecyclerView = inflate.findViewById(R.id.rv_tabs);
        this.recyclerView = thinkRecyclerView;
        // One column per 200dp of screen width, never fewer than two. For example, 360dp gives
        // 1.8, which is truncated to 1 and raised to 2, while 840dp gives 4.
        int max = Math.max(2, (int) (AndroidUtils.getScreenWidthDp(inflate.getContext()) / 200.0f));
        this.layoutManager = new GridLayoutManager(getContext(), max);
        this.recyclerView.setLayoutManager(layoutManager);
        TabsAdapter tabAdapter2 = new TabsAdapter(getContext());
        this.tabAdapter = tabAdapter2;
        tabAdapter2.listener = new IncognitoTabListener(this);
        this.recyclerView.setAdapter(tabAdapter);
        this.emptyView = inflate.findViewById(R.id.ll_empty_incognito_tabs);
        final TextView contentText = (((TextView) inflate.findViewById(R.id.tv_content2)));
        // The name placed in the empty-state text depends on ServiceHolder's connection state when
        // the view is built.
        contentText.setText(getString(R.string.incognito_empty_tab_content2,
                ServiceHolder.getInstance().isConnected() ? getString(R.string.app_name) : getString(R.string.title_secure_browser)));
        BrowserMessageBar messageBar = ((BrowserMessageBar) inflate.findViewById(R.id.message_bar));
        return inflate;
    }

    @Override // app.mvp.GalleryView
    public final void showGroup(long tabId, ArrayList tabs) {
        // On first load the list stays hidden until it is scrolled to the selected tab
        boolean firstLoad = this.tabAdapter.items.size() == 0;
        if (firstLoad) {
            // INVISIBLE rather than GONE keeps the list in layout, so it is measured before it
            // is shown.
            this.recyclerView.setVisibility(View.INVISIBLE);
        }
        // firstLoad has to be read before this call, because it judges by the items the adapter
        // held before the new list.
        this.tabAdapter.setData(tabId, tabs);
        int size = tabs.size();
        // The placeholder is VISIBLE when there are no tabs and GONE otherwise.
        this.emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        // Linear search for the first tab whose id is tabId. With ids [4, 9, 12] and tabId 9 it
        // yields 1. It yields -1 when nothing matches or the list is empty.
        int orElse = IntStream.range(0, tabs.size()).filter(new IncognitoTabIdPredicate(tabs, tabId)).findFirst().orElse(-1);
        this.selectedPosition = orElse;
        if (firstLoad) {
            // When the selected tab is not in the list, the grid is revealed at once at its
            // default position.
            if (this.selectedPosition < 0 || orElse >= size) {
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                // Posting runs the task from the view's message queue after the current work, so
                // the new items can be laid out while the grid is still invisible.
                this.recyclerView.post(new io.bidmachine.media3.exoplayer.a_2(this, orElse, 1));
            }
        }
    }
}
