package to.telnetor.android.ui.videostream

import app.network.call.VideoStreamPickCoroutine
import app.scope.AppCoroutineScope
import app.ui.paging.FlowRetryWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class VideoStreamStateHub(
    coroutineScope: AppCoroutineScope,
) {
    val mainState: MutableStateFlow<Any?> = MutableStateFlow(null)

    val primaryRestriction: RestrictionController
    val secondaryRestriction: RestrictionController

    val combinedState: StateFlow<Any?>

    init {
        // Each controller gets its own flow, so the primary and secondary restrictions clear
        // independently.
        val primaryRestrictionState = MutableStateFlow<ChatInputRestriction?>(null)
        val secondaryRestrictionState = MutableStateFlow<ChatInputRestriction?>(null)

        primaryRestriction = RestrictionController(primaryRestrictionState, coroutineScope)
        secondaryRestriction = RestrictionController(secondaryRestrictionState, coroutineScope)

        // Merges the main state with both restriction states; the value stays null until the first
        // combined result arrives.
        combinedState =
            FlowRetryWrapper(
                sources = arrayOf<Flow<*>>(
                    mainState,
                    primaryRestrictionState,
                    secondaryRestrictionState,
                ),
                transform = VideoStreamPickCoroutine(4, 1, null)
            ).stateIn(coroutineScope, app.channel.D0_2.b, null)
    }
}
