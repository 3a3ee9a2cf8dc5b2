/*
 * Hands the holder's videoState to A0_2.j with a block that runs ClearSourceJob on each source,
 * sharing one store.
 */
package app.videoview

import kotlinx.coroutines.flow.MutableStateFlow

internal class ClearSourceStoreJob(
    private val sourceHolder: VkGlobalState,
    private val sourceStore: MutableStateFlow<Boolean?>,
) {

    suspend fun run() {
        app.channel.A0_2.j(sourceHolder.videoState) { source -> ClearSourceJob(sourceStore).run(source) }
    }
}
