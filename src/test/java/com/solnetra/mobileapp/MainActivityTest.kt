/*
 * Drives MainActivity under Robolectric and plays the Dart side of each channel. Calls enter
 * through the stub messenger's fromDart, whose list holds the replies, and whatever the activity
 * pushes to Dart is read back from sentToDart. The in-app message tests share the manager's
 * singleton stack.
 */
package com.solnetra.mobileapp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.adjust.sdk.oaid.AdjustOaid
import com.appboy.Appboy
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val customTab = "platform_channel_method/custom_tab"
    private val inAppMessage = "solnetra_app/in_app_message"
    /**
     * The manager is a singleton whose stack outlives a test; JUnit builds a new instance per
     * test, so this clears the stack before each one.
     */
    private val stack = AppboyInAppMessageManager.getInstance().inAppMessageStack.apply { clear() }

    private fun start(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun view(link: String?) = Intent(Intent.ACTION_VIEW, link?.let(Uri::parse))

    /**
     * An empty list means nothing answered; a list holding null is a null reply.
     */
    private fun MainActivity.call(channel: String, method: String, arguments: Any? = null) =
        engine.dartExecutor.binaryMessenger.fromDart(channel, MethodCall(method, arguments))

    @Test
    fun startFiltersTouchesWhileObscured() = assertTrue(start().get().window.decorView.filterTouchesWhenObscured)

    @Test
    fun initialLinkRepliesTheLaunchLinkOnce() {
        val launched = listOf(view("s://a").putExtra("uri", "s://b"), Intent().putExtra("uri", "s://b")).map { start(it).get() }
        val replies = (launched + launched[0]).map { it.call("platform_channel_method/deep_link", "initialLink") }
        assertEquals(listOf(listOf("s://a"), listOf("s://b"), listOf(null)), replies)
    }

    @Test
    fun deepLinkEventsSendViewLinksWhileListening() {
        val links = "platform_channel_events/deep_link"
        val controller = start(view("s://a"))
        controller.get().call(links, "listen")
        controller.newIntent(view("s://b")).newIntent(Intent(Intent.ACTION_SEND, Uri.parse("s://c")))
        controller.newIntent(view(null)).get().call(links, "cancel")
        controller.newIntent(view("s://d"))
        assertEquals(listOf(links to "s://a", links to "s://b"), controller.get().engine.dartExecutor.binaryMessenger.sentToDart)
    }

    @Test
    fun openCustomTabStartsTheTabAndReportsItsClosing() {
        val activity = start().get()
        assertEquals(listOf("success"), activity.call(customTab, "openCustomTab", mapOf("url" to "s://a")))
        assertEquals(listOf("failed"), activity.call(customTab, "openCustomTab"))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(listOf(100, Intent.ACTION_VIEW, "s://a"), started.run { listOf(requestCode, intent.action, intent.dataString) })
        // A cancelled result for request 100 makes the activity tell Dart the tab closed, with an
        // empty argument map.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        val closed = customTab to MethodCall("onChromeCustomTabClosed", mapOf<String, Any>())
        assertEquals(listOf(closed), activity.engine.dartExecutor.binaryMessenger.sentToDart)
    }

    @Test
    fun customTabPackageNameNamesABrowserWithCustomTabs() {
        val activity = start().get()
        val browser = ComponentName("org.browser", "Main")
        assertEquals(listOf(null), activity.call(customTab, "customTabPackageName"))
        // A package counts only once it both handles http VIEW intents and offers the Custom Tabs
        // service.
        shadowOf(activity.packageManager).run {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http") })
            addServiceIfNotPresent(browser)
            addIntentFilterForService(browser, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
        assertEquals(listOf("org.browser"), activity.call(customTab, "customTabPackageName"))
    }

    @Test
    fun readOaidTurnsOnOaidReading() {
        assertEquals(listOf(null), start().get().call("platform_channel_method/read_oaid", "readOaid"))
        assertTrue(AdjustOaid.isReadingOaid)
    }

    @Test
    fun changeBrazeConfigConfiguresAndEnablesBraze() {
        val activity = start().get()
        Appboy.disableSdk(activity)
        // Braze is disabled first, then configured with an apiKey and called again with no
        // arguments.
        val replies = listOf(mapOf("apiKey" to "key"), null).map {
            activity.call("platform_channel_method/braze_runtime", "changeBrazeConfig", it)
        }
        assertEquals(listOf(listOf("success"), listOf("success")), replies)
        // Both calls leave Braze enabled, with the first call's key under O and values set under P
        // and b0.
        assertEquals(listOf(true, "key", "sdk.fra-01.braze.eu", "ic_small_push"), listOf(Appboy.isEnabled) + listOf("O", "P", "b0").map(Appboy.configuration!!.values::get))
    }

    @Test
    fun inAppMessagesRemainingOnStackCountsWaitingMessages() {
        val activity = start().get()
        // repeat passes 0 and 1 as the messages; no display was requested, so both wait.
        repeat(2, Appboy::receiveInAppMessage)
        assertEquals(listOf(2), activity.call(inAppMessage, "inAppMessagesRemainingOnStack"))
    }

    @Test
    fun displayInAppMessageDisplaysUntilTheRequestLapses() {
        val controller = start()
        repeat(2, Appboy::receiveInAppMessage)
        // The request pops message 1, leaving 0.
        assertEquals(listOf(true), controller.get().call(inAppMessage, "displayInAppMessage"))
        // Two idle seconds let the request lapse, so message 2 stays on the stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Appboy.receiveInAppMessage(2)
        assertEquals(listOf(0, 2), stack)
        // After pause, a new request replies false even though two messages wait.
        assertEquals(listOf(false), controller.pause().get().call(inAppMessage, "displayInAppMessage"))
    }
}
