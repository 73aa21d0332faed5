/*
 * Maps a click to one of five actions by the code given at construction. The actions are leaving
 * edit mode in the media view and showing the paste bar, cancelling a post-notification prompt and
 * logging it, and starting fingerprint authentication on the bookmarks screen. The others are
 * requesting a download from the missing-file dialog and running a pin-gated widget action. Codes
 * 0–3 have their own branch, and any other code reaches the widget branch.
 */
package app.ui.listener;

import android.view.View;

import browser.web.file.ora.R;

import com.applovin.impl.nc_2;

import app.main.listener.PostNotificationDialogFragment;
import analytics.AnalyticsTracker;
import app.browser.web.OpenMissingFileDialogFragment;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import analytics.EventParams;

public final class FragmentClickListener implements View.OnClickListener 
{
    public final int actionType;
    public final Object target;

    public FragmentClickListener( Object target, int actionType) 
	{
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick( View view ) 
	{
        switch (actionType) 
		{
            case 0: 
			{
                MediaViewActivity activity = ( MediaViewActivity) target;
                // Only Edit mode changes anything; in any other mode the click is ignored.
                if ( activity.mode == MediaViewActivity.MediaViewMode.Edit )
				{
                    // The mode is switched first, then the action label reads copy_here and the
                    // paste bar becomes visible.
                    activity.setMode( MediaViewActivity.MediaViewMode.View );
					 activity.actionLabel.setText( R.string.copy_here );
					 activity.pasteBar.setVisibility( View.VISIBLE);
                }
                break;
            }

            case 1:
			{
                PostNotificationDialogFragment fragment = (PostNotificationDialogFragment) target;
                var activity = fragment.getActivity();
                if (activity != null)
				{
                    fragment.dismissDialog(activity);
                }
				// The cancel event is logged even when the fragment is detached, with result
				// "canceled" and source "MainUI".
				AnalyticsTracker.getInstance().trackEvent( "PER_PostNotification",
						EventParams.of("result", "canceled", "from", "MainUI") );

                break;
            }

            case 2:
			{
                WebBrowserBookmarkActivity fragment = (WebBrowserBookmarkActivity) target;
                fragment.startFingerprintAuth();
                break;
            }

            case 3:
			{
                var fragment = (OpenMissingFileDialogFragment) target;
                
				var activity = fragment.getActivity();
                // The hosting activity is cast to OpenMissingFileDialogFragment.Listener without a
                // check; the download for taskId is requested before the dialog is dismissed, and
                // a detached fragment does neither.
                if( activity != null )
				{
					( (OpenMissingFileDialogFragment.Listener) activity).onDownloadRequested( fragment.taskId );
                    fragment.dismissDialog( activity );
                }

                break;
            }
			
            default: 
			{
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                // The action object is built from the activity and the code 11 and handed to
                // runIfPinSupported.
                activity.runIfPinSupported( new nc_2( activity, 11 ) );
                break;
            }
        }
    }
}
