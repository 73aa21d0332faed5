/*
 * Runs a network measurement against a remote speed service in three separate phases: a trace
 * request that reports client IP and location, an upload loop and a download loop. Every request
 * is enqueued asynchronously through OkHttp with Firebase performance wrapping. The callbacks run
 * on worker threads and write the shared counter, timing and speed fields directly. Upload and
 * download each restart until mTestTimeoutMillis has passed since their start-time field, retry up
 * to four times on failure and report exhausted retries through presenterCallback.
 */
package app.speedtest;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.core3.Logger2;
import app.device.Preconditions2;
import util.SpeedTestUtils;
import display.model.ServiceHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;


public final class NetworkSpeedTester
{
    public static final Logger2 LOG=Logger2.getLogger(NetworkSpeedTester.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile NetworkSpeedTester instance;
    /**
     * Delivers SpeedTestListener2 callbacks on the main thread, because OkHttp callbacks arrive on
     * worker threads.
     */
    public final Handler mainHandler=new Handler(Looper.getMainLooper());

    /**
     * Set true when an upload or download request is issued. Cleared when the phase times out or
     * gives up, so callers can poll it to see whether a phase is active.
     */
    public boolean mTestRunning;

    public Call mTraceCall;

    public SpeedTestListener2 listener;

    /**
     * Receives upload and download failure notices directly on the callback thread, not through
     * mainHandler.
     */
    public SpeedTestListener presenterCallback;

    /**
     * Start time in elapsedRealtime milliseconds; it must be set before startDownload, because
     * every elapsed time and speed in the download phase is measured from it.
     */
    public long mDownloadTestStartTime=0L;
    public int mDownloadTestRetryCount=0;

    public int mUploadTestRetryCount=0;
    public int mTraceTestRetryCount=0;

    public long mUploadTestStartTime=0L;
    public long mUploadedBytes=0L;
    /**
     * Speeds are in bits per second: bytes times 8000, divided by elapsed milliseconds.
     */
    public long mUploadSpeed=0L;
    public long mDownloadSpeed=0L;
    public long mDownloadedBytes=0L;
    /**
     * Duration limit for each upload or download phase, 15 seconds by default.
     */
    public int mTestTimeoutMillis=15000;
    /**
     * Body posted with every upload request; it must be assigned before startUpload.
     */
    public ByteArrayRequestBody mRequestBody;
    public Call mUploadCall;
    public Call mDownloadCall;

    public static NetworkSpeedTester getInstance()
    {
        if(instance==null)
        {
            synchronized(NetworkSpeedTester.class)
            {
                if(instance==null)
                {
                    instance=new NetworkSpeedTester();
                }
            }
        }
        return instance;
    }

    public final void startTrace()
    {
        // Resets only the trace retry counter, allowing a first attempt plus up to four retries.
        mTraceTestRetryCount=0;
        final OkHttpClient client=SpeedTestUtils.create();
        Request.Builder request=new Request.Builder();
        final Request request2=request.url(SpeedTestUtils.serverUrl("https://cloudflare.com/", "cdn-cgi/trace")).addHeader("accept", "*/*").addHeader("Content-Type", "application/json").build();
        requestTrace(client, request2);
    }

    // <ip,loc>
    public final void requestTrace(final OkHttpClient client, final Request request)
    {
        // Each retry builds a new Call from the same request and overwrites mTraceCall, so the
        // field refers to the latest attempt.
        mTraceCall=client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(mTraceCall, new Callback()
        {
            @Override
            public void onFailure(final Call call, final IOException e)
            {
                // On a network failure, retries while fewer than four retries have been made;
                // otherwise posts onTestFinished on the main thread.
                if(mTraceTestRetryCount < 4)
                {
                    mTraceTestRetryCount++;
                    requestTrace(client, request);
                }
                else
                {
                    if(listener!=null)
                    {
                        mainHandler.post(() -> listener.onTestFinished());
                    }
                    LOG.error(null, e);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response)
            {
                // Get ip und loc
                String ip=null;
                String loc=null;
                BufferedReader reader=null;

                try
                {
                    LOG.info("==> trace, onResponse, success: " + response.isSuccessful());
                    ResponseBody body=response.body();
                    if(body==null)
                    {
                        if(mTraceTestRetryCount < 4)
                        {
                            mTraceTestRetryCount++;
                            requestTrace(client, request);
                            return;
                        }
                        // An empty body is retried like a failure, and onTestFinished is posted
                        // once four retries are used up.
                        mainHandler.post(() -> listener.onTestFinished());
                        return;
                    }
                    reader=new BufferedReader(new InputStreamReader(body.byteStream()));
                    String line;
                    while((line=reader.readLine())!=null)
                    {
                        // Only lines that split into exactly two parts are used. For example,
                        // "a=b" sets a key, while "ip=" splits into one part and "a=b=c" into
                        // three, so both are ignored.
                        String[] split=line.split("=");
                        if(split.length==2)
                        {
                            if(Objects.equals(split[0], "ip"))
                            {
                                ip=split[1];
                            }
                            if(Objects.equals(split[0], "loc"))
                            {
                                loc=split[1];
                            }
                        }
                    }

                }
                catch(Exception e)
                {
                    // A read error follows the same retry rule; the early return skips posting a
                    // result, and finally still closes the reader and the response.
                    if(mTraceTestRetryCount < 4)
                    {
                        mTraceTestRetryCount++;
                        requestTrace(client, request);
                        return;
                    }
                    if(listener!=null)
                    {
                        mainHandler.post(() -> listener.onTestFinished());
                    }
                    LOG.error(null, e);
                    return;
                }
                finally
                {
                    Preconditions2.closeQuietly(reader);
                    Preconditions2.closeQuietly(response);
                }
                final String ip2=ip;
                final String loc2=loc;
                // Reached only after the body was fully read; ip or loc stays null when its key
                // was absent.
                mainHandler.post(() -> listener.onTestResult(new ServiceHolder(ip2, loc2)));
            }
        });
    }

    public final void startUpload(final OkHttpClient client)
    {
        mTestRunning=true;
        // Timeout captured when the request is issued; the response handler uses it to decide
        // whether to stop.
        final long finalTimeoutMs=mTestTimeoutMillis;
        Request.Builder request2=new Request.Builder();
        request2.url(SpeedTestUtils.serverUrl("https://speed.cloudflare.com/", "__up?measId=0"));
        Request request=request2.post(mRequestBody).build();
        mUploadCall=client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(mUploadCall, new Callback()
        {
            @Override
            public void onFailure(final Call call, final IOException e)
            {
                // Failure, retry
                LOG.error("Fail to upload test, onFailure", e);
                // On a transport failure, up to four retries go through continueUpload, so the
                // time limit still applies; after that the phase stops and onUploadFailed is
                // reported.
                if(mUploadTestRetryCount < 4)
                {
                    LOG.info("mUploadTestRetryCount: " + mUploadTestRetryCount);
                    mUploadTestRetryCount++;
                    continueUpload(client);
                }
                else
                {
                    mTestRunning=false;
                    if(presenterCallback!=null)
                    {
                        presenterCallback.onUploadFailed();
                    }
                }
            }

            @Override
            public void onResponse(final Call call, final Response response)
            {
                // Each completed response counts as 1048576 uploaded bytes, whatever the response
                // status.
                mUploadedBytes+=1048576L;
                LOG.info("==> uploadTest, onResponse, success: " + response.isSuccessful());
                Preconditions2.closeQuietly(response);
                // Calculate upload speed
                final long elapsed=SystemClock.elapsedRealtime() - mUploadTestStartTime;
                if(elapsed > 0L)
                {
                    // Example: four responses total 4194304 bytes, and at 4000 ms the speed is
                    // 4194304 × 8000 / 4000 = 8388608 bits per second.
                    mUploadSpeed=mUploadedBytes * 8000L / (SystemClock.elapsedRealtime() - mUploadTestStartTime);
                    // Past the timeout the flag is cleared here; continueUpload then repeats the
                    // same check and cancels again instead of issuing another request.
                    if(SystemClock.elapsedRealtime() - mUploadTestStartTime > finalTimeoutMs)
                    {
                        mTestRunning=false;// Stop uploading once the test duration is exceeded
                        mUploadCall.cancel();
                    }
                }
                // Continue uploading
                continueUpload(client);
            }
        });
    }

    /**
     * Continues the upload chain: within the time limit it issues the next request, and past it it
     * clears mTestRunning and cancels the current call. Uploads therefore run one after another,
     * never in parallel.
     */
    public final void continueUpload(final OkHttpClient client)
    {
        long timeoutMs=mTestTimeoutMillis;
        if(SystemClock.elapsedRealtime() - mUploadTestStartTime > timeoutMs)
        {
            mTestRunning=false; // Stop uploading once the test duration is exceeded
            mUploadCall.cancel();
        }
        else
        {
            startUpload(client);
        }
    }

    public final void startDownload(final OkHttpClient client)
    {
        mTestRunning=true;
        final long finalTimeoutMs=mTestTimeoutMillis;
        Request.Builder builder=new Request.Builder();
        // Requests 200 × 1024 × 1024 = 209715200 bytes per call; if the stream ends before the
        // time limit, the handler starts another request.
        final Request request=builder.url(SpeedTestUtils.serverUrl("https://speed.cloudflare.com/", String.format(Locale.US,
                "__down?measId=0&bytes=%d", 200 * 1024 * 1024))).build();
        mDownloadCall=client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(mDownloadCall, new Callback()
        {
            @Override
            public void onFailure(final Call call, final IOException e)
            {
                // Failure, retry
                LOG.error("Fail to download test, onFailure", e);
                // Failures are retried through continueDownload up to four times, and then
                // onDownloadFailed is reported.
                if(mDownloadTestRetryCount < 4)
                {
                    LOG.info("mDownloadTestRetryCount: " + mDownloadTestRetryCount);
                    mDownloadTestRetryCount++;
                    continueDownload(client);
                }
                else
                {
                    mTestRunning=false;
                    if(presenterCallback!=null)
                    {
                        presenterCallback.onDownloadFailed();
                    }
                }
            }

            @Override
            public void onResponse(final Call call, final Response response)
            {
                InputStream is=null;
                try
                {
                    LOG.info("==> downloadTest, onResponse, success: " + response.isSuccessful());
                    ResponseBody responseBody=response.body();
                    // A null body returns at once, and finally still closes the response.
                    if(responseBody==null)
                    {
                        return;
                    }
                    is=responseBody.byteStream();
                    byte[] buffer=new byte[8192];
                    int bytesRead;

                    // Reads in 8192-byte blocks and adds each read to mDownloadedBytes, which
                    // keeps growing across restarts of the phase.
                    while((bytesRead=is.read(buffer))!=-1)
                    {
                        mDownloadedBytes+=bytesRead;
                        final long elapsedTime=SystemClock.elapsedRealtime() - mDownloadTestStartTime;
                        // Skips the speed update while no time has passed, which avoids a division
                        // by zero.
                        if(elapsedTime <= 0L)
                        {
                            continue;
                        }
                        mDownloadSpeed=mDownloadedBytes * 8000L / elapsedTime;
                        // Once the phase duration is reached, the flag is cleared and the method
                        // returns; finally then closes the stream and the response, which ends
                        // this transfer.
                        if(elapsedTime >= finalTimeoutMs)
                        {
                            // Stop when the test duration exceeds the defined value
                            mTestRunning=false;
                            return;
                        }
                    }
                    // The stream ended before the time limit, so continueDownload decides whether
                    // to start another request.
                    mTestRunning=false;
                    continueDownload(client);
                }
                catch(Exception e)
                {
                    LOG.error("Fail to download test, onResponse", e);
                    // Read errors share the retry counter with transport failures, so the four
                    // retries cover both kinds together.
                    if(mDownloadTestRetryCount < 4)
                    {
                        mDownloadTestRetryCount++;
                        continueDownload(client);
                    }
                    else
                    {
                        mTestRunning=false;
                        if(presenterCallback!=null)
                        {
                            presenterCallback.onDownloadFailed();
                        }
                    }
                }
                finally
                {
                    Preconditions2.closeQuietly(is);
                    Preconditions2.closeQuietly(response);
                }
            }
        });
    }

    /**
     * Restarts only while time remains; past the timeout it only clears mTestRunning.
     */
    public final void continueDownload(final OkHttpClient client)
    {
        long timeoutMs=mTestTimeoutMillis;
        if(SystemClock.elapsedRealtime() - mDownloadTestStartTime < timeoutMs)
        {
            // Cancels the current call before startDownload replaces mDownloadCall with a new one.
            mDownloadCall.cancel();
            startDownload(client);
        }
        else
        {
            mTestRunning=false;
        }
    }
}
