/*
 * Holds one author entry: blog URL, category, owner and counts, all with defaults so no-argument
 * construction works.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import annotations.BlogCategory

@Keep
data class PopularAuthorsResponse(
    val blogUrl: String = "",
    @property:BlogCategory
    val category: String = "",
    val owner: UserResponse = UserResponse(),
    val count: Counts = Counts(),
) {
    @Keep
    data class Counts(
        val subscribers: Int = 0,
    )
}
