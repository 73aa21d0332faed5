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

/**
 * Vertical list of up to four suggestion cards, with an optional ad card on top. cards keeps the
 * views added by the last loadCards.
 */
public final class TaskResultListView extends LinearLayout {
    public  ArrayList cards;
    public TaskResultListView(Context context) {
        super(context, null, 0);
        // 1 is VERTICAL.
        setOrientation(1);
    }

    /**
     * batteryScanStatus decides which cards are left out and whether an ad is tried. exitContact
     * is only passed on to ResultUtils.
     */
    public final void loadCards(int batteryScanStatus, String exitContact) {

        Context context = getContext();
        // Nothing is built for a missing context or a finishing or destroyed Activity, and views
        // already shown stay in place.
        if (context == null) {
            return;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        ResultUtils resultUtils = new ResultUtils(getContext(), batteryScanStatus, exitContact);
        ArrayList<BaseItem> arrayList = new ArrayList<>();
        // Status 4 omits this card. It is the only card with position 1, so it is the only
        // candidate for the priority slot.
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
                styleItem.position = 1;
                arrayList.add(styleItem);
            }
        }
        // Status 1 omits the storage card.
        if (batteryScanStatus != 1) {
            StyleItem styleItem2 = new StyleItem();
            styleItem2.lineCount = R.drawable.ic_vector_task_result_card_icon_mireria;
            styleItem2.title = context.getString(R.string.storage_space);
            FileUtils.StorageStats storageStats = FileUtils.getStorageStats(Environment.getExternalStorageDirectory().getAbsolutePath());
            long totalBytes = storageStats.totalBytes;
            long usedBytes = totalBytes - storageStats.freeBytes;
            String usedText = SizeFormatter.formatSize(1, usedBytes);
            String totalText = SizeFormatter.formatSize(1, totalBytes);
            // Percent used, computed in long before the cast. For example, 200 total and 30 free
            // gives 170 * 100 / 200 = 85. A zero total gives 0 instead of dividing by zero.
            styleItem2.width = totalBytes == 0 ? 0 : (int) ((usedBytes * 100) / totalBytes);
            // At 85% or more the bar turns orange. height and gravity hold the bar's foreground
            // and background colours.
            styleItem2.height = ColorResolver.getColor(context, styleItem2.width >= 85 ? R.color.progress_foreground_orange : R.color.colorPrimary);
            styleItem2.gravity = ColorResolver.getColor(context, R.color.progress_background);
            styleItem2.visible = true;
            styleItem2.subtitle = String.format(Locale.US, "%s / %s", usedText, totalText);
            styleItem2.fontName = context.getString(R.string.clean);
            JunkCleanCardAction mireRiaAction = new JunkCleanCardAction(resultUtils);
            styleItem2.background = mireRiaAction;
            styleItem2.owner = mireRiaAction;
            styleItem2.position = 2;
            arrayList.add(styleItem2);
        }
        // Shown only while the toolbar switch is off.
        if (!ToolbarSwitchState.isEnabled(context)) {
            StyleItem styleItem3 = new StyleItem();
            styleItem3.lineCount = R.drawable.ic_vector_task_result_card_icon_notification_toolbar;
            styleItem3.title = context.getString(R.string.title_toolbar);
            styleItem3.subtitle = context.getString(R.string.enable_toolbar_desc);
            styleItem3.fontName = context.getString(R.string.enable);
            tb_2 toolbarAction = new tb_2(resultUtils);
            styleItem3.background = toolbarAction;
            styleItem3.owner = toolbarAction;
            styleItem3.position = 2;
            arrayList.add(styleItem3);
        }

        long current = System.currentTimeMillis();

        SharedPreferences obleBexPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        // A missing time reads as 0, so the card appears when the secure browser was never
        // entered.
        long lastObleBexTime = obleBexPreferences == null ? 0L : obleBexPreferences.getLong("last_entered_secure_browser_time", 0);
        // Two days since the secure browser was last entered
        if (current - lastObleBexTime > 172800000L) {
            StyleItem styleItem6 = new StyleItem();
            styleItem6.lineCount = R.drawable.ic_vector_task_result_card_icon_secure_browser;
            styleItem6.title = context.getString(R.string.title_secure_browser);
            styleItem6.subtitle = context.getString(R.string.try_secure_browser_desc);
            styleItem6.fontName = context.getString(R.string.th_try);
            ObleBexCardAction obleBexAction = new ObleBexCardAction(resultUtils);
            styleItem6.background = obleBexAction;
            styleItem6.owner = obleBexAction;
            styleItem6.position = 2;
            arrayList.add(styleItem6);
        }


        // The app manager, network traffic, recent apps, video compressor and battery info cards
        // are always candidates.
        StyleItem styleItem7 = new StyleItem();
        styleItem7.lineCount = R.drawable.ic_vector_task_result_card_icon_appmanager;
        styleItem7.title = context.getString(R.string.title_app_manager);
        styleItem7.subtitle = context.getString(R.string.check_app_memory_desc);
        styleItem7.fontName = context.getString(R.string.check);
        l0_2 appManagerAction = new l0_2(resultUtils);
        styleItem7.background = appManagerAction;
         styleItem7.owner=appManagerAction;
        styleItem7.position = 2;
        arrayList.add(styleItem7);


        // Needs an Activity context and no all-files access.
        if ((context instanceof Activity) && !AllFilesAccessHelper.hasPermission(context)) {
            StyleItem styleItem8 = new StyleItem();
            styleItem8.lineCount = R.drawable.ic_vector_task_result_card_icon_notification_permission;
            styleItem8.title = context.getString(R.string.notification_permission);
            styleItem8.subtitle = context.getString(R.string.enable_notification_permission_desc);
            styleItem8.fontName = context.getString(R.string.enable);
            CallbackForwarder forwarder = new CallbackForwarder(resultUtils);
            styleItem8.background = forwarder;
            styleItem8.owner = forwarder;
            styleItem8.position = 2;
            arrayList.add(styleItem8);
        }
        SharedPreferences wifiPreferences = context.getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        // A missing time reads as -1, which also counts as due. Status 12 omits this card.
        long lastWifiScanTime = wifiPreferences != null ? wifiPreferences.getLong("current_wifi_last_scan_time", -1) : -1L;
        // Seven days since the last Wi-Fi scan
        if (batteryScanStatus != 12 && current - lastWifiScanTime > 604800000L) {
            StyleItem styleItem9 = new StyleItem();
            styleItem9.lineCount = R.drawable.ic_vector_task_result_wifi_security;
            styleItem9.title = context.getString(R.string.title_wifi_security);
            styleItem9.subtitle = context.getString(R.string.card_desc_wifi_security_scan);
            styleItem9.fontName = context.getString(R.string.scan);
            com.applovin.impl.sdk.nativeAd.d_2 wifiSecurityAction = new com.applovin.impl.sdk.nativeAd.d_2(resultUtils);
            styleItem9.background = wifiSecurityAction;
            styleItem9.owner = wifiSecurityAction;
            styleItem9.position = 2;
            arrayList.add(styleItem9);
        }
        // Status 7 omits the similar-photos card.
        if (batteryScanStatus != 7) {
            StyleItem styleItem5 = new StyleItem();
            styleItem5.lineCount = R.drawable.ic_vector_task_result_card_icon_similar_photos;
            styleItem5.title = context.getString(R.string.title_similar_photos);
            styleItem5.subtitle = context.getString(R.string.card_message_check_similar_photos);
            styleItem5.fontName = context.getString(R.string.check);
            WeatherActionHandler weatherActionHandler = new WeatherActionHandler(resultUtils);
            styleItem5.background = weatherActionHandler;
            styleItem5.owner = weatherActionHandler;
            styleItem5.position = 2;
            arrayList.add(styleItem5);
        }
        SharedPreferences fenbeVexPreferences = context.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE);
        long lastFenbeVexTime = fenbeVexPreferences == null ? 0L : fenbeVexPreferences.getLong("last_enter_swipe_clean_time", 0);
        // && groups before ||, so a gap of more than seven days (604800000 ms) adds the card for
        // any status.
        if ((batteryScanStatus != 14 && lastFenbeVexTime <= 0) || current - lastFenbeVexTime > 604800000L) {
            StyleItem styleItem14 = new StyleItem();
            styleItem14.lineCount = R.drawable.ic_vector_task_result_swipe_clean;
            styleItem14.title = context.getString(R.string.title_swipe_clean);
            styleItem14.subtitle = context.getString(R.string.desc_swipe_clean);
            styleItem14.fontName = context.getString(R.string.th_try);
            PermissionsItemClickListener fenbeVexAction = new PermissionsItemClickListener(resultUtils);
            styleItem14.background = fenbeVexAction;
            styleItem14.owner = fenbeVexAction;
            styleItem14.position = 2;
            arrayList.add(styleItem14);
        }
        StyleItem styleItem14 = new StyleItem();
        styleItem14.lineCount = R.drawable.ic_vector_task_result_network_traffic;
        styleItem14.title = context.getString(R.string.title_network_traffic);
        styleItem14.subtitle = context.getString(R.string.network_traffic_desc);
        styleItem14.fontName = context.getString(R.string.scan);
        IndexedCardAction networkTrafficAction = new IndexedCardAction(resultUtils, 5);
        styleItem14.background = networkTrafficAction;
        styleItem14.owner = networkTrafficAction;
        styleItem14.position = 2;
        arrayList.add(styleItem14);
        StyleItem styleItem16 = new StyleItem();
        styleItem16.lineCount = R.drawable.ic_vector_task_result_card_icon_recent_apps;
        styleItem16.title = context.getString(R.string.title_recent_apps);
        styleItem16.subtitle = context.getString(R.string.desc_recent_apps);
        styleItem16.fontName = context.getString(R.string.view);

        com.applovin.impl.sdk.nativeAd.c_2 recentAppsAction = new com.applovin.impl.sdk.nativeAd.c_2(resultUtils, 9);
        styleItem16.background = recentAppsAction;
        styleItem16.owner = recentAppsAction;
        styleItem16.position = 2;
        arrayList.add(styleItem16);
        StyleItem styleItem16_1 = new StyleItem();
        styleItem16_1.lineCount = R.drawable.ic_vector_task_result_card_icon_video_compressor;
        styleItem16_1.title = context.getString(R.string.title_video_compress);
        styleItem16_1.subtitle = context.getString(R.string.desc_video_compress);
        styleItem16_1.fontName = context.getString(R.string.try_now);
        ActionDispatcher videoCompressAction = new ActionDispatcher(resultUtils);
        styleItem16_1.background = videoCompressAction;
        styleItem16_1.owner = videoCompressAction;
        styleItem16_1.position = 2;
        arrayList.add(styleItem16_1);
        StyleItem styleItem16_2 = new StyleItem();
        styleItem16_2.lineCount = R.drawable.ic_vector_task_result_card_icon_battery_info;
        styleItem16_2.title = context.getString(R.string.title_battery_info);
        styleItem16_2.subtitle = context.getString(R.string.battery_info_desc);
        styleItem16_2.fontName = context.getString(R.string.check);
        MultiCallbackAdapter batteryInfoAction = new MultiCallbackAdapter(resultUtils, 6);
        styleItem16_2.background = batteryInfoAction;
        styleItem16_2.owner = batteryInfoAction;
        styleItem16_2.position = 2;
        arrayList.add(styleItem16_2);
        SharedPreferences sharedPreferences5 = context.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
        // A missing time reads as 0 and counts as due.
        long lastSpeedTestTime = sharedPreferences5 == null ? 0L : sharedPreferences5.getLong("last_network_speed_test_time", 0);
        // One day since the last speed test
        if (lastSpeedTestTime <= 0 || current - lastSpeedTestTime > 86400000L) {
            StyleItem styleItem16_3 = new StyleItem();
            styleItem16_3.lineCount = R.drawable.ic_vector_speed_test_result_card;
            styleItem16_3.title = context.getString(R.string.title_network_speed_test);
            styleItem16_3.subtitle = context.getString(R.string.desc_test_network_speed);
            styleItem16_3.fontName = context.getString(R.string.text_test_btn);
            DispatchingCallback callback = new DispatchingCallback(resultUtils, 5);
            styleItem16_3.background = callback;
            styleItem16_3.owner = callback;
            styleItem16_3.position = 2;
            arrayList.add(styleItem16_3);
        }
        SharedPreferences sharedPreferences6 = context.getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        // As with the speed test, a missing time counts as due.
        long lastJalriViaTime = sharedPreferences6 == null ? 0L : sharedPreferences6.getLong("current_last_photo_compress_time", 0);
        // Ten days since the last photo compression
        if (lastJalriViaTime <= 0 || current - lastJalriViaTime > 864000000L) {
            StyleItem styleItem17 = new StyleItem();
            styleItem17.lineCount = R.drawable.ic_vector_photo_compressor_result_card;
            styleItem17.title = context.getString(R.string.title_photo_compress);
            styleItem17.subtitle = context.getString(R.string.desc_photo_compress_recommend);
            styleItem17.fontName = context.getString(R.string.try_now);
            xb_2 jalriViaAction = new xb_2(resultUtils);
            styleItem17.background = jalriViaAction;
            styleItem17.owner = jalriViaAction;
            styleItem17.position = 2;
            arrayList.add(styleItem17);
        }
        // Items with position 1 go to the priority list and all others go to the general list.
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            BaseItem baseItem = (BaseItem) it.next();
            if (baseItem.position == 1) {
                arrayList2.add(baseItem);
            } else {
                arrayList3.add(baseItem);
            }
        }
        // Up to two priority cards, then other cards up to four in total
        ArrayList arrayList4 = ResultUtils.pickRandom(2, arrayList2);
        // For example, one priority card leaves room for three general cards.
        arrayList4.addAll(ResultUtils.pickRandom(4 - arrayList4.size(), arrayList3));
        Iterator it2 = arrayList4.iterator();
        // Colours cycle over five entries in pick order. colorIndex counts only StyleItems, so a
        // sixth StyleItem would reuse the first colour.
        int colorIndex = 0;
        while (it2.hasNext()) {
            BaseItem baseItem2 = (BaseItem) it2.next();
            if (baseItem2 instanceof StyleItem) {
                StyleItem styleItem18 = (StyleItem) baseItem2;
                int[] cardColors = {ColorResolver.getColor(context, R.color.card_bg_color_1), ColorResolver.getColor(context, R.color.card_bg_color_2), ColorResolver.getColor(context, R.color.card_bg_color_3), ColorResolver.getColor(context, R.color.card_bg_color_4), ColorResolver.getColor(context, R.color.card_bg_color_5)};
                styleItem18.textColor = cardColors[colorIndex % cardColors.length];
                colorIndex++;
            }
        }
        // Status 100 gets no ad. The ad is inserted at index 0 after colouring, so it takes no
        // colour and does not count toward the four.
        if (batteryScanStatus != 100) {
            String adId = resultUtils.label;
            if (!TextUtils.isEmpty(adId)) {
                if (AdsManager.getInstance().isAdReady(admodel.AdType.Native, adId)) {
                    // Added only when that call returns true for a Native ad with this id.
                    arrayList4.add(0, new ValueItem(adId));
                }
            }
        }
        if (batteryScanStatus == 100) {
            // Under status 100, SelectionMarker runs on every picked item.
            arrayList4.forEach(new SelectionMarker());
        }
        // A new load replaces all earlier card views and the cards list.
        removeAllViews();
        cards = new ArrayList();
        Context context2 = getContext();
        Iterator it3 = arrayList4.iterator();
        while (it3.hasNext()) {
            BaseItem baseItem3 = (BaseItem) it3.next();
            BaseResultCardView messageCardView = null;
            if (baseItem3 instanceof ValueItem) {
                AdResultCardView adResultCardView = new AdResultCardView(context2);
                // setData comes before bind, because bind reads the data.
                adResultCardView.setData((ValueItem) baseItem3);
                messageCardView = adResultCardView;
            } else if (baseItem3 instanceof StyleItem) {
                MessageResultCardView messageResultCardView = new MessageResultCardView(context2, null, 0);
                messageResultCardView.setData((StyleItem) baseItem3);
                messageCardView = messageResultCardView;
            }
            if (messageCardView != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                if (messageCardView instanceof AdResultCardView) {
                    // Ad cards get 8dp above and below; message cards get no margin.
                    int dpToPx = DensityUtil.dpToPx(8.0f);
                    layoutParams.setMargins(0, dpToPx, 0, dpToPx);
                }
                addView(messageCardView, layoutParams);
                // bind runs after addView, and the views it inflates are added to the card.
                messageCardView.bind();
                // If the last item is a message card, it hides its bottom line. This needs bind
                // first, since bind added that line. indexOf compares items with equals.
                if (arrayList4.indexOf(baseItem3) + 1 == arrayList4.size() && (messageCardView instanceof MessageResultCardView)) {
                    ((MessageResultCardView) messageCardView).setBottomLineVisible(false);
                }
                // cards holds only the views that were added; items of other types are skipped.
                cards.add(messageCardView);
            }
        }
    }
}
