/*
 * Runs one of six behaviours chosen by kind each time a value arrives, with receiver, first,
 * second and third cast to whatever that behaviour needs. Kind 0 moves one of three counters per
 * action and copies whether each is above zero into a shared state object. Kind 1 shifts a packed
 * press position by padding. Kind 2 applies or resets modifier state from a flag. Kind 3 cancels
 * the previous launched job before launching the next, kind 4 turns a month count into epoch
 * millis, and any other kind finishes a complaint send. A wrong argument type for a kind fails
 * with ClassCastException at its cast.
 */
package app.callbacks2

import app.complaint.ComplaintUiState
import app.complaint.SendResult
import app.events2.ShowAlert
import app.reactions2.ComplaintObject
import app.ui.helpers.AppHelpers
import java.time.LocalDate
import to.telnetor.android.ui.complaint.ComplaintViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * Each instance serves a single kind, and its four slots are read-only vals holding that kind's
 * inputs.
 */
class CollectorBlock(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : dc.j_2<Any?> {
    override suspend fun a(value: Any?) {
        when (kind) {
            0 -> {
                val action = value as H.i_2
                val preroll = receiver as ya.H_2
                val auction = first as ya.H_2
                val multiplySubtract = second as ya.H_2

                // Each listed action type moves one counter by one; any other type falls through
                // the when, which has no else, and leaves all three unchanged.
                when (action) {
                    is H.m_2 -> preroll.a++
                    is H.n -> preroll.a--
                    is H.l_2 -> preroll.a--
                    is H.g_2 -> auction.a++
                    is H.h_2 -> auction.a--
                    is H.d_2 -> multiplySubtract.a++
                    is H.e_2 -> multiplySubtract.a--
                }

                // A flag stays on while its counter is above zero, so two increments and then one
                // decrement (2, then 1) keep it on; only reaching 0 turns it off.
                val prerollEnabled = preroll.a > 0
                val auctionEnabled = auction.a > 0
                val multiplySubtractEnabled = multiplySubtract.a > 0
                val state = third as D.S_2

                // changed records whether any of H, J or K was rewritten, so X0.f_2.m runs at most
                // once per action and not at all when every flag already matched.
                var changed = false
                if (state.H != prerollEnabled) {
                    state.H = prerollEnabled
                    changed = true
                }
                if (state.J != auctionEnabled) {
                    state.J = auctionEnabled
                    changed = true
                }
                if (state.K != multiplySubtractEnabled) {
                    state.K = multiplySubtractEnabled
                    changed = true
                }

                if (changed) {
                    X0.f_2.m(state)
                }
            }
            1 -> {
                val action = value as H.i_2
                val paddingValues = second as J.i0_2
                val scope = receiver as v1.e_2

                // Only this action type carries a position; every other action is ignored.
                if (action is H.m_2) {
                    val packedOffset = action.a
                    // The top padding, and the start padding that also depends on third, each pass
                    // through scope.c0 before being taken off the press coordinates.
                    val topPx = scope.c0(paddingValues.b)
                    val startPadding = androidx.compose.foundation.layout.a_2.f(paddingValues, third as v1.t_2)
                    val startPx = scope.c0(startPadding)

                    // The press position is packed as x in the high and y in the low 32 bits.
                    val left = Float.fromBits((packedOffset shr 32).toInt())
                    val top = Float.fromBits((packedOffset and 0xffffffffL).toInt())

                    // Example: a press at (120, 80) with start 16 and top 24 becomes (104, 56),
                    // then is repacked with x in the high and y in the low 32 bits.
                    val adjustedLeft = left - startPx
                    val adjustedTop = top - topPx
                    val adjustedOffset = (adjustedLeft.toRawBits().toLong() shl 32) or
                            (adjustedTop.toRawBits().toLong() and 0xffffffffL)

                    val job = first as z9.o
                    job.e(adjustedOffset, null)
                    ac.E_2.j(z9.n(job, adjustedOffset, null))
                }
            }
            2 -> {
                val enabled = value as Boolean
                val paddingValues = second as d0.b0_2
                val modifierState = receiver as S.b0_2

                // Both the incoming flag and modifierState.b() must be true; if either is false
                // the state goes to S.X_2.o instead.
                if (enabled && modifierState.b()) {
                    S.X_2.w(
                        first as n1.v_2,
                        modifierState,
                        paddingValues.m(),
                        third as n1.j_2,
                        paddingValues.b_2,
                    )
                } else {
                    S.X_2.o(modifierState)
                }
            }
            3 -> {
                // track.a holds the job from the previous call; on the first call it is null, so
                // nothing is cancelled.
                val track = receiver as ya.J_2
                val job = track.a as kotlinx.coroutines.Job?

                // Cancel the previous block and wait for it before starting the next one.
                if (job != null) {
                    val cause = ec.q_2()
                    job.a(cause)
                    job.O()
                }

                // The new job is stored back into track.a, so the next value cancels and waits for
                // it before its own block starts.
                track.a = ac.E_2.y(
                    first as kotlinx.coroutines.CoroutineScope,
                    null,
                    ac.D_2.UNDISPATCHED,
                    ec.k_2(
                        second as ec.n,
                        third as dc.j_2<Any?>,
                        value,
                        null,
                    ),
                    1,
                )
            }
            4 -> {
                val startOffset = (receiver as L.A_2).e
                // The count splits into whole years and a 1-based month: 26 gives a year offset of
                // 2 and month 3; a negative count gives a month below 1, which LocalDate.of
                // rejects.
                val startYearOffset = startOffset.b.h() / 12
                val startMonthOffset = startOffset.b.h() % 12 + 1
                val callback = first as (Long) -> Unit
                val locale = second as j0.H_2
                val yearRange = third as IntRange
                // The year offset is added to the first year of the range, and the date is always
                // the first day of that month.
                val year = yearRange.first + startYearOffset
                val model = locale as j0.J_2
                val date = LocalDate.of(year, startMonthOffset, 1)
                val epochMillis = model.e(date).e
                callback.invoke(epochMillis)
            }
            else -> {
                // A null sendResult returns at once, so saved state stays untouched and onDismiss
                // is not called.
                val result = (value as ComplaintUiState).sendResult ?: return
                val complaintObject = first as ComplaintObject
                val viewModel = receiver as ComplaintViewModel

                val status = viewModel.savedState
                // The same key is removed from status.b_2, from three maps inside the cache's b,
                // and from the cache's own map.
                val statusKey = v1.a_2.f(complaintObject)

                status.b_2.remove(statusKey)
                val memoryCache = status.a as androidx.lifecycle.Y_2
                memoryCache.b.a.remove(statusKey)
                memoryCache.b.c_3.remove(statusKey)
                memoryCache.b.d.remove(statusKey)

                val removed = memoryCache.a.remove(statusKey) as androidx.lifecycle.X_2?
                if (removed != null) {
                    removed.m = null
                }

                // Only SUCCESSFULLY_SENT shows an alert; SILENTLY_CLOSE closes with no message.
                when (result) {
                    SendResult.SUCCESSFULLY_SENT -> {
                        val rootViewModel = second as RootViewModel
                        val notification = ShowAlert(
                            AppHelpers.getApplicationInstance().getString(2131951902),
                            false,
                        )
                        rootViewModel.showAlert(notification)
                    }
                    SendResult.SILENTLY_CLOSE -> Unit
                }

                // onDismiss runs for every non-null result, after the saved entries for the key
                // have been removed.
                val onDismiss = third as () -> Unit
                onDismiss.invoke()
            }
        }
    }
}
