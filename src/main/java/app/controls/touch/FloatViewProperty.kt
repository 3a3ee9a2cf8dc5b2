/*
 * Animatable Float property over ViewGroupAlpha: kind 0 reads and writes alpha, which the group
 * copies to its views, while any other kind handles translationY and copies each written value to
 * every view.
 */
package app.controls.touch

import android.util.Property

class FloatViewProperty(
    name: String,
    val kind: Int,
) : Property<ViewGroupAlpha, Float>(Float::class.java, name) {

    override fun get(o: ViewGroupAlpha): Float =
        when (kind) {
            0 -> o.alpha
            else -> o.translationY
        }

    override fun set(o: ViewGroupAlpha, value: Float) {
        when (kind) {
            0 -> o.alpha = value
            else -> {
                o.translationY = value
                o.views.forEach { it.translationY = value }
            }
        }
    }
}
