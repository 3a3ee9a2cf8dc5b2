/*
 * Takes the owner's content repository and the colour's value, passes both to b.a and returns its
 * result.
 */
package app.callbacks3

import androidx.compose.foundation.gestures.b
import app.graphics.Color2

class PlaybackSeekCoroutine(
    private val owner: RequestHolder,
) {
    suspend operator fun invoke(color: Color2): Any? {
        val contentRepository = owner.contentRepository
        val positionMs = color.value
        return b.a(contentRepository, positionMs)
    }
}
