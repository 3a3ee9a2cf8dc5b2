/*
 * Suspends while the volume animatable animates to 1f.
 */
package app.videoview

import androidx.compose.animation.core.Animatable

internal class SetVolumeAction(private val volumeController: Animatable<Float, *>) {
    suspend fun run() {
        volumeController.animateTo(1f)
    }
}
