/*
 * Saves the name and the avatar concurrently and keeps apply disabled while they run. It then
 * shows a success or failure message and rebuilds the form from the stored profile.
 */
package app.profile.coroutines

import app.analytics.AnalyticsEvents
import app.state.MessageState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel

internal suspend fun AccountSettingsViewModel.saveAccountSettingsJob() = coroutineScope {
    val currentFormState = formState.value
    formState.value = formState.value.copy(isApplyChangesEnabled = false)

    val nameDeferred = async { UserNameChange(this@saveAccountSettingsJob) }
    val avatarDeferred = async { AvatarUrlSync(currentFormState, this@saveAccountSettingsJob) }

    AnalyticsEvents.sendEventProfileSettingsClick(2131952744)
    // && short-circuits, so the avatar job may not be awaited here. coroutineScope still waits for
    // it, and awaiting it again below returns its result.
    val success = nameDeferred.await().isSuccess && avatarDeferred.await().isSuccess
    when {
        !success -> state.value = MessageState(2131951645, false)
        else -> state.value = MessageState(2131951649, true)
    }
    // isChanges stays true after any failure, so the form keeps its unsaved flag and apply is
    // enabled again.
    val profile = profileStore.profile
    val value = formState.value
    // Fields whose request failed fall back to what the form currently shows
    formState.value = value.copy(
        userName = if (nameDeferred.await().isSuccess) profile.userName else formState.value.userName,
        avatarUrl = if (avatarDeferred.await().isSuccess) profile.avatarUrl else formState.value.avatarUrl,
        isChanges = !success,
        isApplyChangesEnabled = true
    )
}
