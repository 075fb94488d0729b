// Stand-in for Flutter's FlutterActivity: onCreate creates the engine and hands it to f().
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class j_2 : Activity() {
    lateinit var engine: FlutterEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        engine = FlutterEngine()
        f(engine)
    }

    open fun f(flutterEngine: FlutterEngine) {}
}
