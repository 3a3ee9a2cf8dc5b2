/*
 * Shows a progress dialog while the view model reports loading, and opens the support widget in
 * the hosting activity when the view model emits an Open effect. The widget is configured with the
 * effect's auth code and page, after which the view model is told the effect was handled so it
 * returns to Idle. rememberSupportMrgsState takes the view model from the current
 * ViewModelStoreOwner and wraps it in a state object that is kept for as long as that view model
 * instance stays the same.
 */
package to.telnetor.android.ui.profile.screens.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import games.my.mrgs.support.MRGSMyGamesSupport
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig

import supportmrgs.SupportMrgsEffect

import to.telnetor.android.domain.MrgsSupportCallback
import to.telnetor.android.ui.components.ProgressDialog
import to.telnetor.android.ui.profile.viewmodels.SupportMrgsViewModel

@Composable
fun SupportMrgs(
    state: SupportMrgsState
) {
    val viewModel = state.viewModel
    val loadingState = viewModel.loading.collectAsState().value
    val effect = viewModel.effect.collectAsState().value
    // The cast throws if the composition's context is not a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    if (loadingState.isLoading) ProgressDialog()

    // Keyed on the effect, so the block runs again each time the collected effect value changes.
    LaunchedEffect(effect) {
        if (effect == SupportMrgsEffect.Idle) return@LaunchedEffect

        if (effect is SupportMrgsEffect.Open) {
            val openEffect = effect as SupportMrgsEffect.Open
            val config = MRGSMyGamesSupportWidgetConfig.newInstance()
            config.authCode = openEffect.authCode
            config.page = openEffect.page
            MRGSMyGamesSupport
                .getInstance()
                .show(activity, config, MrgsSupportCallback())
        }

        // Runs for any non-Idle effect, so the view model resets to Idle and a later Open is seen
        // as a change again.
        state.viewModel.onEffectInvoked()
    }
}

@Composable
fun rememberSupportMrgsState(): SupportMrgsState {
    // checkNotNull throws IllegalStateException with this message when no owner is present in the
    // composition.
    val viewModel: SupportMrgsViewModel = viewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )

    return remember(viewModel) {
        SupportMrgsState(viewModel = viewModel)
    }
}
