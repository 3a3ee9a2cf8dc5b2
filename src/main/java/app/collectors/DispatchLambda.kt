/*
 * Packs many small, unrelated zero-argument actions into one function object: the integer kind
 * picks a branch, and captured is cast to whatever type that branch expects. Each branch either
 * computes and returns a value or performs a side effect and returns Unit. A captured object that
 * does not match its kind fails with a ClassCastException at the cast. Any kind outside 0 through
 * 28, including a negative one, falls through to the final branch.
 */
package app.collectors

import app.channel.StreamItem
import app.config.ConfigHolder
import app.coroutines.ScopeUtils
import app.db.DatabaseTable
import app.db.query.QueryRunner
import app.dispatch.TransitionState
import app.drawable.DrawableCallback
import app.flow.SourceFlow
import app.graphics.DrawableHolder
import app.navigation.BackStackEntry
import app.navigation.GraphInflater
import app.navigation.RouteController
import app.nodes.DispatchLambdaOwner
import androidx.compose.foundation.pager.PagerState
import app.paging.DataHolder
import app.paging.LoadKind
import app.paging.LoadStateUpdate
import app.paging.PageEvent
import app.paging.channel.EventChannel
import app.paging.queue.EventQueue
import app.runtime.ValueHolder
import app.runtime.ValueState
import app.text.VersionTracker
import app.ui.helpers.PageLoader
import app.ui.helpers.PageResult
import app.ui.input.ViewHolder
import app.ui.local.LocalKey
import app.ui.local.LocalUpdateManager
import app.ui.modifier.AttachableNode
import app.ui.node.GraphicsContextHost
import app.ui.node.LayerCoordinator
import app.ui.node.LocalConsumerNode
import app.ui.node.NodeState
import app.ui.platform.Launcher
import app.ui.platform.OwnerView
import app.ui.position.PositionDispatch
import app.ui.runtime.BackgroundTask
import app.ui.runtime.DrawModifierNode
import app.ui.runtime.GraphicsState
import app.ui.subcompose.SlotState
import app.ui.subcompose.SubcomposeHost
import app.ui.vector.ChildList
import app.ui.vector.NodeVector
import app.videostream.ui.CompositeHolder
import coroutines2.Candidate
import coroutines2.CandidateSelector
import coroutines2.ToCandidate
import android.app.Application
import android.content.Context
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.lifecycle.SavedStateViewModelFactory
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * The pairing of kind and captured is fixed at construction and read on every call, so one
 * instance always runs the same branch.
 */
class DispatchLambda(
    val kind: Int,
    val captured: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val transitions = captured as TransitionState
            // This is true only when both the current state and the target state are PostExit, so
            // it is still false while a transition toward PostExit is running.
            transitions.transition.currentState() == ScreenState.PostExit && transitions.targetState.value == ScreenState.PostExit
        }
        1 -> {
            val node = captured as DrawModifierNode
            // Creates the GraphicsState on first use and stores it on the node, so later calls
            // reuse the same instance.
            val state = node.pending ?: GraphicsState().also { node.pending = it }
            if (state.graphicsContext == null) {
                val graphicsContext = (GraphicsContextHost.requireOwner(node) as OwnerView).graphicsContext
                // Layers are released before the new context is stored, so none stay tied to an
                // earlier context. After this runs, the null check skips the block on later calls.
                state.releaseLayers()
                state.graphicsContext = graphicsContext
            }
            state
        }
        2 -> {
            val context = (captured as CompositeHolder).primary as Context
            // Builds a fresh client on every call. Nothing here caches it.
            TracerHttpClientFactory.create(context)
        }
        3 -> {
            (captured as DispatchLambdaOwner).release()
            Unit
        }
        4 -> {
            val tracker = captured as VersionTracker
            val expected = tracker.expectedVersion
            val version = tracker.version
            // Bumps the version only while it still equals the expected one. For example, with
            // expected 3 and version 3 the version becomes 4, and further calls change nothing
            // because 4 no longer matches 3.
            if (expected == version.getIntValue()) {
                version.setIntValue(version.getIntValue() + 1)
            }
            Unit
        }
        // Returns an all-null array with one slot per source flow, for the caller to fill.
        5 -> arrayOfNulls<StreamItem>((captured as Array<out SourceFlow<*>>).size)
        6 -> (captured as PageResult).result
        7 -> (captured as PageLoader).release()
        8 -> {
            val slot = captured as SlotState
            // An inactive slot has its composition deactivated. An active slot, or one without a
            // composition, is left alone.
            if (!(slot.active.value as Boolean)) {
                slot.composition?.deactivate()
            }
            Unit
        }
        9 -> {
            val state = (captured as SubcomposeHost).state()
            val root = state.root
            val childCount = ((root.children() as ChildList).vector as NodeVector).size
            // Work happens only when the recorded child count differs from the root's actual child
            // count.
            if (state.childCount != childCount) {
                val slots = state.slots
                val values = slots.values
                val metadata = slots.metadata
                // The metadata array carries one extra trailing word, so the last group scanned is
                // at size minus 2. With a single word, lastIndex is -1 and the scan is skipped.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var group = metadata[i]
                        // skip groups of eight control bytes that hold no occupied slot
                        if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Every group before the last scans 8 bytes. For the last group, (i -
                            // lastIndex) is 0, its inverse has the sign bit set, ushr 31 yields 1,
                            // and count becomes 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A control byte below 128 has its high bit clear and marks an
                                // occupied slot. Its value sits at index group * 8 + j, so group
                                // 2, byte 3 is value 19.
                                if ((group and 0xffL) < 128L) {
                                    (values[(i shl 3) + j] as SlotState).forceRecompose = true
                                }
                                group = group shr 8
                            }
                            // A short count means the last group was just scanned, so the loop
                            // ends here.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                // A root with a lookahead root gets a lookahead remeasure, and any other root gets
                // a normal one. Either request is skipped when one is already pending.
                if (root.lookaheadRoot != null) {
                    if (!root.layoutDelegate.lookaheadMeasurePending) {
                        NodeState.requestLookaheadRemeasure(root, false, 7)
                    }
                } else if (!root.isMeasurePending()) {
                    NodeState.requestRemeasure(root, false, 7)
                }
            }
            Unit
        }
        10 -> {
            val manager = captured as LocalUpdateManager
            val updatedKeys = manager.updatedKeys
            val updatedNodes = manager.updatedNodes
            val removedKeys = manager.removedKeys
            // The flag is cleared before the lists are drained, so invalidations raised while
            // consumers update can schedule another pass.
            manager.invalidated = false
            // A set gathers consumers from both loops, so a consumer reached through several keys
            // runs updateLocals once.
            val consumers = HashSet<LocalConsumerNode>()
            val removedLayoutNodes = manager.removedLayoutNodes
            val layoutNodes = removedLayoutNodes.items
            val removedCount = removedLayoutNodes.size
            // The removed nodes and removedKeys are parallel lists read by the same index. Only
            // attached heads have their consumers invalidated.
            for (index in 0 until removedCount) {
                val layoutNode = layoutNodes[index] as NodeState
                val key = removedKeys.items[index] as LocalKey
                val head = layoutNode.nodes.head as AttachableNode
                if (head.isAttached) {
                    LocalUpdateManager.invalidateConsumers(head, key, consumers)
                }
            }
            removedLayoutNodes.clear()
            removedKeys.clear()
            val nodes = updatedNodes.items
            val updatedCount = updatedNodes.size
            // Updated entries are handled after removals, again pairing each node with the key at
            // the same index.
            for (index in 0 until updatedCount) {
                val node = nodes[index] as LocalConsumerNode
                val key = updatedKeys.items[index] as LocalKey
                if (node.isAttached) {
                    LocalUpdateManager.invalidateConsumers(node, key, consumers)
                }
            }
            updatedNodes.clear()
            updatedKeys.clear()
            for (consumer in consumers) {
                consumer.updateLocals()
            }
            Unit
        }
        11 -> {
            val list = captured as CandidateSelector
            // Returns the last candidate whose level is at or below the limit computed for that
            // candidate, or null if none qualifies or the list is empty.
            list.source.state().items.asSequence().map(ToCandidate)
                .lastOrNull { candidate: Candidate ->
                    candidate.info.level <= (list.limit.invoke(list, candidate) as Number).toInt()
                }
        }
        12 -> {
            val entity = (captured as NodeState).layoutDelegate
            // Marks the measure pass dirty, and the lookahead pass too when it exists.
            entity.measurePass.childDelegatesDirty = true
            entity.lookaheadPass?.childDelegatesDirty = true
            Unit
        }
        13 -> {
            val run = captured as (Any?) -> Any?
            val scope = LayerCoordinator.sharedLayerScope
            // The block runs first so that any shape, size or density it sets on the shared scope
            // is used when the outline is rebuilt.
            run.invoke(scope)
            scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
            Unit
        }
        14 -> {
            ScopeUtils.cancel((captured as Launcher).scope, null)
            Unit
        }
        15 -> Unit
        16 -> {
            val entry = captured as BackStackEntry
            // The Application is null when the entry has no context, or when the application
            // context is not an Application.
            SavedStateViewModelFactory(entry.context?.applicationContext as? Application, entry, entry.arguments())
        }
        17 -> {
            val base = captured as RouteController
            GraphInflater(base.context, base.navigatorProvider)
        }
        18 -> com.google.android.gms.internal.play_billing.G_2.q(captured as Context)
        // Keeps only back-stack entries whose destination navigator is named "composable", in
        // their original order.
        19 -> ((captured as ValueState).value as List<*>).filter { (it as BackStackEntry).destination.navigatorName == "composable" }
        20 -> {
            val list = captured as PagerState
            list.currentPage
        }
        21 -> {
            // Looks at the first queued event without removing it.
            val event = ((((captured as DataHolder).events.channel as EventChannel).queue as EventQueue).snapshot().firstOrNull()) as PageEvent?
            if (event is LoadStateUpdate && event.loadType == LoadKind.REFRESH) event else null
        }
        22 -> {
            val holder = captured as ConfigHolder
            // The boolean result of tryEmit is ignored, so an emission the flow cannot take right
            // away is dropped.
            holder.events.tryEmit(Unit)
            Unit
        }
        23 -> {
            val dispatch = captured as PositionDispatch
            // The pending callback is cleared before dispatching, so a new one can be scheduled
            // during the dispatch.
            dispatch.pendingCallback = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                dispatch.dispatch()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        24 -> {
            val table = captured as DatabaseTable
            val name = table.tableName()
            (table.owner as QueryRunner).query(name)
        }
        25 -> {
            val holder = captured as android.support.v4.media.session.u_2
            val ctx = (holder.b_2 as View).context
            ctx.getSystemService("input_method") as InputMethodManager
        }
        26 -> {
            val holder = captured as ViewHolder
            BaseInputConnection(holder.view, false)
        }
        27 -> {
            val file = (captured as BackgroundTask).invoke() as File
            // The default of "" makes a file name without a dot fail this check with an
            // IllegalStateException, just like a wrong extension.
            check(file.name.substringAfterLast('.', "") == "preferences_pb") { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
            file.absoluteFile
        }
        28 -> {
            val holder = captured as DrawableHolder
            // Wraps the holder in a callback built with mode 1.
            DrawableCallback(1, holder)
        }
        else -> {
            ((captured as ValueHolder).value as WebView?)?.goBack()
            Unit
        }
    }

    private object TracerHttpClientFactory {
        /**
         * The user agent adds the app's package name and the http.agent system property, and falls
         * back to a fixed placeholder string when that property is absent.
         */
        fun create(context: Context): app.tracing.TracerHttpClient =
            app.tracing.TracerHttpClient(context, "TracerSDK/1.0.0-beta.1 Lib/com.vk.id.tracking.tracer App/${context.packageName} ${System.getProperty("http.agent") ?: "Dalvik/Unknown (Linux; U; Android Unknown; Device Unknown Build/Unknown)"}")
    }
}
