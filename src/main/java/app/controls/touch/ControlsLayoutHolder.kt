/*
 * Groups the seek bar container, the extended seek bar and the seek time label so their alpha can
 * change together, and reads one dimension resource from the container's context when built.
 */
package app.controls.touch

import app.databinding.ControlsLayoutBinding

class ControlsLayoutHolder constructor(val binding: ControlsLayoutBinding) {
    val viewGroup: ViewGroupAlpha = ViewGroupAlpha(
        binding.seekBarViewContainer,
        binding.extendSeekBar,
        binding.seekTime
    )
    val dimension: Float = binding.seekBarViewContainer.getContext().getResources().getDimension(2131166099)
}
