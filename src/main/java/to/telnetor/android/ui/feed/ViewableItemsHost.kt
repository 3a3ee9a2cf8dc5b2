package to.telnetor.android.ui.feed

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import ru.pelraro.toolkit.diagnostics.LogSettings
import to.telnetor.android.ui.components.feed.FeedItem

/** What a feed row tells the viewing pass (ObservePostsViewing): its post, and whether all of it can be seen. */
internal data class PostViewableInfo(
    val item: FeedItem,
    val isViewable: Boolean,
)

/**
 * The viewable info each composed feed row published (producePostViewableInfo), by the row's index
 * in the list. Each change gives a new snapshot, so the viewing pass sees every one.
 */
internal class ViewableItemsHost {

    class Snapshot(val value: Map<Int, StateFlow<PostViewableInfo?>>)

    val viewableInfoSnapshot = MutableStateFlow(Snapshot(emptyMap()))

    fun store(index: Int, state: StateFlow<PostViewableInfo?>) {
        viewableInfoSnapshot.update { Snapshot(it.value + (index to state)) }
    }

    /** Drops the row's info, unless another row's took the index meanwhile. */
    fun remove(index: Int, state: StateFlow<PostViewableInfo?>) {
        viewableInfoSnapshot.update { if (it.value[index] === state) Snapshot(it.value - index) else it }
    }
}

/** Ends a row's entry in the host when the row leaves the composition. */
internal class PostViewableEffect(
    private val index: Int,
    private val itemsViewableInfoHostProvider: () -> ViewableItemsHost,
    private val viewedWithExpectations: StateFlow<PostViewableInfo?>,
    private val owner: FeedItem,
) : DisposableEffectResult {
    override fun dispose() {
        if (LogSettings.debugEnabled) Log.d("FeedScreen", "viewable info end ${owner.postId} at $index")
        itemsViewableInfoHostProvider().remove(index, viewedWithExpectations)
    }
}
