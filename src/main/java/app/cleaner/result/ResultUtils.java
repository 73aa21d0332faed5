/*
 * Helpers for the result screen's recommendation cards. An instance holds the context, a numeric
 * source id and a label. openFeature starts the recommended activity from that context and logs a
 * click that names the source through sourceName. pickRandom draws a random subset of cards.
 */
package app.cleaner.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import java.util.ArrayList;
import java.util.Random;

import app.core3.Logger2;
import display.model.BaseItem;

public final class ResultUtils {
    public static final Logger2 logger = Logger2.forClass(ResultUtils.class);

    public final Context context;
    public final int sourceId;
    public final String label;
    /**
     * The source is the same id that sourceName turns into an analytics name.
     */
    public ResultUtils(Context context, int source, String label) {
        this.context = context;
        this.sourceId = source;
        this.label = label;
    }

    /**
     * Opens the feature a result card recommends and records the click ("from" this result screen,
     * "to" the feature). A context that is not an activity needs a new task.
     */
    public static void openFeature(ResultUtils utils, Class<?> activity, String to) {
        Context context = utils.context;
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AnalyticsTracker.getInstance().trackEvent("CLK_RecommendedFeature", EventParams.of("from", sourceName(utils.sourceId), "to", to));
    }

    /**
     * Maps a source id to the name sent as the "from" parameter. Ids 2, 3, 5, 6, 8 and any
     * unlisted id give "undefined_source", and 9 and 11 both give "antivirus".
     */
    public static String sourceName(int source) {
        String name;
        switch(source) {
            case 1:
                name = "junk_clean";
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            default:
                name = "undefined_source";
                break;
            case 4:
                name = "notification_cleaner";
                break;
            case 7:
                name = "similar_photos";
                break;
            case 9:
            case 11:
                name = "antivirus";
                break;
            case 10:
                name = "empty_folder_cleaner";
                break;
            // The last case needs no break because nothing follows it.
            case 100:
                name = "main_ui";
        }

        return name;
    }

    // Picked items are removed from the given list.
    public static ArrayList pickRandom(final int amount, final ArrayList cards) {
        ArrayList<BaseItem> result = new ArrayList<>();
        // Sampling only happens when there are more cards than asked for. Otherwise every card is
        // returned and the input list is left unchanged. Example: 5 cards with amount 2 give 2
        // distinct cards and leave 3 in the list. A negative amount gives an empty result.
        if (cards.size() > amount) {
            final Random random = new Random();
            for (int i = 0; i < amount; i++) {
                // The bound shrinks after each removal, so every draw stays in range and no card
                // is picked twice.
                int index = random.nextInt(cards.size());
                // Every element must be a BaseItem, or this cast throws.
                result.add((BaseItem) cards.get(index));
                cards.remove(index);
            }
        } else {
            result.addAll(cards);
        }
        return result;
    }
}
