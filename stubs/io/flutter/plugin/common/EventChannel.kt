// Stand-in for Flutter's EventChannel.
package io.flutter.plugin.common

class EventChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink)

        fun onCancel(arguments: Any?)
    }

    /**
     * Only success here; Flutter's EventSink also has error and endOfStream.
     */
    fun interface EventSink { fun success(event: Any?) }

    fun setStreamHandler(handler: StreamHandler) = messenger.setMessageHandler(name) { message, _ ->
        val call = message as MethodCall
        when (call.method) {
            "listen" -> handler.onListen(call.arguments, EventSink { messenger.sentToDart += name to it })
            "cancel" -> handler.onCancel(call.arguments)
        }
    }
}
