/*
 * Decides after page load whether playback should start automatically. It marks autostart as
 * requested. Then, unless the request is already closed, it closes it and either resumes with the
 * current source value or fires the start callback with AUTO.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import ac.E_2
import app.background.InitTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** 页面加载后的自动播放续接协程。 */
internal class PageLoadContinuation(
    private val owner: VideoViewState,
    completion: Continuation<Unit>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Builds a fresh instance bound to the same owner and ignores the incoming value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PageLoadContinuation(owner, completion as Continuation<Unit>?)
    }

    /**
     * Each call creates a new instance and runs its body right away.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as PageLoadContinuation).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        InitTask(14)
        val videoViewData = owner.source.value
        val videoViewBoundsPx = owner.connectedScope
        // This is false when connectedScope is null, so E_2.u is not called.
        var canAutoPlayOnLoad = videoViewBoundsPx != null && E_2.u(videoViewBoundsPx)
        owner.autoStartRequested = true
        // Both branches set the closed flag before acting, so the start happens at most once.
        if (!owner.autoStartRequestClosed) {
            // A present source value takes priority over the AUTO callback.
            if (videoViewData != null) {
                owner.autoStartRequestClosed = true
                owner.resumeOnAutoStartIfNeeded(videoViewData)
            } else if (canAutoPlayOnLoad) {
                owner.autoStartRequestClosed = true
                owner.startRequestCallback.invoke(owner, PreviewTriggerType.AUTO)
            }
        }
        return Unit
    }
}
