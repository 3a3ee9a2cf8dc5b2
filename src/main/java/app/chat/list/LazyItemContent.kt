/*
 * Draws one row of a lazy list per call, choosing among twelve layouts by the integer kind set at
 * construction: option chips, filter chips, notification rows, swipe-to-dismiss record rows,
 * listing rows, mode chips, a whole chip group, entry cards, paged items, post cards, section rows
 * and, for any other kind, option rows. The three untyped slots items, state and handler are cast
 * differently in each branch, so a caller must pair each kind with the matching types or a cast
 * throws. Most branches follow one flow: fold the scope and index into dirty flags, skip or draw,
 * reuse or rebuild a click callback from the value read by M, then call the view. Every branch
 * returns Unit.
 */
package app.chat.list

import J.m0_2
import Jf.e0_2
import Y0.r0_2
import b4.E_2
import background.DismissBackground
import callbacks.ItemCallback
import chips.ChipViews
import common.CommonViews
import content.RecordContent
import dismiss.DismissConfirm
import dismiss.DismissThreshold
import entries.EntryViews
import feed.FeedState
import filters.FilterCallback
import filters.FilterOption
import filters.FilterState
import handlers.ItemHandlers
import app.core.B3_2
import app.core.w4_2
import app.core.x4_2
import app.core.y4_2
import listing.ListingItem
import listing.ListingMode
import listingui.ListingViews
import androidx.compose.runtime.State
import models.Entry
import models.PagedItem
import notifications.NotificationClick
import notifications.NotificationItem
import options.OptionItem
import records.Record
import restoring.RestoreFunction
import routes.RouteHandler
import rows.NotificationRows
import saving.SaveFunction
import sections.Section
import sectionui.SectionViews
import selection.SelectionCallback
import swipe.SwipeStateFactory
import app.theme.AppTheme
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videostream.VideoStreamNoOp
import to.telnetor.android.ui.videostream.VideoStreamUiState
import views.OptionViews
import views.PostViews
import wrappers.CallbackWrapper

/**
 * Contenido de elementos de listas perezosas; [kind] elige la variante que se dibuja.
 */
class LazyItemContent(
    val items: Any?,
    val state: Any?,
    val handler: Any?,
    val kind: Int,
) : xa.m_2 {

    /**
     * Builds kind 3. The parameter order differs from the primary constructor: the ItemHandlers
     * goes into state and the Function1 goes into handler, which is how branch 3 casts them.
     */
    constructor(items: List<*>, handler: Function1<*, *>, state: ItemHandlers) : this(items, state, handler, 3)

    /**
     * All four arguments are untyped. index and changed must be Numbers and are narrowed with
     * toInt, and scope is cast per kind. Kinds 2 and 6 never cast scope, and kind 6 also ignores
     * index and changed.
     */
    override fun h(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // This is the shared starting modifier for the size and padding chains in kinds 2, 3, 7
        // and 9. Kind 4 passes null instead.
        val modifier = y0.p_2.a
        // Every branch compares the value read back from M against this object by identity. A
        // match means nothing is stored yet, so a new object is built and stored even when no
        // input changed.
        val empty = m0.m_2.a
        when (kind) {
            0 -> {
                // Option chips: items is a List of SelectableOption, state is a SelectionState and
                // handler is the select Function1.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                val onSelect = handler as Function1<*, *>
                // If changed has neither the 2 bit nor the 4 bit set, the result of f on the scope
                // decides: 4 when true, 2 otherwise. If either bit is already set, the caller's
                // flags are kept unchanged.
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                // The index pair works the same way, with 32 or 16 decided by d on the position.
                // Example: changed 0 with both calls false gives dirty 2 or 16 = 18.
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                // The second argument is false only when dirty masked by 0x93 equals 146, that is,
                // bits 2, 16 and 128 set and bit 1 clear. For dirty 18 the mask gives 18, so the
                // argument is true. When P returns false, only S runs.
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    // position must lie inside items, otherwise get throws. An element that is not
                    // a SelectableOption fails the cast.
                    val option = (items as List<*>)[position] as SelectableOption
                    composerImpl.Y(-2034105682)
                    val text = option.label.text(composerImpl)
                    // This comparison uses equals, so an equal but distinct option still shows as
                    // selected. A null selected matches no chip.
                    val isSelected = option == (state as SelectionState).selected
                    composerImpl.Y(-1633490746)
                    // The ItemCallback is rebuilt when onSelect or the option changes, so a reused
                    // position never keeps a callback bound to an older option.
                    val invalid = composerImpl.f(onSelect) or composerImpl.f(option)
                    var click = composerImpl.M()
                    if (invalid || click === empty) {
                        // ItemCallback receives onSelect, the tag 4 and the option. The same class
                        // is built with tags 26, 27 and 28 in kinds 1, 4 and 5.
                        click = ItemCallback(onSelect, 4, option)
                        composerImpl.j0(click)
                    }
                    val onClick = click as Function0<*>
                    composerImpl.q(false)
                    CommonViews.OptionChip(0, text, onClick, composerImpl, isSelected)
                    composerImpl.q(false)
                } else {
                    // Reached when P returns false. Nothing above is read or built on this path.
                    composerImpl.S()
                }
                return Unit
            }
            1 -> {
                // Filter chips: items is a List of FilterOption, state is a State holding a
                // FilterState and handler is a SelectionCallback.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                val selection = handler as SelectionCallback
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    val option = (items as List<*>)[position] as FilterOption
                    composerImpl.Y(-700448405)
                    val text = option.title()
                    // value is read from the State on every call, so the comparison uses the
                    // FilterState current at this point. Matching is by equals.
                    val isSelected = option == ((state as State).value as FilterState).selected
                    composerImpl.Y(-1633490746)
                    // The callback target is checked with h here, not f. A change in either the
                    // selection handler or the option rebuilds the ItemCallback.
                    val invalid = composerImpl.h(selection) or composerImpl.f(option)
                    var click = composerImpl.M()
                    if (invalid || click === empty) {
                        click = ItemCallback(selection, 26, option)
                        composerImpl.j0(click)
                    }
                    val onClick = click as Function0<*>
                    composerImpl.q(false)
                    ChipViews.SelectableChip(0, text, onClick, composerImpl, isSelected)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            2 -> {
                // Notification rows: the scope is never cast, state is the messaging object and
                // handler is the E_2 controller.
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                val controller = handler as E_2
                val messaging = state as com.google.firebase.messaging.q_2
                val list = items as List<*>
                // There are no scope flags here. dirty starts from changed, and only the index
                // pair is added.
                var dirty = changedFlags
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                // The row is skipped only when dirty masked by 0x91 is 144 and B returns true. For
                // example, dirty 0x90 masks to 144, while dirty 0xA0 masks to 128 and draws.
                if ((dirty and 0x91) == 144 && composerImpl.B()) {
                    composerImpl.S()
                } else {
                    val item = list[position] as NotificationItem
                    composerImpl.Y(-1224400529)
                    // (dirty and 0x70) == 32 folds the index flag into the check. When the index
                    // pair reads 32, a new NotificationClick is built.
                    val invalid = composerImpl.h(messaging) or composerImpl.h(list) or
                        ((dirty and 0x70) == 32) or composerImpl.h(controller)
                    var click = composerImpl.M()
                    if (invalid || click === empty) {
                        // The click captures the whole list and the position rather than the item,
                        // along with messaging and the controller.
                        click = NotificationClick(messaging, list, position, controller)
                        composerImpl.j0(click)
                    }
                    val onClick = click as Function0<*>
                    composerImpl.q(false)
                    NotificationRows.NotificationRow(item, onClick, composerImpl, 0)
                    // A divider follows every row except the last. In a 3-item list, positions 0
                    // and 1 get one and position 2 does not.
                    if (position < list.size - 1) {
                        val thickness = 1f
                        val dividerColor = AppTheme.colors.divider
                        B3_2.f(
                            androidx.compose.foundation.layout.a_2.n(modifier, 16f, 0.0f, 2),
                            thickness,
                            dividerColor,
                            composerImpl,
                            54,
                            0,
                        )
                    }
                }
                return Unit
            }
            3 -> {
                // Swipe-to-dismiss records: items holds Record, state is the ItemHandlers and
                // handler is the swipe Function1.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                val onSwipe = handler as Function1<*, *>
                var dirty = if ((changedFlags and 6) == 0) {
                    (if (composerImpl.f(itemScope)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    val record = (items as List<*>)[position] as Record
                    composerImpl.Y(-808539967)
                    // The row modifier starts at full width (fraction 1.0f) and is then passed
                    // with the item scope to a_2.b.
                    val itemModifier = androidx.compose.foundation.lazy.a_2.b(
                        itemScope,
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                        null,
                        null,
                        7,
                    )
                    val measurePolicy = m0_2.a(J.i_2.a, y0.c_2.j, composerImpl, 0)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = y0.a_2.c(composerImpl, itemModifier)
                    val constructor = X0.j_2.b
                    // From here through the last m0.b.A call, the order is fixed. c0 comes first.
                    // Then k with the constructor runs when S is true, or m0 runs otherwise. After
                    // that the measure policy, the locals, the hash and the materialized modifier
                    // are applied in that order.
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
                    m0.b.A(localMap, X0.j_2.f, composerImpl)
                    val setHash = X0.j_2.j
                    // The hash is written on the S path, or when the value from M differs from
                    // keyHash. An unchanged hash skips the write.
                    if (composerImpl.S || composerImpl.M() != keyHash) {
                        A.a_2.v(keyHash, composerImpl, keyHash, setHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composerImpl)
                    composerImpl.Y(-1633490746)
                    // DismissConfirm is rebuilt when onSwipe or the record changes, which keeps
                    // confirmation tied to the record now at this position.
                    val invalid = composerImpl.f(onSwipe) or composerImpl.h(record)
                    var confirm = composerImpl.M()
                    if (invalid || confirm === empty) {
                        confirm = DismissConfirm(onSwipe, record)
                        composerImpl.j0(confirm)
                    }
                    val confirmValueChange = confirm as Function1<*, *>
                    // The threshold slot is filled only when it is empty. After that,
                    // DismissThreshold.INSTANCE stays whatever the inputs are.
                    var threshold = e0_2.f(1849434622, composerImpl, false)
                    if (threshold === empty) {
                        threshold = DismissThreshold.INSTANCE
                        composerImpl.j0(threshold)
                    }
                    val positionalThreshold = threshold as Function1<*, *>
                    composerImpl.q(false)
                    val initialValue = y4_2.Settled
                    val density = composerImpl.j(r0_2.h) as v1.e_2
                    val keys = arrayOfNulls<Any>(0)
                    val saveFunction = SaveFunction(9)
                    // RestoreFunction captures density, confirmValueChange and
                    // positionalThreshold, so restored state gets the same callbacks as a freshly
                    // built one.
                    val restoreFunction = RestoreFunction(density, confirmValueChange, positionalThreshold, 5)
                    val saver = m.p_2(saveFunction, restoreFunction)
                    // The factory is rebuilt when the initial value's ordinal, the density or
                    // confirmValueChange changes. positionalThreshold is not among the checked
                    // inputs.
                    val invalidState = composerImpl.d(initialValue.ordinal) or composerImpl.f(density) or
                        composerImpl.f(confirmValueChange)
                    var factory = composerImpl.M()
                    if (invalidState || factory === empty) {
                        factory = SwipeStateFactory(initialValue, density, confirmValueChange, positionalThreshold, 7)
                        composerImpl.j0(factory)
                    }
                    // An empty keys array is passed together with the saver and the factory. The
                    // result must be an x4_2; it is used as the first argument below and inside
                    // DismissBackground.
                    val dismissState = v0.j_2.d(keys, saver, factory as Function0<*>, composerImpl, 0) as x4_2
                    val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    // RecordContent receives the record, the ItemHandlers and onSwipe, so the
                    // swipe callback reaches both DismissConfirm and the content.
                    w4_2.a(
                        dismissState,
                        u0.c_2.e(1755902667, DismissBackground(19, dismissState), composerImpl),
                        fullWidth,
                        false,
                        true,
                        false,
                        null,
                        u0.c_2.e(
                            1794285265,
                            RecordContent(record, state as ItemHandlers, onSwipe, 14),
                            composerImpl,
                        ),
                        composerImpl,
                        12611000,
                        96,
                    )
                    // q(true) comes before the closing q(false), the same order used in kind 9
                    // after the same node setup.
                    composerImpl.q(true)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            4 -> {
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                // Listing rows: state is the controller, items is a Vj.f_2 read by get, and
                // handler only supplies the divider count.
                val controller = state as E_2
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                // This uses the 0x93/146 mask together with B rather than P. Dirty 146 is skipped
                // only if B also returns true.
                if ((dirty and 0x93) == 146 && composerImpl.B()) {
                    composerImpl.S()
                } else {
                    val item = (items as Vj.f_2).get(position) as ListingItem?
                    composerImpl.Y(-57091386)
                    // A null item draws nothing. Each path calls q(false) once per Y it opened:
                    // once here, and three times on the drawn path.
                    if (item == null) {
                        composerImpl.q(false)
                    } else {
                        composerImpl.Y(-1633490746)
                        val invalid = composerImpl.h(controller) or composerImpl.h(item)
                        var click = composerImpl.M()
                        if (invalid || click === empty) {
                            click = ItemCallback(controller, 27, item)
                            composerImpl.j0(click)
                        }
                        val onClick = click as Function0<*>
                        composerImpl.q(false)
                        ListingViews.ListingRow(null, item, onClick, composerImpl, 0)
                        composerImpl.Y(-1387303633)
                        // The divider count comes from handler's a.c, not from items. The last
                        // index of that count gets no divider: with a count of 5, index 4 has
                        // none.
                        if (position < (handler as Vj.k_2).a.c.count() - 1) {
                            val thickness = 1f
                            B3_2.f(null, thickness, AppTheme.colors.listDivider, composerImpl, 48, 1)
                        }
                        composerImpl.q(false)
                        composerImpl.q(false)
                    }
                }
                return Unit
            }
            5 -> {
                // Mode chips: items is an ra.b, state is the current ListingMode or null and
                // handler is the select Function1.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                val onSelect = handler as Function1<*, *>
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    val mode = (items as ra.b).get(position) as ListingMode
                    composerImpl.Y(-120523295)
                    val text = CommonViews.localizedString(composerImpl, mode.nameResId)
                    // This is an identity comparison. A null state selects no chip.
                    val isSelected = mode === (state as ListingMode?)
                    composerImpl.Y(-1633490746)
                    // The rebuild check is keyed on the mode's ordinal through d, not on the
                    // object.
                    val invalid = composerImpl.f(onSelect) or composerImpl.d(mode.ordinal)
                    var click = composerImpl.M()
                    if (invalid || click === empty) {
                        click = ItemCallback(onSelect, 28, mode)
                        composerImpl.j0(click)
                    }
                    val onClick = click as Function0<*>
                    composerImpl.q(false)
                    ChipViews.SelectableChip(0, text, onClick, composerImpl, isSelected)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            6 -> {
                // Draws the whole group in one call. Scope, index and changed are never read, and
                // no skip check is made.
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val list = items as List<*>
                composerImpl.Y(-1633490746)
                val controller = state as E_2
                val invalidController = composerImpl.h(controller)
                val route = handler as RouteHandler
                // FilterCallback is rebuilt when either the controller or the route changes.
                val invalid = invalidController or composerImpl.f(route)
                var select = composerImpl.M()
                if (invalid || select === empty) {
                    select = FilterCallback(controller, 8, route)
                    composerImpl.j0(select)
                }
                val onSelect = select as Function1<*, *>
                composerImpl.q(false)
                ChipViews.ChipGroup(list, onSelect, composerImpl, 0)
                return Unit
            }
            7 -> {
                // Entry cards: items holds Entry, state is a FeedState and handler is the
                // three-argument action.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                val onAction = handler as kotlin.jvm.functions.Function3
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    val entry = (items as List<*>)[position] as Entry
                    composerImpl.Y(-787651889)
                    // text and active are read from the FeedState on every call and passed
                    // straight to EntryCard. They are not part of the callback check.
                    val feed = state as FeedState
                    val text = feed.text
                    val active = feed.active
                    composerImpl.Y(5004770)
                    // Only onAction is checked, so the CallbackWrapper survives changes to the
                    // feed or the entry.
                    val invalid = composerImpl.f(onAction)
                    var action = composerImpl.M()
                    if (invalid || action === empty) {
                        action = CallbackWrapper(onAction, 0)
                        composerImpl.j0(action)
                    }
                    val wrapped = action as kotlin.jvm.functions.Function3
                    composerImpl.q(false)
                    EntryViews.EntryCard(entry, text, active, wrapped, composerImpl, 0)
                    // This runs after every card, including the last, with modifier passed through
                    // d_2.d with 16f.
                    J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, 16f))
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            8 -> {
                // Paged items: items is a Vj.f_2 whose get may return null. state is a nullable
                // E_2 and handler is a nullable String.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composerImpl.B()) {
                    composerImpl.S()
                } else {
                    val item = (items as Vj.f_2).get(position) as PagedItem?
                    composerImpl.Y(443820981)
                    composerImpl.Y(291411656)
                    // A null item draws nothing. Either way, both Y calls above are followed by
                    // the two q(false) calls.
                    if (item != null) {
                        com.google.android.gms.internal.play_billing.G_2.g(
                            item,
                            state as E_2?,
                            handler as String?,
                            composerImpl,
                            0,
                        )
                    }
                    composerImpl.q(false)
                    composerImpl.q(false)
                }
                return Unit
            }
            9 -> {
                // Post cards: items holds PostUnit, state is a nullable E_2 and handler must be a
                // VideoStreamUiState.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    val unit = (items as List<*>)[position] as PostUnit
                    composerImpl.Y(1565034320)
                    val itemModifier = androidx.compose.foundation.lazy.a_2.b(
                        itemScope,
                        modifier,
                        X3.g_2.U(),
                        X3.g_2.U(),
                        2,
                    )
                    // This branch uses J.n.d for the measure policy, where kind 3 uses m0_2.a. The
                    // node setup that follows has the same order as in kind 3.
                    val measurePolicy = J.n.d(y0.c_2.a, false)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = y0.a_2.c(composerImpl, itemModifier)
                    val constructor = X0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
                    m0.b.A(localMap, X0.j_2.f, composerImpl)
                    val setHash = X0.j_2.j
                    if (composerImpl.S || composerImpl.M() != keyHash) {
                        A.a_2.v(keyHash, composerImpl, keyHash, setHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composerImpl)
                    composerImpl.Y(1849434622)
                    var click = composerImpl.M()
                    // No inputs are checked. The click is stored only when the slot is empty, so
                    // every card keeps the same VideoStreamNoOp.INSTANCE.
                    if (click === empty) {
                        click = VideoStreamNoOp.INSTANCE
                        composerImpl.j0(click)
                    }
                    val onClick = click as Function0<*>
                    composerImpl.q(false)
                    // details.value is read from the handler at this point and passed with state.
                    // The other optional slots are null.
                    PostViews.PostUnitCard(
                        unit,
                        null,
                        null,
                        null,
                        null,
                        onClick,
                        null,
                        null,
                        state as E_2?,
                        (handler as VideoStreamUiState).details.value,
                        composerImpl,
                        12804528,
                        72,
                    )
                    composerImpl.q(true)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            10 -> {
                // Section rows: items holds Section, state is the current Section or null and
                // handler is the select Function1.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    val section = (items as List<*>)[position] as Section
                    composerImpl.Y(771034207)
                    // Selection is by id, not by equals. A different instance with the same id as
                    // the current section is selected, and a null current selects none.
                    val current = state as Section?
                    SectionViews.SectionRow(
                        section,
                        current != null && section.id == current.id,
                        handler as Function1<*, *>,
                        composerImpl,
                        0,
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            else -> {
                // Every kind outside 0 to 10, including negative values, lands here and draws
                // OptionItem rows.
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val changedFlags = (changed as Number).toInt()
                var dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(position)) 32 else 16)
                }
                if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
                    val option = (items as List<*>)[position] as OptionItem
                    composerImpl.Y(1761468944)
                    // Selection uses equals against state. A null state selects nothing because
                    // option itself is never null after the cast.
                    OptionViews.OptionRow(option, option == (state as OptionItem?), handler as Function1<*, *>, composerImpl, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
        }
    }
}
