package androidx.activity

// Stores the most recently added enabled callback (or null) on the dispatcher.
class z_2(
    @JvmField val e: OnBackPressedDispatcher
) : (c_2) -> Unit {
    override fun invoke(backEvent: c_2) {
        var enabledCallback: y_2? = null
        // Reversed so the latest-added entry with a true wins; d becomes null when none has.
        for (it in e.c.asIterable().reversed()) {
            if (it.a) {
                enabledCallback = it
                break
            }
        }
        e.d = enabledCallback
    }
}
