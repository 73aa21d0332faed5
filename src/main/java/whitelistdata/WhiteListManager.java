package whitelistdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core3.Logger2;
import model.WhiteListItem;

/**
 * The trusted Wi-Fi networks, kept by name in the "wifi_security" prefs. The networks that can be
 * added are the connected one and those in the last Wi-Fi scan, less the trusted ones.
 */
public final class WhiteListManager {
    public static final Logger2 LOG = Logger2.forClass(WhiteListManager.class);
    public static final String PREFS = "wifi_security";
    public static final String KEY_WHITE_LIST = "white_list";

    @SuppressLint("StaticFieldLeak")
    public static volatile WhiteListManager instance;
    public final Context context;

    public WhiteListManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WhiteListManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WhiteListManager.class) {
                if (instance == null) {
                    instance = new WhiteListManager(context);
                }
            }
        }
        return instance;
    }

    public final synchronized List<WhiteListItem> getWhiteList() {
        List<WhiteListItem> items = new ArrayList<>();
        for (String name : prefs().getStringSet(KEY_WHITE_LIST, new HashSet<>())) {
            items.add(new WhiteListItem(name));
        }
        return items;
    }

    public final synchronized boolean isInWhiteList(String name) {
        return prefs().getStringSet(KEY_WHITE_LIST, new HashSet<>()).contains(name);
    }

    public final synchronized void add(WhiteListItem item) {
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> names = new HashSet<>(prefs().getStringSet(KEY_WHITE_LIST, new HashSet<>()));
        names.add(item.name);
        prefs().edit().putStringSet(KEY_WHITE_LIST, names).apply();
    }

    public final synchronized void remove(WhiteListItem item) {
        Set<String> names = new HashSet<>(prefs().getStringSet(KEY_WHITE_LIST, new HashSet<>()));
        names.remove(item.name);
        prefs().edit().putStringSet(KEY_WHITE_LIST, names).apply();
    }

    @SuppressLint("MissingPermission")
    public final List<WhiteListItem> getAlternativeList() {
        Set<String> names = new LinkedHashSet<>();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    addName(names, info.getSSID());
                }
                List<ScanResult> results = wifiManager.getScanResults();
                if (results != null) {
                    for (ScanResult result : results) {
                        addName(names, result.SSID);
                    }
                }
            } catch (SecurityException e) {
                LOG.warn("No permission to read Wi-Fi networks");
            }
        }
        List<WhiteListItem> items = new ArrayList<>();
        for (String name : names) {
            if (!isInWhiteList(name)) {
                items.add(new WhiteListItem(name));
            }
        }
        return items;
    }

    public static void addName(Set<String> names, String ssid) {
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return;
        }
        // The connection info quotes the name.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        names.add(ssid);
    }

    public final SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
