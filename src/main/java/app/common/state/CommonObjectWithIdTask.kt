/*
 * Adapts a deferred and a job to LaunchHandle: getJob gives the whole-task job, and getDispatcher
 * gives the deferred whose completed value TaskRunCoroutine reads as a set of ids.
 */
package app.common.state

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class CommonObjectWithIdTask(
    val idsJob: CompletableDeferred<Any?>,
    val wholeTaskJob: Job,
) : LaunchHandle {

    override fun getJob(): Job = wholeTaskJob

    override fun getDispatcher(): Deferred<*> = idsJob

    override fun toString(): String =
        "ObjectWithIdTask.Common(idsJob=" + idsJob + ", wholeTaskJob=" + wholeTaskJob + ")"
}
