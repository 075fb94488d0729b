package support

import android.app.Activity

/** Subscribes the in-app message manager to Braze's in-app messages. */
class StartupHandler(private val activity: Activity) {
    fun start() = s1.d_2.u().ensureSubscribedToInAppMessageEvents(activity)
}
