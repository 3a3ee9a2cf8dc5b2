/*
 * Hosts a Compose view that loads the image url from the arguments into a zoomable view, and on
 * resume sets that view back to scale 1 once if pendingShow was set. The view is found by
 * zoomImageTag, which ImageLceViewContent assigns when it creates the view.
 */
package app.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.zoom.ZoomImageView

class ImageFragment : Fragment() {

    @JvmField
    var pendingShow = false

    override fun onResume() {
        super.onResume()
        // Resets the zoom once when a reset was requested while the page was away.
        if (pendingShow) {
            pendingShow = false
            view?.findViewWithTag<ZoomImageView>(zoomImageTag)?.run {
                currentScale = 1f
                applyScale()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without an image_url argument no view is created, so onResume finds nothing to reset.
        val imageUrl = arguments?.getString("image_url") ?: return null
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
            )
            setContent {
                BoxWithConstraints(
                    modifier = Modifier.fillMaxSize(),
                    content = MultiContent(imageUrl).zoomableImage,
                )
            }
        }
    }
}
