// Stand-in for the Braze SDK's in-app message manager: t() the stack, A() displays its top.
package s1

import android.app.Activity
import android.content.Context
import com.appboy.Appboy
import java.util.Stack

class d_2 private constructor() {
    fun interface Listener { fun displayNow(message: Any): Boolean }

    private val stack = Stack<Any>()
    private var activity: Activity? = null
    private var listener = Listener { true }
    private var subscribed = false

    fun t() = stack

    fun z(activity: Activity) { this.activity = activity }

    fun C(activity: Activity) { this.activity = null }

    fun l(listener: Listener) { this.listener = listener }

    fun A(): Boolean {
        if (activity == null || stack.isEmpty() || !listener.displayNow(stack.peek())) return false
        stack.pop()
        return true
    }

    fun ensureSubscribedToInAppMessageEvents(context: Context) {
        if (subscribed) return
        subscribed = true
        Appboy.subscribeToNewInAppMessages(context) { stack.push(it); A() }
    }

    companion object {
        private val instance = d_2()
        fun u() = instance
    }
}
