/*
 * Builds suspend lambdas that capture their inputs and do nothing until a caller invokes them:
 * reading or transforming a value held in an H_2 store, sending a chat message to a video stream,
 * and saving a message draft. readDataTask returns nothing and hands back its results only through
 * the Ref holders it is given. saveDraftTask falls back to a zero price and the currency RUB when
 * payment is null, and a draft with a messagePrice is never flagged IS_EMPTY.
 */
package app.work2

import G4.O_2
import android.util.Log
import blocks.resolveBlocks
import com.google.gson.reflect.TypeToken
import app.ui.helpers.AppHelpers
import app.complaint.flow.MessageComposer
import app.chat.message.DraftMessage
import h7.a_2
import k2.H_2
import kotlinx.coroutines.withContext
import app.pririnex.log.CrashReporter
import app.messages.LinkPart
import app.messages.MessagePart
import app.messages.SmilePart
import app.messages.TextPart
import app.callbacks.PaymentInfo
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.styledContent
import to.telnetor.android.domain.interactors.VideoStreamInteractor
import java.math.BigDecimal
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Reads the stored data and its version; on corruption the current data is written back
 * and the version is taken from that write.
 */
fun readDataTask(
    data: Ref.ObjectRef<Any?>,
    dataStore: H_2<Any?>,
    version: Ref.IntRef,
): suspend () -> Unit = {
    try {
        data.element = dataStore.j()
        version.element = dataStore.h().a()
    } catch (e: k2.b) {
        // When j() throws k2.b, data.element keeps whatever it held before, which may be the
        // caller's initial value, and that value is what gets passed to k.
        version.element = dataStore.k(data.element, true)
    }
}

/**
 * Applies [transform] to the current data in [callerContext] and writes the result
 * when it differs from the current data.
 */
fun transformDataTask(
    dataStore: H_2<Any?>,
    callerContext: CoroutineContext,
    transform: suspend (Any?) -> Any?,
): suspend () -> Any? = {
    val curData = H_2.g(dataStore, true)
    val newData = withContext(callerContext) { transform(curData.b) }
    if ((curData.b?.hashCode() ?: 0) != curData.c) {
        // curData.c is checked against the current hash of curData.b, which is 0 for null, so a
        // transform that changed the object in place fails before anything is written.
        throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
    }
    if (curData.b != newData) {
        // An equal result skips the write, and either way newData becomes the lambda's result.
        dataStore.k(newData, true)
    }
    newData
}

/**
 * Converts the message parts (with an optional leading mention) to JSON content and sends it.
 */
fun sendChatMessageTask(
    interactor: VideoStreamInteractor,
    streamId: String,
    parts: List<MessagePart>,
    mentionedUserId: Long?,
): suspend () -> Any? = {
    val api = interactor.api
    val gson = AppHelpers.getGson()
    val content = try {
        // With mentionedUserId 42 and parts [TextPart("hi")], items become Mention(42), Text(",
        // "), Text("hi"); with a null id the parts come first.
        val items = buildList<CreateContentDataItem> {
            if (mentionedUserId != null) {
                add(CreateContentDataItem.Mention(mentionedUserId))
                add(CreateContentDataItem.Text(gson.toJson(CreateContentDataItem.Text.styledContent(", ")), ""))
            }
            for (part in parts) {
                // A link carries its URL twice, as styled display text and as the plain link
                // value, while a smile is sent as media by name.
                add(
                    when (part) {
                        is TextPart -> CreateContentDataItem.Text(
                            gson.toJson(CreateContentDataItem.Text.styledContent(part.text)),
                            "",
                        )
                        is SmilePart -> CreateContentDataItem.Media(MediaType.smile, part.name)
                        is LinkPart -> CreateContentDataItem.Link(
                            gson.toJson(CreateContentDataItem.Text.styledContent(part.url)),
                            part.url,
                        )
                    }
                )
            }
        }
        // The TypeToken has Gson serialize the list with CreateContentDataItem as its declared
        // element type.
        gson.toJson(items, object : TypeToken<List<CreateContentDataItem>>() {}.type)
    } catch (e: Exception) {
        Log.println(Log.ERROR, "VideoStreamInteractor", "convert for send chat message error $e")
        CrashReporter.logException(e)
        // Errors are logged and reported, then rethrown, so sendChatMessage is never reached with
        // partly built content.
        throw e
    }
    api.sendChatMessage(streamId, content)
}

/**
 * Fills the draft message from the composer state and price, marks it empty when it has
 * no content and no price, and saves it.
 */
fun saveDraftTask(
    composer: MessageComposer,
    draft: DraftMessage,
    payment: PaymentInfo?,
    messagePrice: MessagePrice?,
): suspend () -> Unit = {
    val db = composer.database
    val data = resolveBlocks(composer.content.items(), db)
    val teaser = resolveBlocks(composer.teaser.items(), db)
    val message = draft.message
    message.data = O_2.v0(data)
    message.teaser = O_2.v0(teaser)
    message.price = payment?.amount ?: BigDecimal.ZERO
    message.currency = payment?.currency ?: "RUB"
    message.messagePrice = messagePrice
    message.flags.set(
        MessageFlags.IS_EMPTY,
        data.isEmpty() && teaser.isEmpty() && a_2.V(message.text) && message.messagePrice == null,
    )
    composer.messageDao.saveDraft(draft)
}
