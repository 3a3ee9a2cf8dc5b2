/*
 * Routes video stream screen events to the view model. Simple toggles write its state flows
 * directly, slow or network work is launched on viewModelScope as a task object, and chat input
 * edits are applied atomically to the chatInput flow. Launches are gated by the current
 * streamState, so an action only starts in the states that allow it. Text and smile edits keep the
 * stored spans, the displayed spannable and the send state consistent, and text edits also drop a
 * saved draft that no longer matches. In the completion mode the class only cancels pendingJob.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.ui.text.TextRange
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import smilepanel.KeyboardToggled
import smilepanel.PanelsChanged
import smilepanel.SmilePicked
import smiles.SmileSpanFactory
import smiles.SmileSpans
import textinput.InputText
import util.Lists

/**
 * Mode 0 handles screen events, any other mode is the completion handler that cancels the pending job.
 */
class VideoStreamEventHandler(
    val viewModel: VideoStreamViewModel,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if mode 0 receives anything that isn't a VideoStreamEvent.
                when (val event = o as VideoStreamEvent) {
                    is onShowNicknameTagChanged -> viewModel.showNicknameTag.value = event.enabled
                    is onHighlightFadeDelayChanged -> viewModel.highlightFade.value = event.enabled
                    is onRadiusEditCommit -> viewModel.radiusEdit.value = RadiusEdit(event.first, event.second)
                    is onScroll -> {
                        // Scrolling starts ScrollTask only while the stream is live; in any other
                        // state the event is ignored.
                        if (viewModel.streamState.value is LiveStreamState) {
                            viewModel.viewModelScope.launch(Dispatchers.Default, block = ScrollTask(viewModel))
                        }
                    }
                    is onStreamToggled -> {
                        val enabled = event.enabled
                        // Without a loaded stream id the toggle is dropped, not queued.
                        val id = viewModel.streamData.value?.stream?._id
                        if (id != null) {
                            viewModel.viewModelScope.launch(Dispatchers.Default, block = StreamToggleTask(viewModel, id, enabled))
                        }
                    }
                    onGiftLeave -> {
                        // Leaving through the gift action applies only to a scheduled stream.
                        if (viewModel.streamState.value is ScheduledStreamState) {
                            viewModel.viewModelScope.launch(Dispatchers.Default, block = GiftLeaveTask(viewModel))
                        }
                    }
                    onBlockUser -> {
                        val state = viewModel.streamState.value
                        // Blocking is allowed only in these four states and only while not
                        // refreshing; for example LiveStreamState with refreshing true, or any
                        // state not listed, ignores the click.
                        val idle = when (state) {
                            is OfflineStreamState -> !state.refreshing
                            is LiveStreamState -> !state.refreshing
                            is EndedStreamState -> !state.refreshing
                            is ErrorStreamState -> !state.refreshing
                            else -> false
                        }
                        if (idle) {
                            viewModel.viewModelScope.launch(Dispatchers.Default, block = BlockUserTask(viewModel))
                        }
                    }
                    is onDelayChanged -> viewModel.delayEnabled.value = event.enabled
                    is onTextChanged -> {
                        val newText = event.text
                        // updateAndGet may run this lambda again under contention, so it only
                        // computes the new panel and the draft handling below uses the returned
                        // value. Edits are ignored when there is no input, when an action is
                        // pending, or when the text is unchanged, as with a selection-only
                        // callback.
                        val panel = viewModel.chatInput.updateAndGet { current ->
                            if (current != null && current.input != null) {
                                val input = current.input
                                if (input.pendingAction == null && input.text.text.toString() != newText.text.toString()) {
                                    val change = newText.change
                                    // With no change record there are no offsets to adjust the
                                    // spans by, so the new text is stored as given and the old
                                    // spans are kept.
                                    if (change == null) {
                                        // BlockedSendState is sticky: once blocked it stays
                                        // blocked, and otherwise the send state is recomputed from
                                        // the new text.
                                        val sendState = if (input.sendState != BlockedSendState) VideoStreamViewModel.sendStateFor(newText) else BlockedSendState
                                        return@updateAndGet current.copy(input = input.copy(text = newText, sendState = sendState))
                                    } else {
                                        val start = change.start
                                        val before = change.before
                                        val count = change.count
                                        val oldLength = input.text.text.length
                                        // Rebuild the smile spans according to how the text was edited
                                        val spans = if (start == 0 && oldLength == before) {
                                            // The whole old text was replaced from position 0 (old
                                            // length 5, start 0, before 5), so the spans are
                                            // derived again from the new string.
                                            SmileSpans.fromText(newText.text.toString(), input.spans)
                                        } else if (oldLength < newText.text.length) {
                                            // The text grew, for example from 5 to 7 characters,
                                            // so the spans are adjusted for count characters
                                            // inserted at start.
                                            SmileSpans.onInserted(input.spans, newText.text.toString(), input.text.text.toString(), start, count)
                                        } else if (oldLength > newText.text.length) {
                                            // The text shrank, for example from 7 to 5 characters;
                                            // onReplaced gets true here and false in the
                                            // equal-length branch below.
                                            SmileSpans.onReplaced(input.spans, newText.text.toString(), start, before, count, true)
                                        } else if (input.text.text.toString() != newText.text.toString()) {
                                            SmileSpans.onReplaced(input.spans, newText.text.toString(), start, before, count, false)
                                        } else {
                                            input.spans
                                        }
                                        // The spans go through Lists.limit with 1000 before the
                                        // spannable is built, and that same limited list is
                                        // stored, so the saved spans match the displayed text.
                                        val limitedSpans = Lists.limit(1000, spans)
                                        val builder = SmileSpans.toSpannable(limitedSpans)
                                        // The selection comes from the event but is coerced
                                        // against the rebuilt text, whose length may differ from
                                        // newText.
                                        val text = InputText(builder, VideoStreamViewModel.coerceSelection(newText.selection, builder))
                                        val sendState = if (input.sendState != BlockedSendState) VideoStreamViewModel.sendStateFor(text) else BlockedSendState
                                        return@updateAndGet current.copy(input = input.copy(text = text, spans = limitedSpans, sendState = sendState))
                                    }
                                }
                            }
                            current
                        }
                        // Null here means there is no panel or no input, and any saved draft is
                        // then reset.
                        val currentText = panel?.input?.text?.text?.toString()
                        if (currentText == null) {
                            viewModel.chatSession().draftHolder.reset()
                        } else {
                            val draftHolder = viewModel.chatSession().draftHolder
                            // Under the holder's lock a stored draft is kept only if its text
                            // still equals the current input; when no draft exists, nothing
                            // changes.
                            synchronized(draftHolder.lock) {
                                val draft = draftHolder.draft?.first
                                if (draft != null) {
                                    val draftText = draft.input.text.text.toString()
                                    if (draftText != currentText) {
                                        draftHolder.reset()
                                    }
                                }
                            }
                        }
                    }
                    is onMessaged -> {
                        val message = event.message
                        val target = event.target
                        // Sending runs on Dispatchers.IO, and MessageTask gets the message and
                        // target exactly as the event carried them.
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = MessageTask(target, viewModel, message))
                    }
                    is onSmilePanelAction -> {
                        when (val action = event.action) {
                            is SmilePicked -> {
                                val smile = action.smile
                                viewModel.chatInput.update { current ->
                                    val input = current?.input
                                    // A picked smile is ignored while an action is pending, the
                                    // same rule as for typed edits.
                                    if (current != null && input != null && input.pendingAction == null) {
                                        val text = input.text
                                        val smileSpan = SmileSpanFactory.create(smile)
                                        // The smile is inserted at the selection start rather than
                                        // replacing a selected range, and the list is limited the
                                        // same way as for typed text.
                                        val spans = Lists.limit(1000, SmileSpans.insertSmile(input.spans, smileSpan, text.selection.start))
                                        val builder = SmileSpans.toSpannable(spans)
                                        // The cursor lands just after the inserted code: selection
                                        // start 4 with a code of length 3 gives cursor 7, which is
                                        // then coerced to the built text.
                                        val cursor = smileSpan.code.length + text.selection.start
                                        val newText = InputText(builder, VideoStreamViewModel.coerceSelection(TextRange(cursor, cursor), builder))
                                        val sendState = if (input.sendState != BlockedSendState) VideoStreamViewModel.sendStateFor(newText) else BlockedSendState
                                        current.copy(input = input.copy(text = newText, spans = spans, sendState = sendState))
                                    } else {
                                        current
                                    }
                                }
                            }
                            is KeyboardToggled -> {
                                val keyboardShown = viewModel.inputPanelState().keyboardShown
                                val visible = action.visible
                                // A toggle that matches the current keyboard state writes nothing.
                                if (keyboardShown != visible) {
                                    // Showing the keyboard hides the smile panel; hiding it leaves
                                    // smilesShown as it was.
                                    val panelState = if (visible) {
                                        viewModel.inputPanelState().copy(smilesShown = false, keyboardShown = true)
                                    } else {
                                        viewModel.inputPanelState().copy(keyboardShown = false)
                                    }
                                    viewModel.inputPanel.value = panelState
                                }
                            }
                            is PanelsChanged -> {
                                // Both flags are taken from the action as they are, with no check
                                // against the current values.
                                viewModel.inputPanel.value = viewModel.inputPanelState().copy(smilesShown = action.smilesShown, keyboardShown = action.keyboardShown)
                            }
                        }
                    }
                    is onPanelsChanged -> {
                        viewModel.inputPanel.value = viewModel.inputPanelState().copy(smilesShown = event.smilesShown, keyboardShown = event.keyboardShown)
                    }
                    is onSelectionChanged -> {
                        // Only the selection changes here; text and spans are kept, and unlike
                        // edits this applies even while an action is pending.
                        viewModel.chatInput.update { current ->
                            val input = current?.input
                            if (current != null && input != null) {
                                current.copy(input = input.copy(text = input.text.withSelection(TextRange(event.start, event.end))))
                            } else {
                                current
                            }
                        }
                    }
                    onReload -> viewModel.viewModelScope.launch(Dispatchers.IO, block = ReloadTask(viewModel))
                    is onSubscriptionInfoLoaded -> {
                        val subscription = viewModel.subscription.value
                        // Without an active subscription the loaded info is dropped.
                        if (subscription != null) {
                            subscription.state.update { it.copy(info = event.info) }
                        }
                    }
                    onSubscriptionInfoLoadFailed -> {
                        val subscription = viewModel.subscription.value
                        if (subscription != null) {
                            // A failed load clears any info loaded earlier.
                            subscription.state.update { it.copy(info = null) }
                        }
                    }
                    onSettingsButtonClick -> viewModel.viewModelScope.launch(Dispatchers.IO, block = SettingsTask(viewModel))
                    // trySend doesn't suspend; if effects is null or the send fails, the dismiss
                    // is dropped.
                    onDismiss -> viewModel.effects?.trySend(DismissEffect)
                    is onRadiusChanged -> viewModel.radiusEnabled.value = event.enabled
                }
            }
            else -> viewModel.pendingJob.cancel(null)
        }
    }
}
