/*
 * A coroutine context element keyed as CoroutineExceptionHandler, so it can be added to a context
 * and print the stack trace of each uncaught exception.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UncaughtExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
