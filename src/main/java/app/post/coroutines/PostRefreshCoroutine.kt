/*
 * Refreshes the current user through the auth session, then reloads the post, so loading sees the
 * refreshed user.
 */
package app.post.coroutines

import app.ui.helpers.AppHelpers
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostRefreshCoroutine(vm: PostScreenViewModel) {

    private val vm = vm

    public suspend fun run() {
        val vm = PostScreenViewModel
        val authSession = AppHelpers.getAuthSession()
        authSession.refreshCurrentUser()
        // The local vm is the PostScreenViewModel companion; this.vm is the held view model.
        vm.loadPost(this.vm)
    }

}
