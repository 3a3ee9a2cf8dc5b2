/*
 * Wraps one upstream flow, or an array of flows, as a single cold Flow whose collect behaviour is
 * chosen by an integer kind. Each collect casts the stored upstream and target to the types that
 * kind expects. It then either wraps the downstream collector in a mapping, forwarding,
 * transforming or stream-state collector bound to the target, retries the upstream through a
 * predicate, or combines three flows. Nothing runs until collect is called, and each call collects
 * the upstream anew.
 */
package app.ui.paging

import bindings.ForwardingCollector
import app.flow.MappingCollector
import events.EventSink
import fields.InputStateHolder
import filters.FilterStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.combine
import lists.ListStateHolder
import pagingflow.TransformingCollector
import panels.PanelStateHolder
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel
import to.telnetor.android.ui.author.viewmodels.TargetViewModel
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.video.VideosViewModelBase
import to.telnetor.android.ui.videostream.StreamStateCollector
import to.telnetor.android.ui.videostream.VideoStreamViewModel

class FlowRetryWrapper : Flow<Any?> {
    val kind: Int
    val upstream: Any
    val target: Any?

    constructor(upstream: Flow<Any?>, target: Any?, kind: Int) {
        this.kind = kind
        this.upstream = upstream
        this.target = target
    }

    /**
     * This constructor fixes kind at 7 so that collect combines the flows; the transform reads
     * exactly three of their values.
     */
    constructor(flows: Array<Flow<Any?>>, transform: suspend (Any?, Any?, Any?) -> Any?) {
        kind = 7
        upstream = flows
        target = transform
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kinds that are not listed, such as 2 and 4, fall through to the stream-state collector
        // and need a VideoStreamViewModel target.
        when (kind) {
            0 -> (upstream as Flow<Any?>).collect(MappingCollector(collector, target as VideosViewModelBase, 7))
            1 -> (upstream as Flow<Any?>).collect(MappingCollector(collector, target as NotificationsScreenViewModel, 8))
            3 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, target as FeedScreenViewModel, 13))
            5 -> {
                // Re-collects the upstream while the predicate allows retrying after a failure
                val predicate = target as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                // attempt is 0 for the first failure and grows by one per retry; only upstream
                // failures reach the predicate, which runs with the collector as receiver.
                (upstream as Flow<Any?>).retryWhen { cause, attempt -> predicate(this, cause, attempt) }.collect(collector)
            }

            6 -> (upstream as Flow<Any?>).collect(MappingCollector(collector, target as EventSink, 26))
            7 -> {
                // Combines the latest values of the three flows through the transform
                val flows = upstream as Array<Flow<Any?>>
                // combine emits only after every flow has emitted at least once, then again
                // whenever any of them emits. Fewer than three flows puts values[2] out of range.
                // Flows beyond the third are ignored in the result, although their emissions still
                // rerun the transform.
                val transform = target as suspend (Any?, Any?, Any?) -> Any?
                combine(*flows) { values -> transform(values[0], values[1], values[2]) }.collect(collector)
            }

            8 -> (upstream as Flow<Any?>).collect(TransformingCollector(collector, 1, target as InputStateHolder))
            9 -> (upstream as Flow<Any?>).collect(TransformingCollector(collector, 4, target as PanelStateHolder))
            10 -> (upstream as Flow<Any?>).collect(TransformingCollector(collector, 6, target as LevelsViewModel))
            11 -> (upstream as Flow<Any?>).collect(TransformingCollector(collector, 7, target as TargetViewModel))
            12 -> (upstream as Flow<Any?>).collect(TransformingCollector(collector, 8, target as ListStateHolder))
            // Kinds 13 and 14 differ only in the code passed to the forwarding collector for the
            // same filter holder.
            13 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, target as FilterStateHolder, 28))
            14 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, target as FilterStateHolder, 29))
            else -> (upstream as Flow<Any?>).collect(StreamStateCollector(collector, target as VideoStreamViewModel))
        }
    }
}
