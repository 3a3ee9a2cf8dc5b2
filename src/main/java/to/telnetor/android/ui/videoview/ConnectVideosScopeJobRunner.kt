/*
 * Watches the scope state through snapshotFlow and passes each new value to
 * connectVideosScopeValueRunner.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

internal suspend fun connectVideosScopeJobRunner(
    videosScopeUpdated: State<ScopeValue?>,
    connectedVideosScope: Ref.ObjectRef<VideosScope?>,
    newViewState: VkVideoView,
) = snapshotFlow {
    videosScopeUpdated.value
}.collectLatest { value ->
    connectVideosScopeValueRunner(
        value = value,
        connectedVideosScope = connectedVideosScope,
        newViewState = newViewState
    )
}
