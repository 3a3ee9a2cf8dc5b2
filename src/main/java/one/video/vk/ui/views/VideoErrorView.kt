/*
 * Builds a vertical, centred error panel in code: a message text and a retry button with a rounded
 * secondary style. Setters forward colours, text, background and the click listener to these two
 * children. A layout listener switches the orientation whenever the view's top edge moves.
 */
package one.video.vk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import to.telnetor.mobile.R
class VideoErrorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = DEFAULT_STYLE_ATTR
) :
    LinearLayout(context, attrs, defStyleAttrs) {

    var lastColor = 0
    private val messageView: AppCompatTextView
    private val retryButton: AppCompatTextView

    init {
        orientation = VERTICAL
        minimumHeight = kotlinx.coroutines.flow.l_2.g(130)
        gravity = Gravity.CENTER
        // Although the constructor accepts a nullable context, this !! throws if it is null.
        messageView = AppCompatTextView(context!!, null).apply {
            id = R.id.text
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            setTextColor(-0x1)
            textSize = 14.0f
            gravity = Gravity.CENTER
            maxWidth = kotlinx.coroutines.flow.l_2.g(480)
        }
        addView(messageView)

        // Wrapping the context in the style makes the button take its look from that style, not
        // from the default text view theme.
        retryButton = AppCompatTextView(
            ContextThemeWrapper(
                context,
                to.telnetor.mobile.R.style.OneVideoUIButton_Secondary_Rounded
            ),
            null
        ).apply {
            id = to.telnetor.mobile.R.id.one_video_retry
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, kotlinx.coroutines.flow.l_2.g(8), 0, 0)
            }
            gravity = Gravity.CENTER
            setText(to.telnetor.mobile.R.string.one_video_error_retry)
            tag = "retry"
        }
        addView(retryButton)

        // Moving the top edge up switches the layout to vertical, and moving it down switches it
        // to horizontal. An unchanged top leaves the orientation as it is.
        addOnLayoutChangeListener { _, _, top, _, _, _, oldTop, _, _ ->
            if (top != oldTop) {
                super.setOrientation(if (top < oldTop) VERTICAL else HORIZONTAL)
            }
        }
    }

    /**
     * The argument is resolved as a colour resource id, not used as an ARGB value.
     */
    fun setTextColor(color: Int) {
        messageView.setTextColor(
            ContextCompat.getColor(getContext(), color)
        )
    }

    fun setButtonBackground(backgroundRes: Int) {
        retryButton.setBackgroundResource(backgroundRes)
    }

    fun setButtonOnClickListener(listener: View.OnClickListener?) {
        retryButton.setOnClickListener(listener)
    }

    /**
     * A colour state list lets the button text change colour with its pressed or disabled state.
     */
    fun setButtonTextColor(@ColorRes textColor: Int) {
        retryButton.setTextColor(
            ContextCompat.getColorStateList(context, textColor)
        )
    }

    fun setText(@StringRes resId: Int) {
        messageView.setText(resId)
    }

    fun setText(text: CharSequence?) {
        messageView.text = text
    }

    companion object {
        private const val DEFAULT_STYLE_ATTR = 0
    }
}
