/*
 * Contract for a selection manager: a map of selections keyed by selectable id, plus lifecycle and
 * state calls.
 */
package app.selection

/**
 * Interface for a SelectionManager.
 */
interface SelectionManager {

     fun getLayoutState(): a_2

    val selections: Map<Long, Selection2>

   fun getId() :Long
    fun dismiss()

    fun isActive(): Boolean

    fun reset()
    fun update()

    fun onEnd()

    fun onStart()
    fun clear()
}
