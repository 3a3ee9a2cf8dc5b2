/*
 * Loads the login variants by fetching auth types and mapping them to known providers. The list
 * and its sub-state are stored, with ErrorResult when nothing matches, and an app update check is
 * then scheduled.
 */
package app.login2

import app.common.state.MinDelayTimer
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.login.AuthProviders
import app.media.scheduleAppUpdateCheck
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

suspend fun loadVariants(viewModel: LoginVariantViewModel) {
    val variantsState = viewModel.variantsState
    variantsState.value = variantsState.value.copy(
        subState = EmptyList
    )
    val minDelayTimer = MinDelayTimer()
    val authTypes = viewModel.authRepository.fetchAuthTypes()
    minDelayTimer.awaitMinDelay()
    // Types with no entry in providersByType are dropped; for example, three fetched types with
    // one unknown give two variants.
    val variants = authTypes.mapNotNull { AuthProviders.providersByType[it] }
    variantsState.value = variantsState.value.copy(
        items = variants,
        subState = if (variants.isEmpty()) {
            ErrorResult(IllegalStateException("Variants is null"))
        } else {
            ChatMessageResult(Unit)
        }
    )
    scheduleAppUpdateCheck(byUser = true)
}
