/*
 * Suspends until the view model has loaded its post, returning that Result.
 */
package app.post.coroutines

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

suspend fun fetchDataSuspend(vm: PostScreenViewModel): Result<*> {
    return vm.loadPost()
}
