// The common detection script, run in each page the browser shows (InjectJsTask, after a site's own
// script). It tells the app's bridge ThVideoDownloadJs of the page's videos: the sources of its
// <video> elements, and the HLS playlists that the app found among the page's requests (handed in
// through onM3U8Fetched). Each video goes as one onVideoListFetched report of its own.
(function () {
    var bridge = window.ThVideoDownloadJs;
    if (!bridge) {
        return;
    }
    // Injected again when the page finishes once more: the videos are looked for again.
    if (window.thCommonJs) {
        window.thCommonJs.scan();
        return;
    }
    var reported = {};

    function absolute(url) {
        var link = document.createElement('a');
        link.href = url;
        return link.href;
    }

    function isPlaylist(url, type) {
        return /\.m3u8($|[?#])/i.test(url) || /mpegurl/i.test(type || '');
    }

    // Reports one video; a source already told, a blob or data URL (nothing to download) is left.
    function report(url, type, title, poster, height) {
        if (!url || /^(blob|data|mediasource):/i.test(url)) {
            return false;
        }
        url = absolute(url);
        if (reported[url]) {
            return false;
        }
        var entry;
        if (isPlaylist(url, type)) {
            if (!bridge.doesSupportM3U8()) {
                return false;
            }
            entry = {m3u8_url: url};
        } else {
            entry = {video_url: url};
        }
        if (height > 0) {
            entry.quality = height + 'p';
        }
        reported[url] = true;
        bridge.onVideoListFetched(JSON.stringify({
            web_url: location.href,
            title: title || document.title,
            thumbnail_url: poster ? absolute(poster) : '',
            group_id: url,
            video_url_list: [entry]
        }));
        return true;
    }

    // The sources of the page's <video> elements (their src, else their <source> children).
    function scan() {
        var found = false;
        var videos = document.getElementsByTagName('video');
        for (var i = 0; i < videos.length; i++) {
            var video = videos[i];
            var title = video.getAttribute('title');
            var poster = video.getAttribute('poster');
            var src = video.currentSrc || video.getAttribute('src');
            if (src) {
                found = report(src, video.getAttribute('type'), title, poster, video.videoHeight) || found;
            }
            var sources = video.getElementsByTagName('source');
            for (var j = 0; j < sources.length; j++) {
                found = report(sources[j].getAttribute('src'), sources[j].getAttribute('type'), title, poster, 0) || found;
            }
        }
        return found;
    }

    // The app hands in the playlists it found among the page's requests: a JSON array of {m3u8_url}.
    window.onM3U8Fetched = function (list) {
        var items = typeof list === 'string' ? JSON.parse(list) : list;
        for (var i = 0; i < items.length; i++) {
            report(items[i].m3u8_url, 'application/x-mpegurl', null, null, 0);
        }
    };

    window.thCommonJs = {scan: scan};
    // A player that sets its source later is looked at once it has loaded.
    document.addEventListener('loadedmetadata', function (event) {
        if (event.target && event.target.tagName === 'VIDEO') {
            scan();
        }
    }, true);
    if (!scan()) {
        bridge.onVideoListFailedToFetch(location.href, 'No video in the page');
    }
})();
