/*
 * Feeds the view model's comments flow into a MappingCollector wrapping a CombinedCollector built
 * from the view model, job and reference.
 */
package app.post.coroutines

import app.collectors.CombinedCollector
import app.flow.MappingCollector
import kotlinx.coroutines.Job
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import ya.J_2

suspend fun collectCommentsFlow(
    vm: PostScreenViewModel,
    job: Job,
    ref: J_2,
) {
    vm.commentsFlow.collect(
        MappingCollector(
            CombinedCollector(vm, job, ref, 4),
            12,
        ),
    )
}
