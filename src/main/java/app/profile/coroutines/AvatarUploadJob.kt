/*
 * Copies a picked image into the cache on the IO dispatcher and, on success, puts its file URI
 * into the account form and marks the form changed; otherwise it sets an error message.
 */
package app.profile.coroutines

import android.net.Uri
import app.pririnex.log.CrashReporter
import concurrency.AppSchedulers
import app.state.MessageState
import kotlinx.coroutines.withContext
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel

internal suspend fun AvatarUploadJob(viewModel: AccountSettingsViewModel, uri: Uri) {
    val avatarFile = withContext(AppSchedulers.ioDispatcher) {
        // The !! turns a null copy result into a failure, so a null result is reported and shown
        // like a thrown error.
        runCatching { AccountSettingsViewModel.copyToCache(viewModel, uri)!! }
    }
    val exception = avatarFile.exceptionOrNull()
    if (exception != null) {
        CrashReporter.reportThrowable(exception)
    }
    val file = avatarFile.getOrNull()
    if (file != null) {
        val state = viewModel.formState
        state.value = state.value.copy(
            avatarUrl = Uri.fromFile(file).toString(),
            isChanges = true,
            isApplyChangesEnabled = true
        )
    } else {
        viewModel.state.value = MessageState(2131951645, false)
    }
}
