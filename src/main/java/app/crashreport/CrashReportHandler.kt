/*
 * Saves a crash report when an uncaught throwable, or anything in its cause chain, has a tracked
 * stack frame, and then always passes the throwable on to the wrapped default handler. Saved
 * reports are not sent at crash time: a later call to sendPendingReports loads the report files,
 * keeps the valid ones, sorts them with ReportComparator kind 0 and uploads up to five as one JSON
 * array. The same five are handed to ReportUploadCallback, which deletes their files only if the
 * upload succeeds.
 */
package app.crashreport

import com.facebook.internal.j0_2
import instrument.CrashAnalyzer
import instrument.CrashReportFileFilter
import instrument.ReportData
import instrument.ReportUtils
import java.io.File
import kotlin.math.min
import org.json.JSONArray

class CrashReportHandler(val defaultHandler:Thread.UncaughtExceptionHandler?):Thread.UncaughtExceptionHandler {

    companion object {

        @JvmField
        var instance: CrashReportHandler? = null

        fun sendPendingReports() {
            // Nothing is loaded or sent while j0_2.x() returns true.
            if (j0_2.x()) {
                return
            }
            val file = ReportUtils.getReportDir()
            // A missing report directory or a failed listing gives an empty array, so sendReports
            // still runs with an empty JSON array.
            val files: Array<File> = file?.listFiles(CrashReportFileFilter()) ?: arrayOf()
            val list = ArrayList<ReportData>(files.size)
            for (f in files) {
                list.add(ReportData.Builder.load(f))
            }
            val list1 = ArrayList<ReportData>()
            for (report in list) {
                if (report.isValid()) {
                    list1.add(report)
                }
            }
            // Kind 0 orders reports newest first, so the batch below holds the five most recent
            // valid reports.
            val list2 = list1.sortedWith(ReportComparator(0))
            val array = JSONArray()
            // At most five reports are sent at once
            val batch = list2.subList(0, min(list2.size, 5))
            for (report in batch) {
                array.put(report)
            }
            // The callback gets the same batch that was sent, so it deletes only the files that
            // were uploaded and leaves the rest for the next call.
            ReportUtils.sendReports("crash_reports", array, ReportUploadCallback(batch))
        }
    }

    override fun uncaughtException(t:Thread, e:Throwable) {
        var e1: Throwable? = null
        var e2: Throwable? = e
        // Walk the cause chain; record the crash once a tracked frame is found
        l1@ while (e2 != null) {
            // Stops the walk when a throwable is its own cause, which would otherwise loop
            // forever.
            if (e2 === e1) break
            val stackTrace = e2.stackTrace
            val length = stackTrace.size
            var i = 0
            while (true) {
                if (i >= length) {
                    val cause = e2?.cause
                    e1 = e2
                    e2 = cause
                    continue@l1
                }
                val element = stackTrace[i]
                if (ReportUtils.isTrackedFrame(element)) {
                    // Analysis and the saved report use the top-level throwable, even when the
                    // tracked frame was found in a nested cause.
                    CrashAnalyzer.analyze(e)
                    ReportData.Builder.build(e, ReportData.Type.CrashReport).save()
                    break
                }
                i++
            }
            // Once a tracked frame is found, the report is saved once and the walk ends. For
            // example, a top throwable with no tracked frames whose cause has one produces exactly
            // one report.
            break
        }
        // Runs whether or not a report was saved, so the default crash behaviour is kept.
        val handler = defaultHandler
        handler?.uncaughtException(t, e)
    }
}
