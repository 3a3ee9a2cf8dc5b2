/*
 * Scrolls to comments once on start: sends the default scroll effect, waits 100 ms, then sets the
 * done flag.
 */
package app.post.coroutines

import app.comment.actions.ScrollEffect
import kotlinx.coroutines.delay
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

suspend fun setLoadedAfterDelay(
    vm: PostScreenViewModel,
) {
    // Once the flag is true, later calls return at once.
    if (vm.scrolledToCommentsOnStartState.getValue(vm, PostScreenViewModel.propertyDelegates[1])) {
        return
    }
    vm.effectChannel.send(ScrollEffect.Default)
    delay(100)
    vm.scrolledToCommentsOnStartState.setValue(PostScreenViewModel.propertyDelegates[1], vm, true)
    if (vm.scrollOnStart && vm.isScrolledToBottom) {
        vm.isScrollHandled.value = true
    }
}
