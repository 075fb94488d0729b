/*
 * Gates in-app message display on a flag: displayNow answers with the last value passed to
 * setDisplayRequested.
 */
package support

import com.appboy.ui.inappmessage.AppboyInAppMessageManager

/** Displays a message now while a display is requested; otherwise it waits on the stack. */
class InAppMessageDisplayListener : AppboyInAppMessageManager.Listener {
    /**
     * False until set, so messages wait by default.
     */
    private var displayRequested = false

    fun setDisplayRequested(requested: Boolean) { displayRequested = requested }

    override fun displayNow(message: Any) = displayRequested
}
