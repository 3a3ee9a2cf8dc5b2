/*
 * Drives a donation form whose UI events arrive through onEvent. Each event updates either the
 * loading state, the message editor state held in store, or the presenter's amount and currency.
 * The message is kept twice, as the displayed spanned text in textField and as a list of text,
 * smile and link blocks. Each edit recomputes the blocks, caps them at 200, rebuilds the spannable
 * and repairs the selection. On send, the blocks become JSON, and a SendAction carrying blog,
 * post, amount, currency and message goes into eventChannel, which screens read through eventFlow.
 */
package to.telnetor.android.ui.donate

import androidx.lifecycle.viewModelScope
import channels.AppHelpers
import dispatchers.AppDispatchers
import app.donate.AddSmile
import app.donate.DonateViewState
import app.donate.DonationInput
import app.donate.DonationSendInput
import app.donate.ScreenStateEmpty
import app.donate.ScreenStateLoaded
import donation.SecondEvent
import donation.SelectionChanged
import app.donate.SendAction
import donation.SendClicked
import app.donate.TextChanged
import donation.ToggleLoading
import donationform.CurrencyPickerAction
import app.donate2.DonateMessageInputStore
import app.donate2.DonatePresenter
import dimens.EventHandler
import app.channel.ChannelFactory
import app.channel.ConflatedFlow
import helpers.getAppDatabase
import helpers.getAuthSession
import helpers.getGson
import helpers.getPromoInteractor
import app.donation.TextInput
import launcher.CoroutineLauncher
import app.dispatch2.QueryFactory
import text.TextIndexer
import app.messages.LinkPart
import app.messages.MessageSplitter
import app.messages.SmileSpannable
import app.messages.SmilePart
import app.messages.TextPart
import textblocks.toSmilePart
import app.ui6.AndroidTextField
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.applyStyle
import to.telnetor.android.domain.interactors.BlogRepository
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.donate.editor.MessageListType

class DonateViewModel : BaseViewModel(), EventHandler<SecondEvent> {

    /**
     * Set from outside before a send. A null blog id is sent as an empty string, while a null post
     * id is passed on as null.
     */
    var blogServerId: String? = null
    var postNumId: kotlin.Long? = null
    val blogRepository = BlogRepository(getAppDatabase())
    val presenter = DonatePresenter(viewModelScope, getPromoInteractor(), getAuthSession())
    val store = DonateMessageInputStore(getGson())
    val stateFlow = ChannelFactory.createState(DonateViewState(false, "", ""))
    val viewState = ConflatedFlow(stateFlow)
    val eventChannel = AppHelpers.createChannel(-1, 6, null)
    val eventFlow = ChannelFactory.receiveAsFlow(eventChannel)

    override fun onEvent(event: SecondEvent) {
        // The two screen-state events only toggle loading on the background dispatcher, with true
        // for the empty state and false for the loaded state.
        when (event) {
            is ScreenStateEmpty -> CoroutineLauncher.launch(viewModelScope, AppDispatchers.background,
                block = ToggleLoading(this, true, null))
            is ScreenStateLoaded -> CoroutineLauncher.launch(viewModelScope, AppDispatchers.background,
                block = ToggleLoading(this, false, null))
            is TextChanged -> {
                val field = event.fieldValue
                val currentState = store.state
                val changed = field.changed
                val displayedText = field.text
                when {
                    // The same string as the stored text returns at once, so any selection carried
                    // by this event is dropped too.
                    displayedText.toString() == currentState.textField.text.toString() -> return
                    // Without a change range, the field is stored as given and the blocks are kept
                    // unchanged.
                    changed == null -> store.state = currentState.copy(
                        textField = field, messageTextBlocks = currentState.messageTextBlocks)
                    else -> {
                        // The edit is described by its start offset, the number of characters it
                        // replaced and the number it inserted.
                        val offset = changed.start
                        val oldTextLength = changed.before
                        val newTextLength = changed.count
                        val oldText = currentState.textField.text
                        val newText = displayedText
                        val oldLength = oldText.length
                        val newLength = newText.length
                        val messages = when {
                            // The whole old text was replaced from position 0, for example by
                            // clearing or pasting over everything, so the blocks are rebuilt from
                            // the new text alone.
                            offset == 0 && oldLength == oldTextLength ->
                                MessageSplitter.toSingleText(spanned = newText.toString(), messages = currentState.messageTextBlocks)
                            // The text grew. Example: "hi" to "hi!" has offset 2 and length 1, and
                            // only that inserted range is merged into the blocks.
                            oldLength < newLength -> MessageSplitter.replaceRange(
                                messages = currentState.messageTextBlocks,
                                oldText = oldText.toString(),
                                newText = newText.toString(),
                                offset = offset,
                                length = newTextLength
                            )
                            // The text shrank, so the slice is replaced with smileReplace set to
                            // true. Equal length but different text takes the next branch, which
                            // makes the same call with smileReplace false.
                            oldLength > newLength -> MessageSplitter.replaceSlice(
                                messages = currentState.messageTextBlocks,
                                spanned = newText.toString(),
                                offset = offset,
                                oldTextLength = oldTextLength,
                                newTextLength = newTextLength,
                                smileReplace = true
                            )
                            oldText.toString() != newText.toString() -> MessageSplitter.replaceSlice(
                                messages = currentState.messageTextBlocks,
                                spanned = newText.toString(),
                                offset = offset,
                                oldTextLength = oldTextLength,
                                newTextLength = newTextLength,
                                smileReplace = false
                            )
                            else -> currentState.messageTextBlocks
                        }
                        // The block list is capped at 200. wasSmiled is true when the capped list
                        // still equals the uncapped one, so clearInput becomes true only when the
                        // cap changed something.
                        val smiledPart = QueryFactory.limitList(maxLength = 200, list = messages)
                        val wasSmiled = messages == smiledPart
                        val newSpanned = SmileSpannable.buildSpannable(smiledPart)
                        // The selection is kept only if its start lies inside the new text;
                        // otherwise it collapses to the end. Example: with a new length of 200, a
                        // start of 205 becomes (200, 200). A start exactly at 200 is also reset,
                        // because the check is strictly less-than.
                        val selection = field.selection.takeIf { it.start < newSpanned.length }
                            ?: TextIndexer.pack(newSpanned.length, newSpanned.length)
                        store.state = currentState.copy(
                            textField = AndroidTextField(text = newSpanned, selection = selection),
                            messageTextBlocks = smiledPart,
                            clearInput = !wasSmiled
                        )
                    }
                }
            }
            is SelectionChanged -> {
                // Only the selection changes here, and the text and blocks stay as they are.
                val start = event.start
                val end = event.end
                val currentState = store.state
                store.state = currentState.copy(
                    textField = currentState.textField.copy(selection = TextIndexer.pack(start, end)),
                    messageTextBlocks = currentState.messageTextBlocks
                )
            }
            is AddSmile -> {
                val smile = event.smile
                val currentState = store.state
                val textInput = currentState.textField
                val smilePart = toSmilePart(smile)
                // Only the selection start is passed, so the smile goes in at the start of any
                // selected range. The result is then capped at 200 like typed text.
                val smiledMessages = MessageSplitter.insertSmile(
                    messages = currentState.messageTextBlocks,
                    part = smilePart,
                    offset = textInput.selection.start
                ).let { QueryFactory.limitList(maxLength = 200, list = it) }
                val newSpanned = SmileSpannable.buildSpannable(smiledMessages)
                // The cursor moves past the inserted label. Example: a start of 3 with a
                // 5-character label gives (8, 8). If that falls at or beyond the new text length,
                // it is moved to the end.
                val newSelection = TextIndexer.pack(textInput.selection.start + smilePart.label.length, textInput.selection.start + smilePart.label.length)
                store.state = currentState.copy(
                    textField = AndroidTextField(
                        newSpanned,
                        selection = newSelection
                            .takeIf { it.start < newSpanned.length } ?: TextIndexer.pack(newSpanned.length, newSpanned.length)),
                    messageTextBlocks = smiledMessages
                )
            }
            is DonationInput -> CoroutineLauncher.launch(
                presenter.coroutineScope,
                AppDispatchers.background,
                block = CurrencyPickerAction(TextInput(event.value), presenter, null)
            )
            is SendClicked -> {
                val blogServerId = blogServerId ?: ""
                val postNumId = postNumId
                val amount = presenter.state.value.value.toDouble()
                // TextPart and LinkPart are styled and turned into JSON; a link keeps its content
                // as its url, and text gets an empty reason. SmilePart becomes smile media with
                // its id. The whole list is then serialized using MessageListType's type.
                val messageDataList = store.state.messageTextBlocks.map { data ->
                    when (data) {
                        is TextPart -> CreateContentDataItem.Text.applyStyle(
                            data.content
                        ).let { style -> store.gson.toJson(style) }
                            .let { text -> CreateContentDataItem.Text(text = text, reason = "") }
                        is SmilePart -> CreateContentDataItem.Media(kind = MediaType.smile, id = data.id)
                        is LinkPart -> CreateContentDataItem.Text.applyStyle(
                            data.content
                        ).let { style -> store.gson.toJson(style) }
                            .let { text -> CreateContentDataItem.Link(text = text, url = data.content) }
                    }
                }.let { messageData -> store.gson.toJson(messageData, MessageListType().type) }
                // A send click only emits this action on eventChannel; no request is made here.
                eventChannel.send(
                    SendAction(
                        DonationSendInput(
                            blogServerId = blogServerId,
                            postNumId = postNumId,
                            amount = amount,
                            currency = presenter.currency,
                            message = messageDataList
                        )
                    )
                )
            }
        }
    }
}
