/*
 * Groups views so alpha and visibility apply to all at once: setting alpha copies it to each view,
 * setVisible switches between VISIBLE and GONE, and translationY is only stored here, with
 * FloatViewProperty copying it out.
 */
package app.controls.touch

import android.util.Property
import android.view.View

class ViewGroupAlpha(vararg views: View) {

    val views: Array<out View> = views
    var alpha: Float = 1f
        set(value: Float) {
            field = value
            for (view in views) {
                view.alpha = value
            }
        }

    var translationY: Float = 0f

    fun setVisible(visible: Boolean) {
        for (view in views) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Lets an animator drive the whole group's alpha through FloatViewProperty.
         */
        @JvmField
        val ALPHA: Property<ViewGroupAlpha, Float> = FloatViewProperty("alpha", 0)

        init {
            // The translation property is created but not kept
            FloatViewProperty("translationY", 1)
        }
    }
}
