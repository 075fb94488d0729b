// Stand-in for Flutter's BinaryMessenger: fromDart() plays the Dart side.
package io.flutter.plugin.common

class BinaryMessenger {
    /**
     * Handlers get plain objects, unlike Flutter, which passes encoded ByteBuffer messages.
     */
    private val handlers = HashMap<String, (Any?, (Any?) -> Unit) -> Unit>()
    val sentToDart = ArrayList<Pair<String, Any?>>()

    fun setMessageHandler(channel: String, handler: (Any?, (Any?) -> Unit) -> Unit) { handlers[channel] = handler }

    fun fromDart(channel: String, message: Any?): List<Any?> {
        val replies = ArrayList<Any?>()
        handlers[channel]?.invoke(message) { replies += it }
        return replies
    }
}
