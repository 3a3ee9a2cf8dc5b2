package to.telnetor.android.domain.interactors

import kotlinx.coroutines.flow.MutableSharedFlow
import app.auth.AuthSession

/**
 * Emits a signal into the session's shared flow.
 */
suspend fun resumeSignal(session: AuthSession) {
    (session.secondary as MutableSharedFlow<Unit>).emit(Unit)
}
