/*
 * Suspends while PostScreenViewModel.loadPost reloads the held view model.
 */
package app.post.coroutines

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostLoadCoroutine(vm: PostScreenViewModel) {

    private val vm = vm

    public suspend fun run() {
        PostScreenViewModel.loadPost(vm)
    }

}
