/*
 * Packs many small unrelated callbacks into one function type. Each instance holds a receiver, an
 * argument and a case index, and invoke casts those two and its input to the types the chosen case
 * expects, then runs that case's body. The cases cover animation state registration, drawing,
 * layer translation, drag and scroll delta routing, layout placement, view inset listeners,
 * storage writes, playlist updates and grid measuring. Some cases return a NextStep carrying the
 * receiver, a code and the argument, while others return Unit, null, a list or a measured item.
 * Any index outside 0 to 28 falls to the grid measuring branch.
 */
package app.dispatch

import android.view.View
import app.callbacks3.DeltaAccumulator
import app.callbacks3.DragConfig
import app.callbacks3.DragRequest
import app.callbacks3.DragScope
import app.callbacks3.DraggableNode
import app.callbacks3.Orientation
import app.callbacks3.PackedOffset
import app.callbacks3.ScrollDefaults
import app.callbacks3.ScrollDispatcher
import app.callbacks2.ScrollableNode
import app.callbacks3.ValueHolder
import app.chat.list.SortItemInfo
import app.collections.MutableVector
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import app.coroutines.JobScope
import app.download.TableObserver
import app.drawing.DrawScope
import app.events2.BottomNavBarItemClick
import app.events3.Action
import app.events3.EventChannelHolder
import app.foundation.ScrollIndicatorNode
import app.geometry.Color2
import app.graphics.GenericOutline
import app.graphics.GraphicsLayerScope
import app.callbacks3.PointerHandler
import app.graphics.ShapePath
import app.shared2.SharedHelpers
import app.insets.AbsoluteOffsetNode
import app.insets.OffsetNode
import app.insets.OffsetPxNode
import app.ui.layout.ViewTagRegistry
import app.jobs.BottomNavTab
import app.lambda.SheetStateHolder
import app.layout.Placeable
import app.layout.PlacementScope
import app.lazygrid.GridMeasurer
import app.lazygrid.ItemProvider
import app.lazygrid.ItemSpan
import app.lazygrid.SpanLayout
import app.lifecycle.ScopeOwner
import app.math.Rounding
import app.media.MediaSourceItem
import app.media.PlaylistSource
import app.nodes.MultiLambdaScope
import app.player2.MediaSourceQueue
import app.prefs.ValueStore
import app.reactions.ExternalSize
import app.reactions.ReactionDragState
import app.reactions.ReactionSelectedEvent
import app.reactions.ReactionsBarState
import app.reactions.ReactionsController
import app.reactions2.ReactionsUiState
import app.runtime.ReadOnlyState
import androidx.compose.runtime.State
import app.storage.Transaction
import app.player.TaskRunner
import app.theme.AppTheme
import app.units.IntOffset
import app.ui4.LoadParams
import app.viewcompat.InsetsApplier
import app.viewcompat.ViewCompatHelper
import app.work.ObserverRegistry
import com.vk.id.AuthResultHandler
import contacts.ui.SortingChanged
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.messages.contacts.ContactsScreenViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * The receiver, argument and input must have the types the selected branch casts to, or invoke
 * throws a ClassCastException.
 */
class SwitchLambda(val receiver: Any?, val caseIndex: Int, val argument: Any?) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (caseIndex) {
        // Cases 0, 2, 3, 4 and 22 return a NextStep with codes 0, 1, 2, 3 and 4 respectively.
        0 -> {
            val state = receiver as TransitionState
            val sliderValue = argument as SliderValue
            state.registry.add(sliderValue)
            state.active.setValue(true)
            NextStep(state, 0, sliderValue)
        }
        // With UNDISPATCHED start, the launched block begins running at once in the caller until
        // its first suspension.
        1 -> {
            val scope = receiver as JobScope
            val secondaryState = argument as PlaybackState2
            Dispatchers.launch(scope, null, CoroutineStart.UNDISPATCHED, PlaybackLaunchBlock(secondaryState, null), 1)
            NextStepZero(0)
        }
        2 -> {
            val state = receiver as PlaybackState2
            val primary = argument as PlaybackState2
            state.children.add(primary)
            NextStep(state, 1, primary)
        }
        // Unlike its neighbours, this case changes no state and only wraps the state and holder in
        // a NextStep.
        3 -> {
            val state = receiver as PlaybackState2
            val holder = argument as MemoizedStateHolder
            NextStep(state, 2, holder)
        }
        4 -> {
            val state = receiver as PlaybackState2
            val session = argument as ThumbTransitionState
            state.listeners.add(session)
            NextStep(state, 3, session)
        }
        // A circle is drawn only when this reaction equals the controller's current selection. Its
        // radius is the controller's scale times 20 converted to pixels, so scale 0.5 with 20
        // converting to 40 px gives 20 px. Alpha comes from the controller's alpha value.
        5 -> {
            val reaction = receiver as ReactionType
            val controller = argument as ReactionsController
            val scope = input as DrawScope
            if (reaction == (controller.uiState.getValue() as ReactionsUiState).selected) {
                val color = AppTheme.colors.reactionHighlight
                val px = scope.toPx(20f)
                DrawScope.drawCircleDefault(
                    scope,
                    color,
                    (controller.scale.current() as Number).toFloat() * px,
                    0L,
                    (controller.alpha.current() as Number).toFloat(),
                    null,
                    0,
                    116,
                )
            }
            Unit
        }
        // The layer's x translation is the scroll position times the item width plus the offset
        // truncated to an int. For example, position 2.5, width 40 and offset 10.7 give 110.
        6 -> {
            val bar = receiver as ReactionsBarState
            val offset = argument as ReadOnlyState
            val scope = input as GraphicsLayerScope
            val width = bar.itemWidth
            scope.setTranslationX((bar.scroll.position.getValue() as Number).toFloat() * width + (offset.getValue() as Number).toInt())
            Unit
        }
        // The reaction and target go to the callback before a new drag state is stored, and
        // putting under the same event replaces any earlier state. The size is the ExternalSize's
        // value when sizeSpec is one, otherwise defaultSize.
        7 -> {
            val onSelected = receiver as Function2<Any?, Any?, Any?>
            val controller = argument as ReactionsBarState
            val event = input as ReactionSelectedEvent
            onSelected.invoke(event.reaction, event.target)
            controller.dragStates.put(
                event,
                ReactionDragState(event, controller.dragScope, TaskRunner(controller, 4, event), controller.offsetLimit, controller.sizeSpec.let { if (it is ExternalSize) it.value else controller.defaultSize }, controller.scope, controller.config),
            )
            Unit
        }
        // The content is drawn first, so the path is painted over it.
        8 -> {
            val path = receiver as ShapePath
            val brush = argument as PointerHandler
            val scope = input as MultiLambdaScope
            scope.drawContent()
            DrawScope.drawPathDefault(scope, path, brush, 0.0f, null, 60)
            Unit
        }
        // Same as case 8, but the path comes from the outline.
        9 -> {
            val outline = receiver as GenericOutline
            val brush = argument as PointerHandler
            val scope = input as MultiLambdaScope
            scope.drawContent()
            DrawScope.drawPathDefault(scope, outline.path, brush, 0.0f, null, 60)
            Unit
        }
        10 -> {
            val holder = receiver as EventChannelHolder
            val value = argument as Action
            holder.remove(value)
            Unit
        }
        // The child is placed with x equal to the rounded track length times the negated progress,
        // and y 0. For example, track 200 and progress 0.25 give x = -50.
        11 -> {
            val placeable = receiver as Placeable
            val node = argument as ScrollIndicatorNode
            val scope = input as PlacementScope
            val factor = -(node.progress.current() as Number).toFloat()
            PlacementScope.placeWithLayerDefault(scope, placeable, Rounding.roundToInt(node.trackLength() * factor), 0, null, 12)
            Unit
        }
        // The event carries both the tab held in the state and the tab just clicked.
        12 -> {
            val viewModel = receiver as RootViewModel
            val stateValue = argument as State<*>
            val tab = input as BottomNavTab
            viewModel.onEvent(BottomNavBarItemClick(stateValue.getValue() as BottomNavTab, tab))
            Unit
        }
        // The packed offset is scaled by -1 when the node is reversed. Vertical takes the low 32
        // bits and other orientations take the high 32 bits, and those bits are reinterpreted as a
        // float before the state maps it to an offset for dragBy.
        13 -> {
            val node = receiver as DraggableNode
            val scope = argument as DragScope
            val color = (input as PackedOffset).packedValue
            val size: Long = if (node.isReversed()) Color2.times(-1.0f, color) else Color2.times(1.0f, color)
            val float: Float = (if (node.orientation == Orientation.Vertical) size and 4294967295L else size shr 32).let { java.lang.Float.intBitsToFloat(it.toInt()) }
            DragScope.dragBy(scope, node.state.toOffset(float))
            Unit
        }
        14 -> {
            val queue = receiver as RequestQueue
            val request = argument as DragRequest
            (queue.requests as MutableVector<Any?>).remove(request)
            Unit
        }
        // This uses the same axis selection as case 13, but the float goes to holder.update
        // instead of a drag.
        15 -> {
            val holder = receiver as ValueHolder
            val node = argument as ScrollableNode
            val color = (input as PackedOffset).packedValue
            val size: Long = if (node.reverseDirection) Color2.times(-1.0f, color) else Color2.times(1.0f, color)
            val x = node.orientation
            val defaults = ScrollDefaults.defaultConfig
            holder.update((if (x == Orientation.Vertical) size and 4294967295L else size shr 32).let { java.lang.Float.intBitsToFloat(it.toInt()) })
            Unit
        }
        // Horizontal passes 1 as the second argument to Color2.copy, and other orientations pass
        // 2.
        16 -> {
            val dispatcher = receiver as ScrollDispatcher
            val config = argument as DragConfig
            val color = (input as PackedOffset).packedValue
            dispatcher.dispatch(1, if (config.orientation == Orientation.Horizontal) Color2.copy(0f, 1, color) else Color2.copy(0f, 2, color))
            Unit
        }
        // The pending delta is cleared before the callback runs. Any delta added during the
        // callback therefore stays for the next call instead of being wiped.
        17 -> {
            val accumulator = receiver as DeltaAccumulator
            val callback = argument as (Float) -> Unit
            val delta = accumulator.pendingDelta
            accumulator.pendingDelta = 0.0f
            callback.invoke(delta)
            Unit
        }
        // The sort change is sent to the view model before the sheet is hidden.
        18 -> {
            val viewModel = receiver as ContactsScreenViewModel
            val sheet = argument as SheetStateHolder
            val item = input as SortItemInfo
            viewModel.onEvent(SortingChanged(item))
            sheet.hide()
            Unit
        }
        // The node's x and y are rounded to pixels. placeRelative is used when rtlAware is set,
        // place otherwise.
        19 -> {
            val node = receiver as OffsetNode
            val placeable = argument as Placeable
            val scope = input as PlacementScope
            if (!node.rtlAware) scope.place(placeable, scope.roundToPx(node.x), scope.roundToPx(node.y), 0.0f) else scope.placeRelative(placeable, scope.roundToPx(node.x), scope.roundToPx(node.y), 0.0f)
            Unit
        }
        // The offset lambda is evaluated in the placement scope. The high 32 bits become x and the
        // low 32 bits become y, so a packed value with 10 in the high half and 20 in the low half
        // places the child at (10, 20).
        20 -> {
            val node = receiver as OffsetPxNode
            val placeable = argument as Placeable
            val scope = input as PlacementScope
            val packed = (node.offset.invoke(scope) as IntOffset).packedValue
            val i = (packed shr 32).toInt()
            val j = (packed and 4294967295L).toInt()
            if (node.rtlAware) PlacementScope.placeRelativeWithLayerDefault(scope, placeable, i, j, null, 12) else PlacementScope.placeWithLayerDefault(scope, placeable, i, j, null, 12)
            Unit
        }
        // This has the same placement logic as case 19, driven by an AbsoluteOffsetNode.
        21 -> {
            val node = receiver as AbsoluteOffsetNode
            val placeable = argument as Placeable
            val scope = input as PlacementScope
            if (!node.rtlAware) scope.place(placeable, scope.roundToPx(node.x), scope.roundToPx(node.y), 0.0f) else scope.placeRelative(placeable, scope.roundToPx(node.x), scope.roundToPx(node.y), 0.0f)
            Unit
        }
        // When the view is already attached, requestApplyInsets asks for insets now instead of
        // waiting for the next attachment. The counter is incremented on every call, so later
        // calls skip installation.
        22 -> {
            val registry = receiver as ViewTagRegistry
            val view = argument as View
            val listener = registry.listener
            // Listeners are installed only for the first attachment.
            if (registry.attachCount == 0) {
                val tags = ViewCompatHelper.tagMap
                InsetsApplier.setOnApplyListener(view, listener)
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(listener)
                ViewCompatHelper.setAnimationCallback(view, listener)
            }
            registry.attachCount++
            NextStep(registry, 4, view)
        }
        // The value is written under valueKey before afterWrite sees the transaction. Unlike most
        // cases, this one returns null.
        23 -> {
            val store = receiver as ValueStore
            val value = argument as String
            val transaction = input as Transaction
            transaction.put(ValueStore.valueKey, value)
            store.afterWrite(transaction, value)
            null
        }
        24 -> {
            val registry = receiver as ObserverRegistry
            val observer = argument as TableObserver
            registry.remove(observer)
            Unit
        }
        25 -> AuthResultHandler.a(receiver as AuthResultHandler, argument as Function0<*>, input as Throwable)
        // The input is turned into a source by the queue's factory and appended at the playlist's
        // current end.
        26 -> {
            val playlist = receiver as PlaylistSource
            val queue = argument as MediaSourceQueue
            val source = queue.sourceFactory.invoke(input) as MediaSourceItem
            // The size is read under the same monitor that guards the insert, so the offset
            // matches the end at insert time for other code that locks the playlist. The inner
            // block re-enters the monitor already held.
            synchronized(playlist) {
                val offset = playlist.sources.size
                synchronized(playlist) {
                    playlist.addSources(offset, listOf(source), null, null)
                    Unit
                }
                Unit
            }
            Unit
        }
        // Binding happens only when the input is true; false does nothing.
        27 -> {
            val owner = receiver as ScopeOwner
            val scope = argument as JobScope
            if (input as Boolean) {
                SharedHelpers.bind(owner, scope)
            }
            Unit
        }
        // For the line at the given index, this returns one (item index, LoadParams) pair per
        // span. Item indices count up from the line's first item, and the offset grows by each
        // span. For example, first item 6 with spans 2 and 1 gives (6, offset 0, span 2) and (7,
        // offset 2, span 1).
        28 -> {
            val layout = receiver as SpanLayout
            val measurer = argument as GridMeasurer
            val line = layout.lineOf(input as Int)
            var index = line.firstItemIndex
            val spans = line.spans
            val list = ArrayList<Pair<Int, LoadParams>>(spans.size)
            var offset = 0
            for (i in 0 until spans.size) {
                val span = (spans[i] as ItemSpan).packed.toInt()
                val constraints = measurer.childConstraints(offset, span)
                list.add(Pair(index, LoadParams(constraints)))
                index++
                offset += span
            }
            list
        }
        else -> {
            val measurer = receiver as GridMeasurer
            val provider = argument as ItemProvider
            val index = input as Int
            val layout = measurer.spanLayout as SpanLayout
            val slots = layout.slotsPerLine
            val span = layout.spanOf(index)
            val constraints = measurer.childConstraints(0, span)
            provider.measureItem(index, 0, span, provider.spacing, constraints)
        }
    }
}
