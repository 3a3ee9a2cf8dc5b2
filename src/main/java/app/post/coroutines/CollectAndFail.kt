/*
 * Collects navigator events; its Nothing return means it never completes normally.
 */
package app.post.coroutines

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

suspend fun collectAndFail(vm: PostScreenViewModel): Nothing {
    vm.navigator.eventsFlow.collect(PostStatement(vm, 5))
}
