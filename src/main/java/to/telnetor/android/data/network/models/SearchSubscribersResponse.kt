/*
 * A subscriber search result wrapped as a list in the field data.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SearchSubscribersResponse(
    val data: List<UserExtendedResponse>,
)
