/*
 * Activity that hosts the photo-picking step of photo compression inside a single fragment
 * container. On creation it marks the "I_JalriVia" interstitial as prepared, shows the gallery
 * fragment, and installs a back handler that uses atGalleryRoot to choose between leaving and
 * going back to the gallery. Leaving goes through finish, which waits for the interstitial
 * callbacks. On a fresh start it records the entry time in the "photo_compressor" preferences, and
 * on destroy it queues a cleanup task.
 */
package ora.lib.photocompress.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import browser.web.file.ora.R;

import app.interstitial.InterstitialAds;

import java.util.ArrayList;

import app.core3.ThreadPools;

import app.ads5.AnalyticsScreen;

import app.util.CleanupTask;

import ui.compress.JalriViaGalleryFragment;

import app.base.BaseActivity;

import admodel.AdType;

import app.base.presenter.PresenterLifecycle;
import com.velvotra.core.AdsManager;

public class JalriViaSelectActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen {
    public static final int DEFAULT_INDEX = 0;

    public ArrayList selectedPhotos = new ArrayList<>();
    /**
     * When true, back press finishes the activity through the interstitial. When false, back press
     * shows the gallery again.
     */
    public boolean atGalleryRoot = true;

    /**
     * Hides the preview fragment if one is present. It reuses the gallery fragment found by its
     * tag, or adds a new one to the container the first time, so repeated calls never stack
     * duplicates. commitAllowingStateLoss lets the switch go through even after the state has been
     * saved.
     */
    public final void showGalleryFragment() {
        final FragmentManager fm = this.getSupportFragmentManager();
        final FragmentTransaction trans = fm.beginTransaction();
        Fragment preview = getSupportFragmentManager().findFragmentByTag("preview_fragment");
        if (preview != null)
            trans.hide(preview);
        Fragment gallery = getSupportFragmentManager().findFragmentByTag("gallery_fragment");
        if (gallery == null) {
            gallery = new JalriViaGalleryFragment();
            trans.add(R.id.fragment_container, gallery, "gallery_fragment");
        } else trans.show(gallery);
        trans.commitAllowingStateLoss();
        this.atGalleryRoot = true;
    }

    @Override
    public final void finish() {
        // Finishing waits on the interstitial. Both the shown and the failed callbacks call
        // finishActivity, so the activity closes either way.
        InterstitialAds.showInterstitial(this, "I_JalriVia", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                JalriViaSelectActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                JalriViaSelectActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_photo_compress_select);
        // Signalling the placement here, before any back press, gives the interstitial time to be
        // ready when finish asks for it.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_JalriVia");
        this.showGalleryFragment();
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (atGalleryRoot) finish();
                else showGalleryFragment();
            }
        });
        // The timestamp is written only when bundle is null, so re-creating the activity after a
        // configuration change does not count as a new entry.
        if (bundle == null) {
            final long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences prefs = getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            // The null checks let a missing preferences object or editor skip the write instead of
            // throwing.
            if (prefs == null) editor = null;
            else editor = prefs.edit();
            if (editor != null) {
                editor.putLong("last_enter_photo_compress_time", currentTimeMillis);
                editor.apply();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The application context outlives this activity, so the cleanup task can keep running on
        // the pool after the activity is gone.
        final Context applicationContext = this.getApplicationContext();
        final CleanupTask task = new CleanupTask(0, applicationContext, "photo_compress");
        ThreadPools.highPriorityPool.execute(task);
        super.onDestroy();
    }
}
