/*
 * Main notification-clean screen, built as a TelsaRaView bound to TelsaRaMainPresenter. onCreate
 * tells the ad manager which interstitial and native placements it uses, builds the title bar,
 * list, swipe handling and result views, and sends users who have not seen the guide to
 * TelsaRaGuideActivity. showJunkNotifications picks the enable, empty or data view from the
 * enabled state and the list size. showCleanResult sets cleanStarted, and from then on back
 * presses and list updates are ignored. finish shows an interstitial only if a non-empty list was
 * shown at some point.
 */
package ora.lib.telsara.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.applovin.impl.sdk.ad.t_2;
import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.TitleBar;
import com.vungle.ads.internal.platform.a_2;

import app.ads5.AnalyticsScreen;
import admodel.AdType;
import app.anim.ViewRunnable;
import app.base.AdBaseActivity;
import app.compat.BackgroundTaskRunnable;
import app.compat.TaskRunnable;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.DeviceTask;
import app.dialog.ConfigFragment;
import app.dialog.DelegatingDialogFragment;
import app.interstitial.InterstitialAds;
import mvp.PresenterBinding;
import telsara.TelsaRaAdapter;
import telsara.SwipeCallback;
import telsara.TelsaRaUtils;
import app.telsara.business.StorageFactory;
import app.telsara.contract.TelsaRaFragment;
import app.telsara.contract.TelsaRaView;
import app.telsara.listener.FileOpenClickListener;
import app.telsara.listener.MultiModeClickListener;
import app.telsara.listener.TelsaRaDataSupplier;
import app.packages2.RecentPackage;
import ads.admob.BackgroundTask;
import app.ui.listener.ActionClickListener;
import app.ui.fastscroll.FastScrollerKt;
import app.ui.listener.ActivityClickListener;
import app.filebrowser.recent.MixedClickListener;
import app.ui6.UpdateClickListener;
import app.uiutil.DateTimeUtils;
import app.util.AllFilesAccessHelper;
import display.model.NamedItem;
import display.model.ServiceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import ora.lib.telsara.ui.view.GraffitiView;

@PresenterBinding(TelsaRaMainPresenter.class)
public class TelsaRaMainActivity extends AdBaseActivity<TelsaRaFragment>
        implements TelsaRaView, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("TelsaRaMainActivity");

    /**
     * Passed, together with nativeAdLoader, to showResultFragment when the screen resumes after an
     * ad.
     */
    public ServiceHolder adPresenter;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Native placement name; it matches the one announced in onCreate.
     */
    public final NamedItem nativeAdLoader = new NamedItem("N_TR_TelsaRa");

    public View grantUsageView;
    public View dataView;
    public View emptyView;
    public TaskCompleteAnimView taskCompleteAnimView;
    public ImageView okImageView;
    public TextView cleanResultText;
    public View enableView;

    public TitleBar titleBar;

    public TelsaRaAdapter adapter;

    /**
     * Becomes true the first time a non-empty list is shown and is never reset in this class;
     * finish uses it to decide whether to show an interstitial.
     */
    public boolean hasJunkNotifications;

    public ViewGroup cleanResultView;

    public GraffitiView graffitiView;

    /**
     * Set by showCleanResult. While it is true, the back callback does nothing and
     * showJunkNotifications returns at once.
     */
    public boolean cleanStarted = false;

    /**
     * Returns the back and before-result placement names, which match those announced in onCreate.
     */
    @Override
    public final String getInterstitialPlacementOnBack() {
        return "I_TRA_TelsaRa";
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return "I_TRB_TelsaRa";
    }

    @Override
    public final void onResumeAfterAd() {
        // Runs when the screen resumes after an ad. It places the result page in the R.id.main
        // container and hands over the ad objects and the OK icon view.
        showResultFragment(4,R.id.main, this.adPresenter,this.nativeAdLoader, this.okImageView, 500);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_clean_main);

        // Four placements are announced, including I_NotificationCleaner, which finish loads.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_NotificationCleaner");
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TRA_TelsaRa");
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TRB_TelsaRa");
        AdsManager.getInstance().notifyAdPrepared(AdType.Native, "N_TR_TelsaRa");

        this.titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = this.titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_notification_clean);
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 3));
        titleBarConfigure.apply();

        this.dataView = findViewById(R.id.v_data);
        this.emptyView = findViewById(R.id.v_empty);
        this.enableView = findViewById(R.id.rl_enable_view);
        // Opens the settings, where notification clean is switched on (the recent-file dispatcher
        // holds this case 4); the list loads again when this screen starts.
        findViewById(R.id.btn_enable).setOnClickListener(new app.filebrowser.recent.ActivityClickListener(this, 4));

        this.grantUsageView = findViewById(R.id.v_grant_usage);
        // The grant button sits inside the grant-usage panel; onStart shows or hides that panel
        // depending on notification access.
        grantUsageView.findViewById(R.id.btn_grant)
                .setOnClickListener(new ActionClickListener(this, 3));

        RecyclerView rvNotifications = findViewById(R.id.rv_junk_notifications);
        rvNotifications.setHasFixedSize(true);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new TelsaRaAdapter(this);
        // The adapter reports item events to itemListener, an ItemClickHandler that holds this
        // activity.
        this.adapter.listener = this.itemListener;
        rvNotifications.setAdapter(this.adapter);
        FastScrollerKt.setupFastScroller(rvNotifications, false, null);

        // SwipeCallback is built on the same adapter instance the RecyclerView shows, so swipes
        // act on the visible items.
        SwipeCallback swipeToDeleteCallback = new SwipeCallback(this.adapter);
        new ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(rvNotifications);

        findViewById(R.id.btn_clean_all).setOnClickListener(new MixedClickListener(this, 1));

        this.cleanResultView = findViewById(R.id.v_clean_result);

        this.graffitiView = findViewById(R.id.graffiti_view);

        this.cleanResultText = findViewById(R.id.tv_clean_result);
        this.taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        this.okImageView = findViewById(R.id.iv_ok);

        // Before a clean starts, back calls the overridden finish, which may show an interstitial
        // first. After a clean starts, back is ignored.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (!TelsaRaMainActivity.this.cleanStarted) {
                    TelsaRaMainActivity.this.finish();
                }
            }
        });

        StorageFactory helper = StorageFactory.getInstance(this);
        SharedPreferences sharedPreferences = helper.appContext.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // A missing file or an unset key counts as not shown.
        boolean guideShown = sharedPreferences != null &&
                sharedPreferences.getBoolean("notification_clean_show_guide", false);
        if (!guideShown) {
            startActivity(new Intent(this, TelsaRaGuideActivity.class));
            // At this point hasJunkNotifications is still false, so the overridden finish closes
            // directly with no interstitial. onCreate carries on after this, so handleRemindIntent
            // below still runs.
            finish();
        }

        // Only the launching intent is handled here; intents delivered later arrive through
        // onNewIntent.
        handleRemindIntent(this.getIntent());
    }

    /**
     * Rebuilds the title bar with a new list holding only the Settings button. Because the list is
     * replaced, not appended to, the repeated calls from onStart never add duplicate buttons.
     */
    public final void setupTitleBar() {
        ArrayList<TitleBar.TitleButton> titleBarItems = new ArrayList();
        TitleBar.Configure titleBarConfigure = this.titleBar.getConfigure();

        TitleBar.TitleButton settingsItem = new TitleBar.TitleButton();
        settingsItem.icon = new TitleBar.IconRes(R.drawable.ic_vector_notification_clean_setting);
        settingsItem.name = new TitleBar.TextRes(R.string.settings);
        settingsItem.listener = new t_2(this, 2);

        titleBarItems.add(settingsItem);

        titleBarConfigure.setTitle(R.string.title_notification_clean);
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, new cast.photo.ActivityClickListener(this, 3));
        titleBarConfigure.titleBar.buttons = titleBarItems;

        titleBarConfigure.apply();
    }

    /**
     * versionCode carries the notification id. An id of -1 is handled as the open-success entry:
     * opening it only clears show_open_success_in_list and hides the adapter header.
     */
    public final void openNotification(RecentPackage notificationInfo) {
        if (notificationInfo.versionCode == -1) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (sharedPreferences == null) editor = null;
            else editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("show_open_success_in_list", false);
                editor.apply();
            }
            this.adapter.setHeaderVisible(false);
            return;
        }
        // The controller is told about the opened notification before any intent is sent.
        TelsaRaController.getInstance().onNotificationOpened(notificationInfo);
        StorageFactory helper = StorageFactory.getInstance(this);
        int notificationId = notificationInfo.versionCode;
        String packageName = notificationInfo.packageName;
        String key = packageName + "://notificationId:" + notificationId;
        HashMap pendingIntents = helper.pendingIntents;
        PendingIntent pendingIntent = (PendingIntent) pendingIntents.get(key);
        // The entry is removed before sending, so each stored intent is used at most once, even if
        // sending fails or is skipped.
        pendingIntents.remove(key);
        Logger2 logger = LOG;
        // Prefer the notification's own PendingIntent, fall back to the app's launcher intent
        if (pendingIntent != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            try {
                pendingIntent.send();
                logger.info("PendingIntent sent");
                return;
            } catch (PendingIntent.CanceledException e) {
                logger.error("PendingIntent can NOT be sent, notificationId: " + notificationInfo.versionCode, e);
            }
        }
        // This is null when the package has no launcher activity or is no longer installed, and in
        // that case nothing is opened.
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            logger.info("LauncherIntent startScanning");
            startActivity(launchIntentForPackage);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The Settings button appears only once notification
        // access is granted.
        if (!AllFilesAccessHelper.hasNotificationAccess(this)) {
            this.grantUsageView.setVisibility(View.VISIBLE);
        } else {
            this.setupTitleBar();
            this.grantUsageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.handleRemindIntent(intent);
    }

    /**
     * The remind_open_success extra sets show_open_success_in_list, which showJunkNotifications
     * reads to show the list header. Opening the -1 entry clears it again.
     */
    public final void handleRemindIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("remind_open_success", false)) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (sharedPreferences == null) editor = null;
            else editor = sharedPreferences.edit();
            if (editor != null) {

                editor.putBoolean("show_open_success_in_list", true);
                editor.apply();
            }
        }
    }

    public final TelsaRaAdapter.ItemClickListener itemListener = new ItemClickHandler(this);

    /** The list's listener: its clicks and swipes act on this screen. */
    public static final class ItemClickHandler implements TelsaRaAdapter.ItemClickListener {
        public final TelsaRaMainActivity activity;

        public ItemClickHandler(TelsaRaMainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Detail sheet for one notification, read from the notification_info argument. The
     * RecentPackage fields are reused here: iconPath is shown as the title, label as the body,
     * lastUsed as the post time and versionCode as the notification id.
     */
    public static class NotificationDetailSheet extends DelegatingDialogFragment.HostActivityDelegate<TelsaRaMainActivity> {
        public static final int DEFAULT_ID = 0;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {

            View sheet = inflater.inflate(R.layout.sheet_notification_clean_detail, parent, false);

            // The sheet must be created with an arguments Bundle holding notification_info, or
            // this line fails.
            RecentPackage notificationInfo = getArguments().getParcelable("notification_info");

            ImageView appIcon = sheet.findViewById(R.id.iv_app_icon);
            TextView appName = sheet.findViewById(R.id.tv_app_name);
            TextView time = sheet.findViewById(R.id.tv_time);
            TextView notificationTitle = sheet.findViewById(R.id.tv_title);
            TextView notificationContent = sheet.findViewById(R.id.tv_content);
            // The list has one element, so the app label is looked up and set once.
            for (TextView appNameTextView : Arrays.asList(appName)) {
                String packageName = notificationInfo.packageName;
                appNameTextView.setText(AndroidUtils.getAppLabel(appNameTextView.getContext(), packageName));
            }
            notificationTitle.setText(notificationInfo.iconPath);

            // A null or empty body hides the content line and clears any leftover text.
            if (TextUtils.isEmpty(notificationInfo.label)) {
                notificationContent.setVisibility(View.GONE);
                notificationContent.setText(null);
            } else {
                notificationContent.setVisibility(View.VISIBLE);
                notificationContent.setText(notificationInfo.label);
            }
            Context context = time.getContext();
            time.setText(DateTimeUtils.formatTimeAgo(notificationInfo.lastUsed, context));

            // The -1 entry gets a fixed icon and no delete button, and its open button is
            // relabeled OK.
            if (notificationInfo.versionCode == -1) {
                Glide.with(appIcon.getContext()).load(R.drawable.ic_vector_notification_clean_blue).into(appIcon);
                View btnDelete = sheet.findViewById(R.id.btn_delete);
                btnDelete.setVisibility(View.GONE);
                Button btnOpen = sheet.findViewById(R.id.btn_open);
                btnOpen.setText(R.string.ok);
                btnOpen.setOnClickListener(new MultiModeClickListener(0, this, notificationInfo));
            } else {
                // Glide loads the icon from the RecentPackage object itself, which needs a Glide
                // model loader registered for that type.
                Glide.with(appIcon.getContext()).load(notificationInfo).into(appIcon);
                View btnDelete = sheet.findViewById(R.id.btn_delete);
                btnDelete.setOnClickListener(new FileOpenClickListener(0, this, notificationInfo));
                View btnOpen = sheet.findViewById(R.id.btn_open);
                btnOpen.setOnClickListener(new UpdateClickListener(1, this, notificationInfo));
            }

            return sheet;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 shows a non-cancelable wait dialog keyed by a random UUID, then starts a
        // DeviceTask fed by TelsaRaDataSupplier. Other codes get only the superclass
        // handling.
        if (requestCode == 101) {
            Context applicationContext = this.getApplicationContext();
            ConfigFragment.DecompressOptions parameter = new ConfigFragment.DecompressOptions();
            parameter.message = getResources().getString(R.string.please_wait);
            // Not cancelable, so the user cannot dismiss the wait dialog while the task runs.
            parameter.cancelable = false;
            String uuid = UUID.randomUUID().toString();
            parameter.key = uuid;

            ConfigFragment progressDialog = new ConfigFragment();
            Bundle parameterArgs = new Bundle();
            parameterArgs.putParcelable("parameter", parameter);
            progressDialog.setArguments(parameterArgs);
            progressDialog.dismissListener = null;
            // The dialog is shown under the tag dialog_tag_nc.
            progressDialog.showDialog(this, "dialog_tag_nc");

            TelsaRaDataSupplier dataSupplier = new TelsaRaDataSupplier(this);
            BackgroundTask consumer = new BackgroundTask(this, 5);
            TaskRunnable runnable = new TaskRunnable(this, 6);
            BackgroundTaskRunnable backgroundTaskRunnable = new BackgroundTaskRunnable(this, 8);
            DeviceTask deviceTask = new DeviceTask(dataSupplier, consumer, backgroundTaskRunnable, runnable);
            deviceTask.start();
        }
    }

    @Override
    public final void showJunkNotifications(List<RecentPackage> notifications) {
        // A list update that arrives after a clean has started leaves the clean views untouched.
        if (this.cleanStarted) {
            return;
        }
        StorageFactory helper = StorageFactory.getInstance(this);
        boolean isEnabled = TelsaRaUtils.isEnabled(helper.appContext);
        if (isEnabled) {
            String message = "==> showJunkNotifications, size: " + notifications.size();
            LOG.info(message);

            SharedPreferences sharedPreferences = this.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);

            boolean showSuccess = sharedPreferences != null &&
                    sharedPreferences.getBoolean("show_open_success_in_list", false);
            // This branch only ever turns the header on. It is turned off in the disabled branch
            // below or when the -1 entry is opened.
            if (showSuccess) {
                this.adapter.setHeaderVisible(true);
            }

            // The whole list is replaced and fully rebound; there are no item-level change
            // notifications.
            this.adapter.items = notifications;
            this.adapter.notifyDataSetChanged();

            this.enableView.setVisibility(View.GONE);
            // Example: 0 items shows the empty view, hides the data view and leaves
            // hasJunkNotifications as it was. 3 items shows the data view and sets the flag to
            // true.
            boolean isEmpty = notifications.isEmpty();
            this.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            this.dataView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
            if (!isEmpty) {
                this.hasJunkNotifications = true;
            }
        } else {
            // When cleaning is off, only the enable prompt stays visible, and the adapter is
            // emptied and its header hidden.
            this.enableView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.dataView.setVisibility(View.GONE);
            this.adapter.items = null;
            this.adapter.notifyDataSetChanged();
            this.adapter.setHeaderVisible(false);
        }
    }

    @Override
    public final void showCleanResult() {
        // cleanStarted is set before the animation starts, so back presses and list updates are
        // blocked from this point.
        this.cleanStarted = true;
        this.graffitiView.setVisibility(View.VISIBLE);
        // The runnable is posted rather than run directly, so it executes on a later pass of the
        // main loop, after the visibility change.
        this.graffitiView.post(new ViewRunnable(this.graffitiView, 8));
        // The posted runnable runs later on the same thread, so this listener is already in place
        // when it executes.
        this.graffitiView.setListener(new a_2(this));
    }

    @Override
    public final void onCleanComplete() {
    }

    @Override
    public final void finish() {
        // Both ad callbacks call finishActivity, so the screen closes whether the interstitial
        // shows or fails.
        if (!this.hasJunkNotifications) {
            this.finishActivity();
        } else {
            InterstitialAds.loadInterstitial(this, "I_NotificationCleaner",
                    new InterstitialAds.InterstitialCallback() {
                        @Override
                        public final void onShowed() {
                            TelsaRaMainActivity.this.finishActivity();
                        }

                        @Override
                        public final void onFailedToShow(Activity activity) {
                            TelsaRaMainActivity.this.finishActivity();
                        }
                    });
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
