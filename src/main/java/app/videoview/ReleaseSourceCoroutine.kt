/*
 * Finishes releasing a suspended source once the given job ends. If the holder is still the
 * suspended source afterwards, it checks that the manager's current holder wraps this same holder,
 * logging any mismatch, then clears the suspension, starts in-app PiP with the transition data and
 * resyncs the holder. On a failed or cancelled join it may invoke the launcher and rethrows.
 */
package app.videoview

import android.util.Log
import app.coroutines.CoroutineLauncher
import app.logging.prefixed
import app.player.AnimationTarget
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ReleaseSourceCoroutine(
    private val manager: VkGlobalState,
    private val job: Job,
    private val holder: AnimationTarget,
    private val ready: Ref.BooleanRef,
    private val launcher: CoroutineLauncher,
    private val data: TransitionData,
    private val completion: CompletableJob,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val holder = holder
        val data = data
        val manager = manager

        try {
            // join throws if this coroutine is cancelled while waiting.
            job.join()
        } catch (e: Exception) {
            // Relaunches only when this holder is still the suspended one and was already marked
            // ready; the rethrow means completion is not completed on this path.
            if (holder == manager.suspendedSource && ready.element) {
                launcher()
            }
            throw e
        }

        // A different holder suspended meanwhile means this release no longer applies, so nothing
        // is changed.
        if (holder == manager.suspendedSource) {

            val h = manager.currentHolder

            // Both mismatches are only logged; the release below still proceeds.
            if (h is SuspendedSource) {
                if (h.source !== holder) {
                    Log.println(
                        Log.ERROR,
                        "[OkVideo]",
                        prefixed(
                            "VkGlobalState: ",
                            "suspended state inconsistency, expected $holder, found ${h.source}"
                        ).toString()
                    )
                }
            } else {
                Log.println(
                    Log.ERROR,
                    "[OkVideo]",
                    prefixed("VkGlobalState: ", "current source holder not suspended $h").toString()
                )
            }

            // Cleared first, so a later check against this holder fails and the release runs once
            // per suspension.
            manager.suspendedSource = null
            manager.startInAppPip(data)
            manager.syncCurrentHolder()
        }

        // Reached only when join returned normally, whether or not the release ran.
        completion.complete()
    }
}
