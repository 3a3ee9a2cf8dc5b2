/*
 * Applies scale and translation from a SceneTransform call directly to one View's properties,
 * overwriting the values it held before.
 */
package app.player

import android.view.View
import scene.SceneTransform

class ViewTransformer(private val view: View) : SceneTransform {
    override fun applyTransform(scaleX: Float, scaleY: Float, translationX: Float, translationY: Float) {
        view.run {
            this.scaleX = scaleX
            this.scaleY = scaleY
            this.translationX = translationX
            this.translationY = translationY
        }
    }
}
