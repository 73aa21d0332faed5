/*
 * Supplies the app manager's four pages, each an AppListFragment created with one order type and a
 * sort direction. It can find those fragments again through the activity's fragment manager. It
 * also pushes the host's loading state to every attached page, showing or hiding each page's
 * loading view and setting its adapter's loaded flag to match.
 */
package app.backup.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import ui.appmanager.AppListFragment;

import host.ListVisibilityHost;

public final class AppListPagerAdapter extends FragmentStateAdapter {
    /**
     * Page position is used as the index into this array, so the page count is its length.
     */
    public static final int[] orderTypes = {0, 1, 2, 3};

    public final FragmentManager fragmentManager;

    public AppListPagerAdapter(FragmentActivity activity) {
        super(activity);
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public final Fragment createFragment(int position) {
        int orderType = orderTypes[position];
        // Only order type 0 starts in ascending order; the other three start descending.
        boolean isAscending = orderType == 0;
        Fragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        args.putBoolean("is_sort_asc", isAscending);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return orderTypes.length;
    }

    public final AppListFragment findFragment(int position) {
        int orderType;
        // Positions 0 to 3 map to the same order type. Any other position maps to -1.
        switch (position) {
            case 0:
                orderType = 0;
                break;
            case 1:
                orderType = 1;
                break;
            case 2:
                orderType = 2;
                break;
            case 3:
                orderType = 3;
                break;
            default:
                orderType = -1;
                break;
        }
        List<Fragment> fragmentsList = this.fragmentManager.getFragments();
        for (Fragment fragment : fragmentsList) {
            if (fragment instanceof AppListFragment && ((AppListFragment) fragment).orderType == orderType) {
                return (AppListFragment) fragment;
            }
        }
        // Returns null when no attached AppListFragment has that order type, for example before
        // the page has been created.
        return null;
    }

    public final ArrayList getAllFragments() {
        ArrayList fragments = new ArrayList();
        List<Fragment> fragmentsList = this.fragmentManager.getFragments();
        for (Fragment fragment : fragmentsList) {
            if (fragment instanceof AppListFragment) {
                fragments.add((AppListFragment) fragment);
            }
        }
        return fragments;
    }

    public final void refreshVisibility() {
        List<AppListFragment> fragments = getAllFragments();
        for (AppListFragment fragment : fragments) {
            FragmentActivity activity = fragment.getActivity();
            if (!(activity instanceof ListVisibilityHost)) {
                continue;
            }
            // The host's isLoading result both shows or hides the page's loading view and sets the
            // adapter's loaded flag. A page with no loading view is skipped entirely, so its
            // adapter flag is left unchanged too.
            boolean isVisible = ((ListVisibilityHost) activity).isLoading();
            View view = fragment.loadingView;
            if (view != null) {
                if (isVisible) {
                    fragment.adapter.loaded = true;
                    view.setVisibility(View.VISIBLE);
                } else {
                    fragment.adapter.loaded = false;
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
