// Shrunk kotlinx.coroutines names, handed on to kotlinx-coroutines-android.
package tb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object c1_2 { fun b() = Dispatchers.Main }

object o0 { fun a(context: CoroutineContext) = CoroutineScope(context) }

object h_2 {
    fun b(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit) =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}

object w0_2 { suspend fun a(millis: Long) = delay(millis) }
