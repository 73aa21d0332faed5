package results;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

import com.google.firebase.perf.metrics.Trace;
import com.velvotra.core.AdsManager;

import app.browser.core.TabController;
import app.download2.FilterOption;
import app.download2.MediaDetail;
import app.download4.VideoDownloadEvents;
import app.main.listener.BackToFrontAppOpenAdListener;
import app.main.listener.BackToFrontAppOpenTimer;
import app.pridaria.MediaDetector;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

/**
 * Steps posted to a thread or pool by the media detector (3), the main screen's tabs (6) and the
 * back-to-front app open ad (7); the type says which.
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
            case 6: {
                // Opens the URL (or a blank page for null, when there are no tabs) in a new
                // current tab of the current mode, then shows the tabs.
                BrowserMainPresenter presenter = (BrowserMainPresenter) target;
                TabController data = presenter.weatherData;
                data.addTab((String) payload, data.inIncognitoMode);
                presenter.mainHandler.post(() -> presenter.showTabs(null));
                break;
            }
            case 7: {
                // The ad became ready in time: the load trace ends and the ad is shown; the
                // listener finishes the landing screen when it closes or fails to show.
                BackToFrontAppOpenTimer timer = (BackToFrontAppOpenTimer) target;
                Trace trace = (Trace) payload;
                trace.putAttribute("Format", "AppOpen");
                trace.stop();
                AdsManager.getInstance().appOpenPresenter.show(timer.activity, "O_AppBackToFront",
                        new BackToFrontAppOpenAdListener(timer));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
