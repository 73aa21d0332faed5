/*
 * Builds the storage usage widget view and provides byte formatting helpers for it. The
 * constructor sets the fixed title and button text and makes the button non-clickable. It also
 * inflates a separate, unattached progress layout. formatBytes and splitBytes use the same scaling
 * rules; one joins number and unit into a single string and the other returns them as a pair.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.device.LocaleFormatter;

/**
 * Storage usage widget view. Shows storage usage with a progress indicator.
 */
public class StorageUsageWidgetView extends FrameLayout {

    public final TextView usageText;
    public final ImageView progressBar;
    public final View progressLayout;

    public StorageUsageWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.keep_widget_storage_usage, this, true);
        usageText = view.findViewById(R.id.tv_storage_usage);

        Button checkButton = view.findViewById(R.id.btn_clean);
        TextView titleText = view.findViewById(R.id.tv_title);
        progressBar = view.findViewById(R.id.progress_bar);
        checkButton.setText(context.getString(R.string.check));
        titleText.setText(context.getString(R.string.storage));

        // The check button is made non-clickable, so taps on it have no effect.
        checkButton.setClickable(false);
        // Inflated with no parent and not attached, this layout is not part of this view until
        // some other code adds it somewhere.
        progressLayout = LayoutInflater.from(context).inflate(R.layout.keep_widget_progress, null, false);
    }

    public static final int INITIAL_VALUE = 0;

    /**
     * Format bytes to a human-readable string like "1.5 G".
     */
    public static String formatBytes(long bytes) {
        String display;
        String suffix;
        // Zero is shown as "0 K" rather than "0 B".
        if(bytes == 0) {
            suffix = "K";
            display = "0";
        } else if(bytes < 1024) {
            suffix = "B";
            display = bytes + "";
        } else {
            // The exponent is the base-1024 logarithm rounded down; for 1610612736 bytes it is 3,
            // selecting 'G' and the value 1.5, giving "1.5 G". The largest long value gives 6, so
            // charAt stays within the six letters.
            int exp = (int) (Math.log(bytes) / Math.log(1024));
            // Since the exponent is at least 1 here, index exp - 1 maps 1 to K.
            suffix = "" + "KMGTPE".charAt(exp - 1);
            // One decimal place in the current locale; 1536 bytes gives 1.5 and the suffix K.
            display = String.format(LocaleFormatter.getLocale(), "%.1f", bytes / Math.pow(1024, exp));
        }
        return display + " " + suffix;
    }

    /**
     * Split byte value into (numberPart, unitSuffix) pair.
     */
    public static Pair<String, String> splitBytes(long bytes) {
        String suffix;
        String formatted;
        if(bytes == 0) {
            suffix = "K";
            formatted = "0";
        } else if(bytes < 1024) {
            suffix = "B";
            formatted = String.valueOf(bytes);
        } else {
            int exp = (int) (Math.log(bytes) / Math.log(1024));
            suffix = "" + "KMGTPE".charAt(exp - 1);
            formatted = String.format(LocaleFormatter.getLocale(), "%.1f", bytes / Math.pow(1024, exp));
        }
        // The split matches formatBytes, so 1536 yields the pair ("1.5", "K"), and zero yields
        // ("0", "K").
        return Pair.create(formatted, suffix);
    }
}
