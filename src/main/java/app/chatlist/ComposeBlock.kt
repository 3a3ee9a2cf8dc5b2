/*
 * Renders one of several unrelated screen fragments on each call to h, choosing the body by
 * caseIndex and reading that body's inputs from owner and extra, which must hold the types the
 * chosen case casts them to or the cast throws. Every call fills the same four slots: p1 is a
 * scope that some cases ignore, p2 the index, item or state, p3 the composer and p4 an int of
 * change bits. List-row cases look up their row in owner by index, while state-driven cases pick a
 * composable by the state's concrete type or enum value, and several of them throw on a value they
 * do not handle. Callbacks handed down are stored through j0 and reused from M(), and are rebuilt
 * only when the inputs they capture test as changed.
 */
package app.chatlist

import androidx.compose.foundation.layout.FillElement
import attachments.Attachment
import attachments.AttachmentList
import attachments.UploadTask
import app.chat.list.ChatListItemViewState
import chatitemui.ChatListItem
import chips.SelectableChip
import components.EmptyState
import components.ListItemContent
import components.ProgressBarPlaceholder
import components.ProgressIndicator
import components.TextLines
import deleteaccount.DeleteAccountConfirmState
import deleteaccount.DeleteAccountErrorState
import deleteaccount.DeleteAccountFormState
import deleteaccount.DeleteAccountIdleState
import deleteaccount.DeleteAccountState
import deleteaccountui.DeleteAccountConfirm
import deleteaccountui.DeleteAccountError
import deleteaccountui.DeleteAccountForm
import deleteaccountui.DeleteAccountIdleContent
import app.blog.model.DownloadState
import downloadstate.ListEntry
import feedfilter.FilterTagRow
import filters.FilterOption
import incomeevents.EventsPanel
import zalmetix.StatsPanel
import media.DownloadsViewModel
import app.download.PlaybackQueue
import media.PlaybackState
import notifications.NotificationsData
import notificationsui.NotificationsContent
import lazylayout.FeedPagerState
import player.AudioQueueScreen
import player.PlayerOverlay
import player.TypographyTextButton
import app.feedback.FeedbackStep
import app.feedback.RateViewState
import app.feedback.RatingLevels
import screenstate.ContentState
import screenstate.ErrorState
import screenstate.LoadingState
import screenstate.ScreenState
import app.cache.entities.Tag
import app.theme.AppTheme
import theme.ColorPalette
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel
import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.rate.viewmodels.RateViewModel
import to.telnetor.android.ui.videostream.VideoStreamState
import uicommon.ErrorStateContent
import uicommon.UploadItemCard
import uicommon.UploadProgress
import uicommon.uploadErrorMessage
import upload.UploadStatus
import viewbinder.ViewBinder
import vkvideo.VideoPreviewViewState
import widget.ListItemText

/**
 * Composable lambda bodies of several screens, selected by [caseIndex].
 */
class ComposeBlock(
    val owner: Any?,
    val caseIndex: Int,
    val extra: Any?,
) : xa.m_2 {

    /**
     * Dispatches on caseIndex. Thirteen numbered cases cover 0 through 12, and every other value,
     * negative ones included, falls to the feedback-step branch at the end. Each case casts p1 to
     * p4 itself, so arguments that do not match the selected case fail with ClassCastException
     * before anything is drawn. When no cast or throw fails, the result is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun h(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            // Case 0 draws one chat row from owner at the index in p2. extra carries the click
            // handler that the row's callback is built from.
            0 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val onItemClick = extra as Function2<*, *, *>
                // The bits under mask 6 are filled in from f(scope) only when the caller left them
                // at zero. They become 4 when f returns true and 2 otherwise, so a caller that
                // already set them keeps its value.
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as androidx.compose.runtime.ComposerImpl).f(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Bits 0x30 are filled in the same way for the index, giving 32 or 16 from
                // d(index). Example: changed = 0 with both tests false gives 2, then 2 or 16 = 18.
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.ComposerImpl).d(index)) 32 else 16)
                } else {
                    dirty
                }
                // S() replaces the body only when the masked bits equal 146, which means 0x80,
                // 0x10 and 0x02 set and 0x01 clear, and B() also returns true. Example: changed =
                // 128 with both tests false gives 128 or 2 or 16 = 146, which qualifies. changed =
                // 0 gives 18, which always renders.
                if ((dirtyWithIndex and 0x93) == 146 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    // The cast to a nullable ChatListItemViewState accepts a null element. A null
                    // row writes only the two outer Y calls and their two q(false) calls and draws
                    // no row.
                    val item = (owner as Vj.f_2).get(index) as ChatListItemViewState?
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(1818421093)
                    composerImpl.Y(1305584920)
                    if (item != null) {
                        composerImpl.Y(5004770)
                        val callbackChanged = composerImpl.f(onItemClick)
                        var remembered = composerImpl.M()
                        // The stored callback is replaced when f(onItemClick) reports a change or
                        // when M() returns the m0.m_2.a marker. Otherwise the earlier value is
                        // reused, so ChatListItem receives the same object.
                        if (callbackChanged || remembered === m0.m_2.a) {
                            remembered = F9.s_2(1, onItemClick)
                            composerImpl.j0(remembered)
                        }
                        val onClick = remembered as Function2<*, *, *>
                        composerImpl.q(false)
                        ChatListItem(item, onClick, composerImpl, 0)
                    }
                    // Each Y written above has exactly one q(false) on every path through this
                    // case. Keep those counts equal if a branch is added.
                    composerImpl.q(false)
                    composerImpl.q(false)
                }
            }

            // Case 1 draws one downloads list entry from owner at the index. extra is the
            // ViewBinder that its click callback captures.
            1 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val binder = extra as ViewBinder
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as androidx.compose.runtime.ComposerImpl).f(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // dirty is updated in place here instead of being copied into a new value as in
                // case 0. The resulting bits are the same.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as androidx.compose.runtime.ComposerImpl).d(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    val entry = (owner as Vj.f_2).get(index) as ListEntry?
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(1716748847)
                    composerImpl.Y(1163757838)
                    if (entry != null) {
                        composerImpl.Y(-1746271574)
                        // The index part is true when the index bits equal 32, or when (dirty and
                        // 0x70) xor 0x30 exceeds 32 and d(index) also reports a change. Example:
                        // bits 16 give 16 xor 48 = 32, which is not above 32, so the index counts
                        // as unchanged. Bits 64 give 112, which defers to d(index).
                        val invalid = (((dirty and 0x70) xor 0x30) > 32 && composerImpl.d(index) || (dirty and 0x30) == 32) or
                            composerImpl.f(entry) or
                            composerImpl.f(binder)
                        var remembered = composerImpl.M()
                        if (invalid || remembered === m0.m_2.a) {
                            // Gj.q_2 receives the index, the entry and the binder, with 2 as the
                            // last argument. Its result is stored and cast to Function0 for use as
                            // the row's click handler.
                            remembered = Gj.q_2(index, entry, binder, 2)
                            composerImpl.j0(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composerImpl.q(false)
                        ListItemText(entry, onClick, composerImpl, 0)
                    }
                    composerImpl.q(false)
                    composerImpl.q(false)
                }
            }

            // Case 2 picks the notifications body from the ScreenState in p2. owner is the
            // NotificationsScreenViewModel and extra the LazyListState handed to the content. p1
            // and p4 are not read.
            2 -> {
                val state = p2 as ScreenState
                val composer = p3 as androidx.compose.runtime.Composer
                val viewModel = owner as NotificationsScreenViewModel
                // A LoadingState shows only ProgressBarPlaceholder and builds no callbacks.
                if (state is LoadingState) {
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(-1415424877)
                    ProgressBarPlaceholder(false, composerImpl, 6)
                    composerImpl.q(false)
                } else {
                    val empty = m0.m_2.a
                    if (state is ContentState) {
                        val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                        composerImpl.Y(-1415255276)
                        // state.data is cast to NotificationsData, so a ContentState carrying any
                        // other payload throws ClassCastException here.
                        val data = state.data as NotificationsData
                        composerImpl.Y(5004770)
                        val viewModelChanged = composerImpl.h(viewModel)
                        var remembered = composerImpl.M()
                        if (viewModelChanged || remembered === empty) {
                            // The value from D.e_2 is built from the view model, its class, the
                            // name onEvent and that method's JVM descriptor string. It is stored
                            // and reused until h(viewModel) reports a change.
                            val reference = D.e_2(
                                1, viewModel, NotificationsScreenViewModel::class.java, "onEvent",
                                "onEvent(Lto/telnetor/android/ui/components/NotificationEvent;)V", 0, 5
                            )
                            composerImpl.j0(reference)
                            remembered = reference
                        }
                        val onEventReference = remembered as Fa.f_2
                        composerImpl.q(false)
                        // The stored value is cast first to Fa.f_2 and then to Function1 before
                        // NotificationsContent receives it as its event handler.
                        val onEvent = onEventReference as Function1<*, *>
                        composerImpl.Y(5004770)
                        val viewModelChanged2 = composerImpl.h(viewModel)
                        var remembered2 = composerImpl.M()
                        if (viewModelChanged2 || remembered2 === empty) {
                            // Li.f_2 is called with the view model and 0 for the refresh callback
                            // here. The error branch below calls it with 1 for the retry callback.
                            remembered2 = Li.f_2(viewModel, 0)
                            composerImpl.j0(remembered2)
                        }
                        val onRefresh = remembered2 as Function0<*>
                        composerImpl.q(false)
                        NotificationsContent(data, onEvent, onRefresh, extra as androidx.compose.foundation.lazy.LazyListState, composerImpl, 0)
                        composerImpl.q(false)
                    } else {
                        // Any ScreenState other than the three handled types throws the value
                        // built by i0.z0_2.y. A new state type therefore needs its own branch
                        // here.
                        if (state !is ErrorState) {
                            throw i0.z0_2.y(-2123870134, composer as androidx.compose.runtime.ComposerImpl, false)
                        }
                        val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                        composerImpl.Y(-1414876177)
                        composerImpl.Y(5004770)
                        val viewModelChanged = composerImpl.h(viewModel)
                        var remembered = composerImpl.M()
                        if (viewModelChanged || remembered === empty) {
                            remembered = Li.f_2(viewModel, 1)
                            composerImpl.j0(remembered)
                        }
                        val onRetry = remembered as Function0<*>
                        composerImpl.q(false)
                        // The error screen receives the retry callback together with the error
                        // taken from the ErrorState.
                        ErrorStateContent(onRetry, state.error, composerImpl, 0, 0)
                        composerImpl.q(false)
                    }
                }
            }

            // Case 3 draws a video preview overlay. p1 is a J.q_2 scope and p2 the
            // VideoPreviewViewState. owner is a Function0 passed first to PlayerOverlay, and extra
            // is an optional Function3 called after it.
            3 -> {
                val scope = p1 as J.q_2
                val viewState = p2 as VideoPreviewViewState
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as androidx.compose.runtime.ComposerImpl).f(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Here bits 0x30 come from f(viewState) rather than from an index test: 32 when it
                // reports a change, 16 when it does not.
                val dirtyWithState = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.ComposerImpl).f(viewState)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithState and 0x93) == 146 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    // PlayerOverlay receives the negation, so its flag is true for as long as
                    // isReady() returns false.
                    val notReady = !viewState.isReady()
                    // The modifier comes from scope.a with y0.p_2.a and y0.c_2.e. Case 8 builds
                    // its modifier from the same pair.
                    val modifier = scope.a(y0.p_2.a, y0.c_2.e)
                    PlayerOverlay(
                        owner as Function0<*>, u0.c_2.e(1593993333, Ch.o(5, viewState), composer), modifier,
                        notReady, null, 36, composer, 196656, 16
                    )
                    // A null extra skips the extra content entirely. Only dirtyWithState and 0xe
                    // is forwarded, which keeps the scope bits and drops the state bits; for
                    // example, 146 and 0xe is 2.
                    val overlay = extra as kotlin.jvm.functions.Function3?
                    overlay?.c(scope, composer, dirtyWithState and 0xe)
                }
            }

            // Case 4 draws one feed filter tag row. owner holds the tags indexed by p2, and extra
            // is the FeedFilterTagsViewModel that holds the selection.
            4 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val viewModel = extra as FeedFilterTagsViewModel
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as androidx.compose.runtime.ComposerImpl).f(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.ComposerImpl).d(index)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithIndex and 0x93) == 146 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    // A null element is allowed. As in case 0, a null tag draws nothing and writes
                    // only the two outer Y and q(false) pairs.
                    val tag = (owner as Vj.f_2).get(index) as Tag?
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(93143056)
                    composerImpl.Y(418646797)
                    if (tag != null) {
                        // A tag counts as selected when the set in selectedTagsState.value
                        // contains it. The value is read again each time this branch runs, and a
                        // value that is not a Set throws ClassCastException.
                        val selected = (viewModel.selectedTagsState.value as Set<*>).contains(tag)
                        composerImpl.Y(-1633490746)
                        // The toggle is rebuilt when h reports a change in either the view model
                        // or the tag. Cb.j_2 receives both values, with 10 between them.
                        val invalid = composerImpl.h(viewModel) or composerImpl.h(tag)
                        var remembered = composerImpl.M()
                        if (invalid || remembered === m0.m_2.a) {
                            remembered = Cb.j_2(viewModel, 10, tag)
                            composerImpl.j0(remembered)
                        }
                        val onToggle = remembered as Function1<*, *>
                        composerImpl.q(false)
                        FilterTagRow(tag, selected, onToggle, composerImpl, 0)
                    }
                    composerImpl.q(false)
                    composerImpl.q(false)
                }
            }

            // Case 5 chooses an income statistics tab from the int in p2. owner is the stats view
            // model and extra the events view model. p1 and p4 are ignored.
            5 -> {
                val tab = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val modifier = androidx.compose.foundation.layout.d_2.c(y0.p_2.a, 1.0f)
                val statsViewModel = owner as GeneralStatsDataViewModel
                val eventsViewModel = extra as GeneralStatsEventsViewModel
                // The measure policy, the local map from l() and the modifier materialized through
                // y0.a_2.c are computed before c0() and then written in through m0.b.A. Cases 8, 9
                // and 11 repeat this same sequence.
                val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = y0.a_2.c(composer, modifier)
                val nodeFactory = X0.j_2.b
                composerImpl.c0()
                // composerImpl.S chooses k(nodeFactory) over m0(). The same flag is checked again
                // below when deciding whether to write keyHash.
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                m0.b.A(measurePolicy, X0.j_2.g, composer)
                m0.b.A(localMap, X0.j_2.f, composer)
                val setKeyHash = X0.j_2.j
                // keyHash, taken from T.hashCode(), is written through A.a_2.v when S is set or
                // when M() returns a different value. A hash that has not changed is not written
                // again.
                if (composerImpl.S || composerImpl.M() != keyHash) {
                    A.a_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                }
                m0.b.A(materialized, X0.j_2.d, composer)
                // Tabs 0 and 1 each get their own panel. Any other number writes only the
                // Y(1366364087) and q(false) pair and draws no panel.
                when (tab) {
                    0 -> {
                        composerImpl.Y(-1895591390)
                        StatsPanel(null, statsViewModel, composer, 0)
                        composerImpl.q(false)
                    }

                    1 -> {
                        composerImpl.Y(-1895588794)
                        EventsPanel(null, eventsViewModel, composer, 0)
                        composerImpl.q(false)
                    }

                    else -> {
                        composerImpl.Y(1366364087)
                        composerImpl.q(false)
                    }
                }
                // This q(true) is the single call that follows the c0() above, and all three tab
                // paths reach it.
                composerImpl.q(true)
            }

            // Case 6 draws one selectable filter chip. owner is read by index as the FilterOption
            // entries, and extra is the MutableState that holds the selected set.
            6 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val selectedOptions: androidx.compose.runtime.State = extra as androidx.compose.runtime.MutableState
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as androidx.compose.runtime.ComposerImpl).f(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as androidx.compose.runtime.ComposerImpl).d(index)) 32 else 16)
                }
                // Here the skip test goes through P. shouldRender is false exactly when the masked
                // bits equal 146, and dirty and 1 is passed along with it. When P returns false,
                // S() is called and nothing is drawn.
                val shouldRender = (dirty and 0x93) != 146
                val forceFlag = dirty and 1
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                if (composerImpl.P(forceFlag, shouldRender)) {
                    val option = (owner as kotlin.enums.EnumEntries as ra.b).get(index) as FilterOption
                    composerImpl.Y(-140483064)
                    // The chip label is loaded through Y5.h_2.L0 from option.resId.
                    val label = Y5.h_2.L0(composerImpl, option.resId)
                    val selected = (selectedOptions.value as Set<*>).contains(option)
                    composerImpl.Y(-1633490746)
                    // The toggle is rebuilt only when d(option.ordinal) reports a change. Cb.j_2
                    // receives the option, 16 and the selected-options state.
                    val invalid = composerImpl.d(option.ordinal)
                    var remembered = composerImpl.M()
                    if (invalid || remembered === m0.m_2.a) {
                        remembered = Cb.j_2(option, 16, selectedOptions)
                        composerImpl.j0(remembered)
                    }
                    val onToggle = remembered as Function1<*, *>
                    composerImpl.q(false)
                    SelectableChip(label, selected, onToggle, composerImpl, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
            }

            // Case 7 switches the delete-account content on the state in p2. extra is the dismiss
            // callback given to every non-idle branch, and owner is a Function1 given only to the
            // form.
            7 -> {
                val state = p2 as DeleteAccountState?
                val composer = p3 as androidx.compose.runtime.Composer
                val dismiss = extra as Function0<*>
                if (state is DeleteAccountFormState) {
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(1278944685)
                    DeleteAccountForm(state, owner as Function1<*, *>, dismiss, composerImpl, 0)
                    composerImpl.q(false)
                } else if (state is DeleteAccountConfirmState) {
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(1279078140)
                    DeleteAccountConfirm(state, dismiss, composerImpl, 0)
                    composerImpl.q(false)
                } else if (state is DeleteAccountErrorState) {
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(1279196188)
                    DeleteAccountError(state, dismiss, composerImpl, 0)
                    composerImpl.q(false)
                } else {
                    // A null state is treated like DeleteAccountIdleState. Example: p2 = null
                    // fails all three type checks, passes this test and shows
                    // DeleteAccountIdleContent. Any other DeleteAccountState throws.
                    if (state != DeleteAccountIdleState && state != null) {
                        throw i0.z0_2.y(1011085849, composer as androidx.compose.runtime.ComposerImpl, false)
                    }
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(1279314577)
                    DeleteAccountIdleContent(composerImpl, 0)
                    composerImpl.q(false)
                }
            }

            // Case 8 draws the video stream placeholder: an icon, a title, the stream description
            // and one button, all laid out by the measure policy built below. owner is the
            // VideoStreamState and extra a Function1 for the button action. p2 is not read.
            8 -> {
                val scope = p1 as J.q_2
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.ComposerImpl).f(scope)) 4 else 2)
                } else {
                    changed
                }
                // Only the scope bits and 0x80 are tested, using mask 0x83 against 130. Example:
                // changed = 128 with f(scope) false gives 130, which allows S() when B() also
                // returns true.
                if ((dirty and 0x83) == 130 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    val centerHorizontally = y0.c_2.v
                    val center = y0.c_2.e
                    val modifierCompanion = y0.p_2.a
                    val modifier = scope.a(modifierCompanion, center)
                    val streamState = owner as VideoStreamState
                    val onAction = extra as Function1<*, *>
                    // centerHorizontally goes into this policy with 48 as the flag argument. The
                    // centered alignment from y0.c_2.e goes into the modifier through scope.a
                    // instead.
                    val measurePolicy = J.r_2.a(J.i_2.c, centerHorizontally, composer, 48)
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = y0.a_2.c(composer, modifier)
                    val nodeFactory = X0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composer)
                    m0.b.A(localMap, X0.j_2.f, composer)
                    val setKeyHash = X0.j_2.j
                    if (composerImpl.S || composerImpl.M() != keyHash) {
                        A.a_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    // c.a_2.O receives the videoStream icon from AppTheme, loaded through
                    // X3.g_2.g1.
                    c.a_2.O(
                        X3.g_2.g1(AppTheme.icons.videoStream, 0, composer), null, null, null, null, 0.0f, null,
                        composer, 48, 124
                    )
                    // The title is loaded from a string resource and drawn with the primaryText
                    // colour and the title style.
                    val title = Y5.h_2.L0(composer, 2131952989)
                    val titleColor = AppTheme.colors.primaryText
                    val titleStyle = AppTheme.typography.title
                    i0.h5_2.b(
                        title, androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, 16f, 0.0f, 0.0f, 13),
                        titleColor, 0L, 0L, null, null, 0L, 2, false, 1, 0, titleStyle, composer, 48, 24960, 110584
                    )
                    // The description is read from streamState each time this branch runs and is
                    // drawn with the secondary text colour and the body style.
                    val description = streamState.description
                    val descriptionColor = AppTheme.textColors.secondary
                    val descriptionStyle = AppTheme.typography.body
                    i0.h5_2.b(
                        description, androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, 4f, 0.0f, 13f, 5),
                        descriptionColor, 0L, 0L, null, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 48, 0, 131064
                    )
                    val label = Y5.h_2.L0(composer, 2131952536)
                    // The button is disabled for as long as streamState.mobileFullscreen is true.
                    val enabled = !streamState.mobileFullscreen
                    val style = AppTheme.typography.button
                    val buttonModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 20f, 9f)
                    composerImpl.Y(-1633490746)
                    // The click handler is rebuilt when f reports a change in streamState or
                    // onAction. j2_2 receives both values, with 9 between them.
                    val invalid = composerImpl.f(streamState) or composerImpl.f(onAction)
                    var remembered = composerImpl.M()
                    if (invalid || remembered === m0.m_2.a) {
                        remembered = to.telnetor.android.ui.videostream.j2_2(streamState, 9, onAction)
                        composerImpl.j0(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composerImpl.q(false)
                    TypographyTextButton(
                        label, onClick, buttonModifier, false, enabled, null, null, 0L, style, composer, 3456, 224
                    )
                    // This q(true) follows the c0() above and comes after all four children.
                    composerImpl.q(true)
                }
            }

            // Case 9 shows download progress for the post in extra, with owner as the
            // DownloadsViewModel. Only DownloadState.IN_PROGRESS draws anything; every other value
            // leaves this case without a single composer call.
            9 -> {
                val download = p2 as DownloadState
                val composer = p3 as androidx.compose.runtime.Composer
                val post = extra as PostUnit
                val viewModel = owner as DownloadsViewModel
                if (download == DownloadState.IN_PROGRESS) {
                    // The current download is read from viewModel.currentDownload through m0.b.m
                    // and cast to a nullable DownloadFileEntity. Its serverId is the key for the
                    // progress state below.
                    val dbFile = m0.b.m(viewModel.currentDownload, null, null, composer, 48, 2).value as DownloadFileEntity?
                    val serverId = dbFile?.serverId
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(5004770)
                    val serverIdChanged = composerImpl.f(serverId)
                    var remembered = composerImpl.M()
                    val empty = m0.m_2.a
                    // A new MutableState seeded from viewModel.getProgress(post) is created
                    // whenever f(serverId) reports a change. Switching the current download
                    // therefore restarts from the view model's figure.
                    if (serverIdChanged || remembered === empty) {
                        remembered = androidx.compose.runtime.mutableStateOf(viewModel.getProgress(post))
                        composerImpl.j0(remembered)
                    }
                    val progress = remembered as androidx.compose.runtime.MutableState
                    composerImpl.q(false)
                    // With no current file, dbFile?.serverId is null and the comparison is false
                    // unless post.id is also null. Only the post being downloaded gets the effect
                    // below.
                    val isCurrentPost = dbFile?.serverId == post.id
                    composerImpl.Y(-1413407349)
                    if (isCurrentPost) {
                        composerImpl.Y(-1746271574)
                        // The block from app.ui6.D0_2 captures the view model, the post and the
                        // progress state. It is rebuilt when any of the three reports a change.
                        val invalid = composerImpl.f(progress) or composerImpl.h(viewModel) or composerImpl.h(post)
                        var effect = composerImpl.M()
                        if (invalid || effect === empty) {
                            effect = app.ui6.D0_2(viewModel, post, progress, null)
                            composerImpl.j0(effect)
                        }
                        val block = effect as Function2<*, *, *>
                        composerImpl.q(false)
                        // The block is passed to m0.b.h with Unit as its key argument.
                        m0.b.h(Unit, block, composerImpl)
                    }
                    composerImpl.q(false)
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                    val background = AppTheme.colors.background
                    // The box modifier combines the fill element from d_2.c, the theme background
                    // colour and F0.K_2.a. The child is aligned by y0.c_2.e through J.n.d.
                    val boxModifier = androidx.compose.foundation.a_2.b(fillMaxSize, background, F0.K_2.a)
                    val measurePolicy = J.n.d(y0.c_2.e, false)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = y0.a_2.c(composerImpl, boxModifier)
                    val nodeFactory = X0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
                    m0.b.A(localMap, X0.j_2.f, composerImpl)
                    val setKeyHash = X0.j_2.j
                    if (composerImpl.S || composerImpl.M() != keyHash) {
                        A.a_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composerImpl)
                    // A non-positive progress is shown as an indeterminate indicator.
                    val fraction: Float? = if ((progress.value as Number).toFloat() > 0.0f) {
                        (progress.value as Number).toFloat()
                    } else {
                        null
                    }
                    // Example: a progress of 0.4 gives a fraction of 0.4, while 0 or -1 gives
                    // null. The indicator is sized through d_2.l with 20f and drawn in
                    // ColorPalette.accent.
                    ProgressIndicator(
                        androidx.compose.foundation.layout.d_2.l(y0.p_2.a, 20f), fraction, ColorPalette.accent, 3,
                        composerImpl, 3462, 0
                    )
                    // This q(true) follows the c0() of the progress box.
                    composerImpl.q(true)
                }
            }

            // Case 10 shows the audio queue when p2 holds a PlaybackQueue. owner is the
            // PlaybackState and extra the FeedPagerState.
            10 -> {
                val queue = p2 as PlaybackQueue?
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                if (queue != null) {
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(-289183337)
                    // The queue branch writes both Y and W, so it ends with two q(false) calls.
                    // The null branch writes one Y and ends with one q(false).
                    composerImpl.W(1930334819, queue)
                    // Only changed and 0x70 is forwarded to AudioQueueScreen. Example: changed =
                    // 0x35 passes 0x30.
                    AudioQueueScreen(
                        owner as PlaybackState, queue, extra as FeedPagerState, null, composerImpl, changed and 0x70
                    )
                    composerImpl.q(false)
                    composerImpl.q(false)
                } else {
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(-288918628)
                    // With no queue, J.c_2.d receives the fill modifier from d_2.c in place of the
                    // queue screen.
                    J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.c)
                    composerImpl.q(false)
                }
            }

            // Case 11 draws the status line under one uploading attachment. owner is the
            // UploadTask and extra the Attachment, and the UploadStatus in p2 chooses what is
            // shown.
            11 -> {
                val status = p2 as UploadStatus
                val composer = p3 as androidx.compose.runtime.Composer
                val modifierCompanion = y0.p_2.a
                val modifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                val upload = owner as UploadTask
                val attachment = extra as Attachment
                val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = y0.a_2.c(composer, modifier)
                val nodeFactory = X0.j_2.b
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                m0.b.A(measurePolicy, X0.j_2.g, composer)
                m0.b.A(localMap, X0.j_2.f, composer)
                val setKeyHash = X0.j_2.j
                if (composerImpl.S || composerImpl.M() != keyHash) {
                    A.a_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                }
                m0.b.A(materialized, X0.j_2.d, composer)
                // IN_PROGRESS shows a 6f spacer followed by UploadProgress with the task's
                // progress. The other statuses use 2f spacers.
                if (status == UploadStatus.IN_PROGRESS) {
                    composerImpl.Y(-1171819925)
                    J.c_2.d(composer, androidx.compose.foundation.layout.d_2.d(modifierCompanion, 6f))
                    UploadProgress(upload.progress, composer, 0)
                    composerImpl.q(false)
                } else if (status == UploadStatus.SUCCESS && attachment.mimeType.isNotEmpty()) {
                    composerImpl.Y(-1171535066)
                    J.c_2.d(composer, androidx.compose.foundation.layout.d_2.d(modifierCompanion, 2f))
                    val mime = attachment.mimeType
                    val style = AppTheme.typography.caption
                    i0.h5_2.b(
                        mime, null, 0L, 0L, 0L, null, null, 0L, 2, false, 1, 0, style, composer, 0, 24960, 110590
                    )
                    composerImpl.q(false)
                } else if (status == UploadStatus.FAIL) {
                    composerImpl.Y(-1171070965)
                    J.c_2.d(composer, androidx.compose.foundation.layout.d_2.d(modifierCompanion, 2f))
                    val entity: UploadFileEntity? = upload.entity
                    // A missing entity passes null as the error to uploadErrorMessage.
                    val errMsg = uploadErrorMessage(entity?.error, composer)
                    val errStyle = AppTheme.typography.error
                    i0.h5_2.b(
                        errMsg, null, 0L, 0L, 0L, null, null, 0L, 2, false, 1, 0, errStyle, composer, 0, 24960, 110590
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.Y(1901900868)
                    composerImpl.q(false)
                }
                // This q(true) follows the c0() above and is reached on all four status paths.
                composerImpl.q(true)
            }

            // Case 12 draws one upload card for each attachment. owner is the AttachmentList read
            // by index, and extra is the action handler that both callbacks are built from. p1 is
            // not read.
            12 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                var changed = (p4 as Number).toInt()
                val onAction = extra as Function1<*, *>
                val attachments = owner as AttachmentList
                // Only the index bits are filled in here; no scope bits are added.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if ((composer as androidx.compose.runtime.ComposerImpl).d(index)) 32 else 16)
                }
                // The skip test uses mask 0x91 against 144. Example: changed = 128 with d(index)
                // false becomes 144, which allows S() when B() also returns true.
                if ((changed and 0x91) == 144 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    // The element is cast to a non-null Attachment, so unlike the list cases
                    // above, a null element throws.
                    val attachment = attachments.items.get(index) as Attachment
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    composerImpl.Y(-1746271574)
                    val callbacksChanged = composerImpl.f(onAction) or composerImpl.f(attachments)
                    // Index bits equal to 32 mark the index as changed, which forces both
                    // callbacks to be rebuilt. Bits equal to 16 leave the index out of that
                    // decision.
                    val indexBits = changed and 0x70
                    val invalid = callbacksChanged or (indexBits == 32)
                    var remembered = composerImpl.M()
                    val empty = m0.m_2.a
                    if (invalid || remembered === empty) {
                        // onCancel and onRetry come from the same xi.g_2 call and differ only in
                        // the last argument, 0 and 1. Both are rebuilt on the same inputs.
                        remembered = xi.g_2(onAction, attachments, index, 0)
                        composerImpl.j0(remembered)
                    }
                    val onCancel = remembered as Function0<*>
                    composerImpl.q(false)
                    composerImpl.Y(-1746271574)
                    val invalid2 = composerImpl.f(onAction) or composerImpl.f(attachments) or (indexBits == 32)
                    var remembered2 = composerImpl.M()
                    if (invalid2 || remembered2 === empty) {
                        remembered2 = xi.g_2(onAction, attachments, index, 1)
                        composerImpl.j0(remembered2)
                    }
                    val onRetry = remembered2 as Function0<*>
                    composerImpl.q(false)
                    UploadItemCard(attachment, onCancel, onRetry, composerImpl, 0)
                    // After the card, J.c_2.d receives a modifier built by d_2.p with 5f.
                    J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.p(y0.p_2.a, 5f))
                }
            }

            else -> {
                // Every caseIndex outside 0 to 12 lands here and renders the feedback step in p2.
                // owner is the RateViewState and extra the RateViewModel.
                val step = p2 as FeedbackStep
                val composer = p3 as androidx.compose.runtime.Composer
                val viewState = owner as RateViewState
                val viewModel = extra as RateViewModel
                val ordinal = step.ordinal
                val empty = m0.m_2.a
                // The step is matched by its ordinal, so reordering FeedbackStep changes which
                // content each step shows. Ordinals above 2 throw.
                when (ordinal) {
                    0 -> {
                        val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                        composerImpl.Y(-2133314219)
                        // Step 0 lists RatingLevels.levels together with the current selection,
                        // two Function1 callbacks from yj.d_2 with 1 and 2, and one Function0 from
                        // yj.c_2 with 2.
                        val levels = RatingLevels.levels
                        val selected = viewState.selectedItem
                        composerImpl.Y(5004770)
                        val changed1 = composerImpl.f(viewModel)
                        var fn = composerImpl.M()
                        // In all three steps, each callback is rebuilt only when f(viewModel)
                        // reports a change. The view state is read fresh each time and is never
                        // captured by a callback.
                        if (changed1 || fn === empty) {
                            fn = yj.d_2(viewModel, 1)
                            composerImpl.j0(fn)
                        }
                        val onSelect = fn as Function1<*, *>
                        composerImpl.q(false)
                        composerImpl.Y(5004770)
                        val changed2 = composerImpl.f(viewModel)
                        var fn2 = composerImpl.M()
                        if (changed2 || fn2 === empty) {
                            fn2 = yj.d_2(viewModel, 2)
                            composerImpl.j0(fn2)
                        }
                        val onSelect2 = fn2 as Function1<*, *>
                        composerImpl.q(false)
                        composerImpl.Y(5004770)
                        val changed3 = composerImpl.f(viewModel)
                        var fn3 = composerImpl.M()
                        if (changed3 || fn3 === empty) {
                            fn3 = yj.c_2(viewModel, 2)
                            composerImpl.j0(fn3)
                        }
                        val onClick = fn3 as Function0<*>
                        composerImpl.q(false)
                        ListItemContent(levels, selected, onSelect, onSelect2, onClick, composerImpl, 0)
                        composerImpl.q(false)
                    }

                    1 -> {
                        val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                        composerImpl.Y(-2132849095)
                        // Step 1 passes viewState.text, a text handler from yj.d_2 with 3, and two
                        // click handlers from yj.c_2 with 3 and 4.
                        val text = viewState.text
                        composerImpl.Y(5004770)
                        val changed1 = composerImpl.f(viewModel)
                        var fn = composerImpl.M()
                        if (changed1 || fn === empty) {
                            fn = yj.d_2(viewModel, 3)
                            composerImpl.j0(fn)
                        }
                        val onTextChange = fn as Function1<*, *>
                        composerImpl.q(false)
                        composerImpl.Y(5004770)
                        val changed2 = composerImpl.f(viewModel)
                        var fn2 = composerImpl.M()
                        if (changed2 || fn2 === empty) {
                            fn2 = yj.c_2(viewModel, 3)
                            composerImpl.j0(fn2)
                        }
                        val onClick = fn2 as Function0<*>
                        composerImpl.q(false)
                        composerImpl.Y(5004770)
                        val changed3 = composerImpl.f(viewModel)
                        var fn3 = composerImpl.M()
                        if (changed3 || fn3 === empty) {
                            fn3 = yj.c_2(viewModel, 4)
                            composerImpl.j0(fn3)
                        }
                        val onClick2 = fn3 as Function0<*>
                        composerImpl.q(false)
                        TextLines(text, onTextChange, onClick, onClick2, composerImpl, 0)
                        composerImpl.q(false)
                    }

                    2 -> {
                        val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                        // Step 2 gives EmptyState a single click handler from yj.c_2 with 5.
                        composerImpl.Y(-2132388342)
                        composerImpl.Y(5004770)
                        val changed1 = composerImpl.f(viewModel)
                        var fn = composerImpl.M()
                        if (changed1 || fn === empty) {
                            fn = yj.c_2(viewModel, 5)
                            composerImpl.j0(fn)
                        }
                        val onClick = fn as Function0<*>
                        composerImpl.q(false)
                        EmptyState(onClick, composerImpl, 0)
                        composerImpl.q(false)
                    }

                    else -> throw i0.z0_2.y(762466286, composer as androidx.compose.runtime.ComposerImpl, false)
                }
            }
        }
        // Every case that does not throw reaches this return; nothing drawn above is returned to
        // the caller.
        return Unit
    }
}
