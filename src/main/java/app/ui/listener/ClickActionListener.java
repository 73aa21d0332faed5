/*
 * Dispatches a click to one of six actions, picked by the integer given at construction, each
 * casting the stored target to the type its branch needs. The actions are copying a solution text
 * to the clipboard with a toast, opening a rename dialog for the first selected media entry, and
 * sending a fake force-stop screen to the home screen. The others are closing notification
 * settings, toggling select-all in the photo gallery, and opening the system Wi-Fi settings. Codes
 * 0–4 have their own branch, and every other value goes to the Wi-Fi branch.
 */
package app.ui.listener;

import app.lockscreen.LockingScreenSession;
import ora.lib.applock.business.lockingscreen.LockingScreenManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import browser.web.file.ora.R;

import app.device.AndroidUtils;
import jalrivia.ui.GroupedImageAdapter;
import ui.compress.JalriViaGalleryFragment;
import app.gallery.ImageSection;

import java.io.File;

import ora.browser.filebrowser.ui.activity.CastSolutionActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.applock.ui.view.FakeForceStopDialogView;
import ora.lib.applock.ui.view.FakeForceStopHandler;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class ClickActionListener implements View.OnClickListener
{
	/**
	 * Chooses the branch in onClick; the same instance always does the same action.
	 */
	public final int actionType;
	/**
	 * Cast without a check to the type of the branch chosen by actionType, so the two must be
	 * paired by the caller.
	 */
	public final Object target;

	public ClickActionListener( Object target, int actionType )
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
				CastSolutionActivity activity = (CastSolutionActivity) target;
				// The clip label is "text" and the copied content is the localized flag_solution
				// string; the long toast then confirms the copy.
				AndroidUtils.copyToClipboard( activity, "text", activity.getString( R.string.flag_solution ) );
				Toast.makeText( activity, R.string.copy_success, Toast.LENGTH_LONG ).show();
				break;
			}

			case 1:
			{
				// Rename
				MediaViewActivity.MediaViewFragment fragment = (MediaViewActivity.MediaViewFragment) target;
				var activity = ( MediaViewActivity ) fragment.getActivity( );
				if( activity != null )
				{
					String selectedFileName = null;

					if ( activity.isFoldersOnly() )
					{
						// Only the first element in the selection's iteration order is renamed,
						// even when several entries are selected.
						var entry = activity.folderAdapter.selectedItems.stream().findFirst().orElse( null );
						if( entry != null )
						{
							// Folder entries keep only a path, so the name comes from a File built
							// on it; "/sdcard/a.txt" gives "a.txt".
							selectedFileName = new File( entry.path ).getName( );
						}
					}
					else
					{
						var item = activity.fileAdapter.selectedItems.stream().findFirst().orElse( null );
						if( item != null )
						{
							// File items carry a File, so the name is read from it directly.
							selectedFileName = item.file.getName( );
						}
					}

					// With nothing selected no rename dialog appears, but the menu dialog below is
					// still dismissed.
					if( selectedFileName != null)
					{
						MediaViewActivity.RenameDialogFragment dialog = new MediaViewActivity.RenameDialogFragment( );
						Bundle args1 = new Bundle();
						// The dialog is set up only through these arguments: resource ids for the
						// title and hint, and the current name as the starting text under
						// "editText_text".
						args1.putInt( "title_id", R.string.rename );
						args1.putInt( "hint_text_id", R.string.name );
						args1.putString("editText_text", selectedFileName);
						dialog.setArguments( args1 );
						dialog.show( activity, "EditTextDialogFragment" );
					}

					fragment.dismissDialog( activity );

				}

				break;
			}

			case 2:
			{
				var fakeForceStopDialogView = (FakeForceStopDialogView) target;
				FakeForceStopDialogView.FakeForceStopListener listener = fakeForceStopDialogView.listener;
				// With no listener the click does nothing; a listener that is present is cast to
				// FakeForceStopHandler without a check.
				if( listener != null )
				{
					FakeForceStopHandler fakeForceStopHandler = ( FakeForceStopHandler ) listener;

					// Hides first, then sends the user to the home screen.
					// The locking screen is the session LockingScreenManager keeps for it.
					LockingScreenSession session = LockingScreenManager.getInstance( fakeForceStopHandler.context ).session;
					// A missing session is skipped, and going home still happens.
					if( session != null )
					{
						session.dismiss( );
					}

					final var context = fakeForceStopHandler.context;
					AndroidUtils.goHome( context );
				}

				break;
			}

			case 3:
			{
				NotificationSettingActivity activity = (NotificationSettingActivity) target;
				activity.finish();
				break;
			}

			case 4:
			{
				var fragment = (JalriViaGalleryFragment) target;
				// The box's current state decides the direction: checked clears every group,
				// unchecked selects everything; the box itself is not set in this branch.
				if( fragment.selectAllBox.isChecked() )
				{
					// Checkbox is checked: clear the selection of every group
					ImageSection defaultItem;
					int defaultItemCount;

					{
						GroupedImageAdapter adapter = fragment.adapter;
						int count = adapter.groups.size();
						for ( int i = 0; i < count; i++ )
						{
							defaultItem = ( ImageSection ) adapter.getGroup( i );
							defaultItem.selectedIds.clear();
						}

						defaultItemCount = adapter.itemCount;
						// Every position from 0 to itemCount is refreshed with payload 1 instead
						// of a plain change, after all groups are updated, and then the selection
						// UI is updated once.
						adapter.notifyItemRangeChanged(0, defaultItemCount, 1);
						adapter.updateSelectionUi();
					}
				}
				else
				{
					// Otherwise select every item of every group
					ImageSection defaultItem;
					int defaultItemCount;

					{
						GroupedImageAdapter adapter = fragment.adapter;
						int count2 = adapter.groups.size();
						for ( int i2 = 0; i2 < count2; i2++ )
						{
							defaultItem = ( ImageSection ) adapter.getGroup( i2 );
							// Adds every item of the group to its selectedIds, keeping anything
							// already selected there.
							defaultItem.selectedIds.addAll( defaultItem.items );
						}

						defaultItemCount = adapter.itemCount;

						adapter.notifyItemRangeChanged(0, defaultItemCount, 1);

						adapter.updateSelectionUi();

					}
				}

				break;
			}

			default:
			{
				WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
				// ACTION_WIFI_SETTINGS opens the system Wi-Fi settings screen; this activity is
				// not finished and stays underneath.
				final var intent = new Intent( Settings.ACTION_WIFI_SETTINGS );
				activity.startActivity( intent );
				break;
			}
		}
	}
}
