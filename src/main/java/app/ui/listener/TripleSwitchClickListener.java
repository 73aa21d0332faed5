/*
 * Sends a tap to one of three jobs set by type: opening a help URL, opening the system app-details
 * settings page for an app's package, or flipping the sort order of a file list and redrawing it
 * from the top.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.cache.key.TimedCacheKey;
import app.core3.CrashReporter;
import listing.ListViewBinding;

import com.velvotra.core.AdsManager;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;

/**
 * type 0: target is a CastHelpActivity and value is a URL string. type 1: a permission item holder
 * and a TimedCacheKey. Any other type: a FenbeVexMainActivity and the current file list.
 */
public final class TripleSwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object value;

    public TripleSwitchClickListener(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v){
        switch(type){
            case 0:
                CastHelpActivity castHelpActivity = (CastHelpActivity) target;
                String urlx = (String) value;
                castHelpActivity.openUrl(urlx);
                break;
            case 1:
                ListViewBinding.ScreenTimeAdapter.ViewHolder holder = (ListViewBinding.ScreenTimeAdapter.ViewHolder) target;
                TimedCacheKey itemData = (TimedCacheKey) value;
                Fragment fragment = holder.owner;
                // When the holder's fragment has no activity, the fragment is detached and the tap
                // does nothing.
                if(fragment.getActivity() != null){
                    AdsManager.getInstance().markStartTime();
                    // The package URI, package:<name>, makes the settings app open the details
                    // page of that app.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", itemData.packageName, null));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // A failed launch, for example when no activity handles the intent, is
                    // reported to CrashReporter and does not crash the click.
                    try {
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        CrashReporter.getInstance().reportException(e);
                    }
                    break;
                }
                break;
            default:
                FenbeVexMainActivity fenbeVexMainActivity = (FenbeVexMainActivity) target;
                List currentFiles = (List) value;
                // Size and date alternate: SIZE becomes DATE, and DATE or any other mode becomes
                // SIZE.
                fenbeVexMainActivity.sortMode = fenbeVexMainActivity.sortMode == FenbeVexMainActivity.SortMode.SIZE ? FenbeVexMainActivity.SortMode.DATE : FenbeVexMainActivity.SortMode.SIZE;
                // updateList gets the list captured at construction, not a fresh read.
                fenbeVexMainActivity.updateList(currentFiles);
                // Scrolling to position 0 brings the top of the newly ordered list into view.
                fenbeVexMainActivity.recyclerView.scrollToPosition(0);
                break;
        }
    }
}
