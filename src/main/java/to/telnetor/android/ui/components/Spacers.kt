/*
 * Wraps the foundation Spacer so callers pass sizes directly. Most variants build the size from
 * width and height, so a defaulted side stays 0.dp.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Spacers of the UI kit: a fixed width and/or height, or a square gap of `space`.

@Composable
fun Spacer(modifier: Modifier = Modifier, width: Dp = 0.dp, height: Dp = 0.dp) {
    // The full name calls the library Spacer, not this overload of the same name.
    androidx.compose.foundation.layout.Spacer(modifier.width(width).height(height))
}

@Composable
fun Spacer(space: Dp) {
    // Modifier.size makes the gap square, so Spacer(8.dp) takes 8.dp both ways.
    androidx.compose.foundation.layout.Spacer(Modifier.size(space))
}

@Composable
fun VerticalSpacer(height: Dp) {
    androidx.compose.foundation.layout.Spacer(Modifier.height(height))
}

@Composable
fun TelnetorSpacer(width: Dp = 0.dp, height: Dp = 0.dp) {
    androidx.compose.foundation.layout.Spacer(Modifier.width(width).height(height))
}

@Composable
fun Space(width: Dp = 0.dp, height: Dp = 0.dp) {
    androidx.compose.foundation.layout.Spacer(Modifier.width(width).height(height))
}
