/*
 * Holds reusable composable lambdas for the image viewer: a close icon, a full-size zoomable image
 * and the contents of a refresh button. Because they are object values, every caller gets the same
 * lambda instance.
 */
package to.telnetor.android.ui.imageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ortiz.touchview.TouchImageView
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.Spacer
import to.telnetor.mobile.R

internal object ComposableSingletons {
  val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = ThemeColors.iconTint
    )
  }

  /**
   * AndroidView builds the TouchImageView once in factory and runs update on recomposition, so a
   * new drawable replaces the image without recreating the view.
   */
  val zoomableImage: @Composable BoxScope.(Drawable) -> Unit = { im: Drawable ->
    AndroidView(factory = { context: Context ->
      TouchImageView(context).apply {
        // The image is scaled to fit inside the view with its aspect ratio kept, and centered.
        scaleType = ImageView.ScaleType.FIT_CENTER
        setOnTouchListener(ImageTouchListener(this))
        // ImageFragment finds this view by its tag and resets its zoom when the page resumes.
        tag = IMAGE_CONTROL_TAG
      }
    },
        modifier = Modifier.fillMaxSize(),
        update = { view: TouchImageView ->
      view.setImageDrawable(im)
    })
  }

  /**
   * Lays out the icon, a 9dp gap and the refresh label in a row.
   */
  val refreshButtonContent: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(id = R.drawable.ic_reset), contentDescription = null)
    Spacer(width = 9.dp)
    Text(text = stringResource(id = R.string.error_refresh), style = AppTypography.button)
  }
}
