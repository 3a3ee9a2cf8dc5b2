package app.widget

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import to.telnetor.android.data.db.entities.PostUnitText

/**
 * A smile inside post text: the smile's image filling the inline placeholder it stands in, with
 * its text as the description.
 */
@Composable
fun SmileAction(item: PostUnitText) {
    AsyncImage(
        model = item.image,
        contentDescription = item.text,
        modifier = Modifier.fillMaxSize(),
    )
}
