/*
 * After 1.5 seconds, marks the start-to-video navigation as handled, then cancels the given job.
 */
package app.post.coroutines

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

suspend fun hideAfterDelay(
    vm: PostScreenViewModel,
    job: Job,
) {
    delay(1500)
    vm.navigateOnStartToVideoHandledState.setValue(
        PostScreenViewModel.propertyDelegates[3],
        vm,
        true,
    )
    job.cancel(null)
}
