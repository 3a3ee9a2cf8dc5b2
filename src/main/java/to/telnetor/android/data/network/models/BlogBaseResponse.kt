/*
 * Carries a blog's flags, price limits, owner, title and links; every property has a default, so
 * it can be built with no arguments or subclassed.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
open class BlogBaseResponse(
    val flags: BlogFlagsResponse = BlogFlagsResponse(),
    val priceLimits: PriceLimitsResponse = PriceLimitsResponse(),
    val owner: UserResponse = UserResponse(),
    val title: String? = "",
    /**
     * Максимальная цена подписки
     */
    val maxLevelPrice: Int = 0,
    val coverUrl: String = "",
    val blogUrl: String = "",
)
