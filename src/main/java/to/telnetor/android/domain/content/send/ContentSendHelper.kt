package to.telnetor.android.domain.content.send

import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.ui.donate.editor.CreateContentListType

/**
 * Content items of an outgoing post or message as the JSON array the send requests carry.
 */
object ContentSendHelper {

    /** Serialized with the explicit List<CreateContentDataItem> type, which generic erasure drops. */
    fun List<CreateContentDataItem>.convertForSend(): String =
        AppHelpers.getGson().toJson(this, CreateContentListType().type)
}
