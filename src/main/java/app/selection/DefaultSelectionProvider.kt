/*
 * Shared function object that always returns null, the default for LocalSelectionManager.
 */
package app.selection

internal class DefaultSelectionProvider : () -> SelectionManager?  {
    override fun invoke(): SelectionManager? = null

    companion object {
        val instance = DefaultSelectionProvider()
    }


}
