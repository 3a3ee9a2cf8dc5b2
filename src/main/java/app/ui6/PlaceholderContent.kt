/*
 * Supplies fixed placeholder composables: a checkmark icon, a chevron icon tinted with the theme's
 * body2 text color, and a grey loading spinner centered in the space it fills. The icons load
 * vector drawables through loadVectorPainter and pass a null content description, so they are
 * treated as decorative.
 */
package app.ui6


import to.telnetor.android.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.videostream.ui.loadVectorPainter

object PlaceholderContent {

    @Composable
    fun IconContent() {
        val vector = R.drawable.ic_checkmark_circle
        Icon(painter = vector.loadVectorPainter(),
            contentDescription = null)
    }

    @Composable
    fun LabeledText() {
        val vector = R.drawable.ic_chevron_forward
        Icon(painter = vector.loadVectorPainter(),
            contentDescription = null,
            tint = AppTheme.textColors.body2)
    }

    @Composable
    fun DividerContent() {
        // Filling the available space and centering on both axes puts the 44 dp spinner in the
        // middle of the slot.
        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            val modifier = Modifier.size(44.dp)
            CircularProgressIndicator(modifier = modifier, color = AppTheme.colors.grey)
        }
    }
}
