/*
 * Custom ConstraintLayout that shows a cover image, a title, an icon and a button, all found by id
 * in a layout that is inflated on demand. Child views are looked up lazily on first access, so
 * inflateLayoutIfEmpty must run before cover, title, icon or button is read; otherwise
 * findViewById finds nothing and that null stays cached. Construction reads a size option from XML
 * attributes, and the companion maps a size to a pixel dimension.
 */
package one.video.vk.ui.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import model.VideoObject
import to.telnetor.mobile.R
import restriction.RestrictionTimeRepository
import time.TimeProvider

class VideoRestrictionView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
) : ConstraintLayout(
	context, attrs
) {

	companion object {

		/**
		 * Display metrics are read on first use; 32dp becomes 64px at density 2.
		 */
		private val smallSizePx by lazy {
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt()
		}

		private val mediumSizePx by lazy {
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics).toInt()
		}

		/**
		 * Computed eagerly when the companion loads, and the value is in pixels: 400dp is 800px at
		 * density 2.
		 */
		private val maxWidthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, Resources.getSystem().displayMetrics)

		private val verticalMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)

		private val titleShadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.7f, Resources.getSystem().displayMetrics)

		@Px
		@JvmStatic
		fun sizeToPx(size: Size): Int = when (size) {
			Size.SMALL -> smallSizePx
			Size.MEDIUM, Size.UNDEFINED -> mediumSizePx
		}
	}

	/**
	 * Unsynchronized lazy, so the first access must happen on a single thread.
	 */
	private val coverView = lazy(LazyThreadSafetyMode.NONE) {
		findViewById<AppCompatImageView>(R.id.videoRestrictionCoverView)
	}

	private val titleView = lazy(LazyThreadSafetyMode.NONE) {
		findViewById<TextView>(R.id.videoRestrictionTitleView)
	}

	private val iconView = lazy(LazyThreadSafetyMode.NONE) {
		findViewById<AppCompatImageView>(R.id.videoRestrictionIconView)
	}

	private val buttonView = lazy(LazyThreadSafetyMode.NONE) {
		findViewById<TextView>(R.id.videoRestrictionButtonView)
	}

	private var size = Size.MEDIUM

	fun inflateLayoutIfEmpty() {
		// The child-count check keeps a second call from inflating the layout twice.
		if (childCount == 0) {
			View.inflate(context, R.layout.video_restriction_view, this)
		}
	}

	fun setCoverRatio(videoObject: VideoObject) {
		val layoutParams = cover.layoutParams as ConstraintLayout.LayoutParams
		// ConstraintLayout applies this width-to-height ratio only when one dimension is
		// match-constraint.
		layoutParams.dimensionRatio = "16:9"
	}

	private val cover
		get() = coverView.value

	private val title
		get() = titleView.value

	private val icon
		get() = iconView.value

	private val button
		get() = buttonView.value

	init {
		// Restriction time storage and its clock
		val restrictionTimeRepository = RestrictionTimeRepository()
		context.getSharedPreferences("OneVideoRestrictionManager", Context.MODE_PRIVATE)
		val currentTimeMsProvider = TimeProvider::timeMillis
		// Lets children draw outside this view's bounds and its padding.
		setClipChildren(false)
		setClipToPadding(false)
		if (attrs != null) {
			val array = context.theme.obtainStyledAttributes(attrs, R.styleable.VideoRestrictionView, 0, 0)
			try {
				array.getBoolean(0, false)
				// Position 1 holds an index into Size.values(), with default 2 meaning UNDEFINED;
				// any value outside 0 to 2 throws.
				size = Size.values()[array.getInt(1, 2)]
			} finally {
				// Recycled in finally, so the array is released even if a read throws.
				array.recycle()
			}
		}
	}

	/**
	 * The constant order matters, because the XML attribute selects a constant by its position in
	 * values().
	 */
	enum class Size {

	SMALL, MEDIUM, UNDEFINED;

	}
}
