/*
 * A vertical list of result cards. loadCards builds candidate StyleItems for features, gated by
 * the status code and by timestamps saved in SharedPreferences. It splits them by position into
 * priority and general groups. It picks up to two priority items and fills up to four in total,
 * then tints the picks with rotating card colours. It may put a native ad item first, and finally
 * replaces the list's views with bound card views.
 */
package app.taskresult.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cardactions.IndexedCardAction;
import cardactions.JunkCleanCardAction;
import cardactions.PermissionsItemClickListener;

import app.ui.handlers.DispatchingCallback;

import browser.web.file.ora.R;

import com.applovin.impl.tb_2;
import com.applovin.impl.xb_2;

import app.device.DensityUtil;
import app.device.FileUtils;
import app.device.SizeFormatter;

import app.util.AllFilesAccessHelper;

import io.bidmachine.l0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.playback.glue.WeatherActionHandler;

import ads.admob.ActionDispatcher;
import ads.admob.MultiCallbackAdapter;
import ads.admob.ObleBexCardAction;

import app.billing.MultiCallback;

import gam.mediation.CallbackForwarder;

import app.cleaner.result.ResultUtils;
import app.cleaner.result.SelectionMarker;

import display.model.BaseItem;
import display.model.StyleItem;
import display.model.ValueItem;

import compat.ColorResolver;

import telsara.TelsaRaUtils;


import toolbar.ToolbarSwitchState;
import com.velvotra.core.AdsManager;

public final class TaskResultListView extends LinearLayout {
    /**
     * This list is null until the first loadCards call, which replaces it with the card views in
     * the order they were added.
     */
    public  ArrayList cards;
    public TaskResultListView(Context context) {
        super(context, null, 0);
        setOrientation(VERTICAL);
    }

    /**
     * batteryScanStatus controls which cards appear. A value of 4 drops notification clean, 1
     * drops storage, 12 drops the Wi-Fi card and 7 drops similar photos. A value of 100 skips the
     * ad and applies SelectionMarker to every pick. exitContact only goes to ResultUtils.
     */
    public final void loadCards(int batteryScanStatus, String exitContact) {

        Context context = getContext();
        if (context == null) {
            return;
        }
        // A finishing or destroyed Activity returns early, before any views are removed, so the
        // previous cards stay on screen.
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Every card action shares this one ResultUtils, and its label is later used as the ad id.
        ResultUtils resultUtils = new ResultUtils(getContext(), batteryScanStatus, exitContact);
        ArrayList<BaseItem> candidates = new ArrayList<>();
        if (batteryScanStatus != 4) {
            if (!TelsaRaUtils.isEnabled(context)) {
                StyleItem styleItem = new StyleItem();
                styleItem.lineCount = R.drawable.ic_vector_task_result_card_icon_notification_clean;
                styleItem.title = context.getString(R.string.title_notification_clean);
                styleItem.subtitle = context.getString(R.string.enable_notification_cleaner_desc);
                styleItem.fontName = context.getString(R.string.enable);
                MultiCallback telsaRaAction = new MultiCallback(resultUtils, 5);
                styleItem.background = telsaRaAction;
                styleItem.owner = telsaRaAction;
                // Position 1 puts this card in the priority group. Every other candidate here uses
                // 2.
                styleItem.position = 1;
                candidates.add(styleItem);
            }
        }
        if (batteryScanStatus != 1) {
            StyleItem storageItem = new StyleItem();
            storageItem.lineCount = R.drawable.ic_vector_task_result_card_icon_mireria;
            storageItem.title = context.getString(R.string.storage_space);
            FileUtils.StorageStats storageStats = FileUtils.getStorageStats(Environment.getExternalStorageDirectory().getAbsolutePath());
            long totalBytes = storageStats.totalBytes;
            // used = total - free. For example, a total of 64 GB with 8 GB free gives 56 GB used.
            long usedBytes = totalBytes - storageStats.freeBytes;
            String usedText = SizeFormatter.formatSize(1, usedBytes);
            String totalText = SizeFormatter.formatSize(1, totalBytes);
            // Integer division truncates the result, so 56 GB of 64 GB gives 87. A total of 0
            // yields 0 instead of dividing by zero.
            storageItem.width = totalBytes == 0 ? 0 : (int) ((usedBytes * 100) / totalBytes);
            // At 85 percent or more the bar turns orange, so 87 is orange and 84 uses
            // colorPrimary.
            storageItem.height = ColorResolver.getColor(context, storageItem.width >= 85 ? R.color.progress_foreground_orange : R.color.colorPrimary);
            storageItem.gravity = ColorResolver.getColor(context, R.color.progress_background);
            storageItem.visible = true;
            // Locale.US fixes the format of the "used / total" string whatever the device locale
            // is.
            storageItem.subtitle = String.format(Locale.US, "%s / %s", usedText, totalText);
            storageItem.fontName = context.getString(R.string.clean);
            JunkCleanCardAction mireRiaAction = new JunkCleanCardAction(resultUtils);
            storageItem.background = mireRiaAction;
            storageItem.owner = mireRiaAction;
            storageItem.position = 2;
            candidates.add(storageItem);
        }
        if (!ToolbarSwitchState.isEnabled(context)) {
            StyleItem toolbarItem = new StyleItem();
            toolbarItem.lineCount = R.drawable.ic_vector_task_result_card_icon_notification_toolbar;
            toolbarItem.title = context.getString(R.string.title_toolbar);
            toolbarItem.subtitle = context.getString(R.string.enable_toolbar_desc);
            toolbarItem.fontName = context.getString(R.string.enable);
            tb_2 toolbarAction = new tb_2(resultUtils);
            toolbarItem.background = toolbarAction;
            toolbarItem.owner = toolbarAction;
            toolbarItem.position = 2;
            candidates.add(toolbarItem);
        }

        long current = System.currentTimeMillis();

        SharedPreferences obleBexPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        // A missing key reads as 0, so current - 0 exceeds the threshold and the card is shown.
        long lastObleBexTime = obleBexPreferences == null ? 0L : obleBexPreferences.getLong("last_entered_secure_browser_time", 0);
        // Two days since the secure browser was last entered
        if (current - lastObleBexTime > 172800000L) {
            StyleItem secureBrowserItem = new StyleItem();
            secureBrowserItem.lineCount = R.drawable.ic_vector_task_result_card_icon_secure_browser;
            secureBrowserItem.title = context.getString(R.string.title_secure_browser);
            secureBrowserItem.subtitle = context.getString(R.string.try_secure_browser_desc);
            secureBrowserItem.fontName = context.getString(R.string.th_try);
            ObleBexCardAction obleBexAction = new ObleBexCardAction(resultUtils);
            secureBrowserItem.background = obleBexAction;
            secureBrowserItem.owner = obleBexAction;
            secureBrowserItem.position = 2;
            candidates.add(secureBrowserItem);
        }


        // The app manager card has no condition and is always a candidate.
        StyleItem appManagerItem = new StyleItem();
        appManagerItem.lineCount = R.drawable.ic_vector_task_result_card_icon_appmanager;
        appManagerItem.title = context.getString(R.string.title_app_manager);
        appManagerItem.subtitle = context.getString(R.string.check_app_memory_desc);
        appManagerItem.fontName = context.getString(R.string.check);
        l0_2 appManagerAction = new l0_2(resultUtils);
        appManagerItem.background = appManagerAction;
         appManagerItem.owner=appManagerAction;
        appManagerItem.position = 2;
        candidates.add(appManagerItem);


        // This card needs an Activity context and a false result from
        // AllFilesAccessHelper.hasPermission.
        if ((context instanceof Activity) && !AllFilesAccessHelper.hasPermission(context)) {
            StyleItem notificationPermissionItem = new StyleItem();
            notificationPermissionItem.lineCount = R.drawable.ic_vector_task_result_card_icon_notification_permission;
            notificationPermissionItem.title = context.getString(R.string.notification_permission);
            notificationPermissionItem.subtitle = context.getString(R.string.enable_notification_permission_desc);
            notificationPermissionItem.fontName = context.getString(R.string.enable);
            CallbackForwarder forwarder = new CallbackForwarder(resultUtils);
            notificationPermissionItem.background = forwarder;
            notificationPermissionItem.owner = forwarder;
            notificationPermissionItem.position = 2;
            candidates.add(notificationPermissionItem);
        }
        SharedPreferences wifiPreferences = context.getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        // The default here is -1 instead of 0. A device that has never scanned always passes the
        // seven-day test below unless the status is 12.
        long lastWifiScanTime = wifiPreferences != null ? wifiPreferences.getLong("current_wifi_last_scan_time", -1) : -1L;
        // Seven days since the last Wi-Fi scan
        if (batteryScanStatus != 12 && current - lastWifiScanTime > 604800000L) {
            StyleItem wifiSecurityItem = new StyleItem();
            wifiSecurityItem.lineCount = R.drawable.ic_vector_task_result_wifi_security;
            wifiSecurityItem.title = context.getString(R.string.title_wifi_security);
            wifiSecurityItem.subtitle = context.getString(R.string.card_desc_wifi_security_scan);
            wifiSecurityItem.fontName = context.getString(R.string.scan);
            com.applovin.impl.sdk.nativeAd.d_2 wifiSecurityAction = new com.applovin.impl.sdk.nativeAd.d_2(resultUtils);
            wifiSecurityItem.background = wifiSecurityAction;
            wifiSecurityItem.owner = wifiSecurityAction;
            wifiSecurityItem.position = 2;
            candidates.add(wifiSecurityItem);
        }
        if (batteryScanStatus != 7) {
            StyleItem similarPhotosItem = new StyleItem();
            similarPhotosItem.lineCount = R.drawable.ic_vector_task_result_card_icon_similar_photos;
            similarPhotosItem.title = context.getString(R.string.title_similar_photos);
            similarPhotosItem.subtitle = context.getString(R.string.card_message_check_similar_photos);
            similarPhotosItem.fontName = context.getString(R.string.check);
            WeatherActionHandler weatherActionHandler = new WeatherActionHandler(resultUtils);
            similarPhotosItem.background = weatherActionHandler;
            similarPhotosItem.owner = weatherActionHandler;
            similarPhotosItem.position = 2;
            candidates.add(similarPhotosItem);
        }
        SharedPreferences fenbeVexPreferences = context.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE);
        long lastFenbeVexTime = fenbeVexPreferences == null ? 0L : fenbeVexPreferences.getLong("last_enter_swipe_clean_time", 0);
        // && binds before ||. The card shows when more than seven days (604800000 ms) have passed
        // since the stored time, and a missing key reads as 0, which also passes.
        if ((batteryScanStatus != 14 && lastFenbeVexTime <= 0) || current - lastFenbeVexTime > 604800000L) {
            StyleItem swipeCleanItem = new StyleItem();
            swipeCleanItem.lineCount = R.drawable.ic_vector_task_result_swipe_clean;
            swipeCleanItem.title = context.getString(R.string.title_swipe_clean);
            swipeCleanItem.subtitle = context.getString(R.string.desc_swipe_clean);
            swipeCleanItem.fontName = context.getString(R.string.th_try);
            PermissionsItemClickListener fenbeVexAction = new PermissionsItemClickListener(resultUtils);
            swipeCleanItem.background = fenbeVexAction;
            swipeCleanItem.owner = fenbeVexAction;
            swipeCleanItem.position = 2;
            candidates.add(swipeCleanItem);
        }
        // Network traffic, recent apps, video compress and battery info are always candidates.
        StyleItem networkTrafficItem = new StyleItem();
        networkTrafficItem.lineCount = R.drawable.ic_vector_task_result_network_traffic;
        networkTrafficItem.title = context.getString(R.string.title_network_traffic);
        networkTrafficItem.subtitle = context.getString(R.string.network_traffic_desc);
        networkTrafficItem.fontName = context.getString(R.string.scan);
        IndexedCardAction networkTrafficAction = new IndexedCardAction(resultUtils, 5);
        networkTrafficItem.background = networkTrafficAction;
        networkTrafficItem.owner = networkTrafficAction;
        networkTrafficItem.position = 2;
        candidates.add(networkTrafficItem);
        StyleItem recentAppsItem = new StyleItem();
        recentAppsItem.lineCount = R.drawable.ic_vector_task_result_card_icon_recent_apps;
        recentAppsItem.title = context.getString(R.string.title_recent_apps);
        recentAppsItem.subtitle = context.getString(R.string.desc_recent_apps);
        recentAppsItem.fontName = context.getString(R.string.view);

        com.applovin.impl.sdk.nativeAd.c_2 recentAppsAction = new com.applovin.impl.sdk.nativeAd.c_2(resultUtils, 9);
        recentAppsItem.background = recentAppsAction;
        recentAppsItem.owner = recentAppsAction;
        recentAppsItem.position = 2;
        candidates.add(recentAppsItem);
        StyleItem videoCompressItem = new StyleItem();
        videoCompressItem.lineCount = R.drawable.ic_vector_task_result_card_icon_video_compressor;
        videoCompressItem.title = context.getString(R.string.title_video_compress);
        videoCompressItem.subtitle = context.getString(R.string.desc_video_compress);
        videoCompressItem.fontName = context.getString(R.string.try_now);
        ActionDispatcher videoCompressAction = new ActionDispatcher(resultUtils);
        videoCompressItem.background = videoCompressAction;
        videoCompressItem.owner = videoCompressAction;
        videoCompressItem.position = 2;
        candidates.add(videoCompressItem);
        StyleItem batteryInfoItem = new StyleItem();
        batteryInfoItem.lineCount = R.drawable.ic_vector_task_result_card_icon_battery_info;
        batteryInfoItem.title = context.getString(R.string.title_battery_info);
        batteryInfoItem.subtitle = context.getString(R.string.battery_info_desc);
        batteryInfoItem.fontName = context.getString(R.string.check);
        MultiCallbackAdapter batteryInfoAction = new MultiCallbackAdapter(resultUtils, 6);
        batteryInfoItem.background = batteryInfoAction;
        batteryInfoItem.owner = batteryInfoAction;
        batteryInfoItem.position = 2;
        candidates.add(batteryInfoItem);
        SharedPreferences speedTestPreferences = context.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
        long lastSpeedTestTime = speedTestPreferences == null ? 0L : speedTestPreferences.getLong("last_network_speed_test_time", 0);
        // One day since the last speed test
        if (lastSpeedTestTime <= 0 || current - lastSpeedTestTime > 86400000L) {
            StyleItem speedTestItem = new StyleItem();
            speedTestItem.lineCount = R.drawable.ic_vector_speed_test_result_card;
            speedTestItem.title = context.getString(R.string.title_network_speed_test);
            speedTestItem.subtitle = context.getString(R.string.desc_test_network_speed);
            speedTestItem.fontName = context.getString(R.string.text_test_btn);
            DispatchingCallback callback = new DispatchingCallback(resultUtils, 5);
            speedTestItem.background = callback;
            speedTestItem.owner = callback;
            speedTestItem.position = 2;
            candidates.add(speedTestItem);
        }
        SharedPreferences jalriViaPreferences = context.getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        long lastJalriViaTime = jalriViaPreferences == null ? 0L : jalriViaPreferences.getLong("current_last_photo_compress_time", 0);
        // Ten days since the last photo compression
        if (lastJalriViaTime <= 0 || current - lastJalriViaTime > 864000000L) {
            StyleItem photoCompressItem = new StyleItem();
            photoCompressItem.lineCount = R.drawable.ic_vector_photo_compressor_result_card;
            photoCompressItem.title = context.getString(R.string.title_photo_compress);
            photoCompressItem.subtitle = context.getString(R.string.desc_photo_compress_recommend);
            photoCompressItem.fontName = context.getString(R.string.try_now);
            xb_2 jalriViaAction = new xb_2(resultUtils);
            photoCompressItem.background = jalriViaAction;
            photoCompressItem.owner = jalriViaAction;
            photoCompressItem.position = 2;
            candidates.add(photoCompressItem);
        }
        // Raw lists are used here. Every candidate is a StyleItem at this point, but they are
        // handled as BaseItem.
        ArrayList priorityItems = new ArrayList();
        ArrayList generalItems = new ArrayList();
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            BaseItem baseItem = (BaseItem) it.next();
            if (baseItem.position == 1) {
                priorityItems.add(baseItem);
            } else {
                generalItems.add(baseItem);
            }
        }
        // Up to two priority cards, then other cards up to four in total
        ArrayList pickedItems = ResultUtils.pickRandom(2, priorityItems);
        // The general pick fills whatever the priority pick left. With 1 priority item picked, 4 -
        // 1 = 3 general items are requested.
        pickedItems.addAll(ResultUtils.pickRandom(4 - pickedItems.size(), generalItems));
        Iterator colorIterator = pickedItems.iterator();
        int colorIndex = 0;
        while (colorIterator.hasNext()) {
            BaseItem pickedItem = (BaseItem) colorIterator.next();
            if (pickedItem instanceof StyleItem) {
                StyleItem pickedStyleItem = (StyleItem) pickedItem;
                int[] cardColors = {ColorResolver.getColor(context, R.color.card_bg_color_1), ColorResolver.getColor(context, R.color.card_bg_color_2), ColorResolver.getColor(context, R.color.card_bg_color_3), ColorResolver.getColor(context, R.color.card_bg_color_4), ColorResolver.getColor(context, R.color.card_bg_color_5)};
                // The colour index counts only StyleItems, in pick order, and wraps modulo 5.
                pickedStyleItem.textColor = cardColors[colorIndex % cardColors.length];
                colorIndex++;
            }
        }
        // The ad item is inserted at index 0 after colouring, so it gets no colour and can make
        // the list five cards long.
        if (batteryScanStatus != 100) {
            String adId = resultUtils.label;
            if (!TextUtils.isEmpty(adId)) {
                // The ad card is added only when AdsManager already reports a native ad as ready
                // for that id.
                if (AdsManager.getInstance().isAdReady(admodel.AdType.Native, adId)) {
                    pickedItems.add(0, new ValueItem(adId));
                }
            }
        }
        if (batteryScanStatus == 100) {
            // Status 100 never adds the ad item, so the marker reaches only StyleItems.
            pickedItems.forEach(new SelectionMarker());
        }
        // Old views are cleared and cards is replaced before the new cards are built.
        removeAllViews();
        cards = new ArrayList();
        Iterator cardIterator = pickedItems.iterator();
        while (cardIterator.hasNext()) {
            BaseItem cardItem = (BaseItem) cardIterator.next();
            BaseResultCardView cardView = null;
            // A ValueItem becomes an ad card and a StyleItem a message card. Any other item type
            // gets no view.
            if (cardItem instanceof ValueItem) {
                AdResultCardView adResultCardView = new AdResultCardView(context);
                adResultCardView.setData((ValueItem) cardItem);
                cardView = adResultCardView;
            } else if (cardItem instanceof StyleItem) {
                MessageResultCardView messageResultCardView = new MessageResultCardView(context, null, 0);
                messageResultCardView.setData((StyleItem) cardItem);
                cardView = messageResultCardView;
            }
            if (cardView != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (cardView instanceof AdResultCardView) {
                    // Only ad cards get 8dp of vertical margin, converted to pixels.
                    int marginPx = DensityUtil.dpToPx(8.0f);
                    layoutParams.setMargins(0, marginPx, 0, marginPx);
                }
                addView(cardView, layoutParams);
                // The card is attached before bind. For message cards, bind is what inflates the
                // content, including bottom_line.
                cardView.bind();
                // indexOf returns the first match, and the last picked item hides its bottom line
                // only when it is a message card. This must follow bind, because bottom_line does
                // not exist before then.
                if (pickedItems.indexOf(cardItem) + 1 == pickedItems.size() && (cardView instanceof MessageResultCardView)) {
                    ((MessageResultCardView) cardView).setBottomLineVisible(false);
                }
                // Only cards that were actually added are kept, so cards lines up with the list's
                // child views.
                cards.add(cardView);
            }
        }
    }
}
