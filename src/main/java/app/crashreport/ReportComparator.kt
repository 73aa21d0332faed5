/*
 * Orders items in one of three ways, chosen by kind: ReportData by timestamp, MediaOptions entries
 * by option priority, or track-selector values through DefaultTrackSelector.g_2.b. Both arguments
 * are cast to the type for that kind.
 */
package app.crashreport

import instrument.ReportData
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import media.MediaOptions

class ReportComparator(val kind:Int):java.util.Comparator<Any> {
    override fun compare(o:Any, o2:Any):Int {
        when (kind) {
            0 -> {
                val report = o as ReportData
                val other = o2 as ReportData
                val g1 = report.timestamp
                // Newest first; reports without a timestamp go first
                return if (g1 != null) {
                    val g2 = other.timestamp
                    // When only the other report lacks a timestamp, 1 puts that other report
                    // first.
                    if (g2 != null) g2.compareTo(g1) else 1
                } else -1
            }
            1 -> {
                val a = o as MediaOptions.Entry
                val a2 = o2 as MediaOptions.Entry
                // Ascending order, so lower priority values sort first.
                return Integer.compare(a.option.priority, a2.option.priority)
            }
            else -> return DefaultTrackSelector.g_2.b(o as DefaultTrackSelector.g_2, o2 as DefaultTrackSelector.g_2)
        }
    }
}
