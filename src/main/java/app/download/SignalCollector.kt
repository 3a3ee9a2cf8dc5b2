/*
 * Emits one Unit into the given shared flow per call of collect, suspending until the flow accepts
 * it.
 */
package app.download

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Надсилає Unit у потік-сигнал.
 */
internal class ApiRequestHandler(
    private val source: MutableSharedFlow<Unit>,
)  {
    suspend fun collect() {
        source.emit(Unit)
    }
}
