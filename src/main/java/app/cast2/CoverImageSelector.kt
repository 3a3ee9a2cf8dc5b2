/*
 * Picks the cover image that the cast framework shows, choosing among the metadata's images by the
 * requested hint type.
 */
package app.cast2

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage

class CoverImageSelector : ImagePicker() {

    override fun onPickImage(result: MediaMetadata?, hints: ImageHints): WebImage? {

        val index = hints.type
        // The non-null assertion makes null metadata throw instead of returning null.
        if (result!!.hasImages()) {

            val images: List<WebImage> = result.images

            // Hint type 0 takes the first image, any other type the second one.
            val imageWrapper =
                if (images.size == 1) {
                    // A lone image serves every hint type, so index 1 is never read.
                    images.get(0)
                } else {
                    if (index == 0) {
                        images.get(0)
                    } else {
                        // With three or more images, anything after the second is never chosen.
                        images.get(1)
                    }
                }
            return imageWrapper

        } else {
            return null
        }

    }
}
