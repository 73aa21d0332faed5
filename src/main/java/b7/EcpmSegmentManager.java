package b7;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvotra.core.AdsManager;

import admodel.AdInfo;
import admodel.AdType;
import app.core3.Logger2;

/**
 * Puts the user into an eCPM segment from the interstitial revenue seen so far (stored in
 * "ad_segment_config"), so AdManager can switch to the segment's ad units.
 */
public final class EcpmSegmentManager {
    public static final Logger2 logger = Logger2.createLogger(EcpmSegmentManager.class);
    public static volatile EcpmSegmentManager instance;

    public Context context;
    public SegmentListener listener;
    public SegmentState segmentState;
    public EcpmSegmentConfig config;
    public AdSegment currentSegment;

    // Every paid interstitial impression adds to the state and may move the user to another segment.
    public final AdsManager.AdEventListener adEventListener = new AdsManager.AdEventListener() {
        @Override
        public void onAdInfo(AdInfo adInfo) {
            if (adInfo.adType != AdType.Interstitial || segmentState == null || config == null) {
                return;
            }
            if (segmentState.beginTime == 0L) {
                segmentState.beginTime = System.currentTimeMillis();
            }
            segmentState.impressionCount++;
            segmentState.revenueSum += adInfo.revenue;
            segmentState.save(context);
            if (!config.isEnabled()) {
                return;
            }
            AdSegment previous = currentSegment;
            AdSegment segment = findSegment();
            String previousName = previous == null ? null : previous.name;
            String name = segment == null ? null : segment.name;
            if ((previousName == null ? name != null : !previousName.equals(name)) && listener != null) {
                listener.onSegmentChanged(previous, segment);
            }
        }
    };

    public static EcpmSegmentManager getInstance() {
        if (instance == null) {
            synchronized (EcpmSegmentManager.class) {
                if (instance == null) {
                    instance = new EcpmSegmentManager();
                }
            }
        }
        return instance;
    }

    /**
     * The segment with the highest eCPM floor that the user's interstitial eCPM (revenue per
     * thousand impressions) reaches; null when none does. Remembers it as currentSegment.
     */
    public AdSegment findSegment() {
        double ecpm = segmentState == null || segmentState.impressionCount <= 0 ? 0.0 : segmentState.revenueSum * 1000.0 / segmentState.impressionCount;
        AdSegment found = null;
        for (AdSegment segment : config.segments) {
            if (ecpm >= segment.ecpm && (found == null || segment.ecpm > found.ecpm)) {
                found = segment;
            }
        }
        currentSegment = found;
        SharedPreferences preferences = context == null ? null : context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString("segment_name", found == null ? null : found.name).apply();
        }
        logger.debug("findSegment, ecpm: " + ecpm + ", segment: " + (found == null ? "Null" : found.name));
        return found;
    }

    public interface SegmentListener {
        void onSegmentChanged(AdSegment previousSegment, AdSegment newSegment);
    }

    /**
     * Interstitial impressions and revenue counted since beginTime.
     */
    public static final class SegmentState {
        public long beginTime;
        public int impressionCount;
        public double revenueSum;

        public void save(Context context) {
            SharedPreferences preferences = context == null ? null : context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            if (preferences != null) {
                preferences.edit().putLong("interstitial_begin_time", beginTime).putInt("interstitial_impression_count", impressionCount).putString("interstitial_revenue_sum", String.valueOf(revenueSum)).apply();
            }
        }

        public void reset(Context context) {
            beginTime = 0L;
            impressionCount = 0;
            revenueSum = 0.0;
            save(context);
        }
    }
}
