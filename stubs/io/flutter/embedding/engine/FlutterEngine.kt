// Stand-in for the Flutter engine: h() is its Dart executor, l() that executor's messenger.
package io.flutter.embedding.engine

import ma.BinaryMessenger

class FlutterEngine {
    private val dartExecutor = DartExecutor()
    fun h() = dartExecutor

    class DartExecutor {
        private val messenger = BinaryMessenger()
        fun l() = messenger
    }
}
