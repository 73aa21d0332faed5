package results;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

import app.download2.FilterOption;
import app.download2.MediaDetail;
import app.download4.VideoDownloadEvents;
import app.pridaria.MediaDetector;

/**
 * Main-thread steps of the media detector's results; the type says which. Type 3 is the only one
 * an app file posts.
 */
public final class ResultTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ResultTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                // A page's video list was parsed: each stream becomes one download option of the
                // page, and the tabs are told that the page has videos.
                MediaDetector.VideoJsBridge bridge = (MediaDetector.VideoJsBridge) target;
                MediaDetail detail = (MediaDetail) payload;
                String pageUrl = detail.title;
                String webUrl = bridge.webView == null ? pageUrl : bridge.webView.getUrl();
                // Streams of one video share its group id; without one, the page and title say
                // which video they belong to.
                String videoKey = detail.size != 0 ? String.valueOf(detail.size) : pageUrl + "|" + detail.album;
                VideoDownloadEvents events = VideoDownloadEvents.getInstance();
                synchronized (events.refererVideoMap) {
                    LinkedHashMap<String, FilterOption> options = events.refererVideoMap.get(pageUrl);
                    if (options == null) {
                        options = new LinkedHashMap<>();
                        events.refererVideoMap.put(pageUrl, options);
                    }
                    for (Object item : detail.tracks) {
                        MediaDetail.Track track = (MediaDetail.Track) item;
                        if (TextUtils.isEmpty(track.name)) {
                            continue;
                        }
                        FilterOption option = new FilterOption();
                        option.key = videoKey;
                        option.url = track.name;
                        option.downloadUrl = track.name;
                        // A stream found only as an m3u8 playlist is marked selected by the parser.
                        option.isM3u8 = track.selected;
                        if (track.language != null && detail.extras.get(track.language) instanceof MediaDetail.Author) {
                            option.audioUrl = ((MediaDetail.Author) detail.extras.get(track.language)).author;
                        }
                        option.title = detail.album;
                        option.thumbnailUrl = detail.artist;
                        option.userAgent = detail.date;
                        option.pageUrl = pageUrl;
                        option.webUrl = webUrl;
                        option.refererList = detail.source;
                        option.refererListStr = detail.source;
                        option.requestHeader = track.label;
                        option.time = detail.coverUrl;
                        option.quality = track.index;
                        option.sortKey = options.size();
                        options.put(option.downloadUrl, option);
                    }
                }
                EventBus.getDefault().post(new VideoDownloadEvents.VideoDetectedTabEvent(pageUrl));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
