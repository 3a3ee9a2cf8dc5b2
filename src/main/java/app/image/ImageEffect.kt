/*
 * Holds one drawable-to-drawable function, which ImageLoadTask applies in list order.
 */
package app.image

import android.graphics.drawable.Drawable

class ImageEffect(effect: (Drawable) -> Drawable) {
    val transform: (Drawable) -> Drawable = effect
}
