package app.ads;

import android.util.Pair;

import com.applovin.impl.v4_2;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import io.bidmachine.media3.extractor.TrackOutput;

import java.util.ArrayList;
import java.util.List;

import applockmonitor.AppLockMonitorController;
import crashguard.ErrorGuard;
import fbfeatures.FeatureLoadTask;
import fbfeatures.FeatureLoader;
import app.core3.Logger2;
import mapping.Mapper;
import app.device.ServiceStarter;

/**
 * Stateless; implements several unrelated callback interfaces.
 */
public final class AdsEventHandler implements Mapper, com.facebook.internal.l_2.a_2, ChunkExtractor.Factory, ServiceStarter.StartCallback {
    /**
     * Appends one pair, keeping the argument order.
     */
    public static void addPair(String str, String str2, ArrayList arrayList) {
        arrayList.add(new Pair(str, str2));
    }

    @Override
    public Object apply(Object event) {
        return com.applovin.impl.sdk.ad.b_2.B((v4_2) event);
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enableEmsg, List captionFormats, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(trackType, format, enableEmsg, captionFormats, trackOutput, playerId);
    }

    @Override
    public void f(boolean enabled) {
        if (enabled) {
            FeatureLoader loader = FeatureLoader.INSTANCE;
            // Skipped while ErrorGuard has FeatureLoader disabled. Any throwable from scheduling
            // goes to ErrorGuard instead of propagating.
            if (!ErrorGuard.isDisabled(FeatureLoader.class)) {
                try {
                    com.facebook.internal.j0_2.I(new FeatureLoadTask());
                } catch (Throwable th) {
                    ErrorGuard.handleThrowable(FeatureLoader.class, th);
                }
            }
        }
    }

    @Override
    public void onResult(boolean started) {
        // Only a failed start is logged; a successful start does nothing.
        if (!started) {
            AppLockMonitorController.log.error("Stop ApplockMonitorService, failed to start AppLockMonitorService", null);
        } else {
            Logger2 log = AppLockMonitorController.log;
        }
    }
}
