package app.task

import androidx.work.s_2

object WorkerTags {
    @JvmField
    val tag: String = s_2.f("ConstraintTrkngWrkr")

}
