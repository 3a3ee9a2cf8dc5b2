package to.telnetor.android.domain.content.send

import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.CreateContentDataItem

/**
 * Content items of an outgoing post or message as the JSON array the send requests carry.
 */
object ContentSendHelper {

    /**
     * Each item is serialized by its own class: the adapter of the declared base type (it only has a
     * deserializer) would write the base fields alone, i.e. just `type`, dropping text and ids.
     */
    fun List<CreateContentDataItem>.convertForSend(): String =
        AppHelpers.getGson().let { gson -> gson.toJson(map { gson.toJsonTree(it, it.javaClass) }) }
}
