/*
 * An AppCompatTextView whose visibility, alpha, selection and focus overrides each end by calling
 * the superclass, so its visible behaviour matches the base view.
 */
package ru.pelraro.toolkit.diagnostics.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Both attrs and defStyleAttr are required and attrs is non-null, so there is no Context-only
 * constructor for code use.
 */
internal class DebutTextView(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {
    override fun setVisibility(visibility: Int) {
        resources

        super.setVisibility(visibility)
    }

    override fun setAlpha(alpha: Float) {
        resources
        super.setAlpha(alpha)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }
}
