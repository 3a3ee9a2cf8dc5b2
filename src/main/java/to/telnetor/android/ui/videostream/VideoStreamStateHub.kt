package to.telnetor.android.ui.videostream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class VideoStreamStateHub(
    coroutineScope: CoroutineScope,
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
        // Priority is the main state, then the primary, then the secondary restriction: the first
        // non-null one wins, and all three null gives null.
        combinedState =
            combine(
                mainState,
                primaryRestrictionState,
                secondaryRestrictionState,
            ) { main, primary, secondary -> main ?: primary ?: secondary }
                .stateIn(coroutineScope, SharingStarted.Lazily, null)
    }
}
