/*
 * Wraps a single optional post draft, which defaults to null.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostDraftContainerResponse(
    val postDraft: PostDraftResponse? = null
)
