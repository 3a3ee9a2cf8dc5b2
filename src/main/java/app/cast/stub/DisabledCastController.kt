package app.cast.stub

import app.cast2.CastState
import app.cast2.PlayerController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import to.telnetor.android.data.db.entities.PostUnit

/**
 * The cast controller AppContainer uses when Google Play services are missing: there is no cast
 * session, so nothing is ever connected and play, pause, playPostUnit, reset and release have
 * nothing to act on.
 */
class DisabledCastController : PlayerController {
    private val state: StateFlow<CastState> = MutableStateFlow(CastState()).asStateFlow()

    override fun getState(): StateFlow<CastState> = state

    override fun isPlayServicesAvailable(): Boolean = false

    override fun isConnected(): Boolean = false

    override fun play() {
    }

    override fun pause() {
    }

    override fun playPostUnit(unit: PostUnit) {
    }

    override fun reset() {
    }

    override fun release() {
    }
}
