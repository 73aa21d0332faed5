/*
 * Holds one log tag, built once by androidx.work Logger.tagWithPrefix.
 */
package app.task

import androidx.work.Logger

object WorkerTags {
    @JvmField
    val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

}
