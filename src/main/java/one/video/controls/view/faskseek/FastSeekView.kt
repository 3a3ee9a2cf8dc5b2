/*
 * Builds a full-size overlay split into a left and a right blob, each with a text container
 * centred in its half. The constructor inflates the layout into itself, gathers the children into
 * a binding, and wires two arrow animators and a double-tap handler whose callbacks forward to
 * whatever fastSeekListener is set when they fire. onMeasure gives both blobs one square edge
 * derived from the view's size, and onLayout places them so they meet at the horizontal centre.
 */
package one.video.controls.view.faskseek

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import animation.SeekAnimation
import binding.FastSeekBinding
import app.video.controls.StateDispatcher
import app.gesture.ArrowHintAnimator
import app.gesture.DoubleTapHandler
import app.gesture.FastSeekListener
import to.telnetor.mobile.R
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.sin

class FastSeekView(context: Context, attr: AttributeSet?) : ViewGroup(context, attr, 0, 0) {

    var fastSeekListener: FastSeekListener? = null
    var seekAnimation: SeekAnimation? = null

    val views: FastSeekBinding
    val touchDelegate: StateDispatcher
    val leftArrows: ArrowHintAnimator
    val rightArrows: ArrowHintAnimator
    val dragHelper: DoubleTapHandler

    init {
        LayoutInflater.from(context).inflate(R.layout.fast_seek_layout, this, true)

        // Looks up a child view and fails with its resource name when it is absent
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val arrowLeft1 = requireView<AppCompatImageView>(R.id.arrowLeft1)
        val arrowLeft2 = requireView<AppCompatImageView>(R.id.arrowLeft2)
        val arrowLeft3 = requireView<AppCompatImageView>(R.id.arrowLeft3)
        val arrowRight1 = requireView<AppCompatImageView>(R.id.arrowRight1)
        val arrowRight2 = requireView<AppCompatImageView>(R.id.arrowRight2)
        val arrowRight3 = requireView<AppCompatImageView>(R.id.arrowRight3)
        val left = requireView<View>(R.id.left)
        val leftContainer = requireView<ConstraintLayout>(R.id.leftContainer)
        val leftText = requireView<AppCompatTextView>(R.id.leftText)
        val right = requireView<View>(R.id.right)
        val rightContainer = requireView<ConstraintLayout>(R.id.rightContainer)
        val rightText = requireView<AppCompatTextView>(R.id.rightText)
        views = FastSeekBinding(
            root = this,
            left = left,
            leftContainer = leftContainer,
            leftText = leftText,
            right = right,
            rightContainer = rightContainer,
            rightText = rightText
        )

        touchDelegate = StateDispatcher { this }

        // The listener is read inside the callback rather than captured, so it can be set or
        // replaced after construction; the left side reports -10f and the right side 10f.
        leftArrows = ArrowHintAnimator(arrowLeft1, arrowLeft2, arrowLeft3, leftText) {
            fastSeekListener?.onFastSeek(-10f)
        }

        rightArrows = ArrowHintAnimator(arrowRight1, arrowRight2, arrowRight3, rightText) {
            fastSeekListener?.onFastSeek(10f)
        }

        // Receives both blob views; its callback only asks the listener to toggle the controls and
        // does nothing while fastSeekListener is null.
        dragHelper =
            DoubleTapHandler(context, left, right) {
                fastSeekListener?.onToggleControls()
            }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top

        // The left blob's right edge lands exactly on the horizontal centre and the blob grows
        // leftwards, so with width 400 and a 400-pixel blob it spans -200 to 200.
        val root1LeftPadding = (width / 2) - views.left.measuredWidth
        val root1TopPadding = (height / 2) - (views.left.measuredHeight / 2)
        val root1Right = root1LeftPadding + views.left.measuredWidth
        val root1Bottom = root1TopPadding + views.left.measuredHeight
        views.left.layout(root1LeftPadding, root1TopPadding, root1Right, root1Bottom)

        // Half the centre x, so the left container is centred at a quarter of the width, e.g. 100
        // for width 400.
        val root1Center = root1Right / 2
        val root2LeftPadding = root1Center - (views.leftContainer.measuredWidth / 2)
        val root2TopPadding = (height / 2) - (views.leftContainer.measuredHeight / 2)
        val root2Right = root2LeftPadding + views.leftContainer.measuredWidth
        val root2Bottom = root2TopPadding + views.leftContainer.measuredHeight
        views.leftContainer.layout(root2LeftPadding, root2TopPadding, root2Right, root2Bottom)

        val root3TopPadding = (height / 2) - (views.right.measuredHeight / 2)
        val root3Right = root1Right + views.right.measuredWidth
        val root3Bottom = root3TopPadding + views.right.measuredHeight
        views.right.layout(root1Right, root3TopPadding, root3Right, root3Bottom)

        // Midpoint of the right half minus half the container width, centring it at three quarters
        // of the width, e.g. 300 for width 400.
        val root2Center = root1Right + (width - root1Right) / 2 - views.rightContainer.measuredWidth / 2
        val root4TopPadding = (height / 2) - (views.rightContainer.measuredHeight / 2)
        val root4Right = root2Center + views.rightContainer.measuredWidth
        val root4Bottom = root4TopPadding + views.rightContainer.measuredHeight
        views.rightContainer.layout(root2Center, root4TopPadding, root4Right, root4Bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Ratio of half the height to a quarter of the width
        val tangent = (height / 2.toDouble()) / (width / 4.toDouble())
        // Worked example: width 400 and height 400 give tangent 2, beta about 0.93 rad, sin about
        // 0.8 and x = 200 / 0.8 = 250, so each blob is 500 pixels square.
        val beta = Math.PI - atan(tangent) * 2.0
        // With width 400 and height 200 the tangent is 1, beta is π/2 and x is 100, so the
        // half-width floor of 200 wins and the blob is 400.
        val x = (height / 2.toDouble()) / sin(beta)
        // The radius is at least half the width
        val r = max(x, width / 2.toDouble())
        // Double the radius to get the size of the blob
        val blobSize = 2 * r
        val measuredSize = blobSize.toInt()
        // The edge is never below the view's width, since r is at least half of it, so each blob
        // is as wide as the whole view or wider.
        val wSpec = MeasureSpec.makeMeasureSpec(measuredSize, MeasureSpec.EXACTLY)
        val hSpec = MeasureSpec.makeMeasureSpec(measuredSize, MeasureSpec.EXACTLY)
        views.left.measure(wSpec, hSpec)
        views.right.measure(wSpec, hSpec)
        // The text containers are measured against this view's own specs, so they keep their
        // content size rather than the blob size.
        measureChild(views.leftContainer, widthMeasureSpec, heightMeasureSpec)
        measureChild(views.rightContainer, widthMeasureSpec, heightMeasureSpec)
    }
}
