/*
 * Base for round icon views in the video controls. Construction sets 8dp padding, a white tint, an
 * oval ripple background, the given icon and an optional content description. Subclasses only pass
 * resource ids.
 */
package app.video.controls


import to.telnetor.mobile.R
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import android.util.TypedValue

abstract class BaseIconView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    @DrawableRes iconRes: Int,
    @StringRes contentDescriptionRes: Int
) : AppCompatImageView(context, attrs, defStyle) {

    init {
        // Converts 8dp to pixels for the current screen. For example, density 2.0 gives 16px;
        // toInt truncates any fraction.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        super.setPadding(padding, padding, padding, padding)

        imageTintList = ColorStateList.valueOf(context.getColor(R.color.one_white))
        super.setBackgroundResource(R.drawable.one_bg_ripple_oval)
        super.setImageResource(iconRes)
        // A resource id of 0 means no description, so contentDescription stays null instead of
        // failing on a string lookup.
        contentDescription =
            contentDescriptionRes.takeIf { it != 0 }?.let { context.getString(it) }
    }

    /**
     * Final, so the init block's tint, image and background calls cannot dispatch into a subclass
     * override that runs before the subclass's own fields are set.
     */
    final override fun setImageTintList(tint: ColorStateList?) {
        super.setImageTintList(tint)
    }

    final override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
    }

    final override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
    }
}
