package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.domain.AppEventBus

/**
 * Player state over the playback event bus, living in the signed-in user's scope; AppContainer
 * builds it in initUserDependencies (no caller uses a member yet).
 */
class PlayerStateInteractor(
    private val playbackEvents: AppEventBus,
    private val scope: CoroutineScope,
)
