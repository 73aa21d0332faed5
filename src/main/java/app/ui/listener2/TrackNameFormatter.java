/*
 * Builds readable track names from ExoPlayer Format fields. getTrackName settles the track type,
 * then joins labels for that type through joinNames, which uses the localized list string;
 * language and role parts come from buildLanguageLabel and buildRoleLabel, and getDisplayName
 * turns a language tag into a capitalized name in the display locale. An empty result becomes the
 * unknown-track string.
 */
package app.ui.listener2;

import android.content.res.Resources;
import android.text.TextUtils;

import browser.web.file.ora.R;

import java.util.Locale;
import java.util.Objects;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;

import app.player.util.PlatformUtil;

/**
 * Formats {@link Format} for presentation.
 */
@Deprecated
public final class TrackNameFormatter implements TrackNameProvider {

    public final Resources resources;

    public TrackNameFormatter(Resources resources) {
        Objects.requireNonNull(resources);
        this.resources = resources;
    }

    /**
     * Returns a track name for display.
     *
     * @param format The {@link Format} whose name should be retrieved.
     * @return A formatted track name.
     */
    @Override
    public final String getTrackName(Format format) {
        // When the sample MIME type gives no track type (-1), the codecs string is checked for a
        // video then an audio MIME type, then dimensions mean video (2) and channel count or
        // sample rate mean audio (1).
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType == -1) {
            trackType =
                    MimeTypes.getVideoMediaMimeType(format.codecs) == null
                            ? MimeTypes.getAudioMediaMimeType(format.codecs) == null
                            ? format.width != -1 || format.height != -1
                            ? 2
                            : format.channelCount != -1 || format.sampleRate != -1
                            ? 1
                            : -1
                            : 1
                            : 2;
        }

        Resources resources = this.resources;
        String trackName;
        if (trackType == 2) {
            // Video joins role, resolution and bitrate; a bitrate of 2500000 passes 2.5 to the
            // bitrate string, and a missing width or height drops the resolution part.
            trackName = joinNames(buildRoleLabel(format),
                    (format.width == -1 || format.height == -1)
                            ? ""
                            : resources.getString(R.string.exo_track_resolution, format.width, format.height),
                    (format.bitrate == -1)
                            ? ""
                            : resources.getString(R.string.exo_track_bitrate, format.bitrate / 1000000f));
        }
        else if (trackType == 1) {
            // Channel counts map to labels: 1 mono, 2 stereo, 6 or 7 the 5.1 string, 8 the 7.1
            // string, any other count of 3 or more generic surround, and below 1 nothing.
            trackName = joinNames(buildLanguageLabel(format),
                    (format.channelCount == -1 || format.channelCount < 1)
                            ? ""
                            : format.channelCount == 1
                            ? resources.getString(R.string.exo_track_mono)
                            : format.channelCount == 2
                            ? resources.getString(R.string.exo_track_stereo)
                            : ((format.channelCount == 6) || (format.channelCount == 7))
                            ? resources.getString(R.string.exo_track_surround_5_point_1)
                            : (format.channelCount == 8)
                            ? resources.getString(R.string.exo_track_surround_7_point_1)
                            : resources.getString(R.string.exo_track_surround),
                    (format.bitrate == -1)
                            ? ""
                            : resources.getString(R.string.exo_track_bitrate, format.bitrate / 1000000f));
        }
        else {
            // Any other track type is named only by language, role or label.
            trackName = buildLanguageLabel(format);
        }
        if (trackName.length() == 0) {
            trackName = resources.getString(R.string.exo_track_unknown);
        }
        return trackName;
    }

    public final String buildLanguageLabel(Format format) {
        // An empty or und language tag gives no language part; if language and role are both
        // empty, the Format's own label is used.
        String languageLabel =
                TextUtils.isEmpty(format.language) || "und".equals(format.language) ? "" :
                        getDisplayName(format.language);
        String roleLabel = buildRoleLabel(format);
        String labelParts = joinNames(languageLabel, roleLabel);
        if (TextUtils.isEmpty(labelParts)) {
            labelParts = TextUtils.isEmpty(format.label) ? "" : format.label;
        }
        return labelParts;
    }

    public final String buildRoleLabel(Format format) {
        Resources resources = this.resources;

        // Each set role bit adds its label in a fixed order; either bit of 0x440 adds the
        // closed-captions label once.
        String roles = (format.roleFlags & 2) != 0
                ? resources.getString(R.string.exo_track_role_alternate)
                : "";
        if ((format.roleFlags & 4) != 0) {
            roles = joinNames(roles, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & 8) != 0) {
            roles = joinNames(roles, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((format.roleFlags & 0x440) != 0) {
            roles = joinNames(roles, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return roles;
    }

    private String getDisplayName(String language) {
        int sdk = PlatformUtil.SDK_INT;
        // From API 21 the tag is parsed as BCP 47, so pt-BR keeps its region; older versions treat
        // the whole string as the language.
        Locale locale = (sdk >= 21)
                ? Locale.forLanguageTag(language)
                : new Locale(language);
        Locale displayLocale;
        if (sdk >= 24) {
            displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            displayLocale = Locale.getDefault();
        }

        String languageName = locale.getDisplayName(displayLocale);
        if (!TextUtils.isEmpty(languageName)) {
            try {
                // Only the first code point is uppercased in the display locale, so a name
                // starting with a lowercase letter gets a capital while a leading surrogate pair
                // stays whole.
                int firstCodePointLen = languageName.offsetByCodePoints(0, 1);
                languageName = languageName.substring(0, firstCodePointLen).toUpperCase(displayLocale) + languageName.substring(firstCodePointLen);

            } catch (IndexOutOfBoundsException e) {
                // Keep the name as it is.
            }
        } else {
            languageName = "";
        }

        return languageName;
    }

    public final String joinNames(String... names) {
        String joined = "";
        for (String name : names) {
            // Empty names are skipped; the first non-empty one starts the result and each later
            // one is joined through the item-list string, so joinNames("", "English",
            // "Commentary") joins only the last two.
            if (name.length() > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = name;
                } else {
                    joined = resources.getString(R.string.exo_item_list, joined, name);
                }
            }
        }
        return joined;
    }
}
