/*
 * Resolves a completer by starting asynchronous work chosen by kind. Kind 0 hands a traced block
 * to an executor as a BackgroundTask, which then completes the completer. Any other kind launches
 * a search loader coroutine and registers a completion handler that receives the completer. Each
 * constructor fixes kind and fills the slots resolve reads.
 */
package app.worker

import androidx.lifecycle.I_2
import app.callbacks.CompletionHandler
import app.coroutines.CoroutineLauncher
import app.dispatch5.BrowseParams
import app.dispatch5.BrowseResult
import app.dispatch5.BrowserInfo
import app.download.AudioMediaSessionCallback
import app.download.SearchLoader
import app.future.Completer
import app.future.Resolver
import concurrency.AppSchedulers
import java.util.concurrent.Executor

class ResolverTask : Resolver {
    @JvmField
    val kind: Int

    @JvmField
    val owner: Any?

    @JvmField
    val label: String?

    @JvmField
    val payload: Any?

    @JvmField
    val callback: Any?

    @JvmField
    val extra: Any?

    constructor(
        sessionCallback: AudioMediaSessionCallback?,
        query: String?,
        result: BrowseResult?,
        controller: BrowserInfo?,
        params: BrowseParams?,
    ) {
        kind = 1
        owner = sessionCallback
        label = query
        payload = result
        callback = controller
        extra = params
    }

    constructor(
        executor: Executor?,
        tracer: TraceHelper?,
        label: String?,
        block: (() -> Any?)?,
        state: I_2?,
    ) {
        // Tracer goes in payload and block in callback, the slots that resolve forwards for kind
        // 0.
        kind = 0
        owner = executor
        payload = tracer
        this.label = label
        callback = block
        extra = state
    }

    override fun resolve(completer: Completer): Any {
        when (kind) {
            0 -> {
                val executor = owner as Executor
                // The overload picked here puts tracer in owner, block in payload, state in
                // callback and completer in extra, which matches what BackgroundTask kind 0 reads.
                executor.execute(BackgroundTask(payload, label, callback, extra, completer, 0))
                return Unit
            }
            else -> {
                val sessionCallback = owner as AudioMediaSessionCallback
                // Runs the loader in the callback's scope and hands the completer to the completion handler.
                val job = CoroutineLauncher.launch(
                    sessionCallback.scope,
                    AppSchedulers.background,
                    null,
                    SearchLoader(
                        sessionCallback,
                        label,
                        payload as BrowseResult?,
                        callback as BrowserInfo?,
                        extra as BrowseParams?,
                        null,
                    ),
                    2,
                )
                // The completer goes to the completion handler registered on the job. Resolve
                // itself returns Unit right after launching.
                job.onCompletion(CompletionHandler(22, completer))
                // Stored on the session callback, replacing any job kept there before.
                sessionCallback.job = job
                return Unit
            }
        }
    }
}
