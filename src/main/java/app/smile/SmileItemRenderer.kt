/*
 * Handles one list entry per call to h, and the fixed kind value picks the item type. Kinds 0 to 4
 * cast items[index] to Smile, NotificationItemViewState, UserCompositeEntity, TargetViewState and
 * ProfilePaymentInfo, and any other kind casts it to PostStatement. Each branch folds the scope
 * and index checks into a dirty mask, then runs its body or calls S(). Branches 0, 1, 3 and 4 wrap
 * onClick in a handler object that is rebuilt only when its inputs check as changed. Branch 2 and
 * the default branch pass onClick on unchanged.
 */
package app.smile

import F0.K_2
import G4.O_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.actions.BoundItemAction
import app.common.PostStatement
import app.video.UserCompositeEntity
import app.events.ForwardingHandler
import app.lists.IndexedItemHandler
import app.ui6.NotificationItemViewState
import app.payments.PaymentClickAction
import app.profile.compose.TargetViewState
import app.theme.AppTheme
import app.report.ui.UiComponentsKt
import com.google.crypto.tink.shaded.protobuf.u0_2
import androidx.compose.runtime.ComposerImpl
import to.telnetor.android.domain.models.ProfilePaymentInfo
import to.telnetor.android.domain.models.Smile
import y0.p_2

/**
 * items holds elements of mixed types and is read only at the index passed to h. kind is fixed per
 * instance, so an instance always takes the same branch. onClick is the one callback that every
 * branch hands on, wrapped or not.
 */
class SmileItemRenderer(
    val items: List<Any?>,
    val kind: Int,
    val onClick: Function1<Any?, Unit>
) : xa.m_2 {
    // kind selects the item type; each branch renders items[index] with the shared callback.
    // Bits 0x6 and 0x30 of the changed flags track the scope and the index.
    override fun h(scope: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // Only this branch casts scope to M.k_2; the others cast it to LazyItemScope. A
                // scope of another type throws ClassCastException here, before any composer call.
                val itemScope = scope as M.k_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                // Worked example: with changed = 0, f(itemScope) true gives dirty 4, and d(index)
                // true adds 32 for 36. Since 36 and 0x93 is 0, not 146, shouldCompose is true.
                // With both checks false, dirty is 18, which is also not 146.
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as ComposerImpl).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).d(index)) 32 else 16)
                }
                // 146 is 0x92, so this test is false only when bits 0x80, 0x10 and 0x2 are set and
                // bit 0x1 is clear. For example, changed = 0x92 keeps both bit groups as passed,
                // which gives dirty 146, shouldCompose false and force 0.
                val shouldCompose = (dirty and 0x93) != 146
                val force = dirty and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(force, shouldCompose)) {
                    // Throws IndexOutOfBoundsException for an index outside items, and fails the
                    // cast for a null element or one of another type. Every other branch follows
                    // the same rule for its own type.
                    val smile = items[index] as Smile
                    // Each Y call in a branch is matched by a later q(false) in the same branch:
                    // two pairs here and in kinds 1, 3 and 4, and one pair in kind 2 and the
                    // default branch. Keep that pairing when adding or removing calls.
                    composerImpl.Y(-1926145530)
                    composerImpl.Y(-1633490746)
                    val callback = onClick
                    // Kotlin's or does not short-circuit, so both f calls run every time, even
                    // when the first already returns true.
                    val invalid = composerImpl.f(callback) or composerImpl.f(smile)
                    var remembered = composerImpl.M()
                    // A new handler is built and passed to j0 only when invalid is true or M()
                    // returned m0.m_2.a. Otherwise the object M() returned is reused, so any new
                    // input the handler holds must show up in invalid to reach it.
                    if (invalid || remembered === m0.m_2.a) {
                        remembered = BoundItemAction(callback, 5, smile)
                        composerImpl.j0(remembered)
                    }
                    val onSmileClick = remembered as Function0<*>
                    composerImpl.q(false)
                    u0_2.l(smile, onSmileClick, composerImpl, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            1 -> {
                val itemScope = scope as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as ComposerImpl).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val force = dirty and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(force, shouldCompose)) {
                    val notificationItemViewState = items[index] as NotificationItemViewState
                    composerImpl.Y(-1835606392)
                    composerImpl.Y(-1746271574)
                    // Three conditions can make this true: the 0x30 bits of dirty equal 32; (dirty
                    // and 0x70) xor 0x30 is above 32 and d(index) is true; or h(item) is true, and
                    // h always runs because or does not short-circuit. The earlier steps leave the
                    // 0x30 bits nonzero, so 32 makes this true at once and 48 does not. For 16
                    // alone, 16 xor 48 = 32 is not above 32, so d(index) is called only when bit
                    // 0x40 is also set, for example 80 xor 48 = 96.
                    val indexChanged =
                        ((((dirty and 0x70) xor 0x30) > 32 && composerImpl.d(index)) || (dirty and 0x30) == 32) or
                            composerImpl.h(notificationItemViewState)
                    val callback = onClick
                    val invalid = indexChanged or composerImpl.f(callback)
                    var remembered = composerImpl.M()
                    if (invalid || remembered === m0.m_2.a) {
                        // This handler holds index as well as the item, so both feed invalid here.
                        remembered = IndexedItemHandler(index, notificationItemViewState, callback, 1)
                        composerImpl.j0(remembered)
                    }
                    val onItemClick = remembered as Function1<*, *>
                    composerImpl.q(false)
                    // ItemScreen gets the item and the one-argument handler. After it, a modifier
                    // built from p_2.a with 1.0f and 1, and given AppTheme.colors.border, is
                    // passed to J.c_2.d.
                    UiComponentsKt.ItemScreen(notificationItemViewState, onItemClick, composerImpl, 0)
                    val dividerModifier = androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.d_2.c(p_2.a, 1.0f),
                        1
                    )
                    J.c_2.d(
                        composerImpl,
                        androidx.compose.foundation.a_2.b(dividerModifier, AppTheme.colors.border, K_2.a)
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            2 -> {
                val itemScope = scope as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as ComposerImpl).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val force = dirty and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(force, shouldCompose)) {
                    // This branch builds no handler object: onClick goes straight to c_2.i, then
                    // v1.b.a is called with 8, 0.0f, 6 and 2, all under a single Y call.
                    val userCompositeEntity = items[index] as UserCompositeEntity
                    composerImpl.Y(44157795)
                    com.bumptech.glide.c_2.i(userCompositeEntity, onClick, composerImpl, 0)
                    v1.b.a(8, 0.0f, composerImpl, 6, 2)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            3 -> {
                val itemScope = scope as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as ComposerImpl).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val force = dirty and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(force, shouldCompose)) {
                    val targetViewState = items[index] as TargetViewState
                    composerImpl.Y(-1870589202)
                    composerImpl.Y(5004770)
                    val callback = onClick
                    // Only the callback is checked, because ForwardingHandler holds no item. A
                    // changed targetViewState still reaches M5.j_2.m directly, without the handler
                    // being rebuilt.
                    val invalid = composerImpl.f(callback)
                    var remembered = composerImpl.M()
                    if (invalid || remembered === m0.m_2.a) {
                        remembered = ForwardingHandler(callback, 2)
                        composerImpl.j0(remembered)
                    }
                    val onTargetClick = remembered as Function1<*, *>
                    composerImpl.q(false)
                    M5.j_2.m(targetViewState, onTargetClick, composerImpl, 0)
                    J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(p_2.a, 16))
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            4 -> {
                val itemScope = scope as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as ComposerImpl).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val force = dirty and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(force, shouldCompose)) {
                    val info = items[index] as ProfilePaymentInfo
                    composerImpl.Y(-902035226)
                    // iconId and description are read before the second Y call. The handler holds
                    // info itself, so info is checked alongside the callback.
                    val iconId = info.payType.iconId
                    val description = info.description
                    composerImpl.Y(-1633490746)
                    val callback = onClick
                    val invalid = composerImpl.f(callback) or composerImpl.f(info)
                    var remembered = composerImpl.M()
                    if (invalid || remembered === m0.m_2.a) {
                        remembered = PaymentClickAction(callback, 2, info)
                        composerImpl.j0(remembered)
                    }
                    val onPaymentClick = remembered as Function0<*>
                    composerImpl.q(false)
                    // G_2.n receives only the icon id, the description and the handler, not the
                    // ProfilePaymentInfo object.
                    com.google.android.gms.internal.play_billing.G_2.n(
                        iconId,
                        description,
                        onPaymentClick,
                        composerImpl,
                        0
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            else -> {
                val itemScope = scope as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as ComposerImpl).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val force = dirty and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(force, shouldCompose)) {
                    // As in kind 2, this branch builds no handler and passes onClick unchanged to
                    // O_2.e.
                    val postStatement = items[index] as PostStatement
                    composerImpl.Y(1061690182)
                    O_2.e(postStatement, onClick, composerImpl, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                // Every branch ends by returning Unit, so the result of h carries nothing about
                // the item.
                return Unit
            }
        }
    }

}
