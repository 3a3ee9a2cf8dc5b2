/*
 * Packs many unrelated two-argument callbacks into one class. An instance captures two values and
 * an integer selector, and each invoke casts the captured values and the call-time arguments to
 * the types its branch expects. Most branches forward the captured pair, the call-time first
 * argument and a fixed last argument to one function or method. Two branches instead work on the
 * call-time values: one routes a value by its runtime type, and one stores a coroutine context
 * element into a captured array. The selector is fixed at construction, so the creator must supply
 * values whose types match its branch.
 */
package app.attach

import app.account.DeleteAccountScreenState
import deleteaccount.DeleteAccountSuccess
import app.cache.entities.PostIdImpl
import app.chat.event.ChatContentState
import app.core.AttachPanel
import app.chat.ui2.DateSeparatorViewState
import app.login.LoginStep
import app.login.LoginVariantButtonState
import app.login.PhoneViewState
import app.blog.model.NotificationsSettings
import app.country.PhoneCountryEntry
import answers.PollViewModel
import app.screen.ScreenParams
import subscriptions.BuySubscriptionInput
import app.ui.state2.TagsViewModel
import app.profile.compose.TargetViewState
import app.teaser.TeaserViewModel
import app.ui.account.DeleteAccountScreen
import app.ui.account.DeleteAccountSuccessContent
import app.ui.browser.BrowserScreen
import app.ui.cards.ShowTitle
import app.ui.cards.ShowValueCard
import app.ui.chat.ChatContent
import app.ui.chat.NavigationContent
import app.ui.compose2.AttachMenuItemRow
import app.ui.compose2.MediaLinksContent
import app.ui.compose2.UserItem
import app.ui.cover.CoverEditor
import app.ui.editors.NightModeOptions
import app.ui.editors.TagsInput
import app.ui.editors.TagsScreen
import app.ui.notifications.NotificationsSettingsContent
import app.ui.post.PostScreen
import app.ui.rows.ItemRow
import app.ui.rows.WebWidget
import app.ui.screens.LoginStepContent
import app.ui.screens.PhoneCountryRow
import app.ui.screens.PhoneInput
import app.ui.screens.WebWidgetScreen
import app.ui.subscription.BuySubscriptionScreen
import app.video.UserCompositeEntity
import app.feed2.SubState
import dimens.EventHandler
import kotlin.coroutines.CoroutineContext
import media.links.MediaUiState
import to.telnetor.android.core.configs.AppNightMode
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.android.ui.webwidget.WebWidgetViewModel

// Shared two-argument callback; [kind] selects the composable (or action) run with the two captured arguments.
class ActionInvoker(val firstArg: Any?, val kind: Int, val secondArg: Any?) :
    Function2<Any?, Any?, Unit> {

    /**
     * Takes the selector last and forwards as this(firstArg, kind, secondArg), so ActionInvoker(a,
     * b, 0, 7) behaves like ActionInvoker(a, 7, b).
     */
    constructor(firstArg: Any?, secondArg: Any?, unused: Int, kind: Int) : this(firstArg, kind, secondArg)

    /**
     * Types are checked only by these casts, so a selector paired with wrongly typed values fails
     * with ClassCastException on the first call, not at construction. Every branch except 10 and
     * 12 ignores the call-time second argument, and branch 12 ignores the call-time first
     * argument.
     */
    override fun invoke(first: Any?, second: Any?) {
        // Any selector outside 0 to 28, including negative ones, falls through to the final
        // WebWidget branch.
        when (kind) {
            // Selectors 0, 6, 9 and 18 pass m0.b.D(49) as the last argument, while every other
            // forwarding branch passes m0.b.D(1); keep each branch's constant when editing it.
            0 -> AttachPanel(firstArg as AttachViewModel, secondArg as y0.s_2, first as m0.n, m0.b.D(49))
            1 -> MediaLinksContent(firstArg as MediaUiState, secondArg as Function1<*, *>, first as m0.n, m0.b.D(1))
            2 -> AttachMenuItemRow(firstArg as AttachMenuItem, secondArg as Function0<*>, first as m0.n, m0.b.D(1))
            // Selectors 3 to 5 call method a on the captured first value, passing the captured
            // second value and the call-time first argument.
            3 -> (firstArg as i0.l1_2).a(secondArg as com.google.firebase.messaging.q_2, first as m0.n, m0.b.D(1))
            4 -> (firstArg as i0.m1_2).a(secondArg as app.core.V2_2, first as m0.n, m0.b.D(1))
            5 -> (firstArg as i0.p1_2).a(secondArg as i0.o4_2, first as m0.n, m0.b.D(1))
            6 -> com.bumptech.glide.d_2.g(firstArg as PollViewModel, secondArg as J.i0_2, first as m0.n, m0.b.D(49))
            7 -> TagsScreen(firstArg as TagsViewModel, secondArg as Function0<*>, first as m0.n, m0.b.D(1))
            8 -> TagsInput(firstArg as TagsViewModel, secondArg as L.A_2, first as m0.n, m0.b.D(1))
            9 -> CoverEditor(firstArg as TeaserViewModel, secondArg as J.i0_2, first as m0.n, m0.b.D(49))
            10 -> {
                // Hands a slot value over to the matching runtime list before it is removed.
                val holder = firstArg as u0.h_2
                val slots = secondArg as m0.K0_2
                val index = first as Int

                // The runtime type of the call-time second argument is tested in this order, and a
                // value of none of the three types is left untouched. An m0.C0_2 whose field a is
                // an m0.p_2 is skipped entirely.
                if (second is m0.i_2) {
                    holder.f.c(second)
                } else if (second is m0.C0_2) {
                    if (second.a !is m0.p_2) {
                        m0.t_2.g(slots, index, second)
                        holder.e(second)
                    }
                } else if (second is m0.s0_2) {
                    // Same order as the m0.C0_2 branch: m0.t_2.g with the slots and index runs
                    // first, then the value's own call.
                    m0.t_2.g(slots, index, second)
                    second.e()
                }
            }
            11 -> ShowValueCard(firstArg as TargetViewState, secondArg as Function1<*, *>, first as m0.n, m0.b.D(1))
            12 -> {
                val elements = firstArg as Array<CoroutineContext>
                val counter = secondArg as ya.H_2
                val element = second as CoroutineContext.Element
                // Post-increment writes at the current counter and then advances it. For example,
                // with counter.a at 2 the element goes to elements[2] and counter.a becomes 3. The
                // array needs room for every call, or the write throws
                // ArrayIndexOutOfBoundsException.
                elements[counter.a++] = element
            }
            13 -> BrowserScreen(firstArg as String, secondArg as b4.E_2, first as m0.n, m0.b.D(1))
            14 -> LoginStepContent(firstArg as LoginStep, secondArg as LoginPhoneViewModel, first as m0.n, m0.b.D(1))
            15 -> PhoneInput(firstArg as PhoneViewState, secondArg as LoginPhoneViewModel, first as m0.n, m0.b.D(1))
            16 -> PhoneCountryRow(firstArg as PhoneCountryEntry, secondArg as y0.s_2, first as m0.n, m0.b.D(1))
            17 -> ItemRow(firstArg as LoginVariantButtonState, secondArg as Function0<*>, first as m0.n, m0.b.D(1))
            18 -> NightModeOptions(firstArg as AppNightMode, secondArg as Function1<*, *>, first as m0.n, m0.b.D(49))
            19 -> PostScreen(
                firstArg as PostIdImpl,
                secondArg as b4.E_2,
                first as m0.n,
                m0.b.D(1)
            )
            20 -> UserItem(firstArg as UserCompositeEntity, secondArg as Function1<*, *>, first as m0.n, m0.b.D(1))
            21 -> BuySubscriptionScreen(
                firstArg as BuySubscriptionInput,
                secondArg as b4.E_2,
                first as m0.n,
                m0.b.D(1)
            )
            22 -> DeleteAccountSuccessContent(firstArg as DeleteAccountSuccess, secondArg as Function0<*>, first as m0.n, m0.b.D(1))
            23 -> DeleteAccountScreen(firstArg as DeleteAccountScreenState, secondArg as Function0<*>, first as m0.n, m0.b.D(1))
            24 -> ChatContent(firstArg as ChatContentState, secondArg as Function0<*>, first as m0.n, m0.b.D(1))
            25 -> NavigationContent(
                firstArg as b4.E_2,
                secondArg as ScreenParams,
                first as m0.n,
                m0.b.D(1)
            )
            26 -> ShowTitle(firstArg as DateSeparatorViewState, secondArg as y0.s_2, first as m0.n, m0.b.D(1))
            27 -> NotificationsSettingsContent(
                firstArg as NotificationsSettings,
                secondArg as Function1<*, *>,
                first as m0.n,
                m0.b.D(1)
            )
            28 -> WebWidgetScreen(firstArg as SubState, secondArg as WebWidgetViewModel, first as m0.n, m0.b.D(1))
            else -> WebWidget(firstArg as String, secondArg as EventHandler, first as m0.n, m0.b.D(1))
        }
    }
}
