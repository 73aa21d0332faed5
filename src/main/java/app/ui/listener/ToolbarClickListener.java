/*
 * Handles toolbar and row clicks for several screens, picking one of eight actions from the code
 * given at construction and casting the stored target to that branch's type. The actions are
 * ending a cast video session behind an interstitial, closing an app-open ad once it is ready,
 * toggling the lock view's hidden-pattern-path option, enabling the clipboard manager, and closing
 * settings. The others are going back from the photo preview, opening a recycle-bin screenshot in
 * the photo viewer, and dismissing the close-all-tabs dialog. Code 1 has no branch, so it reaches
 * the default close-all-tabs branch like any other unhandled code.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;

import app.browser.task.CastWebCommandThreeTask;
import app.core3.ThreadPools;
import app.device.DataCacheManager;
import photoview.PhotoViewFragment;
import app.interstitial.InterstitialAds;
import screenshot.model.RecycleBinGroup;
import screenshot.model.ScreenshotItem;
import screenshot.list.ScreenshotRecycleBinAdapter;
import clipboard.ClipboardManager2;
import ui.compress.JalriViaPreviewFragment;
import app.ads5.CallbackWrapper;

import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.ads.ui.activity.NativeAppOpenActivity;
import ora.lib.ads.ui.view.NativeAppOpenTopBar;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

public final class ToolbarClickListener implements View.OnClickListener 
{
    /**
     * Selects the branch; fixed per instance.
     */
    public final int actionType;
    /**
     * Cast in onClick to the branch's expected type with no check, so it must match actionType.
     */
    public final Object target;

    public ToolbarClickListener( Object target, int actionType) 
	{
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) 
	{
        switch ( actionType ) 
		{
            case 0: 
			{
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                // Playback on the TV is stopped and pending handler work dropped before the
                // interstitial loads, so nothing queued runs while the screen ends.
                ThreadPools.normalPool.execute(new CastWebCommandThreeTask());
                activity.handler.removeCallbacksAndMessages(null);

                // The cast list handed to this screen is let go.
                DataCacheManager.getInstance().get( "casting_activity_video" );

                // The exit continues through CastWebVideoFinishCallback, built on this activity
                // and passed to the interstitial load under the placement "I_CastWebVideoEnd".
                InterstitialAds.loadInterstitial( activity, "I_CastWebVideoEnd", new CastWebVideoFinishCallback( activity ) );
                break;
            }

            // 1 (a row of RecentFileAdapter) is posted by no app code, and no such adapter is in the app.
            case 2:
            {
                NativeAppOpenTopBar topBar = (NativeAppOpenTopBar) target;
				
				// Clicks before the top bar is marked finished are ignored, as are clicks when no
				// callback is set.
				if ( !topBar.finished )
				{
					break;
				}
				
				final NativeAppOpenTopBar.Callback callback = topBar.callback;
				if ( callback == null )
				{
					break;
				}
				
				// Both casts are unchecked: the callback must be a CallbackWrapper whose target is
				// the NativeAppOpenActivity.
				NativeAppOpenActivity activity = ( NativeAppOpenActivity ) ( ( CallbackWrapper ) callback ).target;
				activity.finish( );

                break;
            }

            case 3:
			{
                LockingView lockingView = ( LockingView ) target;
                // The box is read before it changes; isChecked ^ true is its negation, so checked
                // becomes unchecked and the reverse.
                boolean isChecked = lockingView.hidePatternPathItem.checkBox.isChecked();
				var item = lockingView.hidePatternPathItem;
				item.setMenuChecked( isChecked ^ true );
				// Passes 4 and the box state read again after setMenuChecked, so the callback gets
				// the new value.
				lockingView.callback.onLockTypeSelected( 4, lockingView.hidePatternPathItem.checkBox.isChecked() );
                var popupHolder = lockingView.titleBar;
				final PopupWindow popupWindow = popupHolder.popupWindow;
				// The title bar's popup may not exist, so it is dismissed only when present.
				if ( popupWindow != null )
				{
					popupWindow.dismiss();
                }

                break;
            }

            case 4:
			{
				ClipboardManagerActivity activity = ( ClipboardManagerActivity ) target;

				SharedPreferences preferences = activity.getSharedPreferences( "clipboard_manager", Context.MODE_PRIVATE );
				// With no preferences object the flag is not saved, yet the manager is still
				// refreshed and the layout hidden.
				SharedPreferences.Editor editor = preferences != null ? preferences.edit() : null;
				if ( editor != null )
				{
					editor.putBoolean( "clipboard_manager_enabled", true );
					// apply updates the in-memory preferences at once and writes to disk in the
					// background, so refresh below may run before the disk write ends.
					editor.apply();
				}

				ClipboardManager2 manager = ClipboardManager2.getInstance( activity );
				manager.refresh();

				activity.enableLayout.setVisibility( View.GONE );
                break;
            }

            case 5:
            {
                SettingsActivity activity = (SettingsActivity) target;
                activity.finish();

                break;
            }

            case 6: {
                JalriViaPreviewFragment fragment = (JalriViaPreviewFragment) target;
                ComponentActivity activity = fragment.getActivity();
                if ( activity != null )
                	activity.onBackPressed( );
                break;
            }

            case 7:
            {
                ScreenshotRecycleBinAdapter.ChildViewHolder childViewHolder =
						( ScreenshotRecycleBinAdapter.ChildViewHolder ) target;

                int position = childViewHolder.getBindingAdapterPosition();
                ScreenshotRecycleBinAdapter adapter = childViewHolder.adapter;
                // The holder's adapter position is turned by the expandable list into a group and
                // a child index.
                expandable.ItemPosition itemPosition = adapter.expandableList.getItemPosition( position );

                RecycleBinGroup group = ( RecycleBinGroup ) adapter.getGroup( itemPosition );
                if ( group != null )
                    {
                    int childIndex = itemPosition.childPosition;
                    // childPosition indexes the group's own item list.
                    ScreenshotItem item = group.items.get( childIndex );
                    if ( item != null )
                    {
                        ScreenshotRecycleBinAdapter.RecycleBinListener listener = adapter.listener;
                        if ( listener != null )

                        {
                            // The viewer opens at the item's index in the adapter's selected list,
                            // not its place in the group; indexOf gives -1 when the item is
                            // absent.
                            int indexOfSelected = adapter.selected.indexOf( item );
                            // The listener is cast to the recycle-bin activity's listener to reach
                            // the activity that hosts the viewer.
                            PhotoViewFragment.show(
								( ( ScreenshotRecycleBinActivity.ScreenshotRecycleBinListener ) listener ).activity, indexOfSelected, null );
                        }
                    }
                }

                break;
            }

            default:
			{
                WebBrowserManageTabActivity.CloseAllTabsDialog dialog =
						( WebBrowserManageTabActivity.CloseAllTabsDialog ) target;
				var activity = ( WebBrowserManageTabActivity ) dialog.getActivity( );
                // A detached dialog has no activity, and then the click does nothing.
                if( activity != null )
                {
                    dialog.dismissDialog( activity );
                }
                
				break;
            }
        }
    }
}
