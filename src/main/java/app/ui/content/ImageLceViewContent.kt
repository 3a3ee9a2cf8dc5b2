package app.ui.content

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.zoom.ZoomImageView

/** Shows a loaded drawable in a zoomable view that fills the available space. */
val ImageLceViewContent: @Composable BoxWithConstraintsScope.(Drawable) -> Unit = { image ->
    AndroidView(
        factory = { context -> ZoomImageView(context).apply { tag = zoomImageTag } },
        modifier = Modifier.fillMaxSize(),
        update = { view -> view.setImageDrawable(image) },
    )
}
