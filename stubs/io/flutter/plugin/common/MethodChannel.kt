// Stand-in for Flutter's MethodChannel and MethodCall.
package io.flutter.plugin.common

data class MethodCall(val method: String, val arguments: Any?) {
    fun <T> argument(key: String) = (arguments as? Map<*, *>)?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    /**
     * Only success here; Flutter's Result also has error and notImplemented.
     */
    fun interface Result { fun success(value: Any?) }

    fun setMethodCallHandler(handler: (MethodCall, Result) -> Unit) =
        messenger.setMessageHandler(name) { message, reply -> handler(message as MethodCall, Result(reply)) }

    fun invokeMethod(method: String, arguments: Any?) { messenger.sentToDart += name to MethodCall(method, arguments) }
}
