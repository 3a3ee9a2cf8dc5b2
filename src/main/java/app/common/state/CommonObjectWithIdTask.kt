package app.common.state

import ac.B0_2
import ac.H_2
import kotlinx.coroutines.Job
import ac.r_2

class CommonObjectWithIdTask(
    val idsJob: r_2,
    val wholeTaskJob: B0_2,
) : LaunchHandle() {

    /**
     * TaskRunCoroutine checks and acts on wholeTaskJob, but queries idsJob through getDispatcher.
     */
    override fun getJob(): i0_2 = wholeTaskJob

    override fun getDispatcher(): H_2 = idsJob

    override fun toString(): String =
        "ObjectWithIdTask.Common(idsJob=" + idsJob + ", wholeTaskJob=" + wholeTaskJob + ")"
}
