package app.download2;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.facebook.appevents.j0_2;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.device.SizeFormatter;
import app.device.FileUtils;
import app.device.Preconditions2;
import app.core3.AppContext;
import app.core3.CrashReporter;
import app.core3.Logger2;
import app.util.hash.CryptoUtils;
import app.download.listener.DownloadListener2;
import app.core3.ThreadPools;
import tasks.StreamCloseTask;
import transfer.SpeedCalculator;
import app.parser.HeaderParser;
import network.NetworkUtils;
import config.ConnectivityChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载工具
 */
public final class SingleFileDownloader {
    public static final Logger2 logger = new Logger2("DownloaderForSingleFile");

    /**
     * Runs the queued jobs; the no-argument constructor makes a fixed pool of two threads, so at
     * most two submitted jobs run at the same time and later ones wait in the pool's queue.
     */
    public final ExecutorService executor;

    /**
     * Raw list of DownloadInfo tasks added by addToQueue and removed by removeRunning or emptied
     * by clearTasks, always while lock is held.
     */
    public final ArrayList runningTasks;
    /**
     * Searched by isTaskQueued and counted by hasTasks alongside runningTasks, under the same
     * lock.
     */
    public final ArrayList pendingTasks;
    /**
     * Monitor guarding both task lists; findTask iterates a list without locking, so it must only
     * be called while this is held.
     */
    public final Object lock;
    /**
     * May be null, and each callback site checks it before use, so no events are sent while no
     * listener is set.
     */
    public DownloadListener2 listener;

    public SingleFileDownloader() {
        runningTasks = new ArrayList<>();
        pendingTasks = new ArrayList<>();
        lock = new Object();
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Lets the caller supply the executor, such as a shared pool; the task lists start empty just
     * as in the other constructor.
     */
    public SingleFileDownloader(ExecutorService executor) {
        runningTasks = new ArrayList<>();
        pendingTasks = new ArrayList<>();
        lock = new Object();
        this.executor = executor;
    }

    /**
     * Closing runs on ThreadPools.background, so startDownload's finally block does not wait for
     * it; startDownload passes null for any resource not yet opened in that attempt.
     */
    public static void closeStreams(
            InputStream inputStream, FileOutputStream outputStream, HttpURLConnection urlConnection) {
        StreamCloseTask task = new StreamCloseTask(outputStream, inputStream, urlConnection, 1);
        ThreadPools.background.execute(task);
    }

    /** Hex SHA-1 of the url: a stable temp file name per task url. */
    public static String sha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Each byte becomes two lowercase hex digits (a negative byte such as -1 prints as ff), so
        // the 20-byte digest gives a 40-character name; getTempFile falls back to the local file
        // name if either checked exception is thrown.
        byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Linear scan returning the first task whose id matches, or null when none does or the list is
     * empty; it iterates without locking, so callers hold lock, as isTaskQueued does.
     */
    public static DownloadInfo findTask(long id, ArrayList tasks) {
        Iterator iterator = tasks.iterator();

        DownloadInfo task;
        do {
            if (!iterator.hasNext()) {
                task = null;
                break;
            }

            task = (DownloadInfo) iterator.next();
        } while (task.id != id);

        return task;
    }

    public static File getTempFile(DownloadInfo task) {
        File targetFile;
        // With no localPath the name is the current time in milliseconds under the cache dir's
        // downloader folder, so each call gives a new path and nothing from an earlier attempt can
        // be resumed.
        if (task.localPath == null) {
            // getExternalCacheDir returns null when shared storage is unavailable, so internal
            // cache is used then.
            File cacheDir = AppContext.context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = AppContext.context.getCacheDir();
            }
            targetFile = cacheDir;

            return new File(targetFile.getPath() + "/downloader/" + System.currentTimeMillis());
        } else {
            String tempName;
            try {
                // With a localPath the name is sha1(url) + "_" + id + ".download" beside the
                // target, so the same url and id always map to the same file; startDownload relies
                // on that to find a partial file and resume it with a Range request.
                String sha1 = sha1(task.url);
                String id = String.valueOf(task.id);
                tempName = sha1 + "_" + id + ".download";
            } catch (NoSuchAlgorithmException e) {
                logger.debug("use local path if sha1 failed");
                // The fallback name is the target's own name, so the temp path then equals
                // localPath.
                tempName = (new File(task.localPath)).getName();
            } catch (UnsupportedEncodingException e) {
                logger.debug("use local path if sha1 failed");
                tempName = (new File(task.localPath)).getName();
            }

            return new File((new File(task.localPath)).getParentFile(), tempName);
        }
    }

    /**
     * 清空任务队列
     */
    public final void clearTasks() {
        // Only empties the lists; jobs already handed to the executor keep running, but
        // isTaskQueued then reports their ids as absent, so the same id can be added again.
        synchronized (lock) {
            runningTasks.clear();
            pendingTasks.clear();
        }
    }

    public final void addToQueue(DownloadInfo task) {
        // A task whose id is already in either list is skipped, so adding it again while it waits
        // or runs does not submit a second job.
        if (!isTaskQueued(task.id)) {
            logger.debug("Add into queue task:" + task.url);
            synchronized (lock) {
                // Listed before submission so that isTaskQueued already reports it while the job
                // waits for a free pool thread.
                runningTasks.add(task);
            }

            DownloadListener2 downloadListener = listener;
            if (downloadListener != null) {
                // onInQueue is called before the job is submitted, so it precedes any start or
                // progress events from that job.
                downloadListener.onInQueue(task.id);
            }

            // The executor receives a j0_2 built with the code 3, this downloader and the task.
            executor.execute(new j0_2(3, this, task));
        } else {
            logger.debug("Already in tasks, skip");
        }

    }

    // Handles file:///android_asset/ urls; returns false when the url is not an asset or copying failed
    public final boolean downloadFile(DownloadInfo task) {
        // Returns true whenever the url was an asset and the copy finished, was cancelled or
        // paused, or the asset reported length 0, and false for a null or non-asset url or any
        // IOException, which sends startDownload on to its HTTP path with the same url.
        String url = task.url;
        if (url == null) {
            return false;
        }

        InputStream fis = null;
        FileOutputStream outputStream = null;
        try {
            long downloadLength = 0L;
            if (url.startsWith("file:///android_asset/")) {
                String filePath = url.substring(22);
                logger.debug("asset path: " + filePath);
                AssetManager assets = AppContext.context.getAssets();
                fis = assets.open(filePath);
                // The length comes from a separate descriptor opened only to be closed again;
                // openFd throws for an asset stored compressed, which ends in the IOException
                // catch and returns false.
                AssetFileDescriptor fd = assets.openFd(filePath);
                downloadLength = fd.getLength();
                logger.debug("file length: " + downloadLength);
                fd.close();
            }

            if (fis == null) {
                return false;
            }

            // A zero length ends the copy as handled without any listener event, and startDownload
            // then only removes the task from runningTasks.
            if (downloadLength == 0L) {
                logger.debug("Failed to get file length");
                return true;
            }

            // The temp file is created or reset on every call, so asset copies always start at
            // byte 0 and nothing is resumed here.
            File file = getTempFile(task);
            if (!file.exists()) {
                FileUtils.create(file);
            } else {
                FileUtils.reset(file);
            }

            outputStream = new FileOutputStream(file);

            byte[] bytes = new byte[8192];
            // Start of the current progress window in elapsedRealtime milliseconds, which are not
            // affected by wall-clock changes.
            long downSpeed = SystemClock.elapsedRealtime();
            SpeedCalculator calculator = new SpeedCalculator();
            long lastSpeedDownloaded = 0L;
            long downloaded = 0L;

            while (true) {
                int it = fis.read(bytes);
                if (it == -1) {
                    break;
                }

                // A cancel deletes the partial temp file, while a pause below keeps it; both
                // return true so startDownload treats the task as handled.
                if (task.cancelled) {
                    if (file.exists()) {
                        file.delete();
                    }

                    fis.close();
                    DownloadListener2 downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onCancelled(task.id);
                    }

                    logger.debug("Cancelled, url:" + task.url);
                    return true;
                }

                if (task.pauseRequested) {
                    fis.close();
                    DownloadListener2 downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onPaused(task.id);
                    }

                    logger.debug("Paused, url:" + task.url);
                    return true;
                }

                downloaded += (long) it;
                long now = SystemClock.elapsedRealtime();
                // Progress is sent at most once per second. When SpeedCalculator gives no positive
                // speed, the fallback divides bytes since the last report by whole elapsed
                // seconds: 3,000,000 bytes over 2,500 ms gives 3,000,000 / 2 = 1,500,000; the
                // divisor is at least 1 because more than 1000 ms have passed.
                if (downloadLength > 0L && listener != null && now - downSpeed > 1000L) {
                    long lastSpeed = calculator.getSpeed(downSpeed, downloaded);
                    if (lastSpeed <= 0L) {
                        lastSpeed = (downloaded - lastSpeedDownloaded) / ((now - downSpeed) / 1000L);
                    }

                    // Integer percent, so 4,096 of 8,192 bytes gives 50.
                    long progress = 100L * downloaded / downloadLength;
                    listener.onProgressUpdate(task.id, downloadLength, downloaded, lastSpeed, progress);
                    lastSpeedDownloaded = downloaded;
                    downSpeed = now;
                }

                outputStream.write(bytes, 0, it);
            }

            // The task leaves runningTasks before the final events, so a listener reacting to them
            // can queue the same id again.
            removeRunning(task);

            DownloadListener2 downloadListener = listener;
            if (downloadListener != null) {
                // The final update always reports 100 with speed 0, whatever the last timed update
                // said.
                downloadListener.onProgressUpdate(task.id, downloadLength, downloaded, 0L, 100L);
            }

            // Without a localPath the copied file stays at its temp path and the listener gets
            // error code 8 instead of onComplete.
            if (task.localPath == null) {
                downloadListener = listener;
                if (downloadListener != null) {
                    downloadListener.onError(8, task.id);
                }
                return true;
            }

            File targetFile = new File(task.localPath);
            if (targetFile.exists()) {
                // An existing target is not overwritten; FileUtils.nextAvailableFile picks another
                // path, which is reported through onLocalPathAvailable when it differs from
                // localPath.
                targetFile = FileUtils.nextAvailableFile(targetFile);
            }

            // renameTo can fail, for example across file systems, which gives error code 2 and
            // leaves the temp file in place.
            boolean renameSuccess = file.renameTo(targetFile);
            if (!renameSuccess) {
                downloadListener = listener;
                if (downloadListener != null) {
                    downloadListener.onError(2, task.id);
                }
                return true;
            }

            String newPath = targetFile.getAbsolutePath();
            if (!newPath.equals(task.localPath)) {
                downloadListener = listener;
                if (downloadListener != null) {
                    downloadListener.onLocalPathAvailable(task.id, newPath);
                }
            }

            downloadListener = listener;
            if (downloadListener != null) {
                downloadListener.onComplete(task.id);
            }
            return true;
        } catch (IOException e) {
            // The error is logged and false returned, so startDownload goes on to its HTTP path.
            logger.logError(null, e);
            return false;
        } finally {
            Preconditions2.closeQuietly(fis);
            Preconditions2.closeQuietly(outputStream);
        }
    }

    /** The task leaves runningTasks, so isTaskQueued no longer reports it. */
    private void removeRunning(DownloadInfo task) {
        // Called before each return of startDownload, including after downloadFile handled the
        // task, but not before an IOException retry.
        synchronized (lock) {
            runningTasks.remove(task);
        }
    }

    /**
     * True if the id appears in either list; both lookups happen in one hold of lock, so no locked
     * update can change the lists in between.
     */
    public final boolean isTaskQueued(long taskId) {
        synchronized (lock) {
            return findTask(taskId, runningTasks) != null || findTask(taskId, pendingTasks) != null;
        }
    }

    /**
     * True when either list holds at least one task.
     */
    public final boolean hasTasks() {
        synchronized (lock) {
            return runningTasks.size() + pendingTasks.size() > 0;
        }
    }

    // Downloads over HTTP, following 301/302 redirects and resuming an existing temp file;
    // IO errors are retried up to three times
    public final void startDownload(DownloadInfo task) {
        // Checks run in order: asset handling, then the Wi-Fi-only rule, then the connection loop,
        // where each attempt rebuilds the request from the task fields and reconnects from
        // scratch.
        logger.debug("==> startDownload, url:" + task.url);
        if (downloadFile(task)) {
            removeRunning(task);
            return;
        }

        if (listener != null) {
            // The Wi-Fi-only rule applies only when a listener is set and the task wants the body,
            // so a headerOnly request goes ahead on any network; a block gives error code 9 and no
            // onStartDownload.
            if (!task.headerOnly && ConnectivityChecker.isWifiOnlyEnabled(AppContext.getContext())) {
                boolean isWifiEnabled = NetworkUtils.isWifiEnabled(AppContext.getContext());
                boolean isWifiConnected = NetworkUtils.isConnectedToWifi(AppContext.getContext());
                if (!isWifiEnabled || !isWifiConnected) {
                    logger.debug("onStartDownload. WifiEnabled is " + isWifiEnabled + ", isConnectedToWifi is " + isWifiConnected);
                    listener.onError(9, task.id);
                    removeRunning(task);
                    return;
                }
            }

            listener.onStartDownload(task.id);
        }

        // Custom headers are parsed once and applied again on every attempt.
        HashMap<String, String> headers = HeaderParser.parseMap(task.headers);
        SpeedCalculator speedCalculator = new SpeedCalculator();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection urlConnection = null;
        // Counts IOExceptions; the third one ends the loop, so a task gets at most three attempts.
        int retryCount = 0;

        while (true) {
            try {
                URL url = new URL(task.url);
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                if (!(connection instanceof HttpURLConnection)) {
                    logger.error("Url connect is not HttpUrlConnect, " + connection.getClass().getSimpleName());
                    DownloadListener2 downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onError(5, task.id);
                    }
                    removeRunning(task);
                    return;
                }

                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // 8 s to connect and 5 s between reads; a timeout surfaces as an IOException and
                // counts toward the retry limit.
                urlConnection.setConnectTimeout(8000);
                urlConnection.setReadTimeout(5000);
                if (task.referer != null) {
                    // Both spellings of the header are sent, so a server reading either one sees
                    // the referer.
                    urlConnection.setRequestProperty("referrer", task.referer);
                    urlConnection.setRequestProperty("referer", task.referer);
                }
                if (!TextUtils.isEmpty(task.userAgent)) {
                    urlConnection.setRequestProperty("user-agent", task.userAgent);
                } else {
                    // With no user agent on the task, a fixed mobile browser string is sent.
                    urlConnection.setRequestProperty("user-agent",
                            "Mozilla/5.0 (Linux; Android 11; SM-G998W) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Mobile Safari/537.36");
                }

                // An explicit task cookie wins; otherwise the WebView cookie store is asked for
                // cookies of the referer url, and no cookie header is sent when it has none.
                if (!TextUtils.isEmpty(task.cookie)) {
                    urlConnection.setRequestProperty("cookie", task.cookie);
                } else if (task.referer != null) {
                    String cookie = CookieManager.getInstance().getCookie(task.referer);
                    if (cookie != null) {
                        urlConnection.setRequestProperty("cookie", cookie);
                    }
                }

                Iterator iterator = headers.entrySet().iterator();

                // setRequestProperty replaces earlier values, so a custom header with the same
                // name overrides the user agent, cookie or referer set above; entries with an
                // empty key or value are skipped.
                while (iterator.hasNext()) {
                    Map.Entry nextEntry = (Map.Entry) iterator.next();
                    String key = (String) nextEntry.getKey();
                    String value = (String) nextEntry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        urlConnection.setRequestProperty(key, value);
                    }
                }

                // These run after the custom headers, so a referer or referrer given in
                // task.headers or task.referer is kept.
                if (!headers.containsKey("referer") && task.referer == null) {
                    // containsKey matches only the exact spelling used as a key in task.headers.
                    urlConnection.setRequestProperty("referer", "");
                }

                if (!headers.containsKey("referrer") && task.referer == null) {
                    urlConnection.setRequestProperty("referrer", "");
                }

                // The same task and url give the same temp file, so a file left by a pause or an
                // earlier failed attempt is found here.
                File file = getTempFile(task);
                long readLength;
                if (file.exists()) {
                    logger.debug("file already exist, goon download");
                    if (!task.isImage) {
                        // The resume offset is the temp file's current length: a 1,048,576-byte
                        // partial file asks for "bytes=1048576-". Image tasks always fetch from 0,
                        // and the file is truncated when opened below.
                        readLength = file.length();
                        urlConnection.setRequestProperty("Range", "bytes=" + readLength + "-");
                    } else {
                        readLength = 0L;
                    }
                } else {
                    // FileUtils.create makes the empty temp file before connecting, so its path
                    // can be reported straight away.
                    FileUtils.create(file);
                    readLength = 0L;
                }

                DownloadListener2 progress = listener;
                if (progress != null) {
                    // Reported on every attempt, before the connection is made.
                    progress.onTempFilePathAvailable(task.id, file.getAbsolutePath());
                }

                try {
                    // Captured before connect because HttpURLConnection refuses to return request
                    // properties once connected; the copy is replayed onto each redirect
                    // connection, including any Range header.
                    Map<String, List<String>> requestProperties = urlConnection.getRequestProperties();
                    urlConnection.connect();
                    boolean redirected;
                    do {
                        urlConnection.connect();
                        // Only 301 and 302 are followed, each to its Location header; any other
                        // code leaves the loop and is handled as the final response.
                        if (urlConnection.getResponseCode() != 301 && urlConnection.getResponseCode() != 302) {
                            redirected = false;
                        } else {
                            String newLocation = urlConnection.getHeaderField("Location");
                            urlConnection.disconnect();
                            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                                    new URL(newLocation).openConnection());
                            urlConnection.setConnectTimeout(8000);
                            urlConnection.setReadTimeout(5000);
                            for (Map.Entry<String, List<String>> property : requestProperties.entrySet()) {
                                if (property.getKey() == null) {
                                    continue;
                                }
                                for (String value : property.getValue()) {
                                    urlConnection.addRequestProperty(property.getKey(), value);
                                }
                            }
                            redirected = true;
                        }
                    } while (redirected);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    // An ArrayIndexOutOfBoundsException from the connection is not retried: it
                    // reports error code 1 and ends the task.
                    logger.logException(ex);
                    progress = listener;
                    if (progress != null) {
                        progress.onError(1, task.id);
                    }
                    removeRunning(task);
                    return;
                }

                // A server that ignores Range sends the whole body, so the partial file is rewritten.
                if (readLength > 0L && urlConnection.getResponseCode() != 206) {
                    // This also makes the output stream below open without append.
                    readLength = 0L;
                }

                String contentType = urlConnection.getHeaderField("content-type");
                DownloadListener2 cookie;
                if (contentType != null && (contentType.equals("image") || task.isImage && !contentType.contains("image"))) {
                    contentType = "image/*";
                }

                cookie = listener;
                if (cookie != null) {
                    cookie.onMimeTypeAvailable(task.id, contentType);
                }

                // getContentLength is the size of this response only, so a resumed 206 of 500
                // bytes after 1,000 on disk gives 1,500. An unknown length is -1, which with
                // nothing resumed makes contentLength -1 and turns off the timed progress updates.
                long contentLength = urlConnection.getContentLength() + readLength;

                cookie = listener;
                if (cookie != null) {
                    cookie.onTotalSizeAvailable(task.id, contentLength);
                }

                // A headerOnly task stops after reporting type and size and calls onComplete
                // without reading the body; the temp file created above remains.
                if (task.headerOnly) {
                    cookie = listener;
                    if (cookie != null) {
                        cookie.onComplete(task.id);
                    }
                    removeRunning(task);
                    return;
                }

                inputStream = urlConnection.getInputStream();
                if (readLength > 0L) {
                    // Append only when the server honoured the Range request; otherwise the file
                    // is truncated and written from byte 0.
                    outputStream = new FileOutputStream(file, true);
                } else {
                    outputStream = new FileOutputStream(file);
                }

                byte[] bytes = new byte[8192];
                long downSpeedStartTime = SystemClock.elapsedRealtime();
                // The running total starts at the resume offset, so progress includes bytes from
                // earlier attempts.
                long downloadLength = readLength;
                while (true) {

                    int it = inputStream.read(bytes);
                    if (it == -1) {
                        break;
                    }
                    // Cancel and pause work as in the asset copy: cancel deletes the temp file,
                    // pause keeps it so the next start resumes it.
                    if (task.cancelled) {
                        if (file.exists()) {
                            file.delete();
                        }

                        inputStream.close();
                        DownloadListener2 downloadListener = listener;
                        if (downloadListener != null) {
                            downloadListener.onCancelled(task.id);
                        }
                        logger.debug("Cancelled, url:" + task.url);
                        removeRunning(task);
                        return;
                    }

                    if (task.pauseRequested) {
                        inputStream.close();
                        DownloadListener2 downloadListener = listener;
                        if (downloadListener != null) {
                            downloadListener.onPaused(task.id);
                        }
                        logger.debug("Paused, url:" + task.url);
                        removeRunning(task);
                        return;
                    }

                    downloadLength += (long) it;
                    long now = SystemClock.elapsedRealtime();
                    if (contentLength > 0L && listener != null && now - downSpeedStartTime > 1000L) {
                        // After each report readLength is reused as the byte count at that report,
                        // so the fallback speed measures only new bytes: 2,000,000 more bytes over
                        // 2,400 ms gives 2,000,000 / 2 = 1,000,000.
                        long speed = speedCalculator.getSpeed(downSpeedStartTime, downloadLength);
                        if (speed <= 0L) {
                            speed = (downloadLength - readLength) / ((now - downSpeedStartTime) / 1000L);
                        }

                        // Percent of the whole file: 750 of 1,500 bytes gives 50.
                        long speedprogress = 100L * downloadLength / contentLength;
                        listener.onProgressUpdate(task.id, contentLength, downloadLength, speed, speedprogress);
                        readLength = downloadLength;
                        downSpeedStartTime = now;
                    }

                    outputStream.write(bytes, 0, it);

                }

                removeRunning(task);

                DownloadListener2 writeBufferLock = listener;
                if (writeBufferLock != null) {
                    // The final update always reports 100 with speed 0.
                    writeBufferLock.onProgressUpdate(task.id, contentLength, downloadLength, 0L, 100L);
                }

                // Without a localPath the body stays in the temp file and error code 8 is sent
                // instead of onComplete.
                if (task.localPath == null) {
                    writeBufferLock = listener;
                    if (writeBufferLock != null) {
                        writeBufferLock.onError(8, task.id);
                    }
                    return;
                }

                if (!TextUtils.isEmpty(null)) {
                    long startCalcMD5Time = SystemClock.elapsedRealtime();
                    File localFile = new File(task.localPath);
                    String localMD5 = CryptoUtils.computeFileHash(localFile);
                    long endCalcMD5Time = SystemClock.elapsedRealtime();
                    logger.debug("Calculate MD5 time: " + (endCalcMD5Time - startCalcMD5Time));
                    if (localMD5 == null || !localMD5.equalsIgnoreCase(null)) {
                        logger.warn("MD5 mismatch. Expected: " + null + ", real: " + localMD5);
                        DownloadListener2 downloadListener = listener;
                        if (downloadListener != null) {
                            downloadListener.onError(3, task.id);
                        }
                        return;
                    }

                }

                // The target is chosen and renamed as in the asset path; a rename failure gives
                // error code 2 and keeps the temp file.
                File targetFile = new File(task.localPath);
                if (targetFile.exists()) {
                    targetFile = FileUtils.nextAvailableFile(targetFile);
                }

                boolean renameSuccess = file.renameTo(targetFile);
                if (!renameSuccess) {
                    DownloadListener2 downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onError(2, task.id);
                    }
                    return;
                }

                String newPath = targetFile.getAbsolutePath();
                if (!newPath.equals(task.localPath)) {
                    DownloadListener2 downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onLocalPathAvailable(task.id, newPath);
                    }
                }

                DownloadListener2 downloadListener = listener;
                if (downloadListener != null) {
                    downloadListener.onComplete(task.id);
                }

                return;
            } catch (IOException ex) {
                // A retry goes back to the top of the loop after the finally block has handed this
                // attempt's streams to closeStreams; for non-image tasks the temp file's new
                // length becomes the next Range offset.
                retryCount++;
                if (retryCount < 3) {
                    logger.debug("Download error: " + ex.getMessage() + ", retry: " + retryCount);
                    continue;
                }

                logger.logError("Download failed: " + task.url, ex);
                removeRunning(task);

                // Any IOException other than FileNotFoundException gives error code 1 after the
                // third attempt. FileNotFoundException, thrown for example by
                // HttpURLConnection.getInputStream on a 404 or by FileOutputStream when the temp
                // file can't be opened, gets a code chosen by where the file was meant to go.
                if (!(ex instanceof FileNotFoundException) || listener == null) {
                    DownloadListener2 downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onError(1, task.id);
                    }
                    return;
                }

                String localPath = task.localPath;
                // Code 7 for a localPath outside "/storage/emulated/0", code 6 for a path under it
                // or no localPath at all.
                if (localPath != null && !localPath.startsWith("/storage/emulated/0")) {
                    listener.onError(7, task.id);
                } else {
                    listener.onError(6, task.id);
                }
                return;
            } catch (NullPointerException ex) {
                // Null pointer and illegal argument errors go to CrashReporter and end the task at
                // once with codes 4 and 5, without retrying.
                logger.logException(ex);
                CrashReporter.getInstance().reportException(ex);
                DownloadListener2 downloadListener = listener;
                if (downloadListener != null) {
                    downloadListener.onError(4, task.id);
                }
                removeRunning(task);
                return;
            } catch (IllegalArgumentException ex) {
                logger.logException(ex);
                CrashReporter.getInstance().reportException(ex);
                DownloadListener2 downloadListener = listener;
                if (downloadListener != null) {
                    downloadListener.onError(5, task.id);
                }
                removeRunning(task);
                return;
            } finally {
                // Runs on every exit from an attempt, including a retry, so each attempt's stream
                // and connection are handed off for closing.
                closeStreams(inputStream, outputStream, urlConnection);
            }
        }
    }
}
