package app.dispatch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

suspend fun pollState(
    t2: MutableState<*>,
    ctx: FrameLoop,
    scope: CoroutineScope,
): Nothing {
    // Starts non-zero so the loop keeps stepping frames without pausing until the shared ref
    // becomes zero.
    val ref = Ref.FloatRef().apply { element = 1.0f }
    while (true) {
        withFrame(FrameStep(t2, ctx, ref, scope, 1))
        // A zero value pauses the loop until the observed value passes the condition again.
        if (ref.element == 0.0f) {
            snapshotFlow(ScopeReader(0, scope)).first(ResumeCondition(2, null))
        }
    }
}
