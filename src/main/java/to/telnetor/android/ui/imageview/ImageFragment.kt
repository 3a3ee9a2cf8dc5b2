package to.telnetor.android.ui.imageview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.ortiz.touchview.TouchImageView
import to.telnetor.android.theme.TelnetorAndroidTheme

/**
 * Fragment showing a single zoomable image
 *
 * @see ImageViewScreenContent
 * */
class ImageFragment : Fragment() {
  /** Whether the zoom is reset on the next resume */
  var needsZoomReset = false

  companion object {
    const val INITIAL_INDEX = 0
  }

  /**
   * Without an "image_url" argument no view is created and the fragment shows nothing.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = arguments?.getString("image_url")?.let { url ->
    ComposeView(requireContext()).apply {
      // The composition is disposed with the view lifecycle, so it is released whenever the
      // fragment's view is destroyed.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle))
      setContent {
        TelnetorAndroidTheme {
          ImageViewScreenContent(url = url)
        }
      }
    }
  }

  /** A page the pager leaves is paused: its zoom is reset when it comes back. */
  override fun onPause() {
    super.onPause()
    needsZoomReset = true
  }

  override fun onResume() {
    super.onResume()

    if (needsZoomReset) {
      // The flag is cleared first, so one request causes at most one reset.
      needsZoomReset = false
      (view?.findViewWithTag<View>(IMAGE_CONTROL_TAG) as TouchImageView?)?.resetZoom()
    }
  }
}
