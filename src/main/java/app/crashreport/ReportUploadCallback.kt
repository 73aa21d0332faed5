/*
 * Receives the upload response for one batch of crash reports and deletes the batch's report files
 * once the server confirms the upload.
 */
package app.crashreport

import com.facebook.f_2
import com.facebook.j_2
import instrument.ReportData
import instrument.ReportUtils
import org.json.JSONException

class ReportUploadCallback(val reports:List<ReportData>):f_2.b_2 {
    override fun b(response: j_2) {
        val validReports = reports
        try {
            // Files are deleted only when c is null and d has a true "success" field.
            if (response.c == null) {
                val d1 = response.d
                if (d1 != null && d1.getBoolean("success")) {
                    for (report in validReports) {
                        ReportUtils.deleteFile(report.filename)
                    }
                }
            }
        } catch (e: JSONException) { }
    }
}
