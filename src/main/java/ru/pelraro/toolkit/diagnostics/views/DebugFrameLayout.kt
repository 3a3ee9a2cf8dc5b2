/*
 * A FrameLayout whose visibility, alpha and draw overrides only call the superclass, so it behaves
 * as a plain FrameLayout.
 */
package ru.pelraro.toolkit.diagnostics.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The attrs and defStyleAttr defaults let code build it from a Context alone.
 */
internal class DebugFrameLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
    }
}
