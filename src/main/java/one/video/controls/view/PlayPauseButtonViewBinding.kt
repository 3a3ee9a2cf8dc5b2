package one.video.controls.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/**
 * The views of [PlayPauseButtonView]'s layout: the view it was inflated into and the play/pause
 * image.
 */
class PlayPauseButtonViewBinding(
    private val rootView: View,
    val ivPlayPauseButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
