/*
 * Builds a MediaDetail from a JSON description of a page's media and posts it through AppContext.
 * run copies page-level keys into detail fields and turns each object in video_url_list into a
 * Track. It stores each audio_url_list object that has a group_id in extras under that id. The
 * detail reaches the listener as a type 3 ResultTask only when at least one track was built;
 * otherwise the only outcome is a log line.
 */
package app.pridaria;

import android.text.TextUtils;

import analytics.events.AnalyticsUtils;

import app.core3.AppContext;

import app.download2.MediaDetail;
import app.download2.MediaDetail.Author;
import app.download2.MediaDetail.Track;
import app.download2.WatermarkType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import results.ResultTask;

public final class VideoInfoTask implements Runnable {
    /**
     * Values are kept as given and read only in run: pageUrl becomes the detail's title,
     * defaultTitle is the album fallback, sourceTag becomes date and extra becomes genre.
     */
    public VideoInfoTask(MediaDetector.VideoJsBridge parseListener, JSONObject json, String pageUrl, String defaultTitle, String sourceTag, String extra) {
        this.listener = parseListener;
        this.json = json;
        this.pageUrl = pageUrl;
        this.defaultTitle = defaultTitle;
        this.sourceTag = sourceTag;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MediaDetector.VideoJsBridge parseListener = this.listener;
        MediaDetail detail = new MediaDetail();
        detail.extras = new HashMap<>();
        detail.title = this.pageUrl;
        // optString returns an empty string for a missing key, so the emptiness checks below also
        // cover absent keys.
        String coverUrl = json.optString("thumbnail_url");
        // Inline data URIs are not kept as thumbnails
        if (!TextUtils.isEmpty(coverUrl) && !coverUrl.startsWith("data:")) {
            detail.artist = coverUrl;
        }

        String title = json.optString("headers");
        String groupId = json.optString("possible_referer_list");
        String groupDate = json.optString("group_id");
        if (!TextUtils.isEmpty(groupDate)) {
            // The group_id text is reduced to its String hashCode, so equal ids give equal size
            // values; with no group_id, size keeps its default.
            detail.size = groupDate.hashCode();
        }
        MediaDetector.LOG.debug("group id:" + detail.size);
        detail.path = json.optString("group_m3u8_url");
        String album = json.optString("title");
        detail.album = album;
        // Album falls back from title to name to defaultTitle, taking the first non-empty one.
        if (TextUtils.isEmpty(album)) {
            detail.album = json.optString("name");
        }
        if (TextUtils.isEmpty(detail.album)) {
            detail.album = this.defaultTitle;
        }
        if (detail.title != null) {
            detail.genre = this.extra;
        }
        detail.date = this.sourceTag;
        String vidMaps = json.optString("video_duration");
        detail.coverUrl = vidMaps;

        JSONArray videos = json.optJSONArray("video_url_list");
        detail.tracks = new ArrayList<>();
        // A missing array leaves tracks empty, which later stops the result from being posted.
        if (videos != null) {
            int n = videos.length();
            for (int i = 0; i < n; i++) {
                Track track = new Track();
                JSONObject v = videos.optJSONObject(i);
                // Entries that are not JSON objects are skipped without adding a track.
                if (v != null) {
                    String vUrl = v.optString("video_url");
                    track.name = vUrl;
                    // An entry without video_url uses m3u8_url instead and is marked selected;
                    // with neither key, name stays empty.
                    if (TextUtils.isEmpty(vUrl) && v.has("m3u8_url")) {
                        track.name = v.optString("m3u8_url");
                        track.selected = true;
                    }
                    if (v.has("audio_id")) {
                        track.language = v.optString("audio_id");
                    }
                    track.url = v.optString("format");
                    String quality = v.optString("quality");
                    // Watermark status is set only when the key exists: true gives NoWatermark,
                    // while false or a non-boolean value gives WithWatermark.
                    if (v.has("no_watermark")) {
                        track.status = v.optBoolean("no_watermark", false) ? WatermarkType.NoWatermark : WatermarkType.WithWatermark;
                    }
                    if (!TextUtils.isEmpty(quality)) {
                        try {
                            // Quality text becomes the numeric index. 720p is cut at its last p to
                            // 720 and 1080 parses directly. A value like hd throws, is logged and
                            // leaves index unchanged.
                            if (quality.endsWith("p")) {
                                track.index = Integer.parseInt(quality.substring(0, quality.lastIndexOf("p")));
                            } else {
                                track.index = Integer.parseInt(quality);
                            }
                        } catch (NumberFormatException e) {
                            MediaDetector.LOG.error(null, e);
                        }
                    }
                    v.optBoolean("preferred");
                    // Every track gets the same label, the top-level headers value.
                    track.label = title;
                    // source is assigned only inside this loop, so it is not assigned when no
                    // track is built.
                    detail.source = TextUtils.isEmpty(groupId) ? "" : groupId;
                    detail.tracks.add(track);
                }
            }
        }

        JSONArray audios = json.optJSONArray("audio_url_list");
        if (audios != null) {
            int n = audios.length();
            for (int i = 0; i < n; i++) {
                Author author = new Author();
                JSONObject obj = audios.optJSONObject(i);
                if (obj != null) {
                    String groupId2 = obj.optString("group_id");
                    obj.optString("name");
                    author.author = obj.optString("url");
                    if (!TextUtils.isEmpty(groupId2)) {
                        // Audio entries without group_id are dropped, and a repeated id replaces
                        // the earlier Author.
                        detail.extras.put(groupId2, author);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(detail.title)) {
            // This post happens before the result is posted, and only when title, which holds
            // pageUrl, is non-empty.
            AppContext.post(new com.applovin.mediation.nativeAds.b_2(detail, 3));
        }
        if (!detail.tracks.isEmpty()) {
            MediaDetector.LOG.debug(AnalyticsUtils.concatStrings(parseListener.tag, " Video Url Data Fetched. Size: ").append(detail.tracks.size()).append(", page url:").append(detail.title).toString());
            // Tracks are posted in the order of video_url_list.
            AppContext.post(new ResultTask(3, parseListener, detail));
        } else {
            MediaDetector.LOG.debug(parseListener.tag + " No video url list");
        }
    }

    public final MediaDetector.VideoJsBridge listener;
    public final JSONObject json;
    public final String pageUrl;
    public final String defaultTitle;
    public final String sourceTag;
    public final String extra;
}
