/*
 * Runs one of several actions chosen by an integer code, casting its two Object arguments to the
 * types that branch expects, in the same way as ActionRunnable. Action 0 repeats ActionRunnable's
 * initialization handling and is posted by AdLoadTimer when its 5-second wait runs out. Action 7
 * finishes the browser-data clearing started by ActionRunnable action 10. Any action other than 0
 * and 5 to 7 falls to the default branch, which expects the FenbeVexMainPresenter and an item
 * list.
 */
package ads.admob;

import app.actions.UserActionRecorder;
import app.ads5.AdInitializedCallback;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.interstitial.CollectionUtils2;
import swipecontract.MainView;
import app.veldetor.ItemListView;

import com.velvotra.core.AdsProvider;
import com.google.android.gms.ads.MobileAds;

import model.OperationResult;
import contract.FileViewView;

import java.util.ArrayList;
import java.util.List;

import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.lib.photocompress.ui.presenter.PhotoCompressGalleryPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;

// 代理重复的runnable接口
public final class CallbackRunnable implements Runnable {
    public final int action;
    public final Object arg1;
    public final Object arg2;

    public CallbackRunnable(int action, Object target, Object err) {
        this.action = action;
        this.arg1 = target;
        this.arg2 = err;
    }

    @Override
    public final void run() {
     switch ( action ){
         case 0:
             AdLoadTimer adLoadTimer = (AdLoadTimer) arg1;
             AdsProvider.AdsProviderMarker listener = (AdsProvider.AdsProviderMarker) arg2;
             // On the timeout path this marks the provider initialized even if setup never
             // reported completion, so the callback always fires.
             adLoadTimer.provider.initialized =  true;
             if(adLoadTimer.provider.appMuted){
                 MobileAds.setAppMuted(true);
             }
             ((AdInitializedCallback) listener).onInitialized();
             break;
         // Cases 1 (metrics queue), 2 (InMobi callback), 3 and 4 (ironSource internals) were SDK internals
         // that no app code creates.
         case 5:
             FileViewPresenter filePresenter  = (FileViewPresenter) arg1;
             OperationResult operationResult1 = (OperationResult) arg2;

             FileViewView fileView = (FileViewView) filePresenter.view;
             // A detached view drops the result and return leaves run.
             if (fileView == null) {
                 return;
             }
             fileView.updateOperationResult(operationResult1);
             break;
         case 6:
             PhotoCompressGalleryPresenter jalriViaGalleryPresenter = (PhotoCompressGalleryPresenter) arg1;
             List photoFileInfo = (List) arg2;

             ItemListView view = jalriViaGalleryPresenter.view;
             if (view == null) {
                 return;
             }
             // The presenter's own list is cleared and refilled in place, so the view gets that
             // same list; a null or empty input leaves it empty.
             ArrayList aDataList = jalriViaGalleryPresenter.photos;
             aDataList.clear();

             if (CollectionUtils2.isNotEmpty(photoFileInfo)) {
                 aDataList.addAll(photoFileInfo);
             }

             view.showItems(aDataList);
             break;
         case 7:
             WebBrowserSettingsActivity activity  = (WebBrowserSettingsActivity) arg1;
             BaseDialogFragment dialogFragment = (WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment) arg2;

             // Dismisses the clear-data dialog, then records the user action.
             dialogFragment.dismissSafely(activity);
             UserActionRecorder.getInstance().record("browser_clear_history");
             break;
         default:
             FenbeVexMainPresenter fenbeVexMainPresenter = (FenbeVexMainPresenter) arg1;
             List items = (List) arg2;

             MainView swipeView = (MainView) fenbeVexMainPresenter.view;
             // Items are shown before onItemsShown is called; nothing happens when the view is
             // detached.
             if (swipeView != null) {
                 swipeView.showItems(items);
                 swipeView.onItemsShown();
             }
             break;
     }
    }
}
