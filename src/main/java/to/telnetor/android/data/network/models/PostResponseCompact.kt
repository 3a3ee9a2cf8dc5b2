/*
 * Describes a shortened post; missing fields fall back to null title, empty signed query, no
 * teaser units and no access.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

@Keep
data class PostResponseCompact(
    override val id: String,
    val title: String? = null,
    val signedQuery: String = "",
    val teaser: List<PostUnitResponse> = emptyList(),
    val hasAccess: Boolean = false,
) : Identifiable
