/*
 * Routes one click to one of five actions, picked by the integer given at construction, each
 * working on the single object stored with it. The actions are closing a cast or browser-history
 * screen, dismissing a dropdown, creating a home-screen shortcut for the first selected media
 * entry, and moving the selected gallery photos into a preview fragment. Every branch casts target
 * without a check, so the caller must pair each code with a target of the matching type. Codes 0–3
 * have their own branch, and any other value falls to the browser-history close.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import browser.web.file.ora.R;

import app.device.DataCacheManager;
import app.interstitial.ShortcutHelper;
import ui.dropdown.DropDownMenu;
import file.browser.FileIconUtils;
import jalrivia.ui.PreviewScrollerAdapter;
import ui.compress.JalriViaGalleryFragment;
import ui.compress.JalriViaPreviewFragment;

import java.io.File;
import java.util.ArrayList;

import ora.browser.filebrowser.ui.activity.CastSolutionActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.photocompress.ui.activity.JalriViaSelectActivity;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

public final class ActivityActionClickListener implements View.OnClickListener
{
	/**
	 * Picks the branch in onClick and is fixed for the listener's lifetime, so one instance always
	 * performs the same action.
	 */
	public final int actionType;
	/**
	 * Receiver of the action, typed only as Object; onClick casts it to the type its branch needs,
	 * so a target that does not match actionType throws ClassCastException on click.
	 */
	public final Object target;

	public ActivityActionClickListener( Object target, int actionType )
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
				activity.finish();
				break;
			}

			case 1:
			{
				// Create a shortcut for the first selected file
				MediaViewActivity.MediaViewFragment fragment = (MediaViewActivity.MediaViewFragment) target;

				// getActivity returns null once the fragment is detached; then nothing is done,
				// not even dismissing the dialog.
				var activity = ( MediaViewActivity ) fragment.getActivity( );
				if( activity != null )
				{
					String selectedPath = null;

					// The folder level reads the folder adapter, otherwise the file adapter; only the
					// first item in the selection's iteration order is used.
					if ( activity.isFoldersOnly() )
					{
						var entry = activity.folderAdapter.selectedItems.stream().findFirst().orElse( null );
						if( entry != null )
						{
							selectedPath = entry.path;
						}
					}
					else
					{
						var item = activity.fileAdapter.selectedItems.stream().findFirst().orElse( null );
						if( item != null )
						{
							selectedPath = item.path;
						}
					}


					if( selectedPath != null)
					{
						// The same path is passed as both of the first two string arguments, and
						// the label is the last path segment, e.g. "/sdcard/Movies/a.mp4" gives
						// "a.mp4".
						final var iconRes = FileIconUtils.getFileIconRes( selectedPath );
						ShortcutHelper.createShortcut( activity, selectedPath, selectedPath, new File( selectedPath).getName(), iconRes );
					}

					// Reached whether or not a selection existed, so the dialog closes even when
					// no shortcut was made.
					fragment.dismissDialog( activity );
				}

				break;
			}

			case 2:
			{
				DropDownMenu dropDownMenu = (DropDownMenu) target;
				dropDownMenu.dismiss();
				break;
			}
			
			case 3:
			{
				var fragment = (JalriViaGalleryFragment) target;
				JalriViaSelectActivity activity = ( JalriViaSelectActivity ) fragment.getActivity();
				if ( activity != null )
				{
					// A new list is built from the adapter's selection, so later changes to the
					// adapter's own collection do not reach the list given to the activity, the
					// cache and the preview.
					ArrayList selectedItems = new ArrayList<>( fragment.adapter.getSelectedItems() );

					activity.selectedPhotos = selectedItems;

					// Hide the gallery and show the preview of the selected photos
					FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
					FragmentTransaction transaction = supportFragmentManager.beginTransaction();

					// Looked up by tag; if no gallery fragment is found, nothing is hidden but the
					// preview is still shown.
					Fragment galleryFragment = activity.getSupportFragmentManager().findFragmentByTag( "gallery_fragment" );
					if( galleryFragment != null )
						transaction.hide(galleryFragment);

					JalriViaPreviewFragment previewFragment = (JalriViaPreviewFragment) activity.getSupportFragmentManager().findFragmentByTag( "preview_fragment" );
					if( previewFragment == null )
					{
						JalriViaPreviewFragment fragment2 = new JalriViaPreviewFragment();

						DataCacheManager.getInstance().cacheList( selectedItems, "photo_compress://images" );

						transaction.add(R.id.fragment_container, fragment2, "preview_fragment");

					}
					else
					{
						transaction.show( previewFragment );

						// photos gets its own copy, while the adapter's list is cleared and
						// refilled in place, so the adapter keeps the same list instance before
						// notifyDataSetChanged.
						previewFragment.photos = new ArrayList<>( selectedItems );
						previewFragment.currentImage = null;


						PreviewScrollerAdapter adapter = previewFragment.adapter;
						ArrayList items2 = adapter.items;
						items2.clear();
						items2.addAll( selectedItems );

						adapter.notifyDataSetChanged();

					}

					// commitAllowingStateLoss still goes through after the activity's state is
					// saved, where commit would throw; the change may then be lost if the state is
					// restored.
					transaction.commitAllowingStateLoss();
					activity.atGalleryRoot = false;
				}

				break;
			}

			default:
			{
				// Any code other than 0–3 lands here, so an unknown code also tries to close a
				// browser-history screen.
				WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) target;
				activity.finish();
				break;
			}
		}
	}
}
