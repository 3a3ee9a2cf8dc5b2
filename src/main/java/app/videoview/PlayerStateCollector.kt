/*
 * Drives the holder's Boolean state from a video player controller. Depending on the controller's
 * type and stage, it either collects a flow through a PauseReasonCollector2 or sets the state
 * directly.
 */
package app.videoview

class PlayerStateCollector(
    private val controller: PlayerStateHolder,
) {
    suspend operator fun invoke(value: VideoPlayerController) {
        val state = controller.state
        when (value) {
            is PreparingStage -> {
                // The stage value is read only once, before a branch is chosen. A finished or
                // error stage marks the state true without collecting anything.
                when (value.stageStateFlow.value) {
                    StageIdle, StageActive -> {
                        value.pauseReasonFlow.collect(PauseReasonCollector2(controller, 0))
                    }
                    StageFinished, is ErrorState -> {
                        state.value = true
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is VideoPlayer -> {
                value.getPlaybackStateFlow().collect(PauseReasonCollector2(controller, 1))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
