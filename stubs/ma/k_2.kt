// Stand-in for Flutter's MethodChannel: a call's a is its method, a(key) an argument.
package ma

class k_2(private val messenger: BinaryMessenger, private val name: String) {
    data class Call(val a: String, val arguments: Any?) {
        fun <T> a(key: String) = (arguments as? Map<*, *>)?.get(key) as T?
    }

    fun interface Result { fun success(value: Any?) }

    fun e(handler: (Call, Result) -> Unit) =
        messenger.setMessageHandler(name) { message, reply -> handler(message as Call, Result(reply)) }

    fun c(method: String, arguments: Any?) { messenger.sentToDart += name to Call(method, arguments) }
}
