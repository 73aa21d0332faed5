/*
 * Device information screen that fills InfoCards once in onCreate with device, OS, storage,
 * screen, battery, sensor and CPU details. Storage comes from StatFs and StorageHelper, sensors
 * from the full SensorManager list, and CPU hardware, model and frequency from text parsed out of
 * /proc/cpuinfo and the cpu0 cpufreq file. A Timer then runs RefreshTimerTask every two seconds
 * until onDestroy cancels it and destroys any loaded native ad. Closing goes through an
 * interstitial ad first, and the activity finishes from that ad's callbacks.
 */
package ora.lib.devicestatus.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import admodel.AdType;

import app.ads5.AnalyticsScreen;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import app.core3.Logger2;

import app.device.Preconditions2;
import app.device.SizeFormatter;

import deviceinfo.DeviceInfoHelper;
import deviceinfo.SensorHelper;
import storage.StorageHelper;

import app.interstitial.InterstitialAds;

import app.ui.listener.ActionClickListener;
import app.ui.listener.ViewClickListener;

import cast.photo.ActivityClickListener;

import app.base.presenter.PresenterLifecycle;


import timer.RefreshTimerTask;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import ora.lib.devicestatus.ui.view.ColorfulHorizontalProgressBar;
import ora.lib.devicestatus.ui.view.InfoCard;

public class DeviceStatusActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen
{
    /**
     * Used as the refresh timer's initial delay, so the first refresh runs right away.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Handler bound to the main looper, created with the activity.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The only card kept in a field; its battery rows are added with ids 1 to 8 and no values.
     */
    public InfoCard batteryCard;

    public TextView deviceText;
    public TextView osText;
    public TextView cpuInfoText;
    public TextView ramInfoText;
    public TextView storageInfoText;

    public ColorfulHorizontalProgressBar cpuProgressBar;
    public ColorfulHorizontalProgressBar ramProgressBar;
    public ColorfulHorizontalProgressBar storageProgressBar;
    /**
     * Created at the end of onCreate and cancelled and cleared in onDestroy.
     */
    public Timer refreshTimer;

    public ViewGroup adContainer;
    public ViewGroup adLayout;
    public ViewGroup nativeAdPlaceholder;
    /**
     * Loaded at most once, only when a native ad is ready, and destroyed in onDestroy.
     */
    public AdsManager.NativeAdPresenter nativeAd;

    @Override
    public final void finish()
    {
        // Closing is deferred to the interstitial flow: both the shown and the failed-to-show
        // callbacks call finishActivity, so the screen stays open until one of them fires.
        InterstitialAds.loadInterstitial(this, "I_DeviceStatus", new InterstitialAds.InterstitialCallback()
        {
            @Override
            public final void onShowed()
            {
                DeviceStatusActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity act)
            {
                DeviceStatusActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.activity_device_status);

        // Both placements are announced at creation; the native one is checked with isAdReady at
        // the end of onCreate.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_DeviceStatus");
        AdsManager.getInstance().notifyAdPrepared(AdType.Native, "N_DeviceStatus");

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_device_info);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 1));
        configure.apply();

        deviceText = findViewById(R.id.tv_device);
        osText = findViewById(R.id.tv_os);
        cpuInfoText = findViewById(R.id.tv_cpu_info);
        ramInfoText = findViewById(R.id.tv_ram_info);
        storageInfoText = findViewById(R.id.tv_storage_info);

        cpuProgressBar = findViewById(R.id.progress_bar_cpu);
        // The CPU bar gets extra boundaries at 40 and 45.
        cpuProgressBar.setSecondaryBoundary(40);
        cpuProgressBar.setThirdBoundary(45);

        ramProgressBar = findViewById(R.id.progress_bar_ram);
        storageProgressBar = findViewById(R.id.progress_bar_storage);

        findViewById(R.id.tv_clean).setOnClickListener(new ViewClickListener(this, 2));
        findViewById(R.id.rl_storage_info).setOnClickListener(new app.ui6.ActivityClickListener(this, 4));

        // adContainer is assigned inside the expression and then searched for the inner ad layout
        // and the placeholder.
        adLayout = (adContainer = (ViewGroup) findViewById(R.id.cv_ad_container)).
                findViewById(R.id.ll_ad_container);
        nativeAdPlaceholder = adContainer.findViewById(R.id.rl_native_ad_placeholder_1);

        deviceText.setText(Build.BRAND + " " + Build.MODEL);
        osText.setText("Android " + Build.VERSION.RELEASE);

        InfoCard storageCard = findViewById(R.id.ic_storage);
        storageCard.titleView.setText(getString(R.string.storage));
        storageCard.iconView.setImageResource(R.drawable.img_vector_device_storage);
        // Rows added with id -1 are static text; only the battery rows get numbered ids.
        storageCard.addInfoItem(-1,
                getString(R.string.text_rom_space),
                getString(R.string.text_used_total_usage,
                        SizeFormatter.formatSize(1, StorageHelper.getUsedInternalStorage()),
                        SizeFormatter.formatSize(1, StorageHelper.getTotalInternalStorage())));
        String sdCardTitle = getString(R.string.sd_card_space);
        String sdCardUsage;
        // Used SD space is total minus available, where available is block size times available
        // blocks of the first SD path; for example a 32 GB total with 12 GB free shows 20 GB used.
        if (StorageHelper.hasSdCard(this))
        {
            long sdCardTotal = StorageHelper.getTotalSdCardStorage(this);
            long sdCardAvailable;
            try
            {
                // hasSdCard is checked again here; if it now reports no card, available is taken
                // as 0.
                if (StorageHelper.hasSdCard(this))
                {
                    StatFs statFs = new StatFs(StorageHelper.getSdCardPaths(this)[0]);
                    sdCardAvailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
                }
                else
                {
                    sdCardAvailable = 0L;
                }
            }
            catch (Exception e)
            {
                // On any failure available becomes 0, so the used figure shows the whole total.
                StorageHelper.LOGGER.error(null, e);
                sdCardAvailable = 0L;
            }
            sdCardUsage = getString(R.string.text_used_total_usage,
                    SizeFormatter.formatSize(1, sdCardTotal - sdCardAvailable),
                    SizeFormatter.formatSize(1, StorageHelper.getTotalSdCardStorage(this)));
        }
        else
        {
            // Without an SD card the row shows the disabled text instead of sizes.
            sdCardUsage = getString(R.string.disabled);
        }
        storageCard.addInfoItem(-1, sdCardTitle, sdCardUsage);
        String storageCheckText = getString(R.string.check);
        View.OnClickListener storageCheckListener = new app.filebrowser.recent.ActivityClickListener(this, 2);
        storageCard.actionButton.setVisibility(View.VISIBLE);
        storageCard.actionButton.setText(storageCheckText);
        storageCard.actionButton.setOnClickListener(storageCheckListener);

        InfoCard screenCard = findViewById(R.id.ic_screen);
        screenCard.titleView.setText(getString(R.string.screen));
        screenCard.iconView.setImageResource(R.drawable.img_vector_device_screen);
        screenCard.addInfoItem(-1, getString(R.string.text_screen_resolution), Preconditions2.getScreenResolution(this));
        String densityTitle = getString(R.string.text_screen_density);
        StringBuilder densityBuilder = new StringBuilder();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenCard.addInfoItem(-1, densityTitle,
                densityBuilder.append(metrics.densityDpi).append(" DPI").toString());
        // Multi-touch support is always shown as supported, without any check.
        screenCard.addInfoItem(-1, getString(R.string.text_screen_multiple_touch_support), getString(R.string.supported));
        String screenCheckText = getString(R.string.check);
        ActionClickListener screenCheckListener = new ActionClickListener(this, 2);
        screenCard.actionButton.setVisibility(View.VISIBLE);
        screenCard.actionButton.setText(screenCheckText);
        screenCard.actionButton.setOnClickListener(screenCheckListener);

        batteryCard = findViewById(R.id.ic_battery);
        batteryCard.titleView.setText(getString(R.string.battery));
        batteryCard.iconView.setImageResource(R.drawable.img_vector_device_battery);
        batteryCard.addInfoItem(1, getString(R.string.text_health_status), null);
        batteryCard.addInfoItem(2, getString(R.string.text_current_capacity), null);
        batteryCard.addInfoItem(3, getString(R.string.text_total_capacity), null);
        batteryCard.addInfoItem(4, getString(R.string.text_voltage), null);
        batteryCard.addInfoItem(5, getString(R.string.temperature), null);
        batteryCard.addInfoItem(6, getString(R.string.text_battery_status), null);
        batteryCard.addInfoItem(7, getString(R.string.text_charging_status), null);
        batteryCard.addInfoItem(8, getString(R.string.text_battery_technology), null);

        int deviceSensors = SensorHelper.DEFAULT_VALUE;
        // Type -1 is Sensor.TYPE_ALL, so this one list holds every sensor and each row below is
        // checked against it.
        List<Sensor> list = ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).getSensorList(-1);

        InfoCard sensorsCard = findViewById(R.id.ic_sensors);
        sensorsCard.titleView.setText(getString(R.string.text_sensors));
        sensorsCard.iconView.setImageResource(R.drawable.img_vector_device_sensors);
        sensorsCard.addInfoItem(-1, getString(R.string.text_accelerometer_sensor), getString(SensorHelper.hasSensor(Sensor.TYPE_ACCELEROMETER, list) ? R.string.supported : R.string.not_supported));
        sensorsCard.addInfoItem(-1, getString(R.string.text_magnetic_field_sensor), getString(SensorHelper.hasSensor(Sensor.TYPE_MAGNETIC_FIELD, list) ? R.string.supported : R.string.not_supported));
        sensorsCard.addInfoItem(-1, getString(R.string.text_orientation_sensor), getString(SensorHelper.hasSensor(Sensor.TYPE_ORIENTATION, list) ? R.string.supported : R.string.not_supported));
        sensorsCard.addInfoItem(-1, getString(R.string.text_gyroscope_sensor), getString(SensorHelper.hasSensor(Sensor.TYPE_GYROSCOPE, list) ? R.string.supported : R.string.not_supported));
        sensorsCard.addInfoItem(-1, getString(R.string.text_light_sensor), getString(SensorHelper.hasSensor(Sensor.TYPE_LIGHT, list) ? R.string.supported : R.string.not_supported));
        // The distance row reports the proximity sensor.
        sensorsCard.addInfoItem(-1, getString(R.string.text_distance_sensor), getString(SensorHelper.hasSensor(Sensor.TYPE_PROXIMITY, list) ? R.string.supported : R.string.not_supported));
        sensorsCard.addInfoItem(-1, getString(R.string.text_temperature_sensor), getString(SensorHelper.hasSensor(Sensor.TYPE_AMBIENT_TEMPERATURE, list) ? R.string.supported : R.string.not_supported));

        InfoCard cpuCard = findViewById(R.id.ic_cpu);
        cpuCard.titleView.setText(getString(R.string.cpu));
        cpuCard.iconView.setImageResource(R.drawable.img_vector_device_cpu);

        // CPU hardware: the value following the "hardware" key in /proc/cpuinfo
        String cpuHardwareTitle = getString(R.string.text_cpu_hardware);
        Logger2 hardwareLogger = DeviceInfoHelper.LOGGER;
        // The file is joined into one string with the marker "ndeviceinfo" after each line and
        // then split on ':'. For "processor\t: 0" then "Hardware\t: ABC", the parts are
        // "processor\t", " 0ndeviceinfoHardware\t" and " ABCndeviceinfo". The second part contains
        // "hardware", and substring(1, marker) of the next part gives "ABC", dropping the leading
        // space.
        String cpuHardware = "";
        try
        {
            StringBuilder cpuInfo = new StringBuilder();
            if (!new File("/proc/cpuinfo").exists())
            {
                cpuHardware = getString(R.string.unknown);
            }
            else
            {
                try
                {
                    BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        cpuInfo.append(line + "ndeviceinfo");
                    }
                    reader.close();
                }
                catch (IOException e)
                {
                    // A read error is logged and parsing continues on whatever was read before it.
                    hardwareLogger.error(null, e);
                }
                String[] parts = cpuInfo.toString().split(":");
                for (int i = 0; i < parts.length; i++)
                {
                    if (parts[i].toLowerCase().contains("hardware"))
                    {
                        int next = i + 1;
                        int end = parts[next].indexOf("ndeviceinfo");
                        cpuHardware = parts[next].substring(1, end);
                        break;
                    }
                    // Each part before a match resets the value to unknown, so unknown remains if
                    // no part matches. An exception from a match in the last part or a value
                    // without the marker is caught below and leaves the last value assigned.
                    cpuHardware = getString(R.string.unknown);
                }
            }
        }
        catch (Exception e)
        {
            hardwareLogger.error(null, e);
        }
        cpuCard.addInfoItem(-1, cpuHardwareTitle, cpuHardware);

        // CPU model: "processor" value, falling back to "model name"
        String cpuModelTitle = getString(R.string.text_cpu_model);
        Logger2 modelLogger = DeviceInfoHelper.LOGGER;
        String cpuModel = "";
        try
        {
            StringBuilder cpuInfo = new StringBuilder();
            if (new File("/proc/cpuinfo").exists())
            {
                try
                {
                    BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        cpuInfo.append(line + "ndeviceinfo");
                    }
                    reader.close();
                }
                catch (IOException e)
                {
                    modelLogger.error(null, e);
                }
                // The same split as above. "processor" usually yields the core index, such as "0"
                // in the example above, which is why "0" or empty falls back to the "model name"
                // key.
                String[] parts = cpuInfo.toString().split(":");
                for (int i = 0; i < parts.length; i++)
                {
                    if (parts[i].toLowerCase().contains("processor"))
                    {
                        int next = i + 1;
                        int end = parts[next].indexOf("ndeviceinfo");
                        cpuModel = parts[next].substring(1, end);
                        break;
                    }
                }
                if (cpuModel.equals("0") || cpuModel.equals(""))
                {
                    for (int i = 0; i < parts.length; i++)
                    {
                        // Unlike the "processor" search, this match is case-sensitive.
                        if (parts[i].contains("model name"))
                        {
                            int next = i + 1;
                            int end = parts[next].indexOf("ndeviceinfo");
                            cpuModel = parts[next].substring(1, end);
                            break;
                        }
                    }
                }
                // If neither key gave a usable value, the row shows unknown.
                if (cpuModel.equals("") || cpuModel.equals("0"))
                {
                    cpuModel = getString(R.string.unknown);
                }
            }
            else
            {
                cpuModel = getString(R.string.unknown);
            }
        }
        catch (Exception e)
        {
            modelLogger.error(null, e);
        }
        cpuCard.addInfoItem(-1, cpuModelTitle, cpuModel);

        // The core count is the number of processors available to the runtime.
        cpuCard.addInfoItem(-1, getString(R.string.text_cpu_cores), String.valueOf(Runtime.getRuntime().availableProcessors()));

        String cpuFrequencyTitle = getString(R.string.text_cpu_frequency);
        RandomAccessFile file = null;
        String cpuFrequency;
        try
        {
            // The file holds cpu0's maximum frequency in kHz, and dividing by 1000 gives MHz with
            // no decimals; 2841600 becomes 2841.6 and prints as "2842 MHz". Locale.US keeps the
            // digits ASCII.
            file = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            String maxFrequency = file.readLine();
            cpuFrequency = String.format(Locale.US, "%.0f", Double.valueOf(Double.parseDouble(maxFrequency) / 1000.0))
                    + " MHz";
        }
        catch (Exception e)
        {
            // A missing file, an empty first line (parseDouble(null) throws) or bad text all show
            // unknown.
            DeviceInfoHelper.LOGGER.error(null, e);
            cpuFrequency = getString(R.string.unknown);
        }
        finally
        {
            // The file is closed after success or failure, including when opening it failed.
            Preconditions2.closeQuietly(file);
        }
        cpuCard.addInfoItem(-1, cpuFrequencyTitle, cpuFrequency);

        refreshTimer = new Timer();
        // Starts with no delay and repeats every 2000 ms on the Timer's background thread until
        // cancelled in onDestroy.
        refreshTimer.schedule(new RefreshTimerTask(this), DEFAULT_VALUE, 2000L);

        // The native ad is requested only when the placement is ready and none is loaded;
        // otherwise the whole ad card is hidden.
        if (AdsManager.getInstance().isAdReady(AdType.Native, "N_DeviceStatus"))
        {
            if (nativeAd == null)
                nativeAd = AdsManager.getInstance().loadNativeAd(new io.bidmachine.ads.networks.gam.g_2(this));
        }
        else
            adContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy()
    {
        // The timer is cancelled before super.onDestroy, so no refresh task runs against the
        // destroyed screen.
        refreshTimer.cancel();
        refreshTimer = null;

        if (nativeAd != null)
            nativeAd.destroy();

        super.onDestroy();
    }
}
