package clickhandlers;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.HashMap;

import codescan.CodeScanController;
import codescan.CodeScanUtils;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;

/**
 * The scan result's action button (type 2): does what the scanned code's value type offers, such
 * as opening the link, dialling the number or adding the contact or event, through the apps that
 * handle those intents.
 */
public final class ActionIconClickListener implements View.OnClickListener {
    public final CodeScanMainActivity activity;
    public final int type;

    public ActionIconClickListener(CodeScanMainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Barcode barcode = CodeScanController.getInstance().result;
        if (barcode == null || barcode.getRawValue() == null) {
            return;
        }
        Intent intent = buildIntent(barcode.getValueType(), barcode.getRawValue());
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CodeScanMainActivity.LOG.error("No app for " + intent, e);
        }
    }

    /** The value types are those the result screen shows an action for. */
    private static Intent buildIntent(int valueType, String raw) {
        switch (valueType) {
            case 1: {
                // MECARD fields end with ';', vCard lines with a new line.
                boolean meCard = raw.startsWith("MECARD:");
                HashMap<String, String> f = CodeScanUtils.parseFields(meCard ? raw.substring(7) : raw + "\n",
                        meCard ? ';' : '\n', meCard ? "N" : "FN", "TEL", "EMAIL", "ORG", "ADR");
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.NAME, f.get(meCard ? "N" : "FN"));
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, f.get("TEL"));
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, f.get("EMAIL"));
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, f.get("ORG"));
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, f.get("ADR"));
                return intent;
            }
            case 2: {
                if (raw.regionMatches(true, 0, "MATMSG:", 0, 7)) {
                    HashMap<String, String> f = CodeScanUtils.parseFields(raw.substring(7), ';', "TO", "SUB", "BODY");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + nonNull(f.get("TO"))));
                    intent.putExtra(Intent.EXTRA_SUBJECT, f.get("SUB"));
                    intent.putExtra(Intent.EXTRA_TEXT, f.get("BODY"));
                    return intent;
                }
                return new Intent(Intent.ACTION_SENDTO, Uri.parse(raw.regionMatches(true, 0, "mailto:", 0, 7) ? raw : "mailto:" + raw));
            }
            case 3:
            case 5: {
                // An ISBN or a product number is looked up on the web.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, raw);
                return intent;
            }
            case 4:
                return new Intent(Intent.ACTION_DIAL, Uri.parse(raw.regionMatches(true, 0, "tel:", 0, 4) ? raw : "tel:" + raw));
            case 6: {
                // SMSTO:number:message
                String body = null;
                String number = raw;
                int colon = raw.indexOf(':');
                if (colon > 0) {
                    number = raw.substring(colon + 1);
                    int second = number.indexOf(':');
                    if (second >= 0) {
                        body = number.substring(second + 1);
                        number = number.substring(0, second);
                    }
                }
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                intent.putExtra("sms_body", body);
                return intent;
            }
            case 8:
            case 10:
                return new Intent(Intent.ACTION_VIEW, Uri.parse(raw));
            case 9:
                // Joining needs the user's consent: the Wi-Fi settings open.
                return new Intent(Settings.ACTION_WIFI_SETTINGS);
            case 11: {
                HashMap<String, String> f = CodeScanUtils.parseFields(raw + "\n", '\n', "SUMMARY", "DTSTART", "DTEND",
                        "LOCATION", "DESCRIPTION");
                Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
                intent.putExtra(CalendarContract.Events.TITLE, f.get("SUMMARY"));
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, f.get("LOCATION"));
                intent.putExtra(CalendarContract.Events.DESCRIPTION, f.get("DESCRIPTION"));
                if (f.get("DTSTART") != null) {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, CodeScanUtils.parseDateToMillis(f.get("DTSTART").trim()));
                }
                if (f.get("DTEND") != null) {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, CodeScanUtils.parseDateToMillis(f.get("DTEND").trim()));
                }
                return intent;
            }
            default:
                return null;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
