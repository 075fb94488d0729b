/*
 * Subscribes the in-app message manager to new Braze in-app messages, using the given activity as
 * context.
 */
package support

import android.app.Activity
import com.appboy.ui.inappmessage.AppboyInAppMessageManager

class StartupHandler(private val activity: Activity) {
    fun start() = AppboyInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(activity)
}
