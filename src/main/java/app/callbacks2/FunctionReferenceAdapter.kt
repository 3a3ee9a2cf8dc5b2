/*
 * Acts as one bound single-argument function whose behaviour is picked by caseIndex: each branch
 * casts the argument and the bound receiver to the types that case expects and hands the call to
 * that receiver. Most branches simply forward an event to a view model and return Unit. Four
 * branches carry real logic: focus changes for key presses, drawing an animated overlay clip,
 * turning hardware key events into text edits, and consuming pull-to-refresh drag. The result type
 * differs by branch: Unit, Boolean in case 10, Float in case 24, and whatever
 * FloatConsumer.consume returns in cases 14 and 15.
 */
package app.callbacks2

import app.access2.AccessEditorState
import answers.AnswerEvent
import answers.PollViewModel
import android.view.KeyCharacterMap
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.util.lerp
import app.attach.AttachEvent
import app.attach.AttachViewModel
import app.blog.viewstate.FeedEvent
import consumers.FloatConsumer
import coroutines.ErrorHandler
import ui.datepicker.DateTimePickerState
import donate.DonateEvent
import app.feed.filter.FeedFilterViewModel
import app.feed.filter.FeedUiState
import holders.FunctionHolder
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.launch
import lambdas.CombinedLambda
import links.MediaLinkEvent
import media.links.MediaLinksViewModel
import app.ui6.BaseState
import app.posteditor.state.PostAction
import pricing.DonationEvent
import app.donation.pricing.DonationViewModel
import app.post.PublishButtonsHolder
import refresh.ScrollState
import app.chat.list.SearchQueryState
import selection.PreparedSelection
import app.startup.AppContainer
import stats.GeneralStatsEvent
import app.ui.state2.TagsViewModel
import target.LocalTargetViewState
import target.TargetViewState
import textinput.SyncFlowState
import to.telnetor.android.ui.appupdate.AppUpdateViewModel
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.ui.donate.DonateViewModel
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel
import update.AppUpdateEvent
import app.videoview.AnchoredPopupPosition
import app.videoview.ContainerAnimState
import videoview.OverlayColor
import viewstate.ViewStateHolder

// Bound function reference that dispatches to one of several targets, chosen by caseIndex
class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Every cast is unchecked, so a caseIndex that does not match the bound receiver's real type
     * throws ClassCastException on the first call; any index not listed here, negatives included,
     * reaches the TagsViewModel branch at the end.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val focused = p1 as Boolean
            val node = receiver as BoolValue
            val keyPressInteractions = node.keyPressInteractions
            if (focused) {
                node.onFocused()
            } else {
                // Pending presses are cancelled only when an interaction source exists, but the
                // map is cleared in every case before onFocusLost runs.
                if (node.interactionSource != null) {
                    // Each cancellation is launched in node.coroutineScope and captures its own
                    // press, so it can run after clear() below has already emptied the map.
                    keyPressInteractions.forEachValue { press ->
                        node.coroutineScope.launch { node.cancelPress(press) }
                    }
                }
                keyPressInteractions.clear()
                node.onFocusLost()
            }
            Unit
        }
        // Cases 3 and 4, 8 and 9, 11 and 12, and 14 and 15 each dispatch to the same receiver
        // method in the same way.
        1 -> { val i = p1 as Boolean;  (receiver as AppContainer).setAuthScopeActive(i); Unit }
        2 -> { val p0 = p1 as String;  (receiver as SearchQueryState).query.value = p0; Unit }
        3 -> { val a = p1 as DonateEvent;  (receiver as DonateViewModel).onEvent(a); Unit }
        4 -> { val event = p1 as DonateEvent;  (receiver as DonateViewModel).onEvent(event); Unit }
        5 -> { val event = p1 as BaseState;  (receiver as NotificationsScreenViewModel).onEvent(event); Unit }
        6 -> {
            val drawScope = p1 as ContentDrawScope
            val anchoredImpl = receiver as AnchoredPopupPosition

            // With no layout yet this branch draws nothing, the content included.
            val currentLayout = anchoredImpl.layoutState.value
            if (currentLayout != null) {
                val bottomSpace = currentLayout.bottomInvisibleSpaceHeight
                val anchorCenter = currentLayout.anchorCenter
                val popupState = anchoredImpl.overlayState
                if (popupState is ContainerAnimState) {
                    // The item's top edge comes from its block index, for example dateBlock 3,
                    // itemHeight 40 and itemsBlockTopOffset 100 give 220.
                    val itemTop = (popupState.dateBlock * currentLayout.itemHeight + currentLayout.itemsBlockTopOffset).toFloat()
                    val z = popupState.shapeAnimation.value

                    // The Path is reused from frame to frame: an existing one is reset, otherwise
                    // one is created, and it is stored back so the transform block below can read
                    // it non-null.
                    var shapeHolder = anchoredImpl.shapeHolder
                    if (shapeHolder != null) {
                        shapeHolder.reset()
                    } else {
                        shapeHolder = Path()
                    }
                    anchoredImpl.shapeHolder = shapeHolder

                    drawScope.withTransform({
                        val clip = anchoredImpl.shapeHolder!!
                        // First half morphs the full area into the item, second half shrinks the item towards its centre
                        val shape = if (z <= 0.5f) {
                            val t = z * 2f
                            val bottom = drawScope.size.height - bottomSpace
                            RoundRect(
                                0f,
                                lerp(0f, itemTop, t),
                                drawScope.size.width,
                                lerp(bottom, itemTop + currentLayout.itemHeight, t),
                                anchoredImpl.infoState
                            )
                        } else {
                            // Example with width 400, itemHeight 40, itemTop 220: at z 0.75, t is
                            // 0.5, giving left 100, right 300, top 230 and bottom 250; at t 1 the
                            // rect collapses to the point (200, 240) and its corners reach 0.
                            val t = (z - 0.5f) * 2f
                            val halfItem = currentLayout.itemHeight / 2f
                            val halfWidth = drawScope.size.width / 2f
                            val remaining = 2f - t
                            val cornerRadius = anchoredImpl.infoState
                            RoundRect(
                                halfWidth * t,
                                halfItem * t + itemTop,
                                halfWidth * remaining,
                                halfItem * remaining + itemTop,
                                CornerRadius(lerp(cornerRadius.x, 0f, t), lerp(cornerRadius.y, 0f, t))
                            )
                        }
                        // The rect is added to the freshly reset path and that path becomes the
                        // clip, so both the tinted fill and the content below appear only inside
                        // the morphing shape.
                        clip.addRoundRect(shape)
                        clipPath(clip)
                    }) {
                        // The tint covers the whole area and is then clipped, and its alpha is the
                        // animation value scaled by 0.95.
                        drawRoundRect(
                            color = OverlayColor.copy(alpha = popupState.alphaAnimation.value * 0.95f),
                            topLeft = Offset.Zero,
                            size = drawScope.size,
                            cornerRadius = anchoredImpl.infoState
                        )
                        drawScope.drawContent()
                    }
                } else {
                    // Without a ContainerAnimState the overlay is a rounded shape growing from
                    // anchorCenter in two phases, and it is drawn only while hintState holds a
                    // height.
                    val progress = anchoredImpl.progress
                    val alpha = anchoredImpl.pressState
                    val value = anchoredImpl.hintState.value

                    if (value != null) {
                        val boxHeight = value
                        val alphaValue = alpha.value

                        val radius: Float
                        val topLeft: Offset
                        val rectSize: Size

                        // First phase: the radius grows with alpha, for example progress 0.5,
                        // alpha 0.25 and height 100 give radius 50; once the radius reaches the
                        // height, the alpha and radius are saved so later frames take the second
                        // phase.
                        if (anchoredImpl.scaleState == null && alpha.targetValue == 1f) {
                            val boxSize = boxHeight.toFloat()
                            radius = alphaValue / progress * boxSize
                            if (radius >= boxSize) {
                                anchoredImpl.scaleProgress = alphaValue
                                anchoredImpl.scaleState = radius
                            }
                            topLeft = Offset(anchorCenter.x - radius, anchorCenter.y - radius)
                            rectSize = Size(radius * 2f, radius * 2f)
                        } else {
                            val scaleProgress = anchoredImpl.scaleProgress
                            // segmentAlpha remaps alpha from the range scaleProgress..1 onto 0..1,
                            // for example scaleProgress 0.5 and alpha 0.75 give 0.5.
                            val segmentAlpha: Float? = if (scaleProgress != null) {
                                (alphaValue - scaleProgress) / (1f - scaleProgress)
                            } else {
                                null
                            }

                            // Second phase: the shape widens from the saved circle to the full
                            // width and the height above bottomSpace; with anchorCenter (200,
                            // 300), saved radius 100 and segmentAlpha 0.5, topLeft is (50, 100)
                            // and a width of 400 gives (400 - 200) * 0.5 + 200 = 300.
                            if (segmentAlpha != null && segmentAlpha >= 0f) {
                                val remaining = 1f - segmentAlpha
                                topLeft = Offset(
                                    (anchorCenter.x - anchoredImpl.scaleState!!) * remaining,
                                    (anchorCenter.y - anchoredImpl.scaleState!!) * remaining
                                )
                                val diameter = anchoredImpl.scaleState!! * 2f
                                rectSize = Size(
                                    (drawScope.size.width - diameter) * segmentAlpha + diameter,
                                    (drawScope.size.height - bottomSpace - diameter) * segmentAlpha + diameter
                                )
                                val startRadius = anchoredImpl.scaleState!!
                                // The corner radius moves from the saved radius toward finalScale
                                // at the same rate as the size.
                                radius = (anchoredImpl.finalScale - anchoredImpl.scaleState!!) * segmentAlpha + startRadius
                            } else {
                                // When alpha falls back below the saved point, or when no point
                                // was saved, the saved pair is cleared and the circle is again
                                // derived from alpha alone.
                                if (anchoredImpl.scaleProgress != null) {
                                    anchoredImpl.scaleProgress = null
                                    anchoredImpl.scaleState = null
                                }
                                radius = alphaValue / progress * boxHeight
                                topLeft = Offset(anchorCenter.x - radius, anchorCenter.y - radius)
                                rectSize = Size(radius * 2f, radius * 2f)
                            }
                        }

                        // The shape is drawn first and the content afterwards, so the content sits
                        // on top; the content is not clipped here.
                        drawScope.drawRoundRect(
                            color = OverlayColor,
                            topLeft = topLeft,
                            size = rectSize,
                            cornerRadius = CornerRadius(radius, radius)
                        )
                        drawScope.drawContent()
                    }
                }
            }
            Unit
        }
        7 -> {
            val graphicsLayerScope = p1 as GraphicsLayerScope

            // The layer alpha follows alphaAnimation only while overlayState is a
            // ContainerAnimState; in every other state the layer alpha is left as it was.
            val stubPopupState = (receiver as AnchoredPopupPosition).overlayState
            val stubContainerAnimState = when (stubPopupState) {
                is ContainerAnimState -> stubPopupState
                else -> null
            }

            if (stubContainerAnimState != null) {
                stubContainerAnimState.alphaAnimation?.let { alphaAnimation ->
                    graphicsLayerScope.alpha = alphaAnimation.value
                }
            }
            Unit
        }
        8 -> {
            val feedUiState = p1 as FeedUiState
            (receiver as FeedFilterViewModel).handleEvent(feedUiState)
            Unit
        }
        9 -> {
            val feedUiState = p1 as FeedUiState
            (receiver as FeedFilterViewModel).handleEvent(feedUiState)
            Unit
        }
        10 -> {
            val composeKeyEvent = p1 as KeyEvent
            val keyEvent = composeKeyEvent.nativeKeyEvent

            val state = receiver as SyncFlowState
            val compositionState = state.preparedSelectionState
            val copyMode = state.editable
            var handled = true

            val commitCommand: CommitTextCommand?
            if (keyEvent.action == 0 && !Character.isISOControl(keyEvent.unicodeChar)) {
                val combiner = state.deadKeyCombiner
                val unicodeChar = keyEvent.unicodeChar
                val codepoint: Int?
                if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    // Dead key: remember the accent and wait for the next character
                    combiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    codepoint = null
                } else {
                    val deadKeyCode = combiner.deadKeyCode
                    if (deadKeyCode != null) {
                        combiner.deadKeyCode = null
                        // getDeadChar returns 0 when the accent cannot combine with the character,
                        // in which case the plain character is committed and the accent is
                        // dropped.
                        val deadChar = KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar)
                        codepoint = if (deadChar == 0) unicodeChar else deadChar
                    } else {
                        codepoint = unicodeChar
                    }
                }
                commitCommand = if (codepoint != null) {
                    // A newCursorPosition of 1 places the cursor right after the inserted text.
                    CommitTextCommand(StringBuilder().appendCodePoint(codepoint).toString(), 1)
                } else {
                    null
                }
            } else {
                commitCommand = null
            }

            if (commitCommand != null) {
                // In a non-editable field a printable key is reported as unhandled rather than
                // applied.
                if (copyMode) {
                    state.applyCommands(listOf(commitCommand))
                    // After text has been committed the cached offset is cleared so it is not
                    // reused against the changed text.
                    compositionState.cachedOffset = null
                } else {
                    handled = false
                }
            } else if (composeKeyEvent.type == KeyEventType.KeyDown) {
                val operation = state.keyMapping.map(composeKeyEvent)

                // Operations that edit text run only when the field is editable; other operations,
                // such as cursor moves, run in either mode.
                if (operation != null && (!operation.editsText || copyMode)) {
                    // The ref starts true and is passed into CombinedLambda, which may change it;
                    // its final value becomes this branch's result.
                    val structuralBoundary = Ref.BooleanRef()
                    structuralBoundary.element = true

                    val commandAction = CombinedLambda(operation, state, structuralBoundary, 19)

                    val currentValue = state.value
                    // The operation mutates this PreparedSelection rather than state.value, so the
                    // comparison below can tell whether anything changed.
                    val evaluationState = PreparedSelection(
                        currentValue,
                        state.offsetMapping,
                        state.textState.layoutResult(),
                        compositionState
                    )

                    commandAction.invoke(evaluationState)

                    // Only notify if something actually changed
                    if (evaluationState.selection != currentValue.selection ||
                        evaluationState.annotatedString != currentValue.annotatedString
                    ) {
                        state.onValueChange(
                            currentValue.copy(
                                annotatedString = evaluationState.annotatedString,
                                selection = evaluationState.selection
                            )
                        )
                    }

                    // keyEventHandled is set whenever a mapped operation ran, even if neither text
                    // nor selection changed.
                    state.inputState?.let { it.keyEventHandled = true }

                    handled = structuralBoundary.element
                } else {
                    handled = false
                }
            } else {
                handled = false
            }
            // This branch returns the Boolean result instead of Unit.
            handled
        }
        11 -> {
            val event = p1 as PostAction
            (receiver as PostEditorScreenViewModel).onAction(event)
            Unit
        }
        12 -> {
            val event = p1 as PostAction
            (receiver as PostEditorScreenViewModel).onAction(event)
            Unit
        }
        13 -> {
            val event = p1 as DonationEvent
            (receiver as DonationViewModel).onEvent(event)
            Unit
        }
        14 -> {
            val f = (p1 as Number).toFloat()
            (receiver as FloatConsumer).consume(f)
        }
        15 -> {
            val f = (p1 as Number).toFloat()
            (receiver as FloatConsumer).consume(f)
        }
        16 -> {
            val offset = p1 as Offset
            val holder = receiver as ViewStateHolder
            // With no TargetViewState provided by the composition, the offset is ignored.
            val targetViewState = holder.currentValueOf(LocalTargetViewState) as TargetViewState?

            if (targetViewState != null) {
                // The event is wrapped in a lambda, so it is created only if dispatchTargetEvent
                // invokes it inside the launched coroutine.
                val createEvent = { holder.createTargetEvent(offset) }
                holder.coroutineScope.launch { holder.dispatchTargetEvent(targetViewState, createEvent) }
            }
            Unit
        }
        17 -> {
            val a = p1 as Function1<*, *>

            (receiver as FunctionHolder).registry.register(a)
            Unit
        }
        18 -> {
            val event = p1 as AppUpdateEvent

            (receiver as AppUpdateViewModel).onEvent(event)
            Unit
        }
        19 -> {
            val error = p1 as Throwable

            (receiver as ErrorHandler).onError(error)
            Unit
        }
        20 -> {
            val t = p1 as GeneralStatsEvent

            (receiver as GeneralStatsDataViewModel).onEvent(t)
            Unit
        }
        21 -> {
            val b = p1 as Boolean

            val theThis = receiver as AccessEditorState
            // Store the new value, then notify the listener
            theThis.checkedState.value = b
            theThis.onChange.invoke()
            Unit
        }
        22 -> {
            // A null value is passed through to select unchanged.
            val it = p1 as Long?

            (receiver as DateTimePickerState).select(it)
            Unit
        }
        23 -> {
            val a = p1 as AttachEvent
            (receiver as AttachViewModel).onEvent(a)
            Unit
        }
        24 -> {
            val delta = (p1 as Number).toFloat()

            val adapter = receiver as ScrollState
            val refreshing = adapter.isRefreshing()
            val distancePulled = adapter.distancePulled
            val threshold = adapter.threshold
            var consumed = 0f
            // While refreshing, the drag is not consumed and 0 is returned.
            if (!refreshing) {
                // The pulled distance never goes below zero, so only the applied part counts as
                // consumed; for example, distance 10 and delta -25 give distance 0 and a consumed
                // -10.
                var coercedValue = distancePulled.floatValue + delta
                if (coercedValue < 0f) {
                    coercedValue = 0f
                }
                val actualDelta = coercedValue - distancePulled.floatValue
                distancePulled.floatValue = coercedValue
                val position: Float
                // Up to the threshold the indicator tracks the adjusted distance one to one.
                if (adapter.adjustedDistancePulled() <= threshold.floatValue) {
                    position = adapter.adjustedDistancePulled()
                } else {
                    // Beyond the threshold the indicator follows a dampened tension curve
                    val overshoot = abs(adapter.adjustedDistancePulled() / threshold.floatValue) - 1f
                    var linearTension = 0f
                    if (!(overshoot < 0f)) {
                        linearTension = overshoot
                    }
                    if (linearTension > 2f) {
                        linearTension = 2f
                    }
                    val tension = linearTension - linearTension.pow(2) / 4
                    position = threshold.floatValue * tension + threshold.floatValue
                }
                adapter.position.floatValue = position
                consumed = actualDelta
            }
            // The consumed delta is returned as a Float rather than Unit.
            consumed
        }
        25 -> {
            val event = p1 as MediaLinkEvent

            (receiver as MediaLinksViewModel).onEvent(event)
            Unit
        }
        26 -> {
            val feedEvent = p1 as FeedEvent
            (receiver as AuthorViewModel).onEvent(feedEvent)
            Unit
        }
        27 -> {
            val event = p1 as AnswerEvent
            (receiver as PollViewModel).onEvent(event)
            Unit
        }
        28 -> {
            val a = p1 as Long?

            val holder = receiver as PublishButtonsHolder
            val datePickerState = holder.datePickerState
            // When scheduling is off, the picker is reset before the new value is selected; the
            // publish state is updated after every selection.
            if (!holder.uiState().scheduleEnabled) {
                datePickerState.reset()
            }
            datePickerState.select(a)
            holder.updatePublishState(true)
            Unit
        }
        else -> {
            // Every caseIndex not matched above falls through to this query forwarding.
            val s = p1 as String
            (receiver as TagsViewModel).onQuery(s)
            Unit
        }
    }
}
