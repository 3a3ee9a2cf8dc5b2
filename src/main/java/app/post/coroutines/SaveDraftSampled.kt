/*
 * Samples the flow ComposableLambdas builds every three seconds, passes it through
 * TransformingFlow and saves each value with saveCommentDraft; collectLatest cancels an unfinished
 * save when the next arrives.
 */
package app.post.coroutines

import app.compose.ComposableLambdas
import app.flow.TransformingFlow
import app.post.screen.PostScreenAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample
import kotlin.time.Duration.Companion.seconds
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

suspend fun saveDraftSampled(vm: PostScreenViewModel) {
    val sampled = ComposableLambdas.createFlow(PostScreenAction(vm, 12)).sample(3.seconds)
    TransformingFlow(sampled, 8).collectLatest(vm::saveCommentDraft)
}
