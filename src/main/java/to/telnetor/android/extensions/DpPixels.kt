package to.telnetor.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

// Pixels for a Dp at the current density (the progress indicator's line height and touch space).
val Dp.pixels: Float
    @Composable
    get() = with(LocalDensity.current) { this@pixels.toPx() }
