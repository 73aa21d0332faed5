/*
 * Bundles several unrelated callback roles into one stateless class. As a Guava Function it turns
 * a Bundle into a TrackGroup. As a Bundleable creator it rebuilds a TrackGroupArray from a Bundle.
 * As a listener-set event it casts the listener it receives, and as a boolean callback it logs the
 * outcome of stopping a seek. No member reads or writes shared fields, so the methods can be
 * called in any order.
 */
package gesture

import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener as AnalyticsEventListener
import android.os.Bundle
import com.google.common.base.Function as Transform
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.Bundleable as BundleConvertible
import io.bidmachine.media3.common.TrackGroup as MediaTrackGroup
import io.bidmachine.media3.exoplayer.source.TrackGroupArray as MediaTrackGroupArray
import io.bidmachine.media3.common.util.BundleableUtil as BundleLists
import io.bidmachine.media3.common.util.ListenerSet as ListenerList
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl as VideoPlayManager
import app.player.PlayerListener as VideoController

class BundleMapper : Transform<Any?, Any?>, ListenerList.Event<Any?>, BundleConvertible.Creator<BundleConvertible>,
    VideoController.BoolCallback {

    @Suppress("UNUSED_PARAMETER")
    constructor(index: Int, eventInfo: AnalyticsEventListener.EventTime?, flag: Boolean)

    constructor()

    override fun invoke(listener: Any?) {
        // Only checks that the listener is a non-null analytics listener.
        listener as AnalyticsEventListener
    }

    override fun fromBundle(bundle: Bundle): BundleConvertible {
        // The list is stored under the TrackGroupArray groups key, with one Bundle per group.
        val groups = bundle.getParcelableArrayList<Bundle>(MediaTrackGroupArray.FIELD_GROUPS)
        if (groups == null) {
            // A Bundle without that key yields an empty array rather than an error.
            return MediaTrackGroupArray()
        }
        // Each group Bundle is decoded through the TrackGroup creator, and the results are spread
        // into the vararg constructor in list order.
        return MediaTrackGroupArray(*BundleLists.fromBundleList(MediaTrackGroup.CREATOR, groups).toTypedArray())
    }

    override fun apply(value: Any?): Any? {
        // Anything other than a Bundle fails here with a ClassCastException.
        return TrackGroup.fromBundle(value as Bundle)
    }

    override fun onResult(v: Boolean) {
        VideoPlayManager.LOG.debug("stopSeeking successOrNot: $v")
    }
}
