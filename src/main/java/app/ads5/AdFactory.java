package app.ads5;

import android.content.Context;

import com.velvotra.core.AdsProvider;
import com.velvotra.core.DownloadTask;

public interface AdFactory {
    /**
     * Creates an AdsProvider from the given context and download task.
     */
    AdsProvider createAdsProvider(Context context, DownloadTask downloadTask);
}
