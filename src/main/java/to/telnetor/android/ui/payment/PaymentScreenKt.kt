/*
 * Shows a payment web page whose state and events come from a WebWidgetViewModel taken from the
 * current ViewModelStoreOwner. PaymentScreen builds that view model from the caller's initializer,
 * forwards lifecycle events to it, and passes its ui state to PaymentScreenContent, which draws
 * either the page or a retry view. Page actions and retries go back to the view model as
 * PaymentScreenEvent values. The view model's side effects come back here to pop the back stack or
 * to call the caller's update callback.
 */
package to.telnetor.android.ui.payment

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import dimens.EventHandler
import state.appState

import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.components.ContentSmallErrorView
import to.telnetor.android.ui.components.BSimpleToolBar
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.payment.PaymentPage
import to.telnetor.android.ui.payment.PaymentPageState
import to.telnetor.android.ui.payment.PaymentScreenEvent
import to.telnetor.android.ui.webwidget.WebWidgetViewModel

@Composable
fun PaymentScreen(
    @StringRes titleResId: Int,
    onUpdatePaymentRelatedDataRequired: (NavController) -> Unit,
    viewModelInitializer: CreationExtras.() -> WebWidgetViewModel,
    navController: NavController
) {
    // error throws IllegalStateException, so composing this screen without a store owner fails at
    // once rather than building an unowned view model.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The initializer runs only when this store holds no WebWidgetViewModel yet, so recompositions
    // reuse the same instance.
    val vm = viewModel<WebWidgetViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        initializer = viewModelInitializer
    )
    // Forwards every lifecycle change of the host to the view model.
    OnLifecycleEvent { owner, event -> vm.lifecycleHelper(owner, event) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(LocalInnerPadding.current)
    ) {
        val uiState = vm.ui.value
        PaymentScreenContent(
            uiState = uiState,
            paymentPageEventsHandler = vm
        )

        // A smart cast limits the data read to the Empty case: the toolbar shows for every state
        // other than Empty, and over the page only when showPreviousCardNumber is true.
        AnimatedVisibility(
            visible = uiState !is LoadState.Empty || uiState.data.showPreviousCardNumber,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            BSimpleToolBar(
                title = stringResource(titleResId),
                onBackClick = { navController.popBackStack() }
            )
        }
    }

    HandleEffects(vm.sideEffect, true) { _, sideEffect ->
        when (sideEffect) {
            PaymentScreen.Effect.NAVIGATE_BACK -> navController.popBackStack()
            // The caller receives the navController and chooses what to do with it.
            PaymentScreen.Effect.SET_UPDATE_RELATED_DATA_REQUIRED_RESULT -> {
                onUpdatePaymentRelatedDataRequired(navController)
            }
        }
    }
    initSystemBars()
    // Keyed on Unit, so the flag is set once when the screen enters composition, and the empty
    // dispose block leaves it set after the screen goes away.
    DisposableEffect(Unit) {
        appState().paymentScreenShown = true
        onDispose { }
    }
}

@Composable
private fun PaymentScreenContent(
    uiState: LoadState<PaymentPageState>,
    paymentPageEventsHandler: EventHandler<PaymentScreenEvent>
) {
    // Only the Empty state carries the page URL. Error shows a retry view, and any other state
    // draws nothing in this branch.
    if (uiState is LoadState.Empty) {
        PaymentPage(
            paymentPageUrl = uiState.data.page,
            eventsHandler = { action ->
                paymentPageEventsHandler.onEvent(PaymentScreenEvent.PageEvent(action))
            }
        )
    } else if (uiState is LoadState.Error) {
        ContentSmallErrorView(
            onClick = { paymentPageEventsHandler.onEvent(PaymentScreenEvent.Retry) }
        )
    }

    AnimatedVisibility(
        visible = uiState is LoadState.Loading || (uiState is LoadState.Empty && uiState.data.isReloading),
        enter = fadeIn(),
        exit = fadeOut()
    ) {

    }
}
