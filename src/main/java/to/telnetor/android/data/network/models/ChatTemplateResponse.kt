/*
 * Pairs a chatmate and relation with a chat id that defaults to null.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ChatTemplateResponse(
    val id: String? = null,
    val chatmate: ChatmateResponse = ChatmateResponse(),
    val relation: RelationResponse = RelationResponse()
)
