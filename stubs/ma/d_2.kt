// Stand-in for Flutter's EventChannel: d_3 its stream handler, b_2 its sink.
package ma

class d_2(private val messenger: BinaryMessenger, private val name: String) {
    interface d_3 {
        fun a(o: Any?, events: b_2)

        fun b(o: Any?)
    }

    fun interface b_2 { fun success(event: Any?) }

    fun d(handler: d_3) = messenger.setMessageHandler(name) { message, _ ->
        val call = message as k_2.Call
        when (call.a) {
            "listen" -> handler.a(call.arguments, b_2 { messenger.sentToDart += name to it })
            "cancel" -> handler.b(call.arguments)
        }
    }
}
