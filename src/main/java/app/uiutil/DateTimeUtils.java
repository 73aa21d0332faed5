/*
 * Static helpers for view touch areas, start-of-day calculation, date and file-size text, and
 * opening files. The relative-date formatters depend on getTodayStartMillis and a week-start
 * value, both cached in static fields and recomputed once the cached day or week has passed.
 * Labels for today and yesterday come from string resources, and other dates use locale date
 * formats. openFileWithIntent launches ACTION_VIEW and falls back to a wildcard MIME type when no
 * activity accepts the given one.
 */
package app.uiutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.LocaleFormatter;
import app.dispatch2.TouchDelegateRunnable;

import browser.web.file.ora.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

public final class DateTimeUtils {
	public static final Logger2 LOGGER = new Logger2("ThinkUiUtils");
	/**
	 * Holds the last computed local midnight; reused while the current time is within the 24 hours
	 * after it.
	 */
	public static long todayStartCache;
	/**
	 * Holds the start of the current Sunday-based week, filled by formatTimeAgo and reused for
	 * seven days.
	 */
	public static long weekStartCache;

	public static void postToParent(int delta, View parent) {
		View child = (View) parent.getParent();
		// A view with no parent gets nothing posted.
		if (child == null) return;
		child.post(new TouchDelegateRunnable(parent, child, delta));
	}

    public static long getStartOfDay(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so 15:42:10.500 becomes
        // 00:00:00.000 of the same day in the default time zone.
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        return cal.getTimeInMillis();
    }

    private static int getYear(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        return cal.get(Calendar.YEAR);
    }

    public static String formatDate(long timeMillis, Locale locale) {
        if (locale == null) locale = Locale.getDefault();
        return DateFormat.getDateInstance(DateFormat.SHORT, locale).format(timeMillis);
    }

    public static String formatFileSize(int places, long sizeBytes) {
        // Zero returns "0" with no unit, and values below 1024 are printed in bytes.
        if (sizeBytes == 0) {
            return "0";
        }
        if (sizeBytes < 1024) {
            return sizeBytes + " B";
        }

        double base = 1024;
        // The base-1024 exponent picks the unit, for example 1536 gives exponent 1, and with one
        // place 1536/1024 formats as "1.5 KB".
        int exponent = (int) ((Math.log(sizeBytes) / Math.log(base)));
        return String.format(Locale.US, "%." + places + "f %sB", sizeBytes / Math.pow(base, exponent), "" + "KMGTPE".charAt(exponent - 1));
    }

	public static String formatDateWithToday(long timestamp, Context context) {
		return formatDateOrRelative(context, timestamp, Locale.getDefault());
	}

	public static String formatDateOrRelative(Context context, long timestamp, Locale locale) {
		String dateString = null;
		try {
			long curTime = System.currentTimeMillis();
			// Future timestamps show a plain short date; past ones use today/yesterday labels
			// relative to local midnight.
			if (curTime < timestamp) {
				dateString = ""+formatDate(timestamp, locale);
			} else {
				long todayStartTime = getTodayStartMillis();
				if (timestamp >= todayStartTime) {
					dateString = context.getString(R.string.today);
				} else if (timestamp >= todayStartTime - 86400000L) {
					dateString = context.getString(R.string.yesterday);
				} else {
					dateString = formatDate(timestamp, locale);
				}
			}
		} catch (Exception e) {
			dateString = formatDate(timestamp, locale);
		}
		return dateString;
	}

	public static String formatTimeAgo(long timestamp, Context context) {
		long currentTime = System.currentTimeMillis();
		long timeDiff = Math.abs(currentTime - timestamp);
		Date currentDate = new Date(timestamp);
		// The time suffix always has a leading space and 24-hour US formatting.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" HH:mm", Locale.US);
		String time = null;
		time = simpleDateFormat.format(currentDate);
		String timeString = "";
		try {
			if (currentTime < timestamp) {
				timeString = AndroidUtils.formatDate(timestamp) + time;
			} else {
				// Under a minute shows just_now, under an hour shows an abbreviated relative span
				// in minutes, and older times use day labels.
				if (timeDiff < 60000L) {
					timeString = context.getString(R.string.just_now);
				} else if (timeDiff < 60 * 60000L) {
					CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(timestamp, currentTime, 60000L, DateUtils.FORMAT_ABBREV_RELATIVE);
					timeString = relativeTime != null ? relativeTime.toString() : time;
				} else {
					long todayStartTime = getTodayStartMillis();
					// Strict comparisons here put a timestamp exactly at midnight in the earlier
					// bucket.
					if (timestamp > todayStartTime) {
						timeString = context.getString(R.string.today) + time;
					} else if (timestamp > todayStartTime - 86400000L) {
						timeString = context.getString(R.string.yesterday) + time;
					} else {
						long now = System.currentTimeMillis();
						long currentWeekStartTime = weekStartCache;
						// The cached week start is recomputed when unset or when now is not within
						// the seven days after it.
						if (!(currentWeekStartTime > 0L && now > currentWeekStartTime && now < currentWeekStartTime + 86400000L * 7)) {
							todayStartTime = getTodayStartMillis();
							Calendar calendar = Calendar.getInstance(LocaleFormatter.getLocale());
							calendar.setTime(new Date(now));
							int dayOfWeek = calendar.get(7);
							// DAY_OF_WEEK counts Sunday as 1, so on a Wednesday (4) this subtracts
							// three days to reach Sunday's midnight.
							currentWeekStartTime = todayStartTime - 86400000L * (dayOfWeek - 1);
							weekStartCache = currentWeekStartTime;
						}

						// Timestamps earlier in the current week show the weekday name; older ones
						// show a relative span.
						if (timestamp > currentWeekStartTime) {
							timeString = new SimpleDateFormat("EEEE", LocaleFormatter.getLocale()).format(currentDate) + time;
						} else {
							CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(timestamp, currentTime, 60000L, DateUtils.FORMAT_ABBREV_RELATIVE);
							timeString = (relativeTime != null ? relativeTime.toString() : "") + time;
						}
					}
				}
			}
		} catch (UnknownFormatConversionException e) {
			timeString = "" + AndroidUtils.formatDate(timestamp) + time;
		}
		return timeString;
	}

	public static String formatDateTimeDisplay(Context context, long timestamp, boolean dateOnly) {
		long currentTime = System.currentTimeMillis();
		Date date = new Date(currentTime);
		date.setTime(timestamp);
		Object timeSuffix;
		// dateOnly drops the " HH:mm" suffix from every result.
		if (!dateOnly) {
			SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm", Locale.getDefault());
			timeSuffix = timeFormat.format(date);
		} else {
			timeSuffix = "";
    }
		String str;
		try {
			if (currentTime < timestamp) {
				str = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date) + (String)timeSuffix;
		  } else {
				// Whole days are compared by dividing local midnights by a day's length, so 23:00
				// yesterday against 00:30 today gives 1.
				long timestampDay = getStartOfDay(timestamp) / 86400000L;
				long currentDay = getStartOfDay(currentTime) / 86400000L;
				int dayDiff = (int)(currentDay - timestampDay);
				if (dayDiff == 0) {
					str = context.getString(R.string.today) + (String) timeSuffix;
		  	} else if (dayDiff == 1) {
				  str = context.getString(R.string.yesterday) + (String) timeSuffix;
			  } else if (getYear(currentTime) == getYear(timestamp)) {
			  	// The default locale is captured before formatDateTime and set back to that value
			  	// afterwards.
			  	Locale defaultLocale = Locale.getDefault();
				  str = DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR) + (String)timeSuffix;
				  Locale.setDefault(defaultLocale);
			  } else {
				  str = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);  str = str + (String)timeSuffix;
			  }
      }
		} catch (UnknownFormatConversionException e) {
			LOGGER.error(null, e);
			// A format failure is logged and the medium date is rebuilt with the US locale.
			str = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(date) + timeSuffix;
		}
		return str;
	}

	public static long getTodayStartMillis() {
		long cur = System.currentTimeMillis();
		// Reuses the cached midnight only while now lies strictly inside that day; otherwise it
		// recomputes and stores it.
		if(todayStartCache > 0 && (cur > todayStartCache && cur < todayStartCache + 86400000L)) {
			return todayStartCache;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(cur));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		todayStartCache = calendar.getTime().getTime();
		return todayStartCache;
	}

	public static boolean openFileWithIntent(FragmentActivity activity, String fullPath, String mime) {
		boolean isSuccess = true;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri;
			// Absolute paths are converted through AndroidUtils.getShareUri; other strings are
			// parsed as URIs.
			if (fullPath.startsWith("/")) {
				File originUriFile = new File(fullPath);
				uri = AndroidUtils.getShareUri(activity, originUriFile);
			} else {
				uri = Uri.parse(fullPath);
			}
			intent.setDataAndType(uri, mime);
			String packageName = null;
			if (!TextUtils.isEmpty(packageName)) {
				intent.setPackage(packageName);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			// Grants the receiving app read access to the URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);  // open activity
		} catch (ActivityNotFoundException e) {
			// No activity found
			if (!TextUtils.isEmpty(mime) && !mime.equals("*/*")) {
				return openFileWithIntent(activity, fullPath, "*/*");
			}
			isSuccess = false;
		}
		return isSuccess;
	}
}
