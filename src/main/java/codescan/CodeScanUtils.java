/*
 * Static helpers for the scanner. They map scanner format codes to ZXing write formats, turn
 * compact date strings into epoch millis, pull named values out of delimited text, and share a
 * saved code image through a chooser. The methods keep no state beyond the shared logger, and each
 * can be called on its own.
 */
package codescan;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.google.mlkit.vision.barcode.common.Barcode;

import browser.web.file.ora.R;


import app.device.AndroidUtils;

import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.core3.Logger2;

public final class CodeScanUtils {
    public static final Logger2 log = new Logger2("CodeScan");

    /**
     * Used by generateQrCode to pick the encoder. Codes -1 and 256 yield QR_CODE, and so does any
     * unrecognised code after an error is logged, so the result is never null.
     */
    public static BarcodeFormat toBarcodeFormat(Barcode barcode) {
        BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
        switch (barcode.getFormat()) {
            case -1:
            case 256:
                return BarcodeFormat.QR_CODE;
            case 1:
                return BarcodeFormat.CODE_128;
            case 2:
                return BarcodeFormat.CODE_39;
            case 4:
                return BarcodeFormat.CODE_93;
            case 8:
                return BarcodeFormat.CODABAR;
            case 16:
                return BarcodeFormat.DATA_MATRIX;
            case 32:
                return BarcodeFormat.EAN_13;
            case 64:
                return BarcodeFormat.EAN_8;
            case 128:
                return BarcodeFormat.ITF;
            case 512:
                return BarcodeFormat.UPC_A;
            case 1024:
                return BarcodeFormat.UPC_E;
            case 2048:
                return BarcodeFormat.PDF_417;
            case 4096:
                return BarcodeFormat.AZTEC;
            default:
                log.error("Unknown format: " + barcode.getFormat(), null);
                return barcodeFormat;
        }
    }

    // Parses "yyyyMMdd" or "yyyyMMddTHHmmss"
    public static long parseDateToMillis(String rawDate) {
        Date date;
        long time = 0;
        // Null yields 0, the same value as a parse failure, so callers cannot tell the two apart.
        if (rawDate == null) {
            return 0;
        }
        Logger2 logger = log;
        // A T at index 0 does not count, so such input takes the date-only path. The date part
        // needs at least 8 characters and the time part 6; shorter input makes substring throw
        // instead of returning 0.
        if (rawDate.indexOf("T") > 0) {
            String datePart = rawDate.substring(0, rawDate.indexOf("T"));
            String timePart = rawDate.substring(rawDate.indexOf("T") + 1);
            // No locale or time zone is given, so the value is read in the device's default zone.
            // The pieces are re-joined with separators to fit this pattern, and characters beyond
            // the first 8 or 6 are ignored.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateTime = String.format("%s-%s-%s %s:%s:%s",
                    datePart.substring(0, 4), datePart.substring(4, 6), datePart.substring(6, 8),
                    timePart.substring(0, 2), timePart.substring(2, 4), timePart.substring(4, 6));
            logger.debug(dateTime);
            try {
                date = simpleDateFormat.parse(dateTime);
            } catch (ParseException e) {
                logger.error("Date convert failure: " + e, null);
                date = null;
            }
            if (date == null) {
                return 0;
            }
            time = date.getTime();
            logger.debug("Date in milli :: " + time);
            return time;
        }
        // Date-only values become midnight of that day in the default time zone.
        String year = rawDate.substring(0, 4);
        String month = rawDate.substring(4, 6);
        String day = rawDate.substring(6, 8);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String dateOnly = String.format("%s-%s-%s", year, month, day);
        logger.debug(dateOnly);
        try {
            date = simpleDateFormat2.parse(dateOnly);
        } catch (ParseException e) {
            logger.error("Date convert failure: " + e, null);
            date = null;
        }
        if (date == null) {
            return 0;
        }
        time = date.getTime();
        logger.debug("Date in milli :: " + time);
        return time;
    }

    // Splits on the delimiter (backslash escapes the next char) and maps "name:value" entries for the given names
    public static HashMap parseFields(String field, Character delimiter, String... fields) {
        HashMap fieldValues = new HashMap();
        int length = field.length();
        StringBuilder fieldName = new StringBuilder();
        boolean backSlashed = false;
        for (int i = 0; i < length; i++) {
            if (backSlashed) {
                fieldName.append(field.charAt(i));
                backSlashed = false;
            } else if (field.charAt(i) == delimiter.charValue()) {
                String fieldBuffer = fieldName.toString();
                for (String fieldToTest : fields) {
                    // Matches on the name plus a colon, so a field named A does not match an entry
                    // starting "AB:".
                    if (fieldBuffer.startsWith(fieldToTest + ":")) {
                        fieldValues.put(fieldToTest, fieldBuffer.substring(fieldToTest.length() + 1));
                    }
                }
                fieldName = new StringBuilder();
            } else if (field.charAt(i) == '\\') {
                backSlashed = true;
            } else {
                fieldName.append(field.charAt(i));
            }
        }
        return fieldValues;
    }

    public static void shareCodeImage(FragmentActivity activity, File savedFile) {
        if (activity == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // Chooses getFileUri's third argument by SDK level: true from Android N (API 24) on, false
        // before that.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? AndroidUtils.getFileUri(activity, savedFile, true)
                : AndroidUtils.getFileUri(activity, savedFile, false));
        // Lets the receiving app read the shared URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent,
                activity.getString(R.string.text_share_code_image)));
    }
}
