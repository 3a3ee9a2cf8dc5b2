/*
 * Bundles many unrelated one-argument callbacks into one class: caseIndex picks the branch and
 * captured supplies the object that branch works on. Branches cover view-model construction and
 * event forwarding, context-menu wiring, compare-and-set sort-order updates on filter state flows,
 * coroutine launches, overscroll damping, OpenGL draw steps, analytics logging, bottom-border
 * drawing and disposal handles. Both captured and the argument are cast per branch, so pairing a
 * caseIndex with objects of other types fails with ClassCastException. A branch returns either
 * Unit or a value the caller consumes, such as a Boolean, a view model, a pixel size or a
 * runnable.
 */
package app.posteditor

import app.routes.AnalyticsEvent
import app.analytics.AnalyticsEvents
import android.app.Dialog
import android.opengl.GLES20
import android.util.Size
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.viewModelScope
import audioqueue.QueueEvent
import app.semantics.ToastSink
import contextmenu.ContextMenuSourceNode
import contextmenu.TextContextMenuDataNode
import coroutines.Builders
import database.Database
import app.db.query.DataSources
import dispatchers.AppDispatchers
import draw.CacheDrawScope
import app.flow.DisposeRunnable
import app.cache.entities.PostComment
import errors.IllegalBranchException
import app.donates.DonatesFilterViewState
import filters.DrawLambda
import flows.MutableStateFlowImpl
import focus.FocusState
import geometry.Offset
import geometry.Rect
import app.ui.compose3.ComposeUtils
import graphics.GenericOutline
import graphics.PathImpl
import graphics.Paths
import graphics.PivotScope
import graphics.RectangleOutline
import graphics.RoundedOutline
import app.collectors.HashUtils
import app.ui.helpers.AppHelpers
import input.Event
import java.nio.FloatBuffer
import links.LinkStyles
import links.Named
import links.State
import links.Tagged
import material.AppDialog
import material.BottomBorderNode
import app.core.DragState
import material.OffsetHolder
import material.PressCoroutine
import material.PressNode
import material.ShapeDefaults
import material.ShapeScheme
import menubuilder.MenuBuilderScope
import nodes.NodeUtils
import nodes.TraversableNode
import numbers.NumberClamp
import overlay.OverlayState
import postdelete.DeletePostCoroutine
import app.audioqueue.QueueItemClickCoroutine
import app.videostream.ui.CompositeHolder
import app.tasks2.RenderTarget
import runtime.DisposableScope
import androidx.compose.runtime.MutableIntState
import app.posts.sales.PostsSalesFilterViewState
import semantics.ParentSemanticsNode
import shaders.TextureFrameListener
import sheets.SheetOffsetHolder
import sorting.SortOrder
import subscribers.SubscribersFilterViewState
import swipe.ItemSize
import theme.ListItemFactory
import sync.Mutex
import app.blog.tags.FilterEvent
import app.blog.tags.PostTagsViewModel
import app.author.coroutines.Donate
import app.dispatch.MutableCheckedState
import to.telnetor.android.R
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel
import to.telnetor.android.ui.author.viewmodels.TargetViewModel
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel
import to.telnetor.android.ui.post_editor.dialogs.post_delete.PostDeleteViewModel
import tokens.ShapeTokens
import tracking.Listener
import app.playback.tracks.BaseTrackSheet
import tracks.TrackItem
import androidx.compose.ui.unit.Density
import units.DpValue
import units.PackedIntSize

/**
 * Any caseIndex outside 0 to 28, negative ones included, lands in the final branch, which treats
 * captured as a Mutex.
 */
class SwitchLambda(
    @field:JvmField val caseIndex: Int,
    @JvmField val captured: Any?
) : Function1<Any?, Any> {

    // The third argument is not stored.
    constructor(captured: Any?, caseIndex: Int, unused: Any?) : this(caseIndex, captured)

    override fun invoke(value: Any?): Any {
        when (this.caseIndex) {
            0 -> {
                // captured is cast to Long?, so a null id is allowed and passed to the view model
                // as is.
                return PostEditorScreenViewModel(this.captured as Long?)
            }
            1 -> {
                val model = this.captured as MutableCheckedState
                val focus = value as FocusState
                // Only losing focus writes: the state is set to false then, and gaining focus
                // leaves it untouched.
                if (!focus.isFocused) {
                    model.setValue(false)
                }
                return Unit
            }
            2 -> {
                val holder = this.captured as ContextMenuSourceNode
                val scope = value as MenuBuilderScope
                // The node's menu callback receives the builder scope plus the current value of a
                // composition local read through the node itself.
                holder.onRequestMenu.invoke(
                    scope,
                    NodeUtils.currentValueOf(holder, AndroidCompositionLocals_androidKt.b_2)
                )
                return Unit
            }
            3 -> {
                // Here the roles are reversed: the argument is the function and the captured scope
                // is what gets passed into it.
                val scope = this.captured as MenuBuilderScope
                (value as Function1<Any?, Any?>).invoke(scope)
                return Unit
            }
            4 -> {
                val node = this.captured as SwitchLambda
                val key = value as TraversableNode
                // A traversal key on any other node type is not skipped but throws
                // IllegalStateException.
                if (key !is TextContextMenuDataNode) {
                    throw IllegalStateException(
                        "TextContextMenuDataNode.TraverseKey key must only be " +
                            "attached to instances of TextContextMenuDataNode."
                    )
                }
                node.invoke(key.content)
                // Returns true after handing the node's content to the captured callback.
                return true
            }
            5 -> {
                val overlay = this.captured as OverlayState
                // Returns a DisposeRunnable built around the overlay, and the caller decides when
                // it runs.
                return DisposeRunnable(12, overlay)
            }
            6 -> {
                (this.captured as Listener).onEvent(value as Event)
                return Unit
            }
            7 -> {
                val repo = this.captured as DataSources
                val sortBy = value as SortOrder
                val stateFlow = repo.sortState as MutableStateFlowImpl
                // This is a compare-and-set retry loop. The new state is a copy of the value just
                // read with the sort order replaced. If another writer changes the flow in
                // between, the CAS fails and the copy is rebuilt from the newer value, so that
                // concurrent update is not overwritten.
                while (true) {
                    val current = stateFlow.getValue()
                    if (stateFlow.compareAndSet(
                            current,
                            DonatesFilterViewState.copyDefault(current as DonatesFilterViewState, null, null, sortBy, 3)
                        )
                    ) {
                        break
                    }
                }
                return Unit
            }
            8 -> {
                val ids = this.captured as HashSet<*>
                val comment = value as PostComment
                // This is a predicate: it is true for a comment whose id holder is absent from the
                // captured set. Comments whose ids are in the set are therefore rejected, and
                // membership follows the holder's equals and hashCode.
                return !ids.contains(comment.entityIdHolder)
            }
            9 -> {
                val viewModel = this.captured as PostDeleteViewModel
                // A null id returns without doing anything. Otherwise the delete coroutine is
                // launched in the view model's scope on the background dispatcher, so it is
                // cancelled if the view model is cleared.
                val id = value as Long?
                if (id != null) {
                    val longValue: Long = id
                    Builders.launch(
                        viewModel.viewModelScope,
                        AppDispatchers.background,
                        null,
                        DeletePostCoroutine(viewModel, longValue, null),
                        2
                    )
                    return Unit
                }
                return Unit
            }
            10 -> {
                val holder = this.captured as com.google.firebase.messaging.q_2
                val sortBy = value as SortOrder
                val stateFlow = holder.d as MutableStateFlowImpl
                // Same retry loop as the donates filter, applied to the post-sales filter state
                // held in the captured object's flow.
                while (true) {
                    val current = stateFlow.getValue()
                    if (stateFlow.compareAndSet(
                            current,
                            PostsSalesFilterViewState.copyDefault(current as PostsSalesFilterViewState, null, null, sortBy, 3)
                        )
                    ) {
                        break
                    }
                }
                return Unit
            }
            11 -> {
                val holder = this.captured as ListItemFactory
                val delta = value as Float
                val offset = holder.offset
                // Worked example: offset 90 and delta 20 with min 0 and max 100 give raw 110,
                // clamped 100 and overscroll 10. With size 200 the fraction is 0.05, the sine of
                // 0.0785 is about 0.0785, and times 20 that is about 1.57, so primary becomes
                // about 101.57.
                val rawOffset = offset.getFloatValue() + delta
                val clampedOffset = NumberClamp.clamp(rawOffset, holder.min, holder.max)
                val overscroll = rawOffset - clampedOffset
                val size = holder.state.getValue() as ItemSize?
                val inverseLerp = if (size != null) {
                    // Damped overscroll: a quarter sine over the overflow fraction,
                    // reaching at most a tenth of the item size.
                    val panelExtent = size.size
                    // The fraction is bounded to -1..1, with the upper bound applied inside the
                    // sine call, so the added offset never exceeds a tenth of the extent in either
                    // direction.
                    var gestureFraction = overscroll / panelExtent
                    if (gestureFraction < -1.0f) gestureFraction = -1.0f
                    panelExtent / 10.0f *
                        Math.sin(((if (gestureFraction > 1.0f) 1.0f else gestureFraction) * 3.1415927f / 2).toDouble()).toFloat()
                } else {
                    // Without a measured size there is no damping, and primary equals the clamped
                    // offset.
                    0.0f
                }
                // primary gets the clamped position plus the damped extra, and secondary gets the
                // raw overscroll. offset keeps the unclamped sum, so the next delta accumulates
                // from there rather than from the clamp.
                holder.primary.setFloatValue(clampedOffset + inverseLerp)
                holder.secondary.setFloatValue(overscroll)
                offset.setFloatValue(rawOffset)
                return Unit
            }
            12 -> {
                val sheet = this.captured as BaseTrackSheet
                val item = value as TrackItem
                sheet.onItemSelected(item)
                return Unit
            }
            13 -> {
                val viewModel = this.captured as AudioQueueViewModel
                val event = value as QueueEvent
                // The click is handled in a coroutine on the view model's scope, so this callback
                // returns before the handling finishes.
                Builders.launch(viewModel.viewModelScope, null, null, QueueItemClickCoroutine(event, viewModel, null), 3)
                return Unit
            }
            14 -> {
                val db = this.captured as Database
                val sortBy = value as SortOrder
                val filterState = db.filterState as MutableStateFlowImpl
                // Same retry loop for the subscribers filter. Its copy helper takes more fields,
                // and all of them are passed as null beside the sort order.
                while (true) {
                    val current = filterState.getValue()
                    if (filterState.compareAndSet(
                            current,
                            SubscribersFilterViewState.copyDefault(
                                current as SubscribersFilterViewState, null, null, null, null, sortBy, 15
                            )
                        )
                    ) {
                        break
                    }
                }
                return Unit
            }
            15 -> {
                val holder = this.captured as SheetOffsetHolder
                val pivot = value as PivotScope
                // The pivot is the holder's current float value minus the float whose bits are the
                // low 32 bits of the pivot scope's size.
                pivot.setPivot(holder.state.getFloatValue() - Float.fromBits(pivot.size.toInt()))
                return Unit
            }
            16 -> {
                val holder = this.captured as CompositeHolder
                val frame = value as TextureFrameListener
                val primaryBuffer = holder.primary as FloatBuffer
                val textureHandle = frame.positionHandle
                // Both buffers are bound as vertex attributes, four vertices are drawn, then both
                // attribute arrays are disabled. An error check follows each GL call, and the
                // disabling must come after the draw, which reads those arrays.
                ComposeUtils.setVertexAttribute(textureHandle, primaryBuffer)
                val secondaryBuffer = holder.secondary as FloatBuffer
                val samplerHandle = frame.texCoordHandle
                ComposeUtils.setVertexAttribute(samplerHandle, secondaryBuffer)
                GLES20.glDrawArrays(5, 0, 4)
                ComposeUtils.checkGlError("glDrawArrays", 1285)
                GLES20.glDisableVertexAttribArray(textureHandle)
                ComposeUtils.checkGlError("glDisableVertexAttribArray")
                GLES20.glDisableVertexAttribArray(samplerHandle)
                ComposeUtils.checkGlError("glDisableVertexAttribArray")
                return Unit
            }
            17 -> {
                val renderTarget = this.captured as RenderTarget
                val size = value as Size
                // The viewport covers the full size from the origin, and the frame is cleared to
                // opaque black before the render target draws, so nothing from the previous frame
                // shows through.
                GLES20.glViewport(0, 0, size.width, size.height)
                ComposeUtils.checkGlError("glViewport")
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                ComposeUtils.checkGlError("glClearColor")
                GLES20.glClear(16384)
                ComposeUtils.checkGlError("glClear", 1285)
                renderTarget.drawFrame()
                return Unit
            }
            18 -> {
                val viewModel = this.captured as TargetViewModel
                val s = value as String
                // A click event is built with the donate UI type, the donate page type and the
                // localized button title, then logged under the name derived from it.
                val event = AnalyticsEvent("click", null)
                event.putEnum("ui_type", UIType.donate)
                event.putEnum("page_type", PageType.blogger_donate_page)
                val title = AppHelpers.getContext().getString(R.string.send_money_to_author_btn_title)
                event.putString("ui_title", title)
                val name = HashUtils.eventName(event, "event", event, "event")
                AppHelpers.getAnalytics().log(event, name)
                val tracker = AnalyticsEvents.tracker
                // The tracker is optional. When it is null the event is still logged above, and
                // only this extra tracking is skipped.
                if (tracker != null) {
                    tracker.track(event)
                }
                // The donate request carries the string argument and is sent only after the
                // analytics steps.
                viewModel.onEvent(Donate(s))
                return Unit
            }
            19 -> {
                val holder = this.captured as OffsetHolder
                val offset = value as PackedIntSize
                // The low 32 bits of the packed value are subtracted from the height state and
                // negated. For example, low bits 300 and height 500 give an offset of 200.
                holder.offset = -((offset.packedValue and 4294967295L).toInt() - holder.heightState.getIntValue())
                return Unit
            }
            20 -> {
                val holder = this.captured as PressNode
                val position = value as Offset
                // The press is handled in a coroutine on the node's own scope, with the tapped
                // position passed along.
                Builders.launch(holder.getCoroutineScope(), null, null, PressCoroutine(holder, position, null), 3)
                return Unit
            }
            21 -> {
                val holder = this.captured as BottomBorderNode
                val scope = value as CacheDrawScope
                val width = (holder.thickness.getValue() as DpValue).value
                // Border thickness in pixels: 1 dp at density 2 gives f = 2.
                val f = scope.getDensity() * width
                val outer = Paths.create()
                val layer = holder.shape
                // An explicit shape on the node wins. Otherwise the border shape token is resolved
                // from the shapes composition local.
                val colorFactory = if (layer != null) {
                    layer
                } else {
                    ShapeDefaults.fromToken(
                        NodeUtils.currentValueOf(holder, ShapeDefaults.localShapes) as ShapeScheme,
                        ShapeTokens.BorderShape
                    )
                }
                val k = colorFactory.createOutline(scope.params.getSize(), scope.params.getLayoutDirection(), scope)
                if (k is RectangleOutline) {
                    PathImpl.addRect(outer, k.rect)
                } else if (k is RoundedOutline) {
                    PathImpl.addRoundRect(outer, k.roundRect)
                } else {
                    // Only rectangle, rounded and generic outlines are handled, and any other kind
                    // throws.
                    if (k !is GenericOutline) {
                        throw IllegalBranchException(0)
                    }
                    PathImpl.addPath(outer, k.path)
                }
                val inner = Paths.create()
                // The inner rect is a strip f pixels tall along the bottom edge. With a size of
                // 100 by 48 and f = 2, it spans y 46 to 48 across the full width.
                PathImpl.addRect(
                    inner,
                    Rect(
                        0.0f,
                        Float.fromBits((scope.params.getSize() and 4294967295L).toInt()) - f,
                        Float.fromBits((scope.params.getSize() shr 32).toInt()),
                        Float.fromBits((scope.params.getSize() and 4294967295L).toInt())
                    )
                )
                val combined = Paths.create()
                // The strip and the outline path are combined with op mode 1 into a third path.
                // That path is handed to the draw lambda that runs with the content.
                combined.op(inner, outer, 1)
                return scope.onDrawWithContent(DrawLambda(combined, 16, holder))
            }
            22 -> {
                val dialog: Dialog = this.captured as AppDialog
                val scope = value as DisposableScope
                // The dialog is shown as soon as this runs, and the returned runnable, built
                // around the dialog, is its disposal handle.
                dialog.show()
                return DisposeRunnable(17, dialog)
            }
            // Stores the upper 32 bits of the packed size in the int state.
            23 -> {
                (this.captured as MutableIntState).setIntValue(((value as PackedIntSize).packedValue shr 32).toInt())
                return Unit
            }
            24 -> {
                val density = this.captured as Density
                (value as Float).toFloat()
                // The argument must be a Float but its value is ignored, so the result is always
                // 56 rounded to pixels at the captured density.
                return density.roundToPx(56)
            }
            25 -> {
                val holder = this.captured as LinkStyles
                val state = value as State
                val current = state.item
                // Named and Tagged items with no styles get the captured styles. Items that
                // already have styles, or are of another kind, come back unchanged.
                if (current is Named) {
                    if (current.styles == null) {
                        return State.copy(state, Named(current.name, holder), 0, 14)
                    }
                }
                return if (current !is Tagged || current.styles != null) {
                    state
                } else {
                    State.copy(state, Tagged(current.tag, holder), 0, 14)
                }
            }
            26 -> {
                val viewModel = this.captured as PostTagsViewModel
                val event = value as FilterEvent
                viewModel.onEvent(event)
                return Unit
            }
            27 -> {
                val holder = this.captured as DragState
                val scope = value as DisposableScope
                // The scope argument goes unread, and a DisposeRunnable built around the drag
                // state is returned.
                return DisposeRunnable(18, holder)
            }
            28 -> {
                val manager = this.captured as ToastSink
                val node = value as TraversableNode
                val parentNode = node as ParentSemanticsNode
                // The parent is marked as having an attached child and notified with the captured
                // sink. Its semantics are then invalidated, and false is returned to the
                // traversal.
                parentNode.childAttached = true
                parentNode.onChildPositioned.invoke(manager)
                NodeUtils.invalidateSemantics(parentNode)
                return false
            }
            else -> {
                // The lock is released with a null owner whatever Throwable arrives.
                val job = this.captured as Mutex
                val error = value as Throwable
                job.unlock(null)
                return Unit
            }
        }
    }
}
