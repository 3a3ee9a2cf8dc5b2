/*
 * Exposes a Compose State whose value reads a holder built from resourceLoader. loadFonts touches
 * every list entry, then clears loading and passes the holder's value, together with ac.E_2.v's
 * output, to callback. If a failure comes earlier, the catch does the same before rethrowing.
 */
package app.closures

import kotlin.coroutines.coroutineContext

class FontLoader(
    val fonts: List<FontSpec>,
    resourceLoader: Any?,
    val request: TypefaceRequest,
    bitmapLoader: P4.o,
    val callback: (FontResult) -> Unit,
    ignored: Dd.a_2
) : androidx.compose.runtime.State<Any?> {

    val result: m0.h0_2<Any?> = m0.b.w(resourceLoader)
    var loading = true

    override val value: Any?
        get() = result.value

    suspend fun loadFonts() {
        val resultState = result
        var callbackInvoked = false
        try {
            val size = fonts.size
            for (index in 0 until size) {
                // Entries are only null-checked here
                fonts[index].javaClass
            }
            // The flag is set before the callback runs, so if ac.E_2.v or callback itself throws,
            // the catch rethrows without calling back a second time.
            callbackInvoked = true
            val active = ac.E_2.v(coroutineContext)
            loading = false
            callback(FontResult(resultState.value, active))
        } catch (exception: Throwable) {
            if (!callbackInvoked) {
                val active = ac.E_2.v(coroutineContext)
                loading = false
                callback(FontResult(resultState.value, active))
                throw exception
            }
            throw exception
        }
    }
}
