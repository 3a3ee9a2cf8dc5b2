/*
 * Wraps one of two callbacks as a one-argument function, and the constructor's parameter order
 * picks the mode. In mode 0 the argument is wrapped in InputChanged for the block, and then
 * launchScrollReset runs with the state and scope. Otherwise a coroutine running
 * StreamStartCoroutine is launched in the scope, and the resulting job is returned inside a
 * VideoStreamDisposable with the resume-effect scope.
 */
package app.donate

import androidx.lifecycle.compose.LifecycleResumeEffectScope
import app.shared2.launchScrollReset
import app.ui6.AndroidTextField
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazylayout.FeedPagerState
import to.telnetor.android.ui.videostream.StreamStartCoroutine
import to.telnetor.android.ui.videostream.VideoStreamDisposable

class EffectLambda private constructor(
    // 0: forwards a changed value and resets the scroll, 1: starts the stream on resume
    private val mode: Int,
    val scope: CoroutineScope,
    val state: FeedPagerState,
    val block: (Any) -> Any,
) : (Any) -> Any {
    /**
     * Scope-first argument order selects mode 1.
     */
    constructor(scope: CoroutineScope, state: FeedPagerState, block: (Any) -> Any) : this(1, scope, state, block)

    /**
     * Block-first argument order selects mode 0.
     */
    constructor(block: (Any) -> Any, state: FeedPagerState, scope: CoroutineScope) : this(0, scope, state, block)

    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> {
                // A ClassCastException is thrown if the argument is not an AndroidTextField; the
                // same holds for the LifecycleResumeEffectScope cast below.
                block(InputChanged(p1 as AndroidTextField))
                launchScrollReset(state, scope)
                Unit
            }

            else -> {
                val job = this.scope.launch(
                    context = EmptyCoroutineContext,
                    block = StreamStartCoroutine(this.state, this.block),
                )
                VideoStreamDisposable(p1 as LifecycleResumeEffectScope, job)
            }
        }
    }
}
