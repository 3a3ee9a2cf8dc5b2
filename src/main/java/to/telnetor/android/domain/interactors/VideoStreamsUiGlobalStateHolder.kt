package to.telnetor.android.domain.interactors

import kotlinx.coroutines.flow.MutableStateFlow

public class VideoStreamsUiGlobalStateHolder(
    public val streamId: Long,
    initial: VideoStreamUiGlobalState,
) {
    /**
     * Nullable even though it starts non-null, so collectors must handle null.
     */
    public val state: MutableStateFlow<VideoStreamUiGlobalState?> = MutableStateFlow(initial)

    /** Whether the stream's chat panel is open on screen (the stream screen sets it). */
    public val isActive: MutableStateFlow<Boolean> = MutableStateFlow(false)

    public fun setActive(active: Boolean) {
        isActive.value = active
    }

    override fun toString(): String = "VideoStreamsUiGlobalStateHolder(streamId=$streamId, state=${state.value})"
}
