package to.telnetor.android.domain.interactors

import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.core.configs.AppNightMode

private class NightModeSyncCoroutine(
    private val messaging: com.google.firebase.messaging.q_2,
    private val nightMode: AppNightMode,
) {
    /**
     * Emitting a mode equal to the current one wakes no collectors.
     */
    suspend fun invokeSuspend() {
        (messaging.d as MutableStateFlow<AppNightMode>).emit(nightMode)
    }
}
