// Stand-in for the Moloco SDK's streamed media download: no ad ever loads, so no download runs and no callback fires.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class DownloadTask {
    public Function1<File, Unit> onStart;
    public Function2<File, DownloadState.Progress, Unit> onProgress;
    public Function1<DownloadState.Complete, Unit> onComplete;
    public Function1<DownloadState.Failure, Unit> onError;
}
