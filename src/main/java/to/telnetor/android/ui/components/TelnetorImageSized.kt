package to.telnetor.android.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// An avatar-style image loaded at the size it is shown at.
@Composable
fun TelnetorImage(url: String, size: Dp, modifier: Modifier = Modifier) {
    AvatarImage(url, size.value, modifier)
}

@Composable
fun TelnetorImage(url: String, size: Int, modifier: Modifier = Modifier) {
    AvatarImage(url, size.toFloat(), modifier)
}
