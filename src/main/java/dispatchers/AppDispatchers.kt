/*
 * Named aliases over kotlinx.coroutines' dispatchers: io and IO share Dispatchers.IO, while
 * background, default and computation share Dispatchers.Default.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The app's coroutine dispatchers, on kotlinx.coroutines' own. */
object AppDispatchers {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val default: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val computation: CoroutineDispatcher = Dispatchers.Default

    /** One task at a time, in order. */
    @JvmField
    val serial: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * A getter, so Dispatchers.Main is read on each access and not when the object is set up.
     */
    @JvmStatic
    val main: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
