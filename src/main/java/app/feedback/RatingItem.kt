/*
 * Rating option pairing a score with its drawable and string resource ids.
 */
package app.feedback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RatingItem(
    val rating: RatingScore,
    @DrawableRes val iconResId: Int,
    @StringRes val textResId: Int
)
