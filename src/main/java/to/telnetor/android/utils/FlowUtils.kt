/*
 * Suspends until the flow emits a non-null value, then returns it.
 */
package to.telnetor.android.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun <T> Flow<T?>.awaitFirstNotNull(): T? {
    // first throws NoSuchElementException if the flow ends without one.
    return this.first {
        it != null
    }
}
