package contract;

import android.content.Context;

import java.util.List;

import app.model2.PackageIdentity;

import mvpview.BaseView;

/**
 * The antivirus ignore-list screen: shows the load, the ignored apps, and drops an app once it
 * has been taken off the list.
 */
public interface IgnoreListView extends BaseView {
    Context getContext();

    void showLoading();

    void showApps(List<PackageIdentity> list);

    void removeIgnoredItem(PackageIdentity app);
}
