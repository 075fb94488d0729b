package support

import s1.d_2

/** Displays a message now while a display is requested; otherwise it waits on the stack. */
class InAppMessageDisplayListener : d_2.Listener {
    private var displayRequested = false

    fun setDisplayRequested(requested: Boolean) { displayRequested = requested }

    override fun displayNow(message: Any) = displayRequested
}
