/*
 * Runs the WhatsApp cleaner's main screen: onCreate queues the recycle-bin purge job, builds the
 * title bar, binds the views and the junk list adapter, and asks for storage permission. The
 * presenter's scan is started from onStart when permission is already held, or from
 * onPermissionGranted. The presenter's callbacks drive the view: showScanStarted plays the
 * preparing animation, and the first showScanProgress schedules the switch to the result view no
 * sooner than four seconds after permissionRequestTime. Every progress report refreshes the total
 * size and the list. Delayed work shares handler8, which onDestroy clears, and finish waits on an
 * interstitial before closing.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import androidx.core.app.JobIntentService;
import ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import junk.adapter.JunkMessageAdapter;
import admodel.AdType;
import app.interstitial.InterstitialAds;
import app.base.StoragePermissionActivity;
import app.ads5.ActionRunnable;
import app.ads5.AnalyticsScreen;
import app.ads5.FileActionHandler;
import app.device.SizeFormatter;
import app.ui.listener2.MultiActionClickListener2;
import app.core3.Logger2;
import app.recycle.FileScan;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.adview.x_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.JunkScanView;
import contract.WhatsAppCleanerPresenter;

import java.util.ArrayList;

import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerMainPresenter;

import mvp.PresenterBinding;
import com.velvotra.core.AdsManager;

@PresenterBinding(WhatsAppCleanerMainPresenter.class)
public class WhatsAppCleanerMainActivity extends StoragePermissionActivity<WhatsAppCleanerPresenter> implements JunkScanView, AnalyticsScreen {
    // Constants
    public static final Logger2 LOG11 = new Logger2("WhatsAppCleanerMainActivity");
    /**
     * Minimum time, counted from permissionRequestTime, that the preparing animation stays up
     * before the result view; for example, a first progress report 1,500 ms in leaves 2,500 ms to
     * wait.
     */
    private static final long PREPARING_VIEW_DELAY_TIME = 4000L;
    
    // View States
    private static final int STATE_PREPARING = 1;
    /**
     * Shows the scan view with the list kept invisible; setViewState treats any value other than
     * these two as the state with the list visible.
     */
    private static final int STATE_CACHE_VIEW = 2;

    // Helper
    public final Handler handler8 = new Handler(Looper.getMainLooper());
    /**
     * True until the first progress report schedules the view switch; after that, showScanStarted
     * no longer shows the preparing view and later reports skip the delay logic.
     */
    public boolean isInitialDelayPending = true;

    // Adapters & Listeners
    public final JunkMessageAdapter.ItemListener adapterListener = new JunkItemListener(this);
    public JunkMessageAdapter adapter;

    // Views
    public View preparingView;
    public View scanView;
    public LottieAnimationView animationView;
    public ThinkRecyclerView junkRecyclerView;
    public TextView totalSizeText;
    public TextView sizeUnitText;
    
    // Data / State
    public int state;

    @Override
    public final void showScanStarted() {
        // Shows the preparing view only while the screen is not finishing and no progress report
        // has yet scheduled the switch.
        if (!isFinishing() && isInitialDelayPending) {
            setViewState(STATE_PREPARING);
        }
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return null;
    }

    @Override
    public final String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each visit purges what has lain in this tool's recycle bin over seven days.
        JobIntentService.enqueueWork(this, CleanFileRecycleBinJobIntentService.class, 180914, new Intent());
        setContentView(R.layout.activity_whatsapp_cleaner_main);
        // Uses the same interstitial placement, I_WhatsAppCleaner, that finish loads when the
        // screen closes.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_WhatsAppCleaner");
        
        ArrayList<TitleBar.j_2> menuItems = new ArrayList<>();
        // One menu entry, the recycle bin, whose click goes to FileActionHandler.
        menuItems.add(new TitleBar.j_2(
                new TitleBar.b_2(R.drawable.ic_vector_recycling_bin),
                new TitleBar.e_2(R.string.recycle_bin),
                new FileActionHandler(this, 7)
        ));
        
        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar))
                .getConfigure();
        configure.g(R.string.title_whatsapp_cleaner);
        // The menu list is assigned straight onto the title bar's field before configure.b() is
        // called.
        configure.this$0.f = menuItems;
        configure.k(R.drawable.th_ic_vector_arrow_back, new MultiActionClickListener2(this, 10));
        configure.b();
        
        preparingView = findViewById(R.id.rl_preparing);
        scanView = findViewById(R.id.v_scan);
        animationView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        totalSizeText = (TextView) findViewById(R.id.tv_total_size);
        sizeUnitText = (TextView) findViewById(R.id.tv_size_unit);
        
        junkRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_junk);
        JunkMessageAdapter junkAdapter = new JunkMessageAdapter(this);
        this.adapter = junkAdapter;
        // The listener is set before the adapter goes to the RecyclerView, so rows are bound with
        // it already in place.
        junkAdapter.listener = adapterListener;
        junkRecyclerView.setAdapter(junkAdapter);
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)); // Hardcoded vertical orientation
        junkRecyclerView.setHasFixedSize(true);
        
        // If permission is granted in response, onPermissionGranted starts the scan.
        requestStoragePermission();
        
        // A null bundle means a fresh creation, so the flag is written for each new screen and not
        // again when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            // The flag records that this screen has been opened.
            SharedPreferences prefs = getSharedPreferences("whatsapp_cleaner", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("has_entered_whatsapp_cleaner", true);
                editor.apply();
            }
        }
    }
    
    @Override
    public final void onDestroy() {
        // Drops the delayed runnables that showScanProgress may have posted, so none of them runs
        // after the activity is gone.
        handler8.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start; the presenter returns early while it still holds a scan task, so a
        // repeated start does not begin a second scan.
        if (hasStoragePermission()) {
            presenterDelegate.getPresenter().startScan();
        }
    }

    @Override
    public final void onResumeAfterAd() {
    }
    
    @Override
    public final int getPermissionRequestCode() {
        // The title string's resource id doubles as the permission request code.
        return R.string.title_whatsapp_cleaner;
    }

    @Override
    public final void onPermissionGranted() {
        presenterDelegate.getPresenter().startScan();
    }

    @Override
    public final void onPermissionDenied() {
    }

    public final void setViewState(int newState) {
        // state starts at 0, which matches neither constant, so the first call with either
        // constant takes effect; returning on an unchanged state keeps a repeated call from
        // restarting the animation.
        if (state == newState) return;
        state = newState;

        if (newState == STATE_PREPARING) {
            preparingView.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.GONE);
            // The image folder is set before the animation file, so the animation's images resolve
            // from that folder.
            animationView.setImageAssetsFolder("lottie/whatsapp_cleaner/prepare/images");
            animationView.setAnimation("lottie/whatsapp_cleaner/prepare/data.json");
            animationView.playAnimation();
        } else if (newState == STATE_CACHE_VIEW) {
            animationView.cancelAnimation();
            preparingView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            // INVISIBLE hides the list but keeps its layout space, unlike GONE.
            junkRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            preparingView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showScanProgress(FileScan scanInfo) {
        if (isInitialDelayPending) {
            // Example: permission asked 1,500 ms ago gives a delay of 2,500 ms, so a runnable is
            // posted; permission asked 5,000 ms ago gives -1,000, so the view switches at once.
            long elapsed = SystemClock.elapsedRealtime() - permissionRequestTime;
            long delay = PREPARING_VIEW_DELAY_TIME - elapsed;
            
            if (delay <= 0) {
                setViewState(STATE_CACHE_VIEW);
            } else {
                handler8.postDelayed(new ActionRunnable(this, 9), delay);
            }
            
            // Posted even when delay is zero or negative, in which case the handler runs it as
            // soon as the main looper reaches it.
            handler8.postDelayed(new x_2(this, 9), delay);
            // Cleared here so only the first progress report schedules these runnables.
            isInitialDelayPending = false;
        }

        String formattedSize = SizeFormatter.format(1, scanInfo.totalSize);
        // The formatted size is split at its last space into number and unit; a text such as "12.3
        // MB" gives "12.3" and "MB".
        int separatorIndex = formattedSize.lastIndexOf(" ");
        totalSizeText.setText(formattedSize.substring(0, separatorIndex));
        sizeUnitText.setText(formattedSize.substring(separatorIndex + 1));
        
        // Each report replaces the whole item list with the scan's groups and redraws every row.
        adapter.items = scanInfo.groups;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void finish() {
        // Closing goes through an interstitial load; finishActivity runs whether the ad is shown
        // or fails to show.
        InterstitialAds.loadInterstitial(this, "I_WhatsAppCleaner", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                WhatsAppCleanerMainActivity.this.finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                WhatsAppCleanerMainActivity.this.finishActivity();
            }
        });
    }

    /** The rows' listener: the junk row's clean button (app.guide.ActionClickListener) reaches the screen through it. */
    public static final class JunkItemListener implements JunkMessageAdapter.ItemListener {
        public final WhatsAppCleanerMainActivity activity;

        public JunkItemListener(WhatsAppCleanerMainActivity activity) {
            this.activity = activity;
        }
    }
}
