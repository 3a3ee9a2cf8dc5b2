/*
 * Packs nine different three-argument suspending blocks into one class, selected by caseId. Each
 * instance keeps a fixed source and, for some cases, a captured argument. invoke builds a fresh
 * instance for the same case from the call's arguments and runs it. invokeSuspend branches first
 * on caseId and then on label, which is 0 on the first run and rises at each suspension so that a
 * resume continues after the pending call. The branches cover animation, navigation on markers,
 * emitting to flow collectors, rebuilding a paging result, and building list state on a background
 * dispatcher.
 */
package app.callbacks3

import android.content.Context
import android.os.Build
import android.util.Log
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class PagingSuspendLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Resume point within the current case. Every case throws IllegalStateException for a label it
     * does not expect.
     */
    var label: Int = 0
    /**
     * Per-run slot, usually the collector or the first argument. Several cases clear it before a
     * suspending emit or dispatch, and case 6 uses it to keep the created page source across
     * suspension.
     */
    var value: Any? = null

    /**
     * Chooses the branch in both invoke and invokeSuspend. Every value other than 0 to 7 is
     * treated as case 8.
     */
    val caseId: Int
    /**
     * Captured at construction for cases 0 and 1. In the other cases invoke sets it per run from
     * the second argument, or from the first argument in case 6.
     */
    var argument: Any? = null
    /**
     * Fixed for the life of the instance and cast to a different type in each case. In case 4 it
     * is called as a function.
     */
    val source: Any?

    constructor(argument: Any?, source: Any?, completion: Continuation<Any?>?, caseId: Int) : super(3, completion as Continuation<Any?>?) {
        this.caseId = caseId
        this.argument = argument
        this.source = source
    }

    /**
     * The two two-value constructors differ only in parameter order; both leave argument null
     * until invoke sets it.
     */
    constructor(source: Any?, completion: Continuation<Any?>?, caseId: Int) : super(3, completion as Continuation<Any?>?) {
        this.caseId = caseId
        this.source = source
    }

    constructor(completion: Continuation<Any?>?, source: Any?, caseId: Int) : super(3, completion as Continuation<Any?>?) {
        this.caseId = caseId
        this.source = source
    }

    /**
     * invoke never runs the receiver itself. It casts the three arguments for this caseId, builds
     * a new instance with the same source (and argument for cases 0 and 1) and the given
     * continuation, and starts that instance with invokeSuspend.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            0 -> {
                val preset = p1 as AnimationPreset
                val supplier = p2 as ValueSupplier
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(argument as PlaybackProgressHolder, source as ControlsLogger, completion, 0)
                lambda.value = preset
                return lambda.invokeSuspend(Unit)
            }
            1 -> {
                val context = p1 as Context
                val marker = p2 as Marker
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(argument as RouteNavigator, source as FeedPagerState, completion, 1)
                lambda.value = marker
                return lambda.invokeSuspend(Unit)
            }
            2 -> {
                val collector = p1 as FlowCollector
                val text = p2 as String
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(source as ChannelSubscription, completion, 2)
                lambda.value = collector
                lambda.argument = text
                return lambda.invokeSuspend(Unit)
            }

            3 -> {
                val collector = p1 as FlowCollector
                val text = p2 as String
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(source as SubscriptionWrapper, completion, 3)
                lambda.value = collector
                lambda.argument = text
                return lambda.invokeSuspend(Unit)
            }
            4 -> {
                val collector = p1 as FlowCollector
                val completion = p3 as Continuation<Any?>
                // The source stays uncast here because case 4 later calls it as a suspending
                // transform.
                val lambda = PagingSuspendLambda(source, completion, 4)
                lambda.value = collector
                lambda.argument = p2
                return lambda.invokeSuspend(Unit)
            }
            5 -> {
                val collector = p1 as FlowCollector
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(completion, source as SessionDataSource, 5)
                lambda.value = collector
                lambda.argument = p2
                return lambda.invokeSuspend(Unit)
            }
            6 -> {
                val previous = p1 as PagingResult?
                p2 as Boolean
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(source as PagingInvalidator, completion, 6)
                lambda.argument = previous
                return lambda.invokeSuspend(Unit)
            }
            7 -> {
                val collector = p1 as FlowCollector
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(completion, source as PagingInvalidator, 7)
                lambda.value = collector
                lambda.argument = p2
                return lambda.invokeSuspend(Unit)
            }

            else -> {
                // Reached for every caseId outside 0 to 7. The new instance is created with caseId
                // 8.
                val list = p1 as List<*>
                val extraState = p2 as ListExtraState
                val completion = p3 as Continuation<Any?>
                val lambda = PagingSuspendLambda(source as PostCommentsViewModel, completion, 8)
                lambda.value = list
                lambda.argument = extraState
                return lambda.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // Builds a SwitchLambda from the logger and the preset, passes it to the holder,
                // and returns Unit once the holder finishes, at once or on resume.
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    val preset = value as AnimationPreset
                    val holder = argument as PlaybackProgressHolder
                    val logger = source as ControlsLogger
                    val switchLambda = SwitchLambda(logger, 13, preset)
                    label = 1
                    if (holder.invoke(switchLambda, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (label == 1) {
                    ResultKt.throwOnFailure(p1)
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                val navigator = argument as RouteNavigator
                // NavigateToPost and NavigateToVideoStream navigate immediately without
                // suspending, and any other marker type does nothing. NavigateToUnknown calls
                // FeedPagerState.scrollTo with 0 and is the only branch that can suspend.
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    val marker = value as Marker
                    when (marker) {
                        is NavigateToPost -> {
                            RouteNavigator.navigate(navigator, PostRoutes.build(marker.postId, marker.commentServerId, null, null, 28), null, 6)
                        }
                        is NavigateToUnknown -> {
                            val pagerState = source as FeedPagerState
                            label = 1
                            if (FeedPagerState.scrollTo(0, pagerState, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        is NavigateToVideoStream -> {
                            val blogServerId = marker.blogServerId
                            // For example, a blogServerId of 7 gives the route VideoStream/7.
                            RouteNavigator.navigate(navigator, "VideoStream/$blogServerId", null, 6)
                        }
                    }
                } else if (label == 1) {
                    ResultKt.throwOnFailure(p1)
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            2 -> {
                // Returns whether the text was emitted. The result is false for the stop sentinel
                // or an inactive subscription, and true once emit completes, either directly or on
                // resume with label 1.
                var emitted = false
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    val collector = value as FlowCollector
                    val text = argument as String
                    // The stop sentinel is recognised by identity
                    if (text !== "stop_signal" && (source as ChannelSubscription).active) {
                        value = null
                        label = 1
                        if (collector.emit(text, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        emitted = true
                    }
                } else if (label == 1) {
                    ResultKt.throwOnFailure(p1)
                    emitted = true
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return emitted
            }
            3 -> {
                // Same as case 2, except that emission is blocked when the wrapper is disposed
                // rather than when a subscription is inactive.
                var emitted = false
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    val collector = value as FlowCollector
                    val text = argument as String
                    // The stop sentinel is recognised by identity
                    if (text !== "stop_signal" && !(source as SubscriptionWrapper).disposed) {
                        value = null
                        label = 1
                        if (collector.emit(text, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        emitted = true
                    }
                } else if (label == 1) {
                    ResultKt.throwOnFailure(p1)
                    emitted = true
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return emitted
            }
            4 -> {
                // Has two suspension points. Label 1 waits for the source, called with the
                // argument and this continuation; label 2 waits for emitting that call's result.
                // The collector stays in value across the first wait and is cleared before the
                // second.
                val collector: FlowCollector
                val item: Any?
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    collector = value as FlowCollector
                    val input = argument
                    val transform = source
                    value = collector
                    label = 1
                    item = (transform as (Any?, Any?) -> Any?).invoke(input, this)
                    if (item === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (label == 1) {
                    collector = value as FlowCollector
                    ResultKt.throwOnFailure(p1)
                    item = p1
                } else if (label == 2) {
                    ResultKt.throwOnFailure(p1)
                    return Unit
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                value = null
                label = 2
                if (collector.emit(item, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            5 -> {
                // Pairs the data source with the load result in a SubscriptionWrapperLambda and
                // emits it once to the collector.
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    val collector = value as FlowCollector
                    val loadResult = argument as PagingLoadResult
                    val dataSource = source as SessionDataSource
                    val wrapperLambda = SubscriptionWrapperLambda(dataSource, loadResult)
                    label = 1
                    if (collector.emit(wrapperLambda, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (label == 1) {
                    ResultKt.throwOnFailure(p1)
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            6 -> {
                // Builds the next PagingResult from the previous one, which is null on first load.
                // The steps are: create a page source, choose a page state, derive a refresh key,
                // cancel the previous jobs, and return a new result with a fresh job.
                val invalidator = source as PagingInvalidator
                val pagingSource: PageSource
                val previous: PagingResult?
                var state: PageState?
                if (label == 2) {
                    // Resumed after currentState: the source and the previous result were saved in
                    // value and argument before suspending.
                    pagingSource = value as PageSource
                    previous = argument as PagingResult?
                    ResultKt.throwOnFailure(p1)
                    state = p1 as PageState?
                } else {
                    val created: Any?
                    if (label == 0) {
                        ResultKt.throwOnFailure(p1)
                        previous = argument as PagingResult?
                        val previousSource = previous?.snapshot?.source
                        argument = previous
                        label = 1
                        created = PagingInvalidator.createSource(invalidator, previousSource, this)
                        if (created === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else if (label == 1) {
                        previous = argument as PagingResult?
                        ResultKt.throwOnFailure(p1)
                        created = p1
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    pagingSource = created as PageSource
                    // With no previous result there is no state to carry over, so the refresh key
                    // will also be null.
                    if (previous == null) {
                        state = null
                    } else {
                        val previousSnapshot = previous.snapshot
                        argument = previous
                        value = pagingSource
                        label = 2
                        val current = previousSnapshot.currentState(this)
                        if (current === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        state = current as PageState?
                    }
                }
                val pages: Collection<*>? = state?.pages
                // If the current state has no pages, the previous result's state is used instead,
                // but only when it has pages.
                if ((pages == null || pages.isEmpty()) && previous != null) {
                    val previousState = previous.state
                    if (previousState != null) {
                        val previousPages = previousState.pages
                        if (previousPages != null && !previousPages.isEmpty()) {
                            state = previousState
                        }
                    }
                }
                // If the chosen state has no anchor but the previous result's state does, the
                // previous state replaces it. This can override a current state that has pages.
                if (state?.anchorPosition == null) {
                    val previousAnchor = previous?.state?.anchorPosition
                    if (previousAnchor != null) {
                        state = previous?.state
                    }
                }
                val refreshKey: Int?
                if (state == null) {
                    refreshKey = null
                } else {
                    // Refresh key: anchor position minus half the page size, never below zero
                    val anchor = state.anchorPosition
                    // For example, anchor 50 with page size 20 gives 50 - 10 = 40, and anchor 5
                    // with page size 20 gives max(0, -5) = 0. Integer division makes page size 15
                    // count as 7. A state without an anchor gives a null key.
                    refreshKey = if (anchor != null) Math.max(0, anchor - state.config.pageSize / 2) else null
                    // The debug line is written only when the Paging tag is loggable at level 3,
                    // which is Log.DEBUG.
                    if (Build.ID != null && Log.isLoggable("Paging", 3)) {
                        Log.d("Paging", "Refresh key $refreshKey returned from PagingSource $pagingSource", null)
                    }
                }
                // The previous snapshot's job and the previous result's own job, if it has one,
                // are cancelled before the new result is returned.
                if (previous != null) {
                    (previous.snapshot.job as JobHandle).cancel(null)
                }
                if (previous != null) {
                    previous.job?.cancel(null)
                }
                val config = invalidator.config
                val remoteLoader = invalidator.holder.value as RemoteLoader
                // The snapshot receives the refresh key, the new source, the invalidator's config,
                // the remote loader from its holder, the chosen state, and the invalidator's
                // refresh as a callback.
                val snapshot = PageSnapshot(refreshKey, pagingSource, config, remoteLoader, state, invalidator::refresh)
                return PagingResult(snapshot, state, CoroutineLauncher.newJob())
            }
            7 -> {
                val invalidator = source as PagingInvalidator
                // Wraps the current snapshot's flow in an EventChannel and emits one
                // PagingLoadResult. It bundles that channel with a receiver on the invalidator, a
                // wrapper of the snapshot, and the shared default receiver.
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    val collector = value as FlowCollector
                    val current = argument as PagingResult
                    val upstream = current.snapshot.flow
                    val transform = EventTransform(2, null)
                    val channel = EventChannel(upstream, transform, 3)
                    val receiver = SourceReceiver(invalidator, invalidator.holder)
                    val snapshot = current.snapshot
                    val wrapper = ComposeWrapper(snapshot)
                    val defaultReceiver = DefaultReceivers.instance
                    val loadResult = PagingLoadResult(channel, receiver, wrapper, defaultReceiver)
                    label = 1
                    if (collector.emit(loadResult, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (label == 1) {
                    ResultKt.throwOnFailure(p1)
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // Builds the list state on the background dispatcher through withContext and
                // returns whatever withContext returns, whether that is the suspension marker or
                // the value. label is set to 1 first, so a later resume returns the value it
                // carries.
                if (label == 0) {
                    ResultKt.throwOnFailure(p1)
                    val items = value as List<*>
                    val extraState = argument as ListExtraState
                    val dispatcher = AppDispatchers.background
                    val viewModel = source as PostCommentsViewModel
                    val buildState = BuildListStateContinuation(viewModel, items, extraState, null)
                    value = null
                    label = 1
                    return CoroutineLauncher.withContext(dispatcher, buildState, this)
                } else if (label == 1) {
                    ResultKt.throwOnFailure(p1)
                    return p1
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }

}
