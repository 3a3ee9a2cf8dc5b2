/*
 * Sends an uncaught exception to statistics, records a "Crash" event and pushes pending error and
 * common events, all before passing the exception to the saved default handler, if any, and
 * finally posting a DeferredTask to the main handler.
 */
package app.startup

import app.executor.AppExecutors
import app.tasks.DeferredTask

class CrashHandler(
    private val holder: AppContainer,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        val statistics = holder.statistics
        statistics.handleThrowable(t, e, false)
        statistics.getEvent("Crash")
        statistics.errors.deliverAwaiting(false)
        statistics.common.deliverAwaiting(false)
        
        val defaultHandler = holder.defaultExceptionHandler
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e)
        }
        
        AppExecutors.mainHandler.post(DeferredTask(1))
    }
}
