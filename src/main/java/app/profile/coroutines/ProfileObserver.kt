package app.profile.coroutines

import app.chat2.ActionCollector
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel

/**
 * Collects the repository's profile flow with an ActionCollector bound to the view model.
 */
internal suspend fun ProfileObserver(viewModel: ProfileViewModel) {
    viewModel.userRepository.profileFlow.collect(ActionCollector(7, viewModel))
}
