/*
 * Pairs a BitmapCacheSource photo with an isCircle flag, used as TelnetorNotification's optional
 * image.
 */
package to.telnetor.android.domain.models.notifications

import androidx.annotation.Keep
import app.image.BitmapCacheSource

@Keep
data class Image(
    val photo: BitmapCacheSource,
    val isCircle: Boolean
)
