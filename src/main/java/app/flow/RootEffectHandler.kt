/*
 * Dispatches one RootEffect through a when over its subtypes, to snackbars, navigation, the sheet,
 * dialogs or Compose state. After every effect except NoEffect, it restarts one file-level job.
 * That job copies the cached page result's bonus total into the view model's bonusBalance. The job
 * is shared across all calls through bonusBalanceJob, so the earlier collector is cancelled before
 * a new one is launched.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.analytics.AnalyticsEvents
import app.player3.SwipeController
import concurrency.AppSchedulers
import app.donate.CacheEntryHolder
import app.events2.CloseScreenEffect
import app.events2.DonateEffect
import app.events2.ExpandSheet
import app.events2.NoEffect
import app.events2.OpenRateDialog
import app.events2.OpenUpdateDialog
import app.events2.Complaint
import app.events2.RedirectEffect
import app.events2.RedirectByObject
import app.events2.RootEffect
import app.events2.ShowAlertEffect
import app.events2.ShowPostPinDialogRequest
import app.events2.StartExpandedState
import app.lambda.SheetStateHolder
import app.reactions2.ComplaintObject
import app.rate2.RateAdapterHolder
import app.ui.helpers.AppHelpers
import app.update.ui.AdapterHolder
import app.util.DialogHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.utils.diagnostics.trackEvent

/**
 * Holds the latest balance collector; it is null until the first call with an effect other than
 * NoEffect.
 */
private var bonusBalanceJob: Job? = null

fun rootEffectHandler(
    effect: RootEffect,
    dialogs: DialogHolder,
    navigator: NavController,
    loader: SheetStateHolder,
    scope: CoroutineScope,
    analytics: RateAdapterHolder,
    appUpdate: AdapterHolder,
    reviewState: CacheEntryHolder,
    viewModel: RootViewModel,
    dialogState: MutableState<ComplaintObject?>,
    blogs: SwipeController,
    blogId: MutableState<Long?>
) {
    when (effect) {
        // Returns early, so the existing balance collector is left running untouched.
        NoEffect -> return
        is ShowAlertEffect -> {
            // Errors go to a separate snackbar host from ordinary messages.
            if (effect.isError) {
                dialogs.errorSnackbar.showSnackbar(effect.text)
            } else {
                dialogs.snackbar.showSnackbar(effect.text)
            }
        }
        is Complaint -> {
            // Writes the target into Compose state, so readers of dialogState recompose with it.
            dialogState.value = effect.target
        }
        is RedirectEffect -> {
            navigator.navigate(effect.route, effect.navOptions)
        }
        is RedirectByObject -> {
            // This navigates with no navigation options, unlike RedirectEffect.
            navigator.navigate(effect.route, null)
        }
        is CloseScreenEffect -> navigator.currentDestination?.route
            .let { if  (it == effect.route) navigator.popBackStack() }
        // Called directly here, while StartExpandedState on the next line needs a coroutine.
        ExpandSheet -> loader.expand()
        // Launched in the caller's scope because startExpandedState suspends and this function
        // does not.
        StartExpandedState -> scope.launch { blogs.startExpandedState() }
        OpenRateDialog -> {
            // Logs the page impression and the open event before the dialog is shown.
            AnalyticsEvents.pageImpression(AppHelpers.diagnosticsLogger, PageType.rate_dialog)
            AppHelpers.diagnosticsLogger.logEvent("RateUs.Open", "RateUs", "Open")
            analytics.adapter.show()
        }
        OpenUpdateDialog -> {
            AppHelpers.diagnosticsLogger.trackEvent("AppUpdate.Dialog.Open")
            appUpdate.adapter.show()
        }
        is ShowPostPinDialogRequest -> blogId.value = effect.postId
        is DonateEffect -> {
            // Both ids are stored on the holder before show() is called.
            reviewState.title = effect.blogServerId
            reviewState.updatedAt = effect.postNumId
            reviewState.adapter.show()
        }
    }
    // This is reached for every effect except NoEffect. Each call replaces the previous collector,
    // which lives as long as viewModelScope.
    bonusBalanceJob?.cancel()
    bonusBalanceJob = viewModel.viewModelScope
        .launch(AppSchedulers.defaultDispatcher) {
            // Each emission overwrites bonusBalance with the total bonuses from that page result.
            viewModel.cachedFlow.PageResult().collect {
                viewModel.bonusBalance.value = it.bonuses.total
            }
        }
}
