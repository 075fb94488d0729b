/*
 * Bridges a Flutter app to native Android features over named platform channels: deep links, OAID
 * reading, Custom Tabs, runtime Braze reconfiguration and in-app message display. onCreate stores
 * the launch link before configureFlutterEngine registers the handlers. Dart can pull that link
 * once over the deep-link method channel, or receive it when it starts listening on the deep-link
 * event channel. Later VIEW intents reach Dart through the receiver created in onListen, which
 * exists only while the stream is listened to. A Custom Tab's closure is reported by invoking a
 * method on the same channel that opened it, and the in-app message manager stays registered from
 * onResume to onPause.
 */
package com.solnetra.mobileapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.adjust.sdk.oaid.AdjustOaid
import com.appboy.Appboy
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import support.CustomTabPackageResolver
import support.InAppMessageDisplayListener
import support.StartupHandler

class MainActivity : FlutterActivity() {
    /**
     * Set only between onListen and onCancel of the deep-link event stream; onNewIntent drops
     * links while it is null.
     */
    private var deepLinkReceiver: BroadcastReceiver? = null

    /**
     * Kept as a field because onActivityResult calls back into Dart over it; lateinit means
     * configureFlutterEngine must set it before a Custom Tab result arrives.
     */
    lateinit var customTabMethodChannel: MethodChannel
    lateinit var brazeRuntimeMethodChannel: MethodChannel

    private val deepLinkEventChannelName =
        "platform_channel_events/deep_link"
    private val deepLinkMethodChannelName =
        "platform_channel_method/deep_link"
    private val readOaidChannelName =
        "platform_channel_method/read_oaid"
    private val customTabChannelName =
        "platform_channel_method/custom_tab"
    private val brazeRuntimeChannelName =
        "platform_channel_method/braze_runtime"

    private val inAppMessageChannelName =
        "solnetra_app/in_app_message"

    /**
     * Lets onActivityResult tell a returning Custom Tab apart from other activity results.
     */
    private val chromeCustomTabRequestCode = 100

    /**
     * Launch link taken from the intent data or its "uri" extra; the first initialLink call
     * returns it and clears it.
     */
    private var initialLink: String? = null

    /**
     * Shared between onResume, which installs it as the manager listener, and the
     * displayInAppMessage handler, which flags display requests on it.
     */
    private val inAppMessageListener = InAppMessageDisplayListener()

    private class DeepLinkReceiver(private val events: EventChannel.EventSink) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without data are ignored, so only a non-null data string reaches the Dart
            // stream.
            intent.dataString?.let { events.success(it) }
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, deepLinkMethodChannelName).setMethodCallHandler { call, result ->
            if (call.method == "initialLink") {
                // Read-once: the link is returned and then cleared, so a second call answers null.
                if (initialLink != null) {
                    result.success(initialLink!!)
                    initialLink = null
                } else result.success(null)
            }
        }
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, readOaidChannelName).setMethodCallHandler { call, result ->
            if (call.method == "readOaid") {
                // The read outcome is not passed back; Dart only learns that the call finished.
                AdjustOaid.readOaid(applicationContext)
                result.success(null)
            }
        }
        customTabMethodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            customTabChannelName
        )
        customTabMethodChannel.setMethodCallHandler { call, result ->
            if (call.method == "openCustomTab") {
                var resultValue = "failed"
                try {
                    // A missing url throws here and, like a failure to start the activity, leaves
                    // the answer at "failed".
                    val customTabUrl: String = call.argument("url")!!
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.intent.setData(Uri.parse(customTabUrl))
                    // Started for a result so that onActivityResult can notify Dart when the tab
                    // closes.
                    startActivityForResult(customTabsIntent.intent, chromeCustomTabRequestCode)
                    resultValue = "success"
                } catch (e: Exception) {
                }
                result.success(resultValue)
            } else if (call.method == "customTabPackageName") {
                result.success(CustomTabPackageResolver.instance.resolvePackageName(this))
            }
        }
        brazeRuntimeMethodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            brazeRuntimeChannelName
        )
        brazeRuntimeMethodChannel.setMethodCallHandler { call, result ->
            if (call.method == "changeBrazeConfig") {
                try {
                    val brazeApiKey = call.argument<String>("apiKey")
                    // Without an apiKey nothing changes, yet the answer is still "success".
                    if (brazeApiKey != null) {
                        // The SDK is disabled and its stored data wiped before the new config is
                        // applied; it is re-enabled only as the last step.
                        Appboy.disableSdk(this@MainActivity)
                        Appboy.wipeData(this@MainActivity)

                        // Combines the received key with the resource entry name of the small push
                        // icon drawable.
                        val brazeConfig = u0.a_2.a_3()
                            .O(brazeApiKey)
                            .P("sdk.fra-01.braze.eu")
                            .W(true)
                            .b0(resources.getResourceEntryName(R.drawable.ic_small_push))
                            .X(resources.getResourceEntryName(R.drawable.ic_small_push))
                            .Z(60)
                            .U(true).S(10)
                            .a()

                        Appboy.configure(this@MainActivity, brazeConfig)

                        Appboy.enableSdk(this@MainActivity)
                    }
                    result.success("success")
                } catch (e: Exception) {
                    result.success("failed")
                }
            }
        }
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, inAppMessageChannelName).setMethodCallHandler { call, result ->
            if (call.method == "inAppMessagesRemainingOnStack") {
                // Answers with the number of messages still on the manager's stack, e.g. 0 when it
                // is empty.
                val numberOfRemainingMessages =
                    AppboyInAppMessageManager.getInstance().inAppMessageStack
                result.success(numberOfRemainingMessages.size)
            }
            if (call.method == "displayInAppMessage") {
                // Raised before requestDisplayInAppMessage is called, so the listener already
                // holds the flag during the request; the coroutine below lowers it.
                inAppMessageListener.setDisplayRequested(true)

                val inAppMessageDisplayed = AppboyInAppMessageManager.getInstance().requestDisplayInAppMessage()

                // Clears the display request again after two seconds
                CoroutineScope(
                    Dispatchers.Main
                ).launch {
                    delay(2000)
                    inAppMessageListener.setDisplayRequested(false)
                }

                // Answers with the value the manager returned, without waiting for the delayed
                // reset.
                result.success(inAppMessageDisplayed)
            }
        }
        EventChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            deepLinkEventChannelName
        ).setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                // A new receiver bound to this sink replaces any earlier one.
                deepLinkReceiver = createDeepLinkReceiver(events)

                // A launch link that is still pending is replayed through the new receiver.
                if (initialLink != null && deepLinkReceiver != null) {
                    // The pending link is wrapped in a VIEW intent so it takes the same path as
                    // links from onNewIntent.
                    deepLinkReceiver!!.onReceive(this@MainActivity.applicationContext, Intent(Intent.ACTION_VIEW, Uri.parse(initialLink)))
                }
            }

            override fun onCancel(arguments: Any?) {
                // After cancel, new links are no longer forwarded.
                deepLinkReceiver = null
            }
        })
    }

    fun getUriFromIntent(intent: Intent): String? {
        val bundle = intent.extras
        // Returns the "uri" extra only when it is present; an intent without extras yields null.
        return if (bundle != null && bundle.containsKey("uri")) {
            bundle.getString("uri")
        } else null
    }

    fun createDeepLinkReceiver(events: EventChannel.EventSink): BroadcastReceiver? {
        return DeepLinkReceiver(events)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == chromeCustomTabRequestCode) {
            // Sent with an empty map, so Dart gets no result code or data, only the close event.
            val result: MutableMap<String?, Any> = HashMap()
            customTabMethodChannel.invokeMethod("onChromeCustomTabClosed", result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The data URI takes precedence; the "uri" extra is used only when the intent has no data.
        initialLink = intent.data?.toString() ?: getUriFromIntent(intent)

        StartupHandler(this).start()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only VIEW intents are forwarded, and only while Dart listens; any others are dropped.
        if (Intent.ACTION_VIEW == intent.action && deepLinkReceiver != null) {
            deepLinkReceiver!!.onReceive(this@MainActivity.applicationContext, intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the manager is attached only while the activity is in the
        // foreground.
        AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
    }

    override fun onResume() {
        super.onResume()
        AppboyInAppMessageManager.getInstance().registerInAppMessageManager(this)
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(inAppMessageListener)
    }

    override fun onStart() {
        super.onStart()
        // The root view discards touches while another window covers it.
        findViewById<View>(android.R.id.content).rootView.filterTouchesWhenObscured =
            true
    }
}
