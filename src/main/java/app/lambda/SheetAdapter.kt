/*
 * Packs unrelated two-argument callbacks into one Function2, chosen by kind. invoke casts both
 * arguments to the types its branch expects, so arguments of the wrong type throw
 * ClassCastException. Screen branches ignore the incoming flag and pass m0.b.D(1). The other
 * branches read sheet, badge, search, layout or download state, or post a download event.
 */
package app.lambda

import app.blog.model.DownloadSessionState
import app.cancellation.CancellationReasonKt
import app.common.CommonUtils
import app.core.AppServices
import app.download.DownloadSession
import app.download.NotificationEvent
import app.flow.RootScreenKt
import app.jobs.BottomNavBarState
import app.jobs.BottomNavTab
import app.network.call.CallScreensKt
import app.parcel.AppUiHelpers
import app.chat.list.SearchQueryState
import app.ui.paging.VideosComposablesKt
import app.ui6.NotificationItemViewState
import com.google.crypto.tink.shaded.protobuf.u0_2

/**
 * kind is fixed at construction. Any value outside 0 to 28, negatives included, falls to the else
 * branch and shows VideosScreen.
 */
class SheetAdapter(val kind: Int) : Function2<Any?, Any?, Any?> {

  // The first argument is not used.
  @Suppress("UNUSED_PARAMETER")
  constructor(ignored: Int, kind: Int) : this(kind)

  override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
    0 -> {
      val scope = p0 as v0.a_2
      val holder = p1 as SheetStateHolder
      // Only the holder is read, but the first argument must still cast to v0.a_2.
      holder.currentState()
    }
    1 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; AppServices.ServicesScreen(composer, m0.b.D(1)) }
    2 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; CallScreensKt.CallScreen(composer, m0.b.D(1)) }
    3 -> {
      val model = p1 as D.W0_2
      model.a.h()
    }
    // True only when unread messages exist and the tab is not MESSAGES. A null tab passes, so a
    // count of 2 with a null tab gives true, and a count of 0 always gives false.
    4 -> {
      val state = p0 as BottomNavBarState
      val tab = p1 as BottomNavTab?
      (state.unreadMsgCount > 0 && tab != BottomNavTab.MESSAGES)
    }
    // Applies the same rule to notifications against the NOTIFICATIONS tab.
    5 -> {
      val state = p0 as BottomNavBarState
      val tab = p1 as BottomNavTab?
      (state.unreadNotificationsCount > 0 && tab != BottomNavTab.NOTIFICATIONS)
    }
    // Always false once the cast succeeds.
    6 -> {
      p0 as BottomNavBarState
      false
    }
    7 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; RootScreenKt.RootScreen(composer, m0.b.D(1)) }
    8 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; RootScreenKt.RootScreenBody(composer, m0.b.D(1)) }
    9 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; RootScreenKt.RootScreenFrame(composer, m0.b.D(1)) }
    // Kinds 10 to 17 pass the int to one of c, V, w or u on the measurable and return its result.
    10 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.c(size)
    }
    11 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.V(size)
    }
    12 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.w(size)
    }
    13 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.u(size)
    }
    14 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.w(size)
    }
    15 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.c(size)
    }
    16 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.u(size)
    }
    17 -> {
      val measurable = p0 as V0.O_2; val size = p1 as Int
      measurable.V(size)
    }
    18 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; CancellationReasonKt.CancellationReasonScreen(composer, m0.b.D(1)) }
    // Returns the current query, which may be null. A non-String value in queryState throws here.
    19 -> {
      val saver = p0 as v0.a_2
      val state = p1 as SearchQueryState
      state.queryState.value as String?
    }
    20 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; CommonUtils.CommonContent(composer, m0.b.D(1)) }
    21 -> {
      // For Ltr the factor is 1 + -1 = 0, so the result is 0. For any other direction, null
      // included, the factor is 1 + 1 = 2, so a width of 300 gives 300.
      val width = p0 as Int; val direction = p1 as v1.t_2?
      // Start-side offset; the bias of -1 is mirrored for right-to-left layouts.
      Math.round((1 + (if (direction != v1.t_2.Ltr) -1.0f * -1 else -1.0f)) * (width / 2.0f))
    }
    // Posts a NotificationEvent, built from the given state with false, to the session's events
    // through p, then returns Unit.
    22 -> {
      val session = p0 as DownloadSession
      val currentState = p1 as DownloadSessionState
      session.events.p(NotificationEvent(currentState, false))
      Unit
    }
    // Builds a two-element list from h() of e.b, then e.c. The first argument is not read.
    23 -> {
      val listState = p1 as L.A_2
      listOf(listState.e.b.h(), listState.e.c.h())
    }
    24 -> { p0 as Int; p1 as Int; Unit }
    // Returns the item's id; the int argument is only type-checked.
    25 -> { p0 as Int; val item = p1 as NotificationItemViewState; item.id }
    26 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; AppUiHelpers.HelperScreen(composer, m0.b.D(1)) }
    27 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; AppUiHelpers.HelperContent(composer, m0.b.D(1)) }
    28 -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; u0_2.d(composer, m0.b.D(1)) }
    else -> { val composer = p0 as androidx.compose.runtime.Composer; val changed = p1 as Int; VideosComposablesKt.VideosScreen(composer, m0.b.D(1)) }
  }
}
