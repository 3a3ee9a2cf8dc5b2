/*
 * Coroutine body that turns reads from a ProfileValueSupplier over the scroll state into a
 * snapshot flow. It passes that flow through A0_2.n and then hands the result to A0_2.j with a
 * PostListCollector for the view model and items.
 */
package app.post.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.screens.ProfileValueSupplier
import app.channel.A0_2
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import kotlinx.coroutines.CoroutineScope

class PostScreenCollector(
    private val scrollState: LazyListState,
    private val viewModel: PostScreenViewModel,
    private val items: List<Any>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        A0_2.j(
            A0_2.n(snapshotFlow(ProfileValueSupplier(scrollState, 3))),
            PostListCollector(viewModel, items),
        )
    }
}
