/*
 * Renames the user when the form's name differs from the stored profile, logging a click event
 * first, and returns the result of changeName.
 */
package app.profile.coroutines

import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import app.analytics.AnalyticsEvents
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel

internal suspend fun UserNameChange(viewModel: AccountSettingsViewModel): Result<Any> {
    // An unchanged name returns success without logging an event or calling changeName.
    return if (!(viewModel.formState.value.userName == viewModel.profileStore.profile.userName)) {
        val event = AnalyticsEvent("click", null)
        event.addParam(
            "ui_type",
            UIType.change_name
        )
        event.addParam(
            "page_type",
            PageType.profile_settings_page
        )
        // The event goes to the diagnostics logger and, when a tracker is set, to the analytics
        // tracker as well.
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, event.name)
        AnalyticsEvents.tracker?.track(event)
        // The name is read again from formState instead of being captured earlier.
        viewModel.profileStore.changeName(
            viewModel.formState.value.userName
        )
    } else {
        Result.success(Unit)
    }
}
