/*
 * Waits one second, then, if the given holder is still the manager's suspended source, records
 * readiness in the shared flag and invokes the launcher when not ready. The completion job is
 * completed in every normal run, so callers awaiting it resume after the check.
 */
package app.videoview

import app.coroutines.CoroutineLauncher
import app.player.AnimationTarget
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedCheckCoroutine(
    private val holder: AnimationTarget,
    private val manager: VkGlobalState,
    private val ready: Ref.BooleanRef,
    private val job: ac.s_2?,
    private val launcher: CoroutineLauncher,
    private val completion: CompletableJob,
    private val data: TransitionData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        delay(1000L)

        val manager = manager

        // Skipped entirely when another holder has become suspended during the delay.
        if (holder == manager.suspendedSource) {

            val job = job
            // True only when job is non-null and its Q() returns false; a missing job counts as
            // not ready.
            val nowReady = !(job == null || (job as ac.t0_2).Q())

            // Written before launching so other coroutines sharing this flag see the result.
            ready.element = nowReady

            if (!nowReady) {
                launcher()
            }
        }

        completion.complete()
    }
}
