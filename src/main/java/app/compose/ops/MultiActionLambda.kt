/*
 * Packs three untyped captured values and an integer kind into one zero-argument function; invoke
 * picks a branch by kind, casts the captures to what that branch expects and runs it. The branches
 * share nothing but the three captures and are unrelated actions: list merging, certificate chain
 * mapping, queue playback, parameter maps, clipboard copy, selection handling, date picking, post
 * tracking and keyboard hiding. The kind and the order of the captures must match the branch's
 * casts, since a mismatch fails only when invoke runs.
 */
package app.compose.ops

import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.utils.diagnostics.logEvent
import Ci.ChangeSpacePanelVisibility
import Ci.Click
import Y0.m0_2
import kotlin.collections.CollectionsKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.os.Build
import java.time.LocalDate
import java.security.cert.Certificate
import java.security.cert.X509Certificate

/**
 * first, second and third carry no types here; each branch casts them itself, so a caller builds
 * one of these by choosing kind and putting the captures in that branch's order.
 */
class MultiActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Kinds 0 to 13 map to their own branch; every other value, including negatives, runs
     * invoke14.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> invoke0()
        1 -> invoke1()
        2 -> invoke2()
        3 -> invoke3()
        4 -> invoke4()
        5 -> invoke5()
        6 -> invoke6()
        7 -> invoke7()
        8 -> invoke8()
        9 -> invoke9()
        10 -> invoke10()
        11 -> invoke11()
        12 -> invoke12()
        13 -> invoke13()
        else -> invoke14()
    }

    private fun invoke0(): Any {
        val state = first as m0.a_2?
        val extraPages = second as m0.K0_2
        val ds = third as J_2
        // Only when state is non-null is extraPages adjusted, by c(state) minus t, and this
        // happens before its ids are collected below.
        if (state != null) {
            extraPages.a(extraPages.c(state) - extraPages.t)
        }
        val ownIds = v1.g_2.c(extraPages, null, extraPages.t, null)
        val firstOwnId = (CollectionsKt.X(ownIds) as x0.a_2?)?.a
        var sub = ds.f(firstOwnId)
        // With a first own id and a non-empty sub, the head of sub is dropped and an x0.a_2 built
        // from null and firstOwnId is placed in front of rest; otherwise sub is kept as returned
        // by ds.f.
        if (firstOwnId != null && sub.isNotEmpty()) {
            val firstCold = CollectionsKt.P(sub) as x0.a_2
            val rest = CollectionsKt.K(sub, 1)
            val holeId = x0.a_2(null, firstOwnId)
            sub = CollectionsKt.g0(kotlin.collections.z_2.c(holeId), rest)
        }
        return CollectionsKt.g0(ownIds, sub)
    }

    private fun invoke1(): Any {

        val holder = first as sc.h_2
        val chain = second as List<Certificate>
        val caArmoredBase = third as String

        // When holder.b is null the chain comes back unchanged; otherwise b.z with caArmoredBase
        // and the chain supplies the list, and every element is cast to X509Certificate, so a
        // non-X.509 entry throws.
        return (holder.b?.z(caArmoredBase, chain) ?: chain)
            .map {
                it as X509Certificate
            }
    }

    private fun invoke2() {
        val ro = first as app.resources2.ResourceAccessorHolder
        val ids = second as List<Rf.QueueItem>
        val id = third as Rf.QueueItem
        val player = ro.first as Jf.TelnetorAudioPlayer
        val queue = Jf.PlaybackQueue(ids, ro.second as String)
        // indexOf gives -1 when id is not in ids, which coerceAtLeast lifts to 0; e.g. a missing
        // id in a three-item list starts playback at index 0.
        player.playQueue(queue, ids.indexOf(id).coerceAtLeast(0), true, false)
        return
    }

    private fun invoke3(): Any {
        // Keys and values do not share names: subscriptionId goes under message_id and postId
        // under dialog_id, and any of the three values may be null.
        val blogUrl = first as String?
        val subscriptionId = second as String?
        val postId = third as String?

        return kotlin.collections.A_2.i(

            "blog_url" to blogUrl,

            "message_id" to subscriptionId,
            "dialog_id" to postId
        )

    }

    private fun invoke4() {
        val item = first as uicommon.ChatItemMessageViewState
        val expanded = second as m0.Z_2<Boolean>
        val onUiEvent = third as (Any) -> Unit
        // Expansion only toggles when the item has nested items, but the Click event is sent in
        // every case.
        if (item.items.isNotEmpty()) {
            expanded.value = !expanded.value
        }
        onUiEvent(Click(item))
        return
    }

    private fun invoke5() {
        val value = first as String?
        val coroutineScope = second as ac.B_2
        val context5 = third as m0_2
        c.a_2.Y0().logEvent("Verification.Code.Message.Copy")

        // The same value serves as both label and text of the clip, and it may be null.
        val clipboard = ClipData.newPlainText(value, value)

        // The clip is written by a SetClipCoroutine handed to ac.E_2.y with coroutineScope, after
        // the copy event has been logged.
        ac.E_2.y(
            coroutineScope,
            null,
            null,
            uicommon.SetClipCoroutine(context5, clipboard, null),
            3
        )
        return
    }

    private fun invoke6() {
        val subscriptionLevel = first as app.state.SubscriptionLevel
        val state = second as Bh.SubState
        val ownerBinding = third as m0.Z_2<Any?>
        // The chosen level is stored in ownerBinding before state.hide() is called.
        ownerBinding.value = subscriptionLevel
        state.hide()
        return
    }

    private fun invoke7() {
        val state = first as Bh.SubState
        val ownerRegistry: m0.Z0<Any?> = second as m0.Z_2<Any?>
        val onToggle = third as (Any) -> Unit
        val value = (ownerRegistry.value as app.state.SubscriptionLevel?)
        // onToggle runs only when a level is stored; state is hidden either way.
        if (value != null) {
            onToggle(value)
        }
        state.hide()
        return
    }

    private fun invoke8(): Any? {
        val self = first as sc.h_2
        val signed = second as sc.q_2
        val parsed = third as sc.a_2
        // Unlike invoke1, this branch has no fallback: self.b must be set, and the !! throws
        // NullPointerException when it is null.
        val pinned = self.b!!
        val pinnedHashes = signed.a()
        return pinned.z(parsed.h.d, pinnedHashes)
    }

    private fun invoke9() {
        val handler = first as Function2<Any?, Any?, Any?>
        val placedComp = second
        val placedInvalidation = third
        // Forwards both captures unchanged to the handler and drops its result.
        handler.invoke(placedComp, placedInvalidation)
        return
    }

    private fun invoke10() {
        val onUpdate = first as Function1<LocalDate, Unit>
        val updatedValue = second as LocalDate
        val state = third as ca.d_2
        // 1. Notify listener
        onUpdate.invoke(updatedValue)

        // 2. Handle Logic Based on Selection Mode
        val selection = state.b_2
        val current = selection.value as List<LocalDate>
        val mode = state.c.value as ca.e_2

        // None clears the selection, Single toggles the one date off when it is tapped again,
        // Multiple removes a date already present or adds it, and Period resets or extends a
        // range.
        val newSelection: List<LocalDate> = when (mode) {
            ca.e_2.None -> {
                kotlin.collections.J_2.a
            }

            ca.e_2.Single -> {
                if (updatedValue == current.firstOrNull()) {
                    kotlin.collections.J_2.a
                } else {
                    kotlin.collections.z_2.c(updatedValue)
                }
            }

            ca.e_2.Multiple -> {
                if (current.contains(updatedValue)) {
                    CollectionsKt.b0(current, updatedValue)
                } else {
                    CollectionsKt.f0(updatedValue, current)
                }
            }

            ca.e_2.Period -> {
                if (updatedValue.isBefore(j7.e_2.q0(current))) {
                    // A date before q0(current) starts a new one-day selection.
                    kotlin.collections.z_2.c(updatedValue)
                } else if (updatedValue.isAfter(j7.e_2.q0(current))) {
                    (0L..(updatedValue.toEpochDay() - (CollectionsKt.O(current) as LocalDate).toEpochDay()))
                        .map { (CollectionsKt.O(current) as LocalDate).plusDays(it) }
                } else if (updatedValue == j7.e_2.q0(current)) {
                    // Tapping the q0(current) date again clears the selection.
                    kotlin.collections.J_2.a
                } else {
                    current
                }
            }
        }

        // 3. Update Internal State once the change is confirmed
        if (newSelection != selection.value && state.a.invoke(newSelection) as Boolean) {
            // The && means state.a is asked only when the selection actually changed, and the
            // value is stored only if it returns true; onUpdate has already been told about the
            // date either way.
            selection.value = newSelection
        }
    }

    private fun invoke11() {
        val unit = first as PostUnit
        val tracker = second as Gf.PostTracker
        val onUnitClick = third as Function1<PostUnit, Unit>
        // Units without a url are neither tracked nor passed to onUnitClick.
        if (unit.url != null) {
            tracker.trackUnitClick(unit.type)
            onUnitClick.invoke(unit )
        }
        return
    }

    private fun invoke12() {
        val tracker = first as Gf.PostTracker
        val ownerPassBinding = second as Context
        val sourceV = third as app.post2.FeedPostViewState
        Gf.PostTracker.track(tracker.analytics, UIType.share, tracker.screen, tracker.blogUrl, tracker.postId)
        val post = sourceV.content
        // blogName and serverId are asserted with !!, so a post missing either throws after the
        // share event has already been tracked.
        j7.e_2.p0(
            ownerPassBinding,
            post.data.blogName!!,
            post.data.serverId!!
        )
        return
    }

    private fun invoke13() {
        val tracker = first as Gf.PostTracker
        val onSubscriptionClick = second as Function1<Any?, Unit>
        val uiState = third as app.post2.PostUiState
        Gf.PostTracker.track(
            tracker.analytics,
            UIType.subscription_button,
            tracker.screen,
            tracker.blogUrl,
            tracker.postId
        )
        // The subscription button event is tracked first, then the callback receives
        // uiState.subscription, which may be null.
        onSubscriptionClick.invoke(uiState.subscription)
        return
    }

    private fun invoke14() {
        val visibility = first as Hh.KeyboardState
        val state = second as Activity
        val cb = third as (Any) -> Unit
        // The keyboard is hidden only while the space panel is not visible; the event then asks
        // for the opposite of the current visibility, so true becomes false and false becomes
        // true.
        if (!visibility.isSpacePanelVisible) {
            // Hide the soft keyboard (type mask 8) with the controller matching the API level
            val window = state.window
            val decorView = state.window.decorView
            val keyboardController = c2.x_2(decorView)
            val sdk = Build.VERSION.SDK_INT
            (if (sdk >= 35) {
                c2.z0_2(window, keyboardController)
            } else if (sdk >= 30) {
                c2.y0_2(window, keyboardController)
            } else {
                c2.w0_2(window, keyboardController)
            }).g0(8)
        }
        cb(ChangeSpacePanelVisibility(!visibility.isSpacePanelVisible, false))
        return
    }
}
