// Stand-in for the Braze SDK's in-app message manager.
package com.appboy.ui.inappmessage

import android.app.Activity
import android.content.Context
import com.appboy.Appboy
import java.util.Stack

class AppboyInAppMessageManager private constructor() {
    /**
     * Braze's listener instead returns display now, display later or discard from
     * beforeInAppMessageDisplayed.
     */
    fun interface Listener { fun displayNow(message: Any): Boolean }

    private val stack = Stack<Any>()
    val inAppMessageStack get() = stack
    private var activity: Activity? = null
    private var listener = Listener { true }
    private var subscribed = false

    fun registerInAppMessageManager(activity: Activity) { this.activity = activity }

    fun unregisterInAppMessageManager(activity: Activity) { this.activity = null }

    fun setCustomInAppMessageManagerListener(listener: Listener) { this.listener = listener }

    fun requestDisplayInAppMessage(): Boolean {
        if (activity == null || stack.isEmpty() || !listener.displayNow(stack.peek())) return false
        stack.pop()
        return true
    }

    fun ensureSubscribedToInAppMessageEvents(context: Context) {
        if (subscribed) return
        subscribed = true
        Appboy.subscribeToNewInAppMessages(context) { stack.push(it); requestDisplayInAppMessage() }
    }

    companion object {
        private val instance = AppboyInAppMessageManager()
        fun getInstance() = instance
    }
}
