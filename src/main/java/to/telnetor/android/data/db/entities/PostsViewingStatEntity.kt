/*
 * Stores a viewing timestamp with viewed ids and send info held as strings. Companion helpers
 * parse such JSON strings back into id lists and Send objects with Gson.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import entity.BaseEntity
import to.telnetor.android.domain.models.PostAndBlogServerId

@Keep
data class PostsViewingStatEntity(
    override var _id: Long = 0,
    var viewedTimestamp: Long,
    var viewedIds: String,
    var send: String?,
) : BaseEntity() {

    override val entityType: String
        get() = "PostsViewingStat"

    /**
     * Send wraps the ids, so its JSON form is an object holding an idsToSend list.
     */
    @Keep
    data class Send(
        val idsToSend: List<PostAndBlogServerId>
    )

    /**
     * storeValueToSendInfo returns null for a null value without calling Gson. Each call builds a
     * new Gson instance.
     */
    companion object {
        // Deserializes a stored JSON value into a list of ids.
        fun storeValueToIds(value: String): List<PostAndBlogServerId> =
            Gson().fromJson(value, object : TypeToken<List<PostAndBlogServerId>>() {}.type)

        // Deserializes a stored JSON value into send info.
        fun storeValueToSendInfo(value: String?): Send? =
            value?.let { Gson().fromJson<Send>(it, object : TypeToken<Send>() {}.type) }
    }
}
