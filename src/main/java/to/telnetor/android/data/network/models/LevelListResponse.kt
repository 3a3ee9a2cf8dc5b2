/*
 * Bundles full levels and FreshResponse entries with optional nextId and currentId strings.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class LevelListResponse(
    val nextId: String? = null,
    val currentId: String? = null,
    val subscriptions: List<FreshResponse> = emptyList(),
    val data: List<LevelFullResponse> = emptyList()
)
