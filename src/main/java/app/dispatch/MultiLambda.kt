/*
 * Packs twenty-three unrelated callbacks into one Function1: four untyped slots hold the captured
 * values, and kind picks which body invoke runs. Each body casts the slots and the argument back
 * to the types it needs, so whoever builds an instance must put values in exactly the slot order
 * that body reads, or a cast throws ClassCastException. The bodies cover animation and frame
 * stepping, appending normalized text into spans, a preference-backed id-to-group store, summing
 * packed sizes, starting video tasks, registering navigation destinations, filling a comment
 * entity from a server response, and reacting to menu, storage and link clicks. Instances hold
 * nothing beyond the read-only slots, so anything that must last between calls lives in the
 * captured Ref boxes and state holders. Most bodies return Unit; a few return null or an object
 * they build, which becomes the result of invoke.
 */
package app.dispatch

import B.L_2
import B.P_2
import B.e_2
import B.f_2
import B.m_2
import B.o
import android.content.Context
import android.widget.FrameLayout
import callbacks.InputCallbacks
import comments.CommentContext
import comments.CommentEntity
import comments.CommentFlag
import comments.CommentPlacement
import commentsync.CommentSyncContext
import commentsync.ContentConverter
import effects.DisposeEffects
import flowscreens.FlowLastRoute
import flowscreens.FlowNextRoute
import flowscreens.FlowScreenContent
import flowscreens.FlowStartRoute
import fragmenthost.FragmentHostController
import fragmenthost.FragmentHostState
import groupflow.GroupFlowModel
import groupscreens.GroupFollowRoute
import groupscreens.GroupLastRoute
import groupscreens.GroupNextRoute
import groupscreens.GroupScreenContent
import groupscreens.GroupStartRoute
import hostflow.HostFlowActions
import hostflow.HostFlowModel
import hostscreens.HostLastRoute
import hostscreens.HostNextRoute
import hostscreens.HostScreenContent
import hostscreens.HostStartRoute
import hostscreens.StartDestinationContent
import kotlin.jvm.internal.Ref
import playback.PlaybackState
import app.ui.compose.PopupMenuItem
import prefs.IdGroupStore
import requests.InFlightRequest
import richtext.LinkTextState
import rootactions.ComplainAboutStream
import shared.Statics
import stackscreens.StackFollowRoute
import stackscreens.StackLastRoute
import stackscreens.StackNextRoute
import stackscreens.StackScreenContent
import stackscreens.StackStartRoute
import storage.StorageLocation
import storageselect.StorageSelectState
import storageselect.StorageSelected
import streamlist.StreamListContent
import to.telnetor.android.analytics.VideoStreamAnalytics
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.domain.interactors.SharedRequestsInteractor
import to.telnetor.android.domain.interactors.UsersInteractor
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.profile.screens.storage.StorageSelectViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.trial.TrialViewModel
import to.telnetor.android.ui.videostream.VideoStreamState
import to.telnetor.android.utils.diagnostics.DiagnosticsEvents
import videoview.VideoErrorTask
import videoview.VideoPositionTask
import videoview.VideoViewController
import videoview.VideoViewState

/**
 * captured1 to captured4 are positional slots whose meaning depends on kind; kinds 0 through 21
 * each have their own branch, and any other value, negative ones included, runs the final
 * link-click branch.
 */
class MultiLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    // The Int argument is not stored; this form always builds kind 6.
    constructor(
        coeffs: ArrayList<Int>?,
        counts: Ref.IntRef,
        list: List<*>,
        ignored: Int,
        args: M.o,
    ) : this(coeffs, counts, list, args, 6)

    /**
     * Builds kind 14 but stores onUpdate in captured3 and placement in captured4, the reverse of
     * the parameter order, because those are the slots branch 14 reads them from.
     */
    constructor(
        response: PostCommentResponse,
        sync: CommentSyncContext,
        placement: CommentPlacement,
        onUpdate: Function1<*, *>?,
    ) : this(response, sync, onUpdate, placement, 14)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 runs f_2.w on the loop with the animation's state, then gets a value from
            // anim.c for the loop's current e value and compares the two.
            0 -> {
                val anim = captured1 as e_2
                val values = captured2 as o
                val onShown = captured3 as Function1<Any?, Any?>?
                val finishMark = captured4 as Ref.BooleanRef
                val loop = p1 as m_2
                val state = anim.c
                f_2.w(loop, state)
                val closedF = loop.e
                val newDst = anim.c(closedF.value)
                // Only a changed value is written to both holders, followed by loop.a() and
                // finishMark set to true; on the unchanged path finishMark keeps whatever the
                // caller left in it. On either path a non-null onShown runs exactly once.
                if (newDst != closedF.value) {
                    state.b_2.value = newDst
                    values.b_2.value = newDst
                    onShown?.invoke(anim)
                    loop.a()
                    finishMark.element = true
                } else {
                    onShown?.invoke(anim)
                }
                Unit
            }
            // Kind 1 steps every entry of driver.a. It measures progress from the override State's
            // value when clockState holds one, and from the clock value p1 otherwise, while any
            // restart below always takes the raw clock as the new start time.
            1 -> {
                val clockState: androidx.compose.runtime.State = captured1 as androidx.compose.runtime.MutableState
                val driver = captured2 as P_2
                val msBox = captured3 as Ref.FloatRef
                val scope = captured4 as kotlinx.coroutines.CoroutineScope
                val clock = p1 as Long
                val override = clockState.value as androidx.compose.runtime.State?
                val projected = if (override != null) (override.value as Number).toLong() else clock
                val startTime = driver.c
                val list = driver.a
                // Long.MIN_VALUE in driver.c means no start time has been recorded yet. That case,
                // or any change in the value f_2.p derives from the scope, restarts the timeline:
                // the start moves to this clock value and every entry gets g = true, so its offset
                // is taken again below.
                if (startTime == Long.MIN_VALUE || msBox.element != f_2.p(scope.J())) {
                    driver.c = clock
                    val content = list.a
                    val size = list.c
                    for (i in 0 until size) {
                        (content[i] as L_2).g = true
                    }
                    msBox.element = f_2.p(scope.J())
                }
                val ms = msBox.element
                // With ms equal to 0 no division is done: each entry is set straight to a.e.c and
                // flagged to restart, and driver.d is not written on this path.
                if (ms == 0f) {
                    val content = list.a
                    val size = list.c
                    for (i in 0 until size) {
                        val a = content[i] as L_2
                        val force = a.e.c
                        a.d.value = force
                        a.g = true
                    }
                } else {
                    // Elapsed time divided by ms, truncated toward zero. Example: projected
                    // 1810000, driver.c 1000000 and ms 16000 give 810000 / 16000 = 50.625, so
                    // frames is 50.
                    val frames = ((projected - driver.c) / ms).toLong()
                    val content = list.a
                    val size = list.c
                    var done = true
                    for (i in 0 until size) {
                        val a = content[i] as L_2
                        // Entries whose f is already true are skipped. A flagged entry records the
                        // current frames in h, so its own advance starts at 0; with h at 40 and
                        // frames at 50 the entry is evaluated at 10, and f takes a.e.e's answer
                        // for that advance.
                        if (!a.f) {
                            a.i.b_2.value = false
                            if (a.g) {
                                a.g = false
                                a.h = frames
                            }
                            val framesAdvance = frames - a.h
                            val valueCurrent = a.e.f(framesAdvance)
                            a.d.value = valueCurrent
                            a.f = a.e.e(framesAdvance)
                        }
                        if (!a.f) {
                            done = false
                        }
                    }
                    // driver.d is true while at least one entry is still unfinished after this
                    // step, and false once all are finished, which includes an empty list.
                    driver.d.value = !done
                }
                Unit
            }
            // Kind 2 appends one text run to the builder and to the span tree of the last
            // paragraph. Text whose innermost open tag is ul or ol, or a tag contained in C9.b.b,
            // is ignored.
            2 -> {
                val openedTags = captured1 as ArrayList<*>
                val sb = captured2 as StringBuilder
                val paragraphs = captured3 as ArrayList<*>
                val currentSpan = captured4 as Ref.ObjectRef<Any?>
                val text = p1 as String
                val pair = openedTags.lastOrNull() as Pair<*, *>?
                val lastTag = if (pair != null) pair.first as String? else null
                if (lastTag == "ul" || lastTag == "ol") {
                    Unit
                } else if ((C9.b.b as Iterable<*>).contains(lastTag)) {
                    Unit
                } else {
                    // leading whitespace is dropped at the start of the text or after whitespace
                    val trimStart = sb.lastOrNull() == null ||
                        sb.lastOrNull()?.isWhitespace() == true ||
                        sb.lastOrNull() == '\n'
                    val cleared = Regex("\\s+").replace(
                        text.replace('\u00A0', ' ').replace('\n', ' '),
                        " ",
                    )
                    val normalized = if (trimStart) cleared.trimStart() else cleared
                    val result = v9.c_2.b_2.b(normalized)
                    // An empty result from v9.c_2.b_2.b leaves both the builder and the spans
                    // untouched.
                    if (result.isEmpty()) {
                        Unit
                    } else {
                        sb.append(result)
                        // paragraphs must not be empty here, or last() throws
                        // NoSuchElementException.
                        val paragraph = paragraphs.last() as A9.a_2
                        // currentSpan carries over between calls. The first text creates a span
                        // and goes into that span's own e; once the span has children, each
                        // further text becomes a new child span instead.
                        var span = currentSpan.element as z9.c_2?
                        if (span == null) {
                            span = z9.c_2(paragraph, null, null, 0L, null, null, 251)
                        }
                        val children = span.b
                        if (children.isEmpty()) {
                            span.r(span.e + result)
                        } else {
                            val next = z9.c_2(paragraph, null, null, 0L, null, null, 251)
                            next.e = result
                            children.add(next)
                        }
                        // A newly created span is stored in currentSpan and added to the
                        // paragraph's list only once, so later runs extend it rather than adding
                        // siblings.
                        if (currentSpan.element == null) {
                            currentSpan.element = span
                            paragraph.a.add(span)
                        }
                        Unit
                    }
                }
            }
            // Kind 3 takes delta as the loop's e value minus the amount already processed.
            3 -> {
                val processed = captured1 as Ref.FloatRef
                val cache = captured2 as F.W0_2
                val box = captured3 as F.B1_2
                val callback = captured4 as F.O0_2
                val time = p1 as m_2
                val delta = (time.e.value as Number).toFloat() - processed.element
                // When F.J0_2.a(delta) is false, cache.c(box, delta) is subtracted from delta; if
                // F.J0_2.a is also false for that remainder, time.a() runs and invoke returns
                // without calling callback. Otherwise processed grows by the whole delta, not by
                // the part cache.c returned.
                if (!F.J0_2.a(delta)) {
                    if (!F.J0_2.a(delta - cache.c(box, delta))) {
                        time.a()
                        return Unit
                    }
                    processed.element += delta
                }
                // callback receives processed even when delta was not added, and a true answer
                // from it also ends with time.a().
                if (callback.invoke(processed.element) as Boolean) {
                    time.a()
                }
                Unit
            }
            // Kind 4 records id under groupKey in the preference store and always returns null.
            4 -> {
                val store = captured1 as IdGroupStore
                val id = captured2 as String
                val groupName = captured3 as String
                val groupKey = captured4 as o2.d_2
                val prefs = p1 as o2.b
                val zero: Long = 0L
                // Seeing the same id as LAST_ID again does not count it twice. It is only moved,
                // by removing it and adding it to groupKey's set, when the group key found for it
                // has a name other than groupName.
                if ((Statics.readPreference(prefs, IdGroupStore.LAST_ID, "") as String) == id) {
                    val currentKey = store.findGroupKey(prefs, id)
                    if (currentKey != null && currentKey.a != groupName) {
                        synchronized(store) {
                            store.removeId(prefs, id)
                            // Stored sets are copied into a new HashSet before being changed and
                            // then written back with prefs.e, so the set read from the store is
                            // never modified in place.
                            val updated = HashSet<Any?>(
                                Statics.readPreference(prefs, groupKey, HashSet<Any?>()) as Collection<*>
                            )
                            updated.add(id)
                            prefs.e(groupKey, updated)
                        }
                    }
                } else {
                    // A new id raises the stored count, which reads as 0 when it is missing.
                    val countKey = IdGroupStore.ID_COUNT
                    var total = Statics.readPreference(prefs, countKey, zero) as Long
                    // at the limit the smallest stored id is evicted from its group
                    if (total + 1L == 30L) {
                        // The count is read again under the lock, and the eviction adjusts that
                        // fresh value. Example: with 29 stored, the smallest id is removed and 28
                        // is written, then the add below writes 29, so the count holds at 29 once
                        // full.
                        synchronized(store) {
                            val current = Statics.readPreference(prefs, countKey, zero) as Long
                            var minKeyName = ""
                            var minGroup: Set<*> = HashSet<Any?>()
                            var minId: String? = null
                            for (entry in prefs.a().entries) {
                                val value = entry.value
                                if (value is Set<*>) {
                                    for (candidate in value as Set<String>) {
                                        // The scan covers every Set-valued preference and keeps
                                        // the smallest id by String.compareTo, which compares
                                        // character codes, so "10" is chosen before "9"; when ids
                                        // are equal the first one found is kept.
                                        if (minId != null && minId.compareTo(candidate) <= 0) {
                                            continue
                                        }
                                        minKeyName = (entry.key as o2.d_2).a
                                        minId = candidate
                                        minGroup = value
                                    }
                                }
                            }
                            val trimmed = HashSet<Any?>(minGroup)
                            trimmed.remove(minId)
                            prefs.e(P5.i_2.c0(minKeyName), trimmed)
                            total = current - 1L
                            prefs.d(IdGroupStore.ID_COUNT, total)
                        }
                    }
                    // The new id goes into a copy of groupKey's set before the count and LAST_ID
                    // are written; if the id is already in that set the set keeps its size, but
                    // the count still rises.
                    val updated = HashSet<Any?>(
                        Statics.readPreference(prefs, groupKey, HashSet<Any?>()) as Collection<*>
                    )
                    updated.add(id)
                    prefs.e(groupKey, updated)
                    prefs.d(IdGroupStore.ID_COUNT, total + 1L)
                    prefs.d(IdGroupStore.LAST_ID, id)
                }
                null
            }
            // Kind 5 ignores p1 and returns a TrialViewModel built from the four strings in slot
            // order.
            5 -> {
                val a = captured1 as String
                val b = captured2 as String
                val c = captured3 as String
                val d = captured4 as String
                TrialViewModel(a, b, c, d)
            }
            // Kind 6 sums one 32-bit half of each packed Long from wArgs.e: the low half when
            // args.q is Vertical, the high half otherwise. Example: 0x0000006400000032 adds 0x32 =
            // 50 when vertical and 0x64 = 100 otherwise.
            6 -> {
                val coeffs = captured1 as MutableList<Int>?
                val counts = captured2 as Ref.IntRef
                val list = captured3 as List<*>
                val args = captured4 as M.o
                val wArgs = p1 as N.m0_2
                val r = wArgs.e
                // A null wArgs.e gives zero iterations, so a sum of 0 is still appended.
                val c = r?.b() ?: 0
                var currentSize = 0
                for (i in 0 until c) {
                    val sizePacked: Long = if (args.q == F.X0_2.Vertical) {
                        (wArgs.e?.c(i) ?: 0L) and 0xffffffffL
                    } else {
                        (wArgs.e?.c(i) ?: 0L) shr 32
                    }
                    currentSize += sizePacked.toInt()
                }
                // When coeffs is null the sum is discarded. counts goes up by one on each call
                // while it differs from list.size, so starting from below it stops at list.size.
                coeffs?.add(currentSize)
                if (counts.element != list.size) {
                    counts.element++
                }
                Unit
            }
            // Kind 7 ignores p1 and passes a VideoErrorTask built from the four captured values to
            // ac.E_2.y, together with the application's appScope rather than any captured scope.
            7 -> {
                val controller = captured1 as VideoViewController
                val target = captured2 as D.Z_2
                val request = captured3 as C6.d_2
                val source = captured4 as d6.d_2
                ac.E_2.y(
                    Statics.application().appScope,
                    Mf.a_2.b,
                    null,
                    VideoErrorTask(controller, target, request, source, null),
                    2,
                )
                Unit
            }
            // Kind 8 passes the coordinates from p1 into a VideoPositionTask on the captured scope
            // and stores the returned value in state.positionJob, replacing whatever an earlier
            // call stored there.
            8 -> {
                val state = captured1 as VideoViewState
                val scope = captured2 as kotlinx.coroutines.CoroutineScope
                val positionState = captured3 as androidx.compose.runtime.MutableState
                val shownState = captured4 as androidx.compose.runtime.State
                val coords = p1 as v1.y_2
                state.positionJob = ac.E_2.y(
                    scope,
                    null,
                    null,
                    VideoPositionTask(state, positionState, coords, scope, shownState, null),
                    3,
                )
                Unit
            }
            // Kind 9 writes a new C5.r_2 value into textState.c and then returns a DisposeEffects
            // built on the same textState, not Unit.
            9 -> {
                val textState = captured1 as N.V_2
                val layout = captured2 as N.I_2
                val textLayout = captured3 as V0.p0_2
                val owner = captured4 as N.n0_2
                textState.c = C5.r_2(layout, textLayout, owner)
                DisposeEffects(5, textState)
            }
            // Kind 10 creates a new FrameLayout on each call, attaches the host to it with the
            // current visible flag, and returns that view; hostState.visibleState must hold a
            // Boolean.
            10 -> {
                val host = captured1 as FragmentHostController
                val navController = captured2 as androidx.navigation.NavHostController
                val fragments = captured3 as androidx.fragment.app.b
                val hostState = captured4 as FragmentHostState
                val context = p1 as Context
                val view1 = FrameLayout(context)
                host.attach(navController, fragments, view1, hostState.visibleState.value as Boolean)
                view1
            }
            // Kind 11 adds three destinations to the builder in the order start, next, last, each
            // keyed by its route class with an empty map as the third argument. The next and last
            // contents differ only in their trailing 0 or 1.
            11 -> {
                val model = captured1 as HostFlowModel
                val navController = captured2 as androidx.navigation.NavHostController
                val onClose = captured3 as Function0<*>
                val actions = captured4 as HostFlowActions
                val builder = p1 as b4.C_2
                val startContent = u0.b(
                    StartDestinationContent(model, navController, onClose, actions, 0),
                    true,
                    -1870835895,
                )
                val provider = builder.g
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        HostStartRoute::class,
                        emptyMap(),
                        startContent,
                    )
                )
                val nextContent = u0.b(HostScreenContent(model, actions, navController, 0), true, -356904974)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        HostNextRoute::class,
                        emptyMap(),
                        nextContent,
                    )
                )
                val lastContent = u0.b(HostScreenContent(model, actions, navController, 1), true, 544162961)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        HostLastRoute::class,
                        emptyMap(),
                        lastContent,
                    )
                )
                Unit
            }
            // Kind 12 only returns S.G_2() unless selection.b() is true.
            12 -> {
                val selection = captured1 as S.b0_2
                val session = captured2 as n1.v_2
                val request = captured3 as n1.u_2
                val options = captured4 as n1.j_2
                if (selection.b()) {
                    // input.f receives the callback before the active object exists; ref is filled
                    // afterwards, and the same object is stored in session.b and selection.e.
                    val d2 = selection.d
                    val v = selection.v
                    val w = selection.w
                    val ref = Ref.ObjectRef<Any?>()
                    val callback = InputCallbacks(d2, v, ref, 18)
                    val input = session.a
                    input.f(request, options, callback, w)
                    val active = n1.z_2(session, input)
                    session.b.set(active)
                    // the callback reads the active session through this reference
                    ref.element = active
                    selection.e = active
                }
                S.G_2()
            }
            // Kind 13 repeats kind 11's pattern for the Flow routes (start, next, last), with the
            // two FlowScreenContent values told apart by 0 and 1.
            13 -> {
                val navController = captured1 as androidx.navigation.NavHostController
                val screenState = captured2 as P4.k_2
                val onFirst = captured3 as Function0<*>
                val onSecond = captured4 as Function0<*>
                val builder = p1 as b4.C_2
                val startContent = u0.b(
                    StartDestinationContent(navController, screenState, onFirst, onSecond, 4),
                    true,
                    1220616867,
                )
                val provider = builder.g
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        FlowStartRoute::class,
                        emptyMap(),
                        startContent,
                    )
                )
                val nextContent = u0.b(FlowScreenContent(screenState, navController, 0), true, -492405606)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        FlowNextRoute::class,
                        emptyMap(),
                        nextContent,
                    )
                )
                val lastContent = u0.b(FlowScreenContent(screenState, navController, 1), true, -1329200549)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        FlowLastRoute::class,
                        emptyMap(),
                        lastContent,
                    )
                )
                Unit
            }
            // Kind 14 copies a server comment into entity and sets placement and calls onUpdate
            // only at the end, so the callback gets an entity with every field already filled.
            14 -> {
                val response = captured1 as PostCommentResponse
                val sync = captured2 as CommentSyncContext
                val placement = captured4 as CommentPlacement
                val onUpdate = captured3 as Function1<Any?, Any?>?
                val entity = p1 as CommentEntity
                val id = response.id
                entity.serverId = id
                entity.intId = response.intId
                entity.parentId = response.parentId
                // server times are in seconds
                entity.createdAt = response.createdAt * 1000L
                entity.updatedAt = response.updatedAt * 1000L
                val db: AppDatabase = sync.db
                // The author and the reply-to user are upserted into db and referenced by their
                // local _id; with no replyToUser the field is set to null.
                entity.authorId = UsersInteractor.upsertUser(db, response.author, null)._id
                entity.postServerId = response.post.id
                // postServerId comes from the response, while postId is taken from the sync
                // target's local post.
                val target = sync.target
                entity.postId = target.post._id
                entity.content = ContentConverter.convert(
                    db,
                    CommentContext(target.post, sync.user, target.blog),
                    response.data,
                )
                entity.flags.set(CommentFlag.IS_BLOCKED, response.isBlocked)
                entity.flags.set(CommentFlag.IS_DELETED, response.isDeleted)
                entity.flags.set(CommentFlag.IS_UPDATED, response.isUpdated)
                entity.replyCount = response.replyCount
                entity.replyId = response.replyId
                val replyToUser: UserResponse? = response.replyToUser
                entity.replyToUserId = if (replyToUser != null) {
                    UsersInteractor.upsertUser(db, replyToUser, null)._id
                } else {
                    null
                }
                // locally changed reactions are not overwritten by the server copy
                if (!sync.localReactions.contains(id)) {
                    // associate keeps the last count for a repeated type, so counters A:2 then A:5
                    // give A to 5. Names missing from serverNameMap leave the reaction null.
                    val counters = response.reactionCounters.associate { it.type to it.count }
                    entity.reactionCounters = counters.toMutableMap()
                    entity.authorReaction = ReactionType.serverNameMap[response.reacted.author] as ReactionType?
                    entity.actorReaction = ReactionType.serverNameMap[response.reacted.actor] as ReactionType?
                }
                entity.placement = placement
                onUpdate?.invoke(entity)
                Unit
            }
            // Kind 15 applies the chosen item's numeric value to both the playback speed and the
            // slider, gives haptic feedback, and closes the menu by setting expanded to false.
            15 -> {
                val playback = captured1 as PlaybackState
                val sliderState = captured2 as m0.d0_2
                val haptic = captured3 as N0.a_2
                val expanded = captured4 as androidx.compose.runtime.MutableState
                val item = p1 as PopupMenuItem
                val size = (item.value as Number).toFloat()
                playback.speed.f(size)
                sliderState.i((item.value as Number).toFloat())
                haptic.a(0)
                expanded.value = false
                Unit
            }
            // Kind 16 registers four Stack destinations: start, next, follow and last. Next and
            // follow pass 0 and 1, while last uses the two-argument StackScreenContent form with
            // messaging first.
            16 -> {
                val navController = captured1 as androidx.navigation.NavHostController
                val messaging = captured2 as com.google.firebase.messaging.q_2
                val onFirst = captured3 as Function0<*>
                val onSecond = captured4 as Function0<*>
                val builder = p1 as b4.C_2
                val startContent = u0.b(
                    StartDestinationContent(navController, messaging, onFirst, onSecond, 5),
                    true,
                    -1740204398,
                )
                val provider = builder.g
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        StackStartRoute::class,
                        emptyMap(),
                        startContent,
                    )
                )
                val nextContent = u0.b(StackScreenContent(navController, messaging, 0), true, -2053281605)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        StackNextRoute::class,
                        emptyMap(),
                        nextContent,
                    )
                )
                val followContent = u0.b(StackScreenContent(navController, messaging, 1), true, -1280239654)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        StackFollowRoute::class,
                        emptyMap(),
                        followContent,
                    )
                )
                val lastContent = u0.b(StackScreenContent(messaging, navController), true, -507197703)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        StackLastRoute::class,
                        emptyMap(),
                        lastContent,
                    )
                )
                Unit
            }
            // Kind 17 registers four Group destinations, with GroupScreenContent given 0, 1 and 2
            // for next, follow and last.
            17 -> {
                val navController = captured1 as androidx.navigation.NavHostController
                val groupModel = captured2 as GroupFlowModel
                val onFirst = captured3 as Function0<*>
                val onSecond = captured4 as Function0<*>
                val builder = p1 as b4.C_2
                val startContent = u0.b(
                    StartDestinationContent(navController, groupModel, onFirst, onSecond, 6),
                    true,
                    636170883,
                )
                val provider = builder.g
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        GroupStartRoute::class,
                        emptyMap(),
                        startContent,
                    )
                )
                val nextContent = u0.b(GroupScreenContent(groupModel, navController, 0), true, -479287942)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        GroupNextRoute::class,
                        emptyMap(),
                        nextContent,
                    )
                )
                val followContent = u0.b(GroupScreenContent(groupModel, navController, 1), true, 2010176059)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        GroupFollowRoute::class,
                        emptyMap(),
                        followContent,
                    )
                )
                val lastContent = u0.b(GroupScreenContent(groupModel, navController, 2), true, 204672764)
                builder.d(
                    c4.i_2(
                        provider.b(c4.h_2::class.java) as c4.h_2,
                        GroupLastRoute::class,
                        emptyMap(),
                        lastContent,
                    )
                )
                Unit
            }
            // Kind 18 calls continuation.a(null) before touching the map, so that call happens
            // even when the entry already belongs to another request.
            18 -> {
                val continuation: ac.t0_2 = captured1 as ac.r_2
                val interactor = captured2 as SharedRequestsInteractor
                val request = captured3 as InFlightRequest
                val key = captured4 as String
                continuation.a(null)
                // the entry is dropped only while it still belongs to this request
                synchronized(interactor.inFlight) {
                    if (request == (interactor.inFlight.c as Tb.g_2).get(key)) {
                        interactor.inFlight.u(key)
                    }
                }
                Unit
            }
            // Kind 19 forwards the list scope from p1 and the four captured values to
            // StreamListContent.streamItems.
            19 -> {
                val state = captured1 as VideoStreamState
                val action = captured2 as Function0<*>
                val itemAction = captured3 as Function1<*, *>
                val navController = captured4 as androidx.navigation.NavHostController
                val scope = p1 as L.i_2
                StreamListContent.streamItems(scope, state, action, itemAction, navController)
                Unit
            }
            // Kind 20 first logs the click, with details such as stream=s1,blog=b1 plus page=
            // followed by the page's string form, and then sends ComplainAboutStream with the
            // stream id.
            20 -> {
                val streamServerId = captured1 as String
                val blogServerId = captured2 as String
                val page = captured3 as VideoStreamAnalytics.Page
                val rootViewModel = captured4 as RootViewModel
                DiagnosticsEvents.logEvent(
                    Statics.diagnostics(),
                    "VideoStream.ClickComplain",
                    0L,
                    "stream=" + streamServerId + ",blog=" + blogServerId,
                    "page=" + page,
                    0L,
                    18,
                )
                rootViewModel.onAction(ComplainAboutStream(streamServerId))
                Unit
            }
            // Kind 21 always gives haptic feedback, but choosing the location already in
            // state.selected neither sends StorageSelected nor sets changed.
            21 -> {
                val haptic = captured1 as N0.a_2
                val state = captured2 as StorageSelectState
                val viewModel = captured3 as StorageSelectViewModel
                val changed = captured4 as androidx.compose.runtime.MutableState
                val location = p1 as StorageLocation
                haptic.a(0)
                if (location == state.selected) {
                    Unit
                } else {
                    viewModel.onAction(StorageSelected(location))
                    changed.value = true
                    Unit
                }
            }
            else -> {
                // Every remaining kind treats p1 as an offset and uses the first item
                // screen.text.b returns for the range from that offset to itself.
                val screen = captured1 as LinkTextState
                val onError = captured2 as Function0<*>?
                val onShown = captured3 as Function1<Any?, Any?>?
                val context = captured4 as Context
                val tag = p1 as Int
                val link = screen.text.b(tag, tag).firstOrNull() as i1.f_2?
                if (link != null) {
                    val url = link.a as String
                    // A true return from onShown skips the fallback call; when onShown is null or
                    // returns false, com.bumptech.glide.c_2.n0 runs with the context and the URL.
                    if (onShown == null || !(onShown.invoke(url) as Boolean)) {
                        com.bumptech.glide.c_2.n0(context, url)
                    }
                } else {
                    // With no item at that offset, onError runs if it was given.
                    onError?.invoke()
                }
                Unit
            }
        }
    }
}
