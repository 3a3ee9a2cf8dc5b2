package app.cast2

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton
import app.ui.helpers.AppHelpers
import com.google.android.gms.cast.framework.CastButtonFactory
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit

/**
 * The cast button of a post's video, shown while Play services are there: the cast framework sets
 * up its device chooser; a tap pauses the video here and hands the unit to the cast controller,
 * which loads it on the device once one is chosen. While the device plays this unit, its play and
 * pause buttons steer the device.
 */
@Composable
fun PostVideoCast(unit: PostUnit, pauseLocal: () -> Unit) {
    val cast = AppHelpers.cast()
    if (!cast.isReady()) return
    val castView = remember(unit.id) { CastViewModel(unit.id.orEmpty()) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        AndroidView(factory = { context ->
            MediaRouteButton(context, null).apply {
                CastButtonFactory.setUpMediaRouteButton(context, this)
                // MediaRouteButton.performClick still opens the chooser after this listener.
                setOnClickListener {
                    pauseLocal()
                    cast.playPostUnit(unit)
                }
            }
        })
        if (castView.state.value.isCast) {
            TextButton(onClick = { cast.play() }) { Text(stringResource(R.string.resume)) }
            TextButton(onClick = { cast.pause() }) { Text(stringResource(R.string.pause)) }
        }
    }
}
