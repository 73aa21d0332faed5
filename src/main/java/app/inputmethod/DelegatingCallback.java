/*
 * Serves as one callback object for several unrelated listener interfaces: the caller supplies a
 * target object and a kind, and each callback method casts the target to the type it needs and
 * acts on it. Only onButtonClick reads kind, choosing among three screens. The other methods
 * assume the target's type matches the interface they are reached through, so a mismatched target
 * fails with a ClassCastException. For keyboard content, InputConnectionWithCallback hands each
 * commitContent call here. The content is turned into a ContentInfoCompat and offered to the
 * target view, and a false result lets that wrapper fall back to the wrapped connection.
 */
package app.inputmethod;

import android.content.Context;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ui.view.TitleBar;

import app.device.AndroidUtils;

import app.media2.MediaUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import app.player.MediaUriProvider;
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import io.bidmachine.NetworkConfig;
import io.bidmachine.b1_2;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.File;
import java.util.ArrayList;

import media.picker.ItemCursor;
import media.picker.MediaItem;

import cast.photo.BaseCastViewFragment;


import ora.browser.filebrowser.ui.activity.CastDLNAVideoActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * 代理回调
 */
public final class DelegatingCallback
        implements ContentCommitListener, AppLovinSdk.SdkInitializationListener, ListenerSet.Event, LazyValue,
        TitleBar.OnButtonClickListener, TaskCompleteAnimView.AnimListener {
    /**
     * Held for the object's lifetime; its runtime type must be what the invoked callback casts it
     * to, for example a View for commitContentFromIme or a Trace for onSdkInitialized.
     */
    public final Object target;
    /**
     * Selects the branch in onButtonClick: 5 for the video-cast screen, 6 for the media view, and
     * any other value for the permission manager title bar.
     */
    public final int kind;

    public DelegatingCallback(Object t, int kind) {
        this.kind = kind;
        this.target = t;
	}
	
	/**
	 * When the completion animation finishes, posts a task built from the browser activity and the
	 * argument 9 to its main handler, to run 500 ms later rather than at once.
	 */
	@Override
	public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView){
        final WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this        .target;
        final com.google.android.material.timepicker.c_2 task =
                new com.google.android.material.timepicker.c_2(webBrowserActivity, 9);
        webBrowserActivity.mainHandler.postDelayed(task,500);
    }
	
	@Override
	public final Object get(){
        // Kind 3 (a BidMachine internal value nothing in the app asks for) is gone; the target
        // is a NetworkConfig.
        return b1_2.c((NetworkConfig) this.target);
    }
	
	/**
	 * Returns true only when the view consumes all of the content; a false result, including a
	 * failed permission request, tells InputConnectionWithCallback to pass the call on to the
	 * wrapped connection.
	 */
	public final boolean commitContentFromIme(InputContentInfoWrapper inputContentInfo, int flags,
											  Bundle opts) {
		final View view = (View) this.target;
		boolean result = false;
		// Read access to the content URI is requested only on API 25+ and only when the keyboard
		// set the grant-read flag; otherwise the URI is offered without a permission request or
		// extra info.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
			try {
				inputContentInfo.impl.requestPermission();
			} catch (Exception e) {
				Log.w("InputConnectionCompat",
						"Can't insert content from IME; requestPermission() failed", e);
				// Returning false here means nothing is inserted when access cannot be granted.
				return result;
			}
			final Parcelable contentInfo = (Parcelable) inputContentInfo.impl.getInfo();
			// The caller's Bundle is copied rather than changed, and a fresh one is made when none
			// was passed, before the platform content info is added under the androidx key.
			if (opts == null) {
				opts = new Bundle();
			} else {
				opts = new Bundle(opts);
			}
			opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
		}
		final InputContentInfoWrapper.InputContentInfoImpl impl;
		final Uri uri;
		final ClipData.Item item;
		final ClipData clip;
		final ContentInfoCompat.Builder builder;
		// The clip holds a single item, the content URI, labelled with the keyboard's description;
		// the link URI and extras travel beside it on the builder.
		uri = (impl = inputContentInfo.impl).getContentUri();
		item = new ClipData.Item(uri);
		clip = new ClipData(impl.getDescription(), item);
		// The compat builder picks the platform form on API 31+; source 2 is the keyboard.
		builder = new ContentInfoCompat.Builder(clip, 2);
		builder.setLinkUri(impl.getLinkUri());
		builder.setExtras(opts);
		// A null return means the view consumed all of the content.
		result = ViewCompat.performReceiveContent(view, builder.build()) == null;
		return result;
	}
	
	@Override
	public final void invoke(Object p1){
        // Forwards the player's playing state to listener p1.
        final Player player = (Player) this        .target;
        ((Player.Listener) p1).onIsPlayingChanged(player.isPlaying());
    }
	
	@Override
	public final void onButtonClick(View view){
        switch (this.kind) {
            // Closes the video fragment, then looks up the current item through the fragment's
            // play manager data provider at the fragment's current index and shares that file; if
            // the fragment, manager or provider is missing, nothing is shared.
            case 5: {
                final CastDLNAVideoActivity videoActivity = (CastDLNAVideoActivity) target;
                videoActivity.closeVideoFragment();
                BaseCastViewFragment videoFragment = (CastDLNAVideoActivity.VideoFragment) videoActivity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                MediaUriProvider mediaUriProvider;
                if (videoFragment != null) {
                    final VideoPlayManagerImpl videoPlayManager = videoFragment.videoPlayManager;
                    if (videoPlayManager != null) {
                        mediaUriProvider = videoPlayManager.dataProvider;
                    } else {
                        mediaUriProvider = null;
                    }
                } else {
                    mediaUriProvider = null;
                }
                MediaItem item = null;
                if (mediaUriProvider != null) {
                    ItemCursor cursor = (ItemCursor) mediaUriProvider;
                    final BaseCastViewFragment fragment = (CastDLNAVideoActivity.VideoFragment) videoActivity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                    int pos;
                    if (fragment == null) {
                        // With no fragment the index is -1 and the cursor decides what that
                        // yields; a null item skips sharing.
                        pos = -1;
                    } else {
                        pos = fragment.getCurrentVideoIndex();
                    }

                    item = cursor.getItem(pos);
                }
                if (item != null) {
                    final ArrayList fileList = new ArrayList();
                    // The item's file path is turned into a share URI before the one-element list
                    // is handed to MediaUtils.shareFiles.
                    fileList.add(AndroidUtils.getShareUri(videoActivity, new File(item.filePath)));
                    MediaUtils.shareFiles(videoActivity, fileList);
                }
                return;
            }
            case 6: {
                final MediaViewActivity mediaViewActivity = (MediaViewActivity) target;
                // The sort dialog opens only while the selection bar is hidden, so sorting is not
                // offered during selection.
                if (mediaViewActivity.selectBar.getVisibility() != View.VISIBLE) {
                    final SharedPreferences prefs = mediaViewActivity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
                    // 6 is used both when no preferences object is returned and when no order has
                    // been saved; the chosen order reaches the dialog as its sort_order argument.
                    int sortOrder = 6;
                    if (prefs != null) {
                        sortOrder = prefs.getInt("file_sort_order", 6);
                    }
                    final MediaViewActivity.SortByDialogFragment sortByDialogFragment = new MediaViewActivity.SortByDialogFragment();
                    final Bundle args = new Bundle();
                    args.putInt("sort_order", sortOrder);
                    sortByDialogFragment.setArguments(args);
                    sortByDialogFragment.showDialog(mediaViewActivity, "SortByDialogFragment");
                }
                return;
            }
            // Any kind other than 5 or 6 lands here and switches the permission manager's title
            // bar into search mode.
            default: {
                final PermissionManagerMainActivity mainActivity = (PermissionManagerMainActivity) target;
                mainActivity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
            }
        }
    }
	
	/**
	 * Ends the Firebase performance trace held as target once the AppLovin SDK reports
	 * initialization, so the trace covers the time until that point.
	 */
	@Override
	public final void onSdkInitialized(AppLovinSdkConfiguration config){
        ((Trace) target).stop();
    }
	
}
