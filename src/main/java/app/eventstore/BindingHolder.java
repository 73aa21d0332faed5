/*
 * Acts as one callback object for several screens, and each interface method casts owner to the
 * one type it expects. Calling a method whose owner has a different type throws
 * ClassCastException. onActivityResult hands a Boolean to a ThinkActivity's one-shot consumer.
 * onClick either confirms clearing clipboard history or forwards a cast request from a photo
 * fragment. onToggleButtonSwitched writes web browser settings into the "secure_browser"
 * preferences and keeps the two screenshot toggles consistent with each other.
 */
package app.eventstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.ThinkActivity;
import app.browser.core.DesktopModeManager;
import app.browser.core.ServiceHolder;
import com.applovin.impl.sdk.e0_2;
import com.welvelix.common.ui.thinklist.ThinkListItemToggle;
import com.welvelix.common.ui.view.TitleBar;
import app.core3.ThreadPools;
import config.ConnectivityChecker;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.concurrent.locks.Lock;
import java.util.function.Consumer;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import cast.photo.PhotoViewFragment;
import jalrivia.ui.PreviewScrollerAdapter;

// Shared callback object; kind selects which owner onClick acts on.
public final class BindingHolder implements ActivityResultCallback, LazyValue, TitleBar.TitleButtonClickListener, PreviewScrollerAdapter.PreviewSelectListener, ThinkListItemToggle.OnToggleButtonClickListener {
   /**
    * Only the value 3 has its own branch in onClick, and every other value takes the
    * PhotoViewFragment branch.
    */
   public final int kind;
   /**
    * The runtime type must match the callback in use: ThinkActivity, ClipboardManagerActivity,
    * PhotoViewFragment, WebBrowserSettingsActivity or NetworkAdUnit.
    */
   public final Object owner;

   public BindingHolder(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onActivityResult(Object result) {
      ThinkActivity activity = (ThinkActivity)this.owner;
      // A null result passes through as null to the consumer.
      Boolean granted = (Boolean)result;
      Consumer<Boolean> callback = activity.resultCallback;
      // The consumer is cleared after one delivery, so a later result is dropped unless the
      // activity sets a new consumer. With no consumer set, the result is ignored.
      if(callback != null) {
         callback.accept(granted);
         activity.resultCallback = null;
      }

   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 3:
         ClipboardManagerActivity clipboardActivity = (ClipboardManagerActivity)this.owner;
         SharedPreferences clipboardPrefs = clipboardActivity.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
         // The key defaults to true, so a missing key counts as enabled, and a null preferences
         // object is treated the same way.
         if(clipboardPrefs == null || clipboardPrefs.getBoolean("clipboard_manager_enabled", true)) {
            (new ClipboardManagerActivity.ConfirmClearHistoryDialog()).showSafely(clipboardActivity, "ConfirmDeleteClipboardHistoryDialogFragment");
         }
         break;
      default:
         // The cast fails at once if owner is not a PhotoViewFragment, even when kind is not meant
         // for photos.
         Fragment fragment = (PhotoViewFragment)this.owner;
         FragmentActivity hostActivity = fragment.getActivity();
         // When the fragment is detached, getActivity is null and instanceof is false, so nothing
         // happens.
         if(hostActivity instanceof PhotoViewFragment.CastRequestListener) {
            ((PhotoViewFragment.CastRequestListener)hostActivity).onCastRequested();
         }
      }

   }

   @Override
   public final void onToggleButtonSwitched(int id, boolean isToggleOn) {
      WebBrowserSettingsActivity settingsActivity = (WebBrowserSettingsActivity)this.owner;
      // One editor variable serves every branch, because exactly one id branch runs per call.
      SharedPreferences.Editor editor = null;
      SharedPreferences.Editor firstEditor;
      SharedPreferences prefs;
      if(id == 1) {
         prefs = settingsActivity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
         if(prefs == null) {
            firstEditor = null;
         } else {
            firstEditor = prefs.edit();
         }

         if(firstEditor != null) {
            firstEditor.putBoolean("allow_screenshot", isToggleOn);
            firstEditor.apply();
         }

         // Turning screenshots off also forces the incognito screenshot setting off, both in
         // preferences and in the UI. This only happens while that toggle shows on and the service
         // reports it is connected.
         if(!isToggleOn && settingsActivity.incognitoScreenshotItem.getToggleButtonStatus() && ServiceHolder.getInstance().isConnected()) {
            prefs = settingsActivity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            if(prefs != null) {
               editor = prefs.edit();
            }

            if(editor != null) {
               editor.putBoolean("allow_screenshot_in_incognito", false);
               editor.apply();
            }

            settingsActivity.incognitoScreenshotItem.setToggleButtonStatus(false);
         }
      } else {
         DesktopModeManager desktopModeManager;
         if(id == 6) {
            prefs = settingsActivity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            if(prefs == null) {
               firstEditor = null;
            } else {
               firstEditor = prefs.edit();
            }

            if(firstEditor != null) {
               firstEditor.putBoolean("allow_screenshot_in_incognito", isToggleOn);
               firstEditor.apply();
            }

            // This mirrors id 1. For example, id 6 with isToggleOn true while screenshotItem is
            // off writes true to both keys and switches screenshotItem on.
            if(isToggleOn && !settingsActivity.screenshotItem.getToggleButtonStatus()) {
               prefs = settingsActivity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
               if(prefs != null) {
                  editor = prefs.edit();
               }

               if(editor != null) {
                  editor.putBoolean("allow_screenshot", true);
                  editor.apply();
               }

               settingsActivity.screenshotItem.setToggleButtonStatus(true);
            }
         } else if(id == 3) {
            desktopModeManager = DesktopModeManager.getInstance();
            SharedPreferences readPrefs = settingsActivity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            boolean desktopModeByDefault;
            if(readPrefs == null) {
               desktopModeByDefault = false;
            } else {
               desktopModeByDefault = readPrefs.getBoolean("desktop_mode_by_default", false);
            }

            // Work happens only on a real change. If the stored value is false and isToggleOn is
            // true, the new value is written and the site lists are reset. If isToggleOn is false,
            // nothing happens.
            if(desktopModeByDefault != isToggleOn) {
               SharedPreferences writePrefs = settingsActivity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
               if(writePrefs != null) {
                  editor = writePrefs.edit();
               }

               if(editor != null) {
                  editor.putBoolean("desktop_mode_by_default", isToggleOn);
                  editor.apply();
               }

               // Both lists are cleared under the write lock so no reader holding the lock sees
               // one cleared and the other not. The unlock sits in finally so an exception cannot
               // leave the lock held.
               Lock writeLock = desktopModeManager.writeLock;
               writeLock.lock();

               try {
                  desktopModeManager.desktopSites.clear();
                  desktopModeManager.nonDesktopSites.clear();
               } finally {
                  writeLock.unlock();
               }

               // The task is queued only after the lists are cleared and the lock is released.
               ThreadPools.highPriorityPool.execute(new e0_2(desktopModeManager, 10));
            }
         } else if(id == 7) {
            Context applicationContext = settingsActivity.getApplicationContext();
            // Ids other than 1, 6, 3 and 7 fall through without any effect.
            ConnectivityChecker.INSTANCE.putBoolean(applicationContext, "is_only_wifi", isToggleOn);
         }
      }

   }

   @Override
   public final Object get() {
      // Requires owner to be a NetworkAdUnit and returns whatever the helper builds from it.
      return io.bidmachine.ads.networks.gam.h_2.a((NetworkAdUnit)this.owner);
   }
}
