package app.device;

import android.net.Uri;
import android.text.TextUtils;

import app.core3.Logger2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Text helpers: byte sizes and durations for display, hosts of URLs, defaults for empty strings.
 */
public final class SizeFormatter {
    public static final Logger2 logger = Logger2.create(SizeFormatter.class);
    // The callers read the logger under this name as well.
    public static final Logger2 LOG = logger;

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    private SizeFormatter() {
    }

    /** A byte count in the largest unit that keeps it at 1 or more, with that many decimals. */
    public static String formatSize(int decimals, long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + " " + UNITS[0];
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%." + Math.max(decimals, 0) + "f %s", value, UNITS[unit]);
    }

    public static String format(int decimals, long bytes) {
        return formatSize(decimals, bytes);
    }

    /** A duration in seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    public static String format(long seconds) {
        return formatDuration(seconds);
    }

    /** A text for display: null shows as empty. */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** Parses h:mm:ss, m:ss or plain seconds into seconds; 0 when it can't be read. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long total = 0;
        try {
            for (String part : time.trim().split(":")) {
                total = total * 60 + (long) Double.parseDouble(part.trim());
            }
        } catch (NumberFormatException e) {
            logger.error("Unreadable time: " + time, e);
            return 0;
        }
        return total;
    }

    public static String orDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String formatOrDefault(String value, String defaultValue) {
        return orDefault(value, defaultValue);
    }

    /** The host of a URL, or null when it has none. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url.trim()).getHost();
        return TextUtils.isEmpty(host) ? null : host.toLowerCase(Locale.US);
    }

    public static String hostOf(String url) {
        return getHost(url);
    }

    /** The registrable part of a URL's host (its last two labels), or null. */
    public static String domainOf(String url) {
        String host = getHost(url);
        if (host == null) {
            return null;
        }
        String[] labels = host.split("\\.");
        if (labels.length <= 2) {
            return host;
        }
        return labels[labels.length - 2] + "." + labels[labels.length - 1];
    }

    /** A URL shown in a list: its host, or the URL itself when it has none. */
    public static String formatUrl(String url) {
        String host = getHost(url);
        return host != null ? host : format(url);
    }

    /** MD5 of the text as lowercase hex, e.g. to name a cache file after a URL. */
    public static String hashKey(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
