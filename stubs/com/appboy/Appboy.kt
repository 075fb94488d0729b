// Stand-in for the Braze SDK's entry point; receiveInAppMessage() plays Braze's service.
package com.appboy

import android.content.Context
import u0.a_2

object Appboy {
    var isEnabled = true
    var configuration: a_2? = null
    private val subscribers = ArrayList<(Any) -> Unit>()

    fun disableSdk(context: Context) { isEnabled = false }

    fun enableSdk(context: Context) { isEnabled = true }

    /**
     * Braze's wipeData deletes all its stored data; this stub only drops the configuration.
     */
    fun wipeData(context: Context) { configuration = null }

    fun configure(context: Context, config: a_2) { configuration = config }

    fun subscribeToNewInAppMessages(context: Context, subscriber: (Any) -> Unit) { subscribers += subscriber }

    fun receiveInAppMessage(message: Any) = subscribers.forEach { it(message) }
}
